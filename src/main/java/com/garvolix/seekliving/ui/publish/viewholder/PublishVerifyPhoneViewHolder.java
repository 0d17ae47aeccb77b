/*
 * Shows a form row where the user types a phone number and asks for an SMS verification code.
 * setData must come first: it stores the property and the input type and creates a fresh 60-second
 * timer. Each bind copies the property's hint, length limit and value into the field. A text
 * watcher writes edits back to the property. Focus is restored when the static
 * PublishActivity.focusindex, set by the touch listener, matches this row. Tapping the button
 * checks the number, starts the countdown that locks the button, and posts a "getSMSCode" request
 * whose result appears as a toast.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.PostJson2HttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * 手机号输入并获取验证码
 *
 */

public class PublishVerifyPhoneViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private TextView tv_attribute_name;
    private EditText et_attribute_input;
    private TextView verify_btn;

    /**
     * Passed unchanged to EditText.setInputType on every bind.
     */
    private int inputType;
    private FormMetaProperty formMetaAttributes;
    private BaseTimer baseTimer;

    public PublishVerifyPhoneViewHolder(Context context, LayoutInflater inflater, ViewGroup parent){
        super(inflater.inflate(R.layout.layout_item_verifyphone_edit,parent,false));
        mContext = context;
        tv_attribute_name = getItemView().findViewById(R.id.tv_attribute_name);
        et_attribute_input = getItemView().findViewById(R.id.et_attribute_input);
        verify_btn = getItemView().findViewById(R.id.verify_btn);
    }

    public void setData(FormMetaProperty data,int inputType){
        formMetaAttributes = data;
        this.inputType = inputType;
        // The countdown lasts 60000 ms and ticks every 1000 ms, so the button label counts down
        // about once per second for a minute. Its listener is attached later, in onBindData.
        baseTimer = new BaseTimer(60000L, 1000L);
    }

    @Override
    public void onBindData(int position) {
        tv_attribute_name.setText((formMetaAttributes.getFormName()));
        
        et_attribute_input.setHint(formMetaAttributes.getTipsValue());
        et_attribute_input.setInputType(inputType);
        // The tag marks which property this field currently belongs to; afterTextChanged compares
        // against it by identity.
        et_attribute_input.setTag(formMetaAttributes);
        // Watchers from earlier binds stay attached, and only the one whose item equals the
        // current tag writes back.
        et_attribute_input.addTextChangedListener(new TextChangeListener(formMetaAttributes));
        int maxLenght = formMetaAttributes.getMaxLength();
        InputFilter filter = new InputFilter.LengthFilter(maxLenght);
        // setFilters replaces any earlier filters. With a max length of 11, typing a twelfth
        // character is rejected.
        et_attribute_input.setFilters(new InputFilter[]{filter});
        // Set after the watcher and filter are installed, so the stored value is clipped to the
        // max length and echoed back into the property.
        et_attribute_input.setText(formMetaAttributes.getSigleValue());

        // Lets a tap on this field record its position so that focus lands on this row again after
        // a rebind.
        MyOnTouchListener listener = new MyOnTouchListener(position);
        et_attribute_input.setOnTouchListener(listener);

        // Focus is cleared on every bind and regained only by the row whose position equals
        // focusindex; -1 means no row holds it. The caret is then moved to the end of the text.
        et_attribute_input.clearFocus();
        if (PublishActivity.focusindex != -1 && PublishActivity.focusindex == position) {
            et_attribute_input.requestFocus();
            et_attribute_input.setFocusable(true);
            et_attribute_input.setFocusableInTouchMode(true);
            et_attribute_input.setSelection(et_attribute_input.getText().length());
        }

        verify_btn.setOnClickListener(onVerifyClick(mContext));

        baseTimer.setOnTimerActionListener(onTimerAction(mContext, verify_btn));
    }

    private View.OnClickListener onVerifyClick(final Context context) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send a second request. getVerifyCode
                // turns it back on when checks fail; otherwise the timer keeps it locked until
                // onFinish.
                verify_btn.setClickable(false);
                getVerifyCode(context);
            }
        };
    }

    private BaseTimer.OnTimerActionListener onTimerAction(final Context context, final TextView verify_btn) {

        return new BaseTimer.OnTimerActionListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                verify_btn.setClickable(false);
                verify_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
                verify_btn.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
                // Whole seconds left, truncated. For example, 42500 ms gives "42", which is
                // formatted into the resend countdown string.
                String countNum = String.valueOf(millisUntilFinished / 1000L);
                String resend = context.getString(R.string.resend_count_text, countNum);
                verify_btn.setText(resend);
            }

            @Override
            public void onFinish() {
                // Restores the label, style and clickability that onTick changed.
                verify_btn.setText(R.string.resend_text);
                verify_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
                verify_btn.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
                verify_btn.setClickable(true);
            }
        };
    }

    private void getVerifyCode(final Context context) {
        String phoneNum = et_attribute_input.getText().toString().trim();
        // Empty input shows a hint toast and returns with the button usable again.
        if (StringUtil.isEmpty(phoneNum)) {
            ToastUtil.show(context, R.string.login_phone_hint);
            verify_btn.setClickable(true);
            return;
        }

        // Numbers rejected by isMobileNO stop here with a format toast, and nothing is sent.
        if (!StringUtil.isEmpty(phoneNum) && !StringUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(context, R.string.modile_format_tips);
            verify_btn.setClickable(true);
            return;
        }

        // Started before the request goes out, so the countdown runs even when sending later
        // fails.
        baseTimer.start();

        RequestParameters params = new RequestParameters();
        params.put("phone", phoneNum);
        // On success the "sent" toast appears. On failure the returned string, named requestUrl,
        // is shown when it is non-empty; otherwise a generic failure message is shown.
        PostJson2HttpClient.getInstance().NewBindingServices("getSMSCode", params, new UIListener<String>() {

            @Override
            public void callBack(String requestUrl, boolean success) {
                if (success) {
                    ToastUtil.show(context, R.string.verify_send);
                } else {
                    if (!StringUtil.isEmpty(requestUrl)) {
                        ToastUtil.show(context, requestUrl);
                    } else {
                        ToastUtil.show(context, R.string.auth_getverify_fail);
                    }
                }
            }

            @Override
            public void callFailBack(int statusCode, String content, Throwable e) {
                // Shows the no-network toast whatever the status code or exception.
                ToastUtil.show(context, R.string.msg_no_network);
            }
        });
    }

    class TextChangeListener implements TextWatcher {
        private FormMetaProperty item;

        public TextChangeListener(FormMetaProperty item) {
            this.item = item;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_attribute_input.getTag() == item) {
                String text = et_attribute_input.getText().toString();
                // Writes into the holder's current property, which the tag check has just shown to
                // be this watcher's item.
                formMetaAttributes.setSigleValue(text);
            }
        }
    }

    class MyOnTouchListener implements View.OnTouchListener {

        private int position;

        public MyOnTouchListener(int positon) {
            this.position = positon;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only finger-up records the position. Returning false leaves the touch to the
            // EditText's normal handling, so it still takes focus and shows the keyboard.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PublishActivity.focusindex = position;
            }
            return false;
        }
    }
}
