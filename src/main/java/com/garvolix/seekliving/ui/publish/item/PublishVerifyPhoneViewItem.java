/*
 * Shows one form row where the user types a phone number and asks for an SMS verification code.
 * getView inflates or reuses the row and fills it from the FormMetaProperty: label, hint, input
 * type, length cap and the stored value. When the row's position equals
 * PublishActivity.focusindex, it gives the row focus again; the touch listener sets that index.
 * Typing copies the text back into the property through TextChangeListener. Tapping the button
 * checks the number, starts a 60-second countdown that locks the button, and posts a "getSMSCode"
 * request whose result is shown as a toast.
 */
package com.garvolix.seekliving.ui.publish.item;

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
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

public class PublishVerifyPhoneViewItem extends BaseAdapterItem {
	private FormMetaProperty formMetaAttributes;
	private int inputType;
	/**
	 * One timer per item, kept across binds. Each getView points its listener at the newly bound
	 * row's button, so the countdown drives the button that was bound last.
	 */
	private BaseTimer baseTimer;

	public PublishVerifyPhoneViewItem(FormMetaProperty formMetaAttributes, int inputType) {

		this.formMetaAttributes = formMetaAttributes;
		this.inputType = inputType;
		// The timer runs for 60000 ms and ticks every 1000 ms. onTick shows the remaining
		// milliseconds divided by 1000 with integer division, so 42500 ms left shows 42.
		baseTimer = new BaseTimer(60 * 1000, 1000);

	}

	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		EditHolder holder = null;
		if (convertView == null) {
			holder = new EditHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_verifyphone_edit, parent, false);
			holder.tv_attribute_name = (TextView) convertView.findViewById(R.id.tv_attribute_name);
			holder.et_attribute_input = (EditText) convertView.findViewById(R.id.et_attribute_input);
			holder.verify_btn = (TextView) convertView.findViewById(R.id.verify_btn);
			convertView.setTag(holder);
		} else {
			holder = (EditHolder) convertView.getTag();
		}
		holder.tv_attribute_name.setText(formMetaAttributes.getFormName());
		holder.et_attribute_input.setHint(formMetaAttributes.getTipsValue());
		holder.et_attribute_input.setInputType(inputType);
		// The property object is the tag. TextChangeListener writes back only while the EditText's
		// tag is still this exact object, which stops a reused row from writing into another
		// property.
		holder.et_attribute_input.setTag(formMetaAttributes);
		// A new watcher is added on every bind; the identity check in afterTextChanged decides
		// whether it writes.
		holder.et_attribute_input.addTextChangedListener(new TextChangeListener(holder, formMetaAttributes));

		// 限制字数
		int maxLength = formMetaAttributes.getMaxLength();
		// The filter is set before setText, so the stored value is also cut to maxLength
		// characters when it is shown.
		holder.et_attribute_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// 显示历史数据

		String sigleValue = formMetaAttributes.getSigleValue();
		// Setting the text fires the watcher, which writes the same value back because the tag
		// matches.
		holder.et_attribute_input.setText(sigleValue);

		holder.et_attribute_input.setOnTouchListener(new MyOnTouchListener(holder, position));

		// Focus is cleared first so only the row whose position matches focusindex takes focus; -1
		// means no row was chosen.
		holder.et_attribute_input.clearFocus();
		if ((PublishActivity.focusindex != -1) && (position == PublishActivity.focusindex)) {
			holder.et_attribute_input.requestFocus();
			holder.et_attribute_input.setFocusable(true);
			holder.et_attribute_input.setFocusableInTouchMode(true);
			// Puts the cursor after the last character; an 11-digit number gives selection index
			// 11.
			int index = holder.et_attribute_input.getText().length();
			holder.et_attribute_input.setSelection(index);
		}
		// 重新发送验证码
		holder.verify_btn.setOnClickListener(onVerifyClick(context, holder));
		// Each bind replaces the timer's listener, so ticks update only the button passed here.
		baseTimer.setOnTimerActionListener(onTimerAction(context, holder.verify_btn));
		return convertView;
	}

	private View.OnClickListener onVerifyClick(final Context context, final EditHolder holder) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is locked before validating so repeated taps send nothing. It is
				// unlocked again by a failed check below or by the timer's onFinish.
				holder.verify_btn.setClickable(false);
				getVerifyCode(context, holder);
			}
		};
	}

	private BaseTimer.OnTimerActionListener onTimerAction(final Context context, final TextView verify_btn) {
		return new BaseTimer.OnTimerActionListener() {
			@Override
			public void onFinish() {

				// When the countdown ends, the resend text, normal background and brown text
				// colour return and the button becomes tappable.
				verify_btn.setText(R.string.resend_text);
				verify_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
				verify_btn.setTextColor(context.getResources().getColor(R.color.app_text_brown_color));
				verify_btn.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick keeps the button locked and greyed and shows the remaining whole
				// seconds in the resend text.
				verify_btn.setClickable(false);
				verify_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
				verify_btn.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
				verify_btn.setText(context.getString(R.string.resend_count_text, String.valueOf(millisUntilFinished / 1000)));
			}
		};
	}

	private void getVerifyCode(final Context context, final EditHolder holder) {
		// The number is trimmed, so input made only of spaces counts as empty.
		String phone = holder.et_attribute_input.getText().toString().trim();
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.show(context, R.string.login_phone_hint);
			holder.verify_btn.setClickable(true);
			return;
		} else if (!StringUtil.isEmpty(phone) && !StringUtil.isMobileNO(phone)) {
			ToastUtil.show(context, R.string.modile_format_tips);
			holder.verify_btn.setClickable(true);
			return;
		}
		// The countdown starts before the request is sent, so it runs even if the request fails.
		baseTimer.start();
		RequestParameters parameter = new RequestParameters();
		parameter.put("phone", phone);
		// When flag is true, the success toast is shown. When flag is false, the server's message
		// is shown, or a generic failure text if that message is empty. callFailBack always shows
		// the no-network toast.
		PostJson2HttpClient.getInstance().NewBindingServices("getSMSCode", parameter, new UIListener<String>() {
			@Override
			public void callBack(String data, boolean flag) {
				if (flag) {
					ToastUtil.show(context, R.string.verify_send);
				} else {
					if (!StringUtil.isEmpty(data)) {
						ToastUtil.show(context, data);
					} else {
						ToastUtil.show(context, R.string.auth_getverify_fail);
					}
				}
			}
			@Override
			public void callFailBack(int flag, String errorMsg, Throwable e) {
				ToastUtil.show(context, R.string.msg_no_network);
			}
		});
	}

	class TextChangeListener implements TextWatcher {
		private EditHolder holder;
		private FormMetaProperty item;

		public TextChangeListener(EditHolder holder, FormMetaProperty item) {
			this.holder = holder;
			this.item = item;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Reference comparison, not equals: it only writes when this EditText is still bound
			// to the property the watcher was made for.
			if (holder.et_attribute_input.getTag() == item) {
				String content = holder.et_attribute_input.getText().toString();
				// Writes to the outer field, which is the same object as item whenever the check
				// above passes.
				formMetaAttributes.setSigleValue(content);
			}

		}
	}

	class MyOnTouchListener implements View.OnTouchListener {

		private EditHolder holder;
		private int position;

		public MyOnTouchListener(EditHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger-up event records the position. Returning false lets the EditText
			// still handle the touch and take focus.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				PublishActivity.focusindex = position;
			}
			return false;
		}
	}

	class EditHolder {
		private TextView tv_attribute_name;
		private EditText et_attribute_input;
		private TextView verify_btn;
	}
}
