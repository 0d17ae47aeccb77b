/*
 * Centred dialog that lists every TeamLogType constant and reports the one tapped. The list and
 * its adapter are built in the constructor, so the content is fixed at creation. The listener is
 * read at tap time, so it may be set at any point before a tap.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

public class LogTypeDialog extends Dialog {

	private OnListItemClickListener onListItemClickListener;
	private ListView dialog_list_lv;

	public void setOnListItemClickListener(
			OnListItemClickListener onListItemClickListener) {
		this.onListItemClickListener = onListItemClickListener;
	}

	public LogTypeDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_log_type_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Back and touches outside the dialog both close it without notifying the listener.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void initContentView() {
		dialog_list_lv = (ListView) findViewById(R.id.dialog_list_lv);
		final DialogAdapter adapter = new DialogAdapter(getContext());
		
		ArrayList<TeamLogType> logTypes = new ArrayList<TeamLogType>();
		// values() returns constants in declaration order, so rows appear in enum order.
		for (TeamLogType type : TeamLogType.values()) {
			logTypes.add(type);
		}
		adapter.addModels(logTypes);
		dialog_list_lv.setAdapter(adapter);
		dialog_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismisses before notifying; the item is then read from the adapter, which still
				// holds its data.
				dismiss();
				TeamLogType item = adapter.getItem(position);
				// With no listener set, a tap only closes the dialog.
				if (onListItemClickListener != null) {
					onListItemClickListener.onItemClick(item);
				}
			}
		});
	}

	public interface OnListItemClickListener {
		void onItemClick(TeamLogType item);
	}

	@SuppressLint("InflateParams")
	public static class DialogAdapter extends DefaultAdapter<TeamLogType> {

		public DialogAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (null == viewHolder) {
				viewHolder = new ViewHolder();
				if (view == null) {
					view = getInflater().inflate(
							R.layout.dialog_log_type_item_layout, null);
				}
				viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			TeamLogType teamLogType = getItem(position);
			// Each row shows the constant's getValue() text, not its enum name.
			viewHolder.tv_text.setText(teamLogType.getValue());
			return view;
		}

		public class ViewHolder {
			private TextView tv_text;
		}

	}
}
