/*
 * Abstract CountDownTimer that only passes the total time and tick interval up.
 */
package com.vivo.sdkplugin;

import android.os.CountDownTimer;

public abstract class BaseCountDownTimer extends CountDownTimer {
    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
