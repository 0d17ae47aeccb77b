/*
 * Drives the list on the me screen: each MeModel carries a ViewType constant, and that constant
 * serves both as the recycling type index and as the factory that builds the row's view item.
 * getView lets the base adapter build or reuse the row, then hands the listeners stored by the two
 * setters to the quit, switch and header items found in the view's tag. Listeners are attached
 * only as each row is fetched, so a listener set after rows are showing reaches a row only when
 * getView runs for it again.
 */
package com.garvolix.seekliving.ui.main.me.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.HeaderViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.Line15ViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.MeLabelViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.MeSalaryViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.QuitViewItem;
import com.garvolix.seekliving.ui.main.me.main.item.TextViewItem;
import com.garvolix.seekliving.ui.main.me.setting.item.PhonePublicTitleViewItem;

public class MeAdapter extends DefaultAdapter<MeModel> {

	/**
	 * Shared by QuitViewItem and PhonePublicTitleViewItem rows; if it was never set, null is
	 * passed on to them.
	 */
	private OnActionListener onActionListener;

	private OnUpdateImageListener onUpdateImageListener;
	
	public MeAdapter(Context context) {
		super(context);
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public void setOnUpdateImageListener(
			OnUpdateImageListener onUpdateImageListener) {
		this.onUpdateImageListener = onUpdateImageListener;
	}

	@Override
	public int getViewTypeCount() {
		// The count is the number of enum constants (7), which is more than the highest type value
		// (6), so every type index stays in range.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Each constant returns its own type value, so a recycled view only goes to a row of the
		// same kind.
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<MeModel> getViewItemAdapter(int position) {
		// The enum constant itself implements IViewItemAdapter, so the model's type decides which
		// item class the base adapter creates.
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		// The view item is read back from the view's tag, and the listener is assigned on every
		// call, so a recycled row also picks up the current listener.
		if (view != null && view.getTag() != null
				&& view.getTag() instanceof QuitViewItem) {
			QuitViewItem quitViewItem = (QuitViewItem) view.getTag();
			quitViewItem.setOnActionListener(onActionListener);
		}

		if (view != null && view.getTag() != null
				&& view.getTag() instanceof PhonePublicTitleViewItem) {
			PhonePublicTitleViewItem phonePublicTitleViewItem = (PhonePublicTitleViewItem) view
					.getTag();
			phonePublicTitleViewItem.setOnActionListener(onActionListener);
		}
		if (view != null && view.getTag() != null
				&& view.getTag() instanceof HeaderViewItem) {
			HeaderViewItem item = (HeaderViewItem) view.getTag();
			item.setOnUpdateImageListener(onUpdateImageListener);
		}

		return view;
	}

	/**
	 * Each constant pairs a type value with the view item class built for it; the constants are
	 * not declared in value order (Quit is 6), so the type value, not the ordinal, is the
	 * recycling index.
	 */
	public enum ViewType implements IViewItemAdapter<MeModel> {

		Header(0) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new HeaderViewItem(context, root);
			}
		},
		Text(1) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new TextViewItem(context, root);
			}
		},
		Quit(6) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new QuitViewItem(context, root);
			}
		},
		Line_15dip(2) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new Line15ViewItem(context, root);
			}
		},
		Switch(3) {
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new PhonePublicTitleViewItem(context, root);
			}
		},
		Label(4){
			@Override
			public IViewItem<MeModel> getViewItem(Context context,ViewGroup root){
				return new MeLabelViewItem(context,root);
			}
		},
		Salary(5){
			@Override
			public IViewItem<MeModel> getViewItem(Context context, ViewGroup root) {
				return new MeSalaryViewItem(context,root);
			}
		}

		;

		/**
		 * Type values must stay distinct and below the constant count that getViewTypeCount
		 * returns.
		 */
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}


	public interface OnActionListener {
		void onQuit();

		void onUserPhonePublic(boolean isPublic);
	}


	public interface OnUpdateImageListener {
		void showBgPhoto();
	}

}
