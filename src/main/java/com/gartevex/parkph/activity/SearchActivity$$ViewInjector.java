/*
 * Binds SearchActivity's clear button, search field and result list to views by resource ID, and
 * nulls them again on reset. ButterKnife.inject in SearchActivity.onCreate drives the binding.
 */
package com.gartevex.parkph.activity;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class SearchActivity$$ViewInjector {
  public static void inject(Finder finder, final com.gartevex.parkph.activity.SearchActivity target, Object source) {
    // If the layout lacks the ID, findRequiredView fails with an error naming the quoted field.
    target.mXButton = (android.widget.ImageView) finder.findRequiredView(source, R.id.search_view_x_button, "field 'mXButton'");
    target.mSearchEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.search_view_edit_text, "field 'mSearchEditText'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.search_view_recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(com.gartevex.parkph.activity.SearchActivity target) {
    target.mXButton = null;
    target.mSearchEditText = null;
    target.mRecyclerView = null;
  }
}
