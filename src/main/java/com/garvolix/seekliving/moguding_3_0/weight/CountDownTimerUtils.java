/*
 * Drives a resend countdown on one TextView. While it runs, each tick disables clicks and shows
 * the remaining seconds followed by the R.string.tv_second_resend text in white. On finish it
 * shows zero, then one second later restores the R.string.tv_to_resend text and re-enables clicks.
 * Callers start it through timerStart, which can stamp the static curMillis and always clears the
 * static FLAG_FIRST_IN, so both values are shared by every instance.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private long  millisInFuture;
    /**
     * Shared by all instances; set only by timerStart, and only when its argument is true.
     */
    public static long curMillis ;
    public static boolean FLAG_FIRST_IN = true;



    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.millisInFuture = millisInFuture;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        Context context = MyApp.getContext();
        // Rounds rather than truncates: 59,600 ms gives 59.6 and is shown as 60, while 1,400 ms is
        // shown as 1.
        long times = Math.round(millisUntilFinished / 1000.000000);

        mTextView.setText(times+ context.getString(R.string.tv_second_resend));
        mTextView.setTextSize(13);
        mTextView.setTextColor(context.getResources().getColor(R.color.white));
        SpannableString spanString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        // The span always covers characters 0 to 2, which for a two-digit count such as 45 is
        // exactly the number.
        spanString.setSpan(span,0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanString);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onFinish() {
        Context context = MyApp.getContext();
        mTextView.setText(String.format("%d%s", 0, context.getString(R.string.tv_second_resend)));
        // The Handler uses the calling thread's Looper, and the 1000 ms delay keeps the 0 reading
        // on screen for a second before the resend text returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(context.getString(R.string.tv_to_resend));
                mTextView.setClickable(true);
                mTextView.setTextColor(context.getResources().getColor(R.color.white));
            }
        },1000);
    }


    public void timerStart(boolean flagFirstIn) {
        if (flagFirstIn){
            curMillis = SystemClock.elapsedRealtime();
        }

        FLAG_FIRST_IN =false;
        start();
    }
}
