package com.dalteno.stuffcollector.tools;

import android.content.Context;
import android.widget.Toast;

import com.dalteno.stuffcollector.ui.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Emulates Android wave for accidental exits prevention -- "Press again to confirm exit".
 */
public class ExitGuard {
    private final Context context;
    private final Timer timer = new Timer();
    /**
     * Reaches 1 after the first press; the second press within the timeout pushes it past 1.
     */
    private int numberOfBackPresses = 0;
    private Toast toast;
    private static final int DOUBLE_BACK_PRESS_TIMEOUT_MILLIS = 2000;

    public ExitGuard(Context context) {
        this.context = context;
    }

    /** Implement correspondent method in your Activity and return this result from it. */
    public synchronized boolean shouldExitOnBackPressed() {
        // The timer task below runs reset() on the Timer's own thread while presses are counted on
        // the caller's thread, so both hold this guard's lock.
        if (++numberOfBackPresses > 1) {
            reset();
            return true;
        } else {
            startSecondPressTimer();
            return false;
        }
    }

    private void startSecondPressTimer() {
        // The toast is kept so reset() can hide it once the exit is confirmed or the window
        // expires.
        toast = Toast.makeText(context, R.string.msg_double_back_confirm_discard_changes, Toast.LENGTH_LONG);
        toast.show();
        // After 2000 ms the count drops back to 0, so a slower second press starts a new cycle.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reset();
            }
        }, DOUBLE_BACK_PRESS_TIMEOUT_MILLIS);
    }

    /** Drop state */
    private synchronized void reset() {
        this.numberOfBackPresses = 0;
        // Read into a local so the null check and cancel() act on the same toast.
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }
        this.toast = null;
    }
}
