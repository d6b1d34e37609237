package com.gartevex.parkph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.parkph.R;

/**
 * Lists reminder times before expiry; the row whose index equals mActiveNotification is marked
 * active.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter$NotificationViewHolder>
{
    private int[] mNotificationTime;
    private int mActiveNotification;
    private LayoutInflater mLayoutInflater;
    NotificationAdapter$NotificationAdapterListener mNotificationAdapterListener;

    private static final String NOTIFICATION_FORMAT = "%s minutes before expiry";

    public NotificationAdapter(Context context, int[] notificationTime, int activeNotification)
    {
        mNotificationTime = notificationTime;
        mActiveNotification = activeNotification;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        return mNotificationTime.length;
    }

    @Override
    public void onBindViewHolder(NotificationAdapter$NotificationViewHolder holder, final int position)
    {
        if(mActiveNotification == position)
        {
            holder.setActive(true);
        }
        else
        {
            holder.setActive(false);
        }

        // %s prints the int as it is, e.g. 15 shows as "15 minutes before expiry".
        holder.notificationText.setText(String.format(NOTIFICATION_FORMAT, mNotificationTime[position]));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener gets the row index, not the minute value, despite the parameter
                // name.
                mNotificationAdapterListener.onNotificationTimeClick(position);
            }
        });
    }

    @Override
    public NotificationAdapter$NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View convertView = mLayoutInflater.inflate(R.layout.row_notification, parent, false);
        return new NotificationAdapter$NotificationViewHolder(convertView);
    }

    /**
     * Does not redraw; the caller must notify the adapter for the marker to move.
     */
    public void setActiveNotification(int activeNotification)
    {
        mActiveNotification = activeNotification;
    }

    /**
     * Must be set before any row is tapped, because clicks call it without a null check.
     */
    public void setNotificationAdapterListener(NotificationAdapter$NotificationAdapterListener notificationAdapterListener)
    {
        mNotificationAdapterListener = notificationAdapterListener;
    }
}
