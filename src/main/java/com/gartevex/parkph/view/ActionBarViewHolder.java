package com.gartevex.parkph.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.parkph.R;

/**
 * Holds the views of the custom action bar (R.layout.actionbar_layout): a left button with its
 * image, a title and a right button with its image. Built either on the action bar's custom view,
 * or on an activity whose window contains those views (its own layout or the support action bar).
 */
public class ActionBarViewHolder {

    private View mParent;
    private View mLeftButton;
    private ImageView mLeftImage;
    private View mRightButton;
    private ImageView mRightImage;
    private TextView mTitle;

    /**
     * An id missing from the activity's window leaves its field null; the setters below check for
     * that, but the getters return null as it is.
     */
    public ActionBarViewHolder(Activity activity) {
        mParent = activity.findViewById(R.id.actionbar_parent);
        mLeftButton = activity.findViewById(R.id.actionbar_left_button);
        mLeftImage = (ImageView) activity.findViewById(R.id.actionbar_left_image);
        mRightButton = activity.findViewById(R.id.actionbar_right_button);
        mRightImage = (ImageView) activity.findViewById(R.id.actionbar_right_image);
        mTitle = (TextView) activity.findViewById(R.id.actionbar_textview_title);
    }

    /**
     * @param view the action bar view itself, or any view containing it
     */
    public ActionBarViewHolder(View view) {
        mParent = view.findViewById(R.id.actionbar_parent);
        // Neither the view nor its children carry actionbar_parent, so the given view itself takes
        // the bar background.
        if (mParent == null) {
            mParent = view;
        }
        mLeftButton = view.findViewById(R.id.actionbar_left_button);
        mLeftImage = (ImageView) view.findViewById(R.id.actionbar_left_image);
        mRightButton = view.findViewById(R.id.actionbar_right_button);
        mRightImage = (ImageView) view.findViewById(R.id.actionbar_right_image);
        mTitle = (TextView) view.findViewById(R.id.actionbar_textview_title);
    }

    public View getLeftButton() {
        return mLeftButton;
    }

    public View getRightButton() {
        return mRightButton;
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * INVISIBLE rather than GONE, so the title stays centred.
     */
    public void hideRightButton() {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.INVISIBLE);
        }
    }

    public void hideTitle() {
        if (mTitle != null) {
            mTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Background of the whole bar, e.g. a color resource.
     */
    public void setBackgroundResource(int resId) {
        if (mParent != null) {
            mParent.setBackgroundResource(resId);
        }
    }

    /**
     * Icon of the left button, e.g. back or cancel.
     */
    public void setLeftBackgroundResource(int resId) {
        // The image view comes first; a layout without it gets the icon as the button's own
        // background.
        if (mLeftImage != null) {
            mLeftImage.setBackgroundResource(resId);
        } else if (mLeftButton != null) {
            mLeftButton.setBackgroundResource(resId);
        }
    }

    /**
     * Icon of the right button, e.g. edit or save.
     */
    public void setRightBackgroundResource(int resId) {
        // Same fallback as the left side: image view first, then the button.
        if (mRightImage != null) {
            mRightImage.setBackgroundResource(resId);
        } else if (mRightButton != null) {
            mRightButton.setBackgroundResource(resId);
        }
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
