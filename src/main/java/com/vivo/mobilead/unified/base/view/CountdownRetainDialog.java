/*
 * Adds a self-driving countdown to the retain dialog. show starts a main-thread tick that writes
 * the remaining seconds into the resume button once a second and picks the resume action when they
 * run out; dismiss stops the tick.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobad.R;

/**
 * Retain dialog with a countdown on its "keep watching" button: when the countdown (seconds, from the ad's
 * config) runs out while the dialog is up, the video resumes by itself.
 */
public class CountdownRetainDialog extends RetainDialog {
    private final int countdown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private long showTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example with countdown 3: the ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at
            // 3 s finds 0 and resumes. A countdown of 0 or less resumes on the first tick.
            if (left <= 0) {
                choose(ACTION_RESUME);
                return;
            }
            // resumeButton is set in bindData; until then the text is skipped but the count still
            // runs.
            if (resumeButton != null) {
                resumeButton.setText(getContext().getString(R.string.ad_e_retain_resume_countdown, left));
            }
            left--;
            handler.postDelayed(this, 1000L);
        }
    };

    public CountdownRetainDialog(Context context, int countdown) {
        super(context);
        this.countdown = countdown;
    }

    /** The show time of the ad (the key of its exposure tasks) the dialog belongs to. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public void show() {
        super.show();
        left = countdown;
        // Removing the tick first keeps a second show from running two ticks at once, which would
        // count down twice as fast.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void dismiss() {
        // Without this, a pending tick would still fire after dismissal and choose resume.
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
