// Stand-in for Fabric Crashlytics (not served): no crash reports are sent; the user identifier goes to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user identifier " + identifier);
    }
}
