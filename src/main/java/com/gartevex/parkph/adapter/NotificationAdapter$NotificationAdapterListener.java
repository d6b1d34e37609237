package com.gartevex.parkph.adapter;

/**
 * Receives the position of the tapped row in the adapter's time array.
 */
public interface NotificationAdapter$NotificationAdapterListener
{
    public void onNotificationTimeClick(int time);
}
