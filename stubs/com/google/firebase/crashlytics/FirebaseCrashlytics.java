package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics, whose service needs a Google project's keys that this
 * project does not hold: it only writes what it is given to the log.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Firebase attaches keys to crash reports; here logged.
     */
    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
