package com.gartevex.parkph.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Package row; the root view is kept in parentView for listener use.
 */
public class PackageAdapter$PackageViewHolder extends RecyclerView.ViewHolder
{
    View parentView;

    ImageView packageIconImageView;

    TextView packageNameTextView;

    TextView creditValueTextView;

    Button buyButton;

    public PackageAdapter$PackageViewHolder(View itemView)
    {
        super(itemView);
        parentView = itemView;
        ButterKnife.inject(this, parentView);
    }
}
