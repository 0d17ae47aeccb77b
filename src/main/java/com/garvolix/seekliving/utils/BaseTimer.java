/*
 * Adapts Android's CountDownTimer so its tick and finish events go to a listener that can be set
 * at any time, instead of to a subclass.
 */
package com.garvolix.seekliving.utils;

import android.os.CountDownTimer;

public class BaseTimer extends CountDownTimer {

    private OnTimerActionListener onTimerActionListener;

    public interface OnTimerActionListener {
        void onFinish();
        void onTick(long millisUntilFinished);
    }

    public void setOnTimerActionListener(OnTimerActionListener onTimerActionListener) {
        this.onTimerActionListener = onTimerActionListener;
    }

    public BaseTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // With no listener set, ticks and finish are silently dropped, so set the listener before
        // calling start to catch the first tick.
        if(onTimerActionListener != null) {
            onTimerActionListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(onTimerActionListener != null) {
            onTimerActionListener.onTick(millisUntilFinished);
        }
    }
}
