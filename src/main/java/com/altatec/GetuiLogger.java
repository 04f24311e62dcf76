/*
 * Writes debug messages to Logcat under one fixed tag, gated by a global switch.
 */
package com.altatec;

import android.util.Log;

public class GetuiLogger
{
    public static final String TAG = "GeTuiLogger";
    public static boolean ENABLE = true;

    public static void log(String text) {
        if(ENABLE) {
            Log.d(TAG, text);
        }
    }
}
