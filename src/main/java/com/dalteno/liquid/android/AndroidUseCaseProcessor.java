/*
 * Runs posted use cases one at a time, in posting order, on one background thread started in the
 * constructor. post queues a task on that thread's handler; the task logs the label when enabled,
 * then executes the use case. cleanup quits the thread's looper, so later posts are not run.
 */
package com.dalteno.liquid.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalteno.liquid.UseCase;
import com.dalteno.liquid.UseCaseProcessor;

public class AndroidUseCaseProcessor implements UseCaseProcessor {

    private static final String TAG = "SC:UseCase";

    private final HandlerThread thread;

    private final Handler handler;

    private boolean logUseCases = true;

    public AndroidUseCaseProcessor() {
        thread = new HandlerThread("UseCaseThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setLogUseCases(boolean value) {
        logUseCases = value;
    }

    @Override
    public void cleanup() {
        thread.quit();
    }

    @Override
    public void post(String msg, UseCase uc) {
        handler.post(() -> tryToProcessUseCase(msg, uc));
    }

    private void tryToProcessUseCase(String msg, UseCase uc) {
        try {
            if (logUseCases) {
                Log.v(TAG, msg);
            }
            uc.execute();
        } catch (RuntimeException e) {
            Log.e(TAG, msg, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
