/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists the operation buttons
 * a caller chooses. Each button is an enum constant carrying its background, title and text-color
 * resource ids. The constructor sets the layout and window styling, then fills the list through an
 * inner adapter. Tapping a row dismisses the dialog and passes that row's constant to the
 * registered listener, while the cancel button only dismisses. The sizing and cancel-color methods
 * touch views looked up in the constructor, so they work only on a constructed dialog.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;

import java.util.List;

public class OperatorButtonDialog extends Dialog {

	private LinearLayout ll_dialog_content;
	private ListView operator_dialog_lv;
	private Button cancel_btn;
	/**
	 * Constants to show as rows, handed to the adapter once when the content view is built.
	 */
	private List<OperatorType> operatorTypes;
	/**
	 * May stay null; row taps then only close the dialog, because the click handler checks it at
	 * tap time.
	 */
	private OnOperatorButtonListener onOperatorButtonListener;

	public void setOnOperatorButtonListener(
			OnOperatorButtonListener onOperatorButtonListener) {
		this.onOperatorButtonListener = onOperatorButtonListener;
	}

	public OperatorButtonDialog(Context context,
			List<OperatorType> operatorTypes) {
		super(context);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_operator_button);

		// Assigned before initContentView, which reads this list to fill the adapter; reversing
		// the order would feed the adapter null.
		this.operatorTypes = operatorTypes;

		initWindowParams();

