/*
 * RecyclerView adapter for choosing how many minutes before expiry a reminder fires. Each row
 * shows one value from the int array, and the row whose index equals mActiveNotification gets the
 * active icon. A tap reports the row index through NotificationAdapterListener. That listener must
 * be set before any tap, and a change of the active row is not shown until the caller notifies the
 * adapter.
 */
package com.gartevex.parkph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>
{
    /**
     * Minute values, one per row, in display order.
     */
    private int[] mNotificationTime;
    /**
     * Index into mNotificationTime, not a minute value. An index that matches no row leaves every
     * row inactive.
     */
    private int mActiveNotification;
    private LayoutInflater mLayoutInflater;
    NotificationAdapterListener mNotificationAdapterListener;

    /**
     * The int is passed to %s, so 15 is shown as "15 minutes before expiry".
     */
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
    public void onBindViewHolder(NotificationViewHolder holder, final int position)
    {
        // Both branches set the icon, so a recycled holder never keeps the state of its earlier
        // row.
        if(mActiveNotification == position)
        {
            holder.setActive(true);
        }
        else
        {
            holder.setActive(false);
        }

        holder.notificationText.setText(String.format(NOTIFICATION_FORMAT, mNotificationTime[position]));

        // The listener field is used without a null check, so setNotificationAdapterListener must
        // be called before a row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener gets the row index, not the minute value.
                mNotificationAdapterListener.onNotificationTimeClick(position);
            }
        });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View convertView = mLayoutInflater.inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder(convertView);
    }

    public void setActiveNotification(int activeNotification)
    {
        // Only stores the index. Rows already bound keep their icons until the adapter is
        // notified.
        mActiveNotification = activeNotification;
    }

    public void setNotificationAdapterListener(NotificationAdapterListener notificationAdapterListener)
    {
        mNotificationAdapterListener = notificationAdapterListener;
    }

    public interface NotificationAdapterListener
    {
        public void onNotificationTimeClick(int position);
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        TextView notificationText;

        ImageView notificationImage;

        public NotificationViewHolder(View itemView)
        {
            super(itemView);
            // Fills notificationText and notificationImage through the generated injector.
            ButterKnife.inject(this, itemView);
        }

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
}
