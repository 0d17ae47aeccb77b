package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class ResumeEditBtnItem extends BaseAdapterItem {
	private int btnRes;
	private View.OnClickListener onClickListener;
	/**
	 * The no-argument constructor leaves btnRes at 0, so the button keeps the label from the
	 * layout.
	 */
	public ResumeEditBtnItem() {}
	public ResumeEditBtnItem(int btnRes) {
		this.btnRes = btnRes;
	}
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_resume_edit_btn, parent, false);
			holder = new ViewHolder();
			holder.btn_submit = (Button)convertView.findViewById(R.id.btn_submit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (btnRes != 0) {
			holder.btn_submit.setText(btnRes);
		}
		// The listener is set on every bind, so a reused row drops the listener of the item it
		// showed before; a null listener is passed through as it is.
		holder.btn_submit.setOnClickListener(onClickListener);
		return convertView;
	}
	
	class ViewHolder {
		Button btn_submit;
	}
}