		initContentView();

	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		// Full width with wrapped height, combined with bottom gravity, makes the dialog sit as a
		// sheet along the bottom edge sized to its rows.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Lets the back key and outside taps close the dialog without any listener callback.
		setCancelable(true);
	}

	private void initContentView() {
		ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);

		operator_dialog_lv = (ListView) findViewById(R.id.operator_dialog_lv);
		OperatorAdapter adapter = new OperatorAdapter(getContext());
		adapter.addModels(operatorTypes);
		operator_dialog_lv.setAdapter(adapter);

		// The cancel button only dismisses and never notifies the listener, so callers cannot tell
		// it apart from a back-key close.
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	
	/**
	 * Takes a color resource id such as R.color.app_black_content_color, not a packed ARGB value,
	 * and resolves it through the resources.
	 */
	public void setCancelBtnTextColor(int colorRes){
		cancel_btn.setTextColor(getContext().getResources().getColor(colorRes));
	}

	/**
	 * Every constant shown uses the same selector background and the same text color, so rows
	 * differ only in their title string.
	 */
	public enum OperatorType {
		BrowerOpen(R.drawable.listview_item_selector, R.string.brower_open_text,
				R.color.app_black_content_color), Refresh(
				R.drawable.listview_item_selector, R.string.refresh_text,
				R.color.app_black_content_color), Copy(
				R.drawable.listview_item_selector, R.string.copy_text,
				R.color.app_black_content_color), Share(
				R.drawable.listview_item_selector, R.string.share_text,
				R.color.app_black_content_color), Delete(
				R.drawable.listview_item_selector, R.string.delete_text,
				R.color.app_black_content_color), Report(
				R.drawable.listview_item_selector, R.string.report_text,
				R.color.app_black_content_color), Top(
				R.drawable.listview_item_selector, R.string.top_text,
				R.color.app_black_content_color), Top_cancel(
				R.drawable.listview_item_selector, R.string.top_cancel_text,
				R.color.app_black_content_color), Read_Have(
				R.drawable.listview_item_selector, R.string.read_have_text,
				R.color.app_black_content_color), Read_Not(
				R.drawable.listview_item_selector, R.string.read_not_text,
				R.color.app_black_content_color), Read_All(
				R.drawable.listview_item_selector, R.string.read_all_text,
				R.color.app_black_content_color), Sign_Today(
				R.drawable.listview_item_selector, R.string.sign_statistics_today,
				R.color.app_black_content_color), Sign_YesterDay(
				R.drawable.listview_item_selector, R.string.sign_statistics_yesterday,
				R.color.app_black_content_color), Sign_Pastthreeday(
				R.drawable.listview_item_selector, R.string.sign_statistics_pastthreeday,
				R.color.app_black_content_color), Report_ThisWeek(
				R.drawable.listview_item_selector, R.string.report_statistics_thisweek,
				R.color.app_black_content_color), Report_LastWeek(
				R.drawable.listview_item_selector, R.string.report_statistics_lastweek,
				R.color.app_black_content_color), Custom(
				R.drawable.listview_item_selector, R.string.sign_statistics_custom,
				R.color.app_black_content_color), LookBigImg(
				R.drawable.listview_item_selector, R.string.look_big_img,
				R.color.app_black_content_color), ChangeHeadImg(
				R.drawable.listview_item_selector, R.string.change_head_img,
				R.color.app_black_content_color), IdentifyQRCode(
				R.drawable.listview_item_selector, R.string.identify_qrcode_by_picture,
				R.color.app_black_content_color), SavePicture(
				R.drawable.listview_item_selector, R.string.save_img,
				R.color.app_black_content_color), Forward(
				R.drawable.listview_item_selector, R.string.forward,
				R.color.app_black_content_color), 
				ResetPassword(
				R.drawable.listview_item_selector, R.string.reset_password_text,
				R.color.app_black_content_color),
				RemindSign(
				R.drawable.listview_item_selector, R.string.remind_sign_text,
				R.color.app_black_content_color),
				AddEssence(
				R.drawable.listview_item_selector, R.string.add_essence_text,
				R.color.app_black_content_color),
				Essence(
				R.drawable.listview_item_selector, R.string.essence_text,
				R.color.app_black_content_color),
				DelEssence(
				R.drawable.listview_item_selector, R.string.del_essence_text,
				R.color.app_black_content_color),
				GaodeMap(
				R.drawable.listview_item_selector, R.string.gaode_map_text,
				R.color.app_black_content_color),
				BaiduMap(
				R.drawable.listview_item_selector, R.string.baidu_map_text,
				R.color.app_black_content_color),
				GoogleMap(
				R.drawable.listview_item_selector, R.string.google_map_text,
				R.color.app_black_content_color);

		private int bgRes;
		private int titleRes;
		private int textColorRes;

		private OperatorType(int bgRes, int titleRes, int textColorRes) {
			this.bgRes = bgRes;
			this.titleRes = titleRes;
			this.textColorRes = textColorRes;
		}

		public int getBgRes() {
			return bgRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public int getTextColorRes() {
			return textColorRes;
		}

	}

	/**
	 * Non-static inner class, so row clicks can read the outer listener field and call the
	 * dialog's dismiss.
	 */
	class OperatorAdapter extends DefaultBaseAdapter<OperatorType> {

		public OperatorAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a row only when no recycled view is given, caching its button in a holder
			// stored as the view's tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.layout_item_operator_botton, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.button = (Button) convertView
						.findViewById(R.id.button);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Final so the click handler below captures this row's constant.
			final OperatorType item = (OperatorType) getItem(position);

			viewHolder.button.setText(item.getTitleRes());

			viewHolder.button.setTextColor(OperatorButtonDialog.this.getContext().getResources()
					.getColor(item.getTextColorRes()));

			viewHolder.button.setBackgroundResource(item.getBgRes());
			
			// Reset on every bind, because a recycled view would otherwise keep the handler and
			// constant of the row it last showed.
			viewHolder.button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissing first means the dialog closes whether or not a listener is set,
					// and it is already closed when the callback runs.
					dismiss();
					if (onOperatorButtonListener != null) {
						onOperatorButtonListener.onButtonClick(item);
					}
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			Button button;

		}

	}

	public interface OnOperatorButtonListener {
		void onButtonClick(final OperatorType item);
	}

	/**
	 * Sets both width and height of the content container, in pixels or LayoutParams constants
	 * such as MATCH_PARENT, despite the name mentioning only width.
	 */
	public void setContentWidth(int width, int height) {
		ViewGroup.LayoutParams layLp = ll_dialog_content.getLayoutParams();
		layLp.width = width;
		layLp.height = height;
		ll_dialog_content.setLayoutParams(layLp);
	}

	public void dimmisWindow() {
		dismiss();
	}

	public void showDialog() {
		show();
	}

}
