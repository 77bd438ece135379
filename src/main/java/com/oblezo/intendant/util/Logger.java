/*
 * Writes warnings to the Android log under a tag built from a fixed prefix plus the component
 * name.
 */
package com.oblezo.intendant.util;

import android.util.Log;

public abstract class Logger {

    public static void warn(String component, String msg) {
        Log.w(String.format("HOC Intendant: %s", component), msg);
    }

    public static void warn(String component, String msg, Throwable error) {
        Log.w(String.format("HOC Intendant: %s", component), msg, error);
    }

    public static void warn(String component, String msgFormat, Throwable error, Object... args) {
        // Runs String.format on the message with args first; the throwable is passed to Log.w
        // separately.
        Log.w(String.format("HOC Intendant: %s", component), String.format(msgFormat, args), error);
    }
}
