package com.gartevex.parkph.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

/**
 * Notification row; it binds its own views when created.
 */
public class NotificationAdapter$NotificationViewHolder extends RecyclerView.ViewHolder
{
    TextView notificationText;

    ImageView notificationImage;

    public NotificationAdapter$NotificationViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * Swaps the icon drawable; no other state is kept.
     */
    public void setActive(boolean isActive)
    {
        if(isActive)
        {
            notificationImage.setBackgroundResource(R.drawable.ic_active);
        }
        else
        {
            notificationImage.setBackgroundResource(R.drawable.ic_inactive);
        }
    }
}
