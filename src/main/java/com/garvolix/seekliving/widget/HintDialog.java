/*
 * Wraps the hint_dialog layout. The constructor finds all views and wires the two buttons and the
 * code picture; setters toggle the optional parts; the showBtn overloads set text and visibility
 * before showing. Optional parts keep their state between shows, so a reused instance must reset
 * whatever it changed. The picture code lives in code and is redrawn by newCode. codeMatches
 * compares typed input with it and either dismisses the dialog or redraws the code and shows the
 * dialog again.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Random;

/**
 * Message dialog with confirm / cancel buttons and, on demand, a title, a text input, a picture
 * verification code and a close icon. The message may hold simple HTML (e.g. a coloured font).
 * Both buttons close the dialog and then call the listener; a failed code check (compareToCode /
 * simulatorCompareToCode) shows it again with a new code.
 */
public class HintDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private final TextView titleTv, messageTv, confirmTv, cancelTv;
    private final View btnLine, codeLayout;
    private final EditText inputEt, codeEt;
    private final ImageView codeIv, closeIv;
    private OnConfirmListener onConfirmListener;
    /**
     * Copy of the cancelable flag, so showBtn never turns on outside-touch cancelling for a dialog
     * made not cancelable.
     */
    private boolean cancelable = true;
    /**
     * The code shown in the picture. It is null until newCode first runs, and a null code never
     * matches.
     */
    private String code;

    public HintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleTv = (TextView) findViewById(R.id.hint_title_tv);
        messageTv = (TextView) findViewById(R.id.hint_message_tv);
        confirmTv = (TextView) findViewById(R.id.hint_confirm_tv);
        cancelTv = (TextView) findViewById(R.id.hint_cancel_tv);
        btnLine = findViewById(R.id.hint_btn_line);
        inputEt = (EditText) findViewById(R.id.hint_input_et);
        codeLayout = findViewById(R.id.hint_code_ll);
        codeEt = (EditText) findViewById(R.id.hint_code_et);
        codeIv = (ImageView) findViewById(R.id.hint_code_iv);
        closeIv = (ImageView) findViewById(R.id.hint_close_iv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling the listener; with no listener set they only
                // close the dialog.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onCancel();
                }
            }
        });
        codeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the picture draws a fresh code and clears what was typed.
                newCode();
            }
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setConfirmText(int resId) {
        confirmTv.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelTv.setText(resId);
    }

    public void setTitleGravity(int gravity) {
        titleTv.setGravity(gravity);
    }

    /** Shows a one-line text input; read it with {@link #getInputValue()}. */
    public void setShowInput(boolean show) {
        inputEt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getInputValue() {
        return inputEt.getText().toString().trim();
    }

    /**
     * Fills and shows the dialog.
     *
     * @param message       text (simple HTML allowed)
     * @param title         title, none when null or empty
     * @param outsideCancel a tap outside closes the dialog (unless it was made not cancelable)
     * @param showCancel    shows the cancel button beside confirm
     */
    public void showBtn(String message, String title, boolean outsideCancel, boolean showCancel) {
        // A null or empty message hides the text view. Anything else is parsed as HTML, so markup
        // in it is rendered rather than shown.
        messageTv.setText(message == null ? "" : Html.fromHtml(message));
        messageTv.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        setTitle(title);
        // A tap outside closes the dialog only when the caller asks for it and
        // setCancelable(false) was not called.
        setCanceledOnTouchOutside(outsideCancel && cancelable);
        cancelTv.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // The divider between the buttons follows the cancel button, so a single confirm button
        // stands alone.
        btnLine.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        show();
    }

    public void showBtn(String message, int titleRes, boolean outsideCancel, boolean showCancel) {
        showBtn(message, text(titleRes), outsideCancel, showCancel);
    }

    public void showBtn(int messageRes, int titleRes, boolean outsideCancel, boolean showCancel) {
        showBtn(text(messageRes), text(titleRes), outsideCancel, showCancel);
    }

    /** Confirm-and-cancel dialog from string resources (0 = none). */
    public void show(int messageRes, int titleRes, boolean outsideCancel) {
        showBtn(messageRes, titleRes, outsideCancel, true);
    }

    private String text(int resId) {
        // Resource id 0 maps to null, which showBtn and setTitle treat as no message or no title.
        return resId == 0 ? null : getContext().getString(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Guards calls that arrive before the constructor has assigned titleTv.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Shows the close icon at the top right; the listener decides what closing means. */
    public void showImageClose(boolean show, View.OnClickListener listener) {
        closeIv.setVisibility(show ? View.VISIBLE : View.GONE);
        // Replaces any earlier listener. The icon does not dismiss the dialog unless the listener
        // does so.
        closeIv.setOnClickListener(listener);
    }

    /** Shows a picture code the user has to type in. */
    public void showVerificationCode(boolean show) {
        codeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // A new code is drawn each time the code row is shown, so hiding and showing it again
        // changes the code.
        if (show) {
            newCode();
        }
    }

    /**
     * Checks the typed code; a match records the time of this verification, a mismatch shows the
     * dialog again with a new code.
     */
    public void compareToCode() {
        if (codeMatches()) {
            // The result is not returned, so callers learn of a mismatch only because the dialog
            // reappears.
            CommonPreferenceConfig.getInstance(getContext()).setIdentifyTime(System.currentTimeMillis());
        }
    }

    /** Checks the typed code; a mismatch shows the dialog again with a new code. */
    public boolean simulatorCompareToCode() {
        // Runs the same check without recording the time, and hands the outcome back as the return
        // value.
        return codeMatches();
    }

    private boolean codeMatches() {
        String typed = codeEt.getText().toString().trim();
        // Only the typed input is trimmed, and case is ignored, so code A7KQ accepts " a7kq ".
        if (code != null && code.equalsIgnoreCase(typed)) {
            dismiss();
            return true;
        }
        // Empty input and a wrong code get different toasts. Either way a new code replaces the
        // old one, and show() brings back a dialog that the confirm button has already dismissed.
        ToastUtil.show(getContext(), typed.length() == 0 ? "请输入验证码" : "验证码错误");
        newCode();
        show();
        return false;
    }

    private void newCode() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Four characters from 32 give 32^4 = 1,048,576 possible codes. A new Random is made on
        // every call.
        for (int i = 0; i < 4; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        code = sb.toString();
        // Clears the old attempt so it is not checked against the new code.
        codeEt.setText("");
        int w = 240, h = 90;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 240, 245));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < 6; i++) {
            // Line colour channels stay below 200 and letter channels below 150, all darker than
            // the light background.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            paint.setStrokeWidth(2);
            canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), paint);
        }
        paint.setTextSize(56);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Letters sit 55 px apart starting at x 20 (20, 75, 130, 185). The baseline is
            // jittered between 54 and 69 inside the 90 px tall bitmap.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 55, 62 + random.nextInt(16) - 8, paint);
        }
        codeIv.setImageBitmap(bitmap);
    }
}
