/*
 * Assigns LoginActivity's six view fields from views looked up by id in the given source, and sets
 * them all back to null in reset.
 */
package com.gartevex.parkph.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class LoginActivity$$ViewInjector
{
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is not found. Each result is cast to its field's widget type, so the layout must hold a
   * view of that type under each id. The fields are written directly, so in LoginActivity they
   * cannot be private.
   */
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.LoginActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.edittext_activity_login_username, "field 'mUsernameEditText'");
    target.mUsernameEditText = (android.widget.EditText) view;
    
    view = finder.findRequiredView(source, R.id.edittext_activity_login_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = (android.widget.EditText) view;
    
    view = finder.findRequiredView(source, R.id.button_activity_login, "field 'mLoginButton'");
    target.mLoginButton = (android.widget.Button) view;
    
    view = finder.findRequiredView(source, R.id.button_activity_login_facebook, "field 'mFacebookButton'");
    target.mFacebookButton = (android.widget.Button) view;
    
    view = finder.findRequiredView(source, R.id.textview_activity_login_signup, "field 'mSignUpView'");
    target.mSignUpView = (android.widget.TextView) view;
    
    view = finder.findRequiredView(source, R.id.textview_activity_login_forgetpassword, "field 'mForgotPasswordView'");
    target.mForgotPasswordView = (android.widget.TextView) view;
    
  }

  /**
   * Drops the view references so the activity stops holding on to them.
   */
  public static void reset(com.gartevex.parkph.activity.LoginActivity target)
  {
    target.mUsernameEditText =  null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mFacebookButton = null;
    target.mSignUpView = null;
    target.mForgotPasswordView = null;
  }
}
