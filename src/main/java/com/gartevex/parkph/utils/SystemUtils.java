/*
 * Returns typed Android system services, each taken from the application context set by
 * Utils.init. No instance is cached; every call asks the context again. Each method casts the
 * object the context returns for its service constant to the matching manager type.
 */
package com.gartevex.parkph.utils;

import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils
{
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static AccessibilityManager getAccessibilityManager()
    {
        // Utils.getApplicationContext throws a RuntimeException until Utils.init has run, and this
        // holds for every getter here.
        return (AccessibilityManager) Utils.getApplicationContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static AccountManager getAccountManager()
    {
        return (AccountManager) Utils.getApplicationContext().getSystemService(
                Context.ACCOUNT_SERVICE);
    }

    /**
     * Service objects come from the application context, so none of them keeps a reference to an
     * Activity.
     */
    public static ActivityManager getActivityManager()
    {
        return (ActivityManager) Utils.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
    }

    public static AlarmManager getAlarmManager()
    {
        return (AlarmManager) Utils.getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);
    }

    public static AudioManager getAudioManager()
    {
        return (AudioManager) Utils.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
    }

    /**
     * This is the android.content clipboard type, which handles ClipData, not the older
     * android.text one.
     */
    public static ClipboardManager getClipboardManager()
    {
        return (ClipboardManager) Utils.getApplicationContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager()
    {
        return (ConnectivityManager) Utils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The download service is obtained only through the context here; enqueuing requests happens
     * elsewhere.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static DownloadManager getDownloadManager()
    {
        return (DownloadManager) Utils.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * InputUtils.hideSoftKeyboard relies on this getter to close the keyboard.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static InputMethodManager getInputMethodManager()
    {
        return (InputMethodManager) Utils.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyguardManager getKeyguardManager()
    {
        return (KeyguardManager) Utils.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * An inflater from the application context applies the application theme, not an activity's,
     * to the views it inflates.
     */
    public static LayoutInflater getLayoutInflater()
    {
        return (LayoutInflater) Utils.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * LocationUtils does not use this manager; it reads settings and computes distances on its
     * own.
     */
    public static LocationManager getLocationManager()
    {
        return (LocationManager) Utils.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The NFC service object is returned even when the device has no NFC hardware, so callers
     * should check its adapter.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static NfcManager getNfcManager()
    {
        return (NfcManager) Utils.getApplicationContext()
                .getSystemService(Context.NFC_SERVICE);
    }

    public static NotificationManager getNotificationManager()
    {
        return (NotificationManager) Utils.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Network service discovery requires Jelly Bean, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static NsdManager getNsdManager()
    {
        return (NsdManager) Utils.getApplicationContext().getSystemService(
                Context.NSD_SERVICE);
    }

    public static PowerManager getPowerManager()
    {
        return (PowerManager) Utils.getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
    }

    public static SearchManager getSearchManager()
    {
        return (SearchManager) Utils.getApplicationContext().getSystemService(
                Context.SEARCH_SERVICE);
    }

    public static SensorManager getSensorManager()
    {
        return (SensorManager) Utils.getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static StorageManager getStorageManager()
    {
        return (StorageManager) Utils.getApplicationContext()
                .getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * Most device and network details from TelephonyManager also require permissions declared in
     * the manifest.
     */
    public static TelephonyManager getTelephonyManager()
    {
        return (TelephonyManager) Utils.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Vibrating through this service needs the VIBRATE permission.
     */
    public static Vibrator getVibrator()
    {
        return (Vibrator) Utils.getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
    }

    /**
     * The Wi-Fi manager is taken from the application context, not an activity, so it is not tied
     * to an activity's lifetime.
     */
    public static WifiManager getWifiManager()
    {
        return (WifiManager) Utils.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
    }

    /**
     * Wi-Fi Direct needs Ice Cream Sandwich, and the cast assumes the service exists on the
     * device.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static WifiP2pManager getWifiP2pManager()
    {
        return (WifiP2pManager) Utils.getApplicationContext()
                .getSystemService(Context.WIFI_P2P_SERVICE);
    }
}
