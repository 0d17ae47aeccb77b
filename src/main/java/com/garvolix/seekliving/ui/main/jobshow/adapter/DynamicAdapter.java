/*
 * Lists job-dynamic rows in several layouts. Each DynamicModel carries a ViewType whose constant
 * builds the matching row view item, and the base DefaultAdapter gets that factory through
 * getViewItemAdapter. After the base builds or recycles a row, getView reads the view's tag, which
 * holds the view item, and pushes the stored listeners and detail flag onto it by type. Because
 * this is repeated on every bind, a listener or flag set after rows exist takes effect the next
 * time each row is bound.
 */
package com.garvolix.seekliving.ui.main.jobshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.CommentAllViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.CommentDetailViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.CommentViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.DriverViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.DynamicViewItem;
import com.garvolix.seekliving.ui.main.jobshow.item.Line15ViewItem;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

/**
 * 工作动态
 * 
 */
public class DynamicAdapter extends DefaultAdapter<DynamicModel> {

	private boolean isDetail = false;
	private OnActionListener onActionListener;

	public DynamicAdapter(Context context) {
		super(context);
	}

	private OnCommentIconListener onCommentIconListener;

	public void setOnCommentIconListener(
			OnCommentIconListener onCommentIconListener) {
		this.onCommentIconListener = onCommentIconListener;
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public void setDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}

	/**
	 * Each constant pairs a fixed type number with a factory for its row. The numbers don't follow
	 * declaration order; for example, Line_15_dip is 1 although it is declared fifth. Android
	 * needs view types within 0 to getViewTypeCount()-1, and 0 to 5 fill that range exactly, so a
	 * new constant must take the next unused number, 6.
	 */
	public enum ViewType implements IViewItemAdapter<DynamicModel> {
		Dynamic(0) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new DynamicViewItem(context, parent);
			}
		},
		Comment(2) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentViewItem(context, parent);
			}
		},
		Comment_detail(4) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentDetailViewItem(context, parent);
			}
		},
		Comment_List(5) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentAllViewItem(context, parent);
			}
		},
		Line_15_dip(1) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new Line15ViewItem(context, parent);
			}
		},
		Driver(3) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new DriverViewItem(context, parent);
			}
		};

		/**
		 * The Android view type id, which is separate from ordinal().
		 */
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Six constants give a count of 6, which matches the type numbers 0 to 5.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Every model must return a non-null ViewType, or this call throws.
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<DynamicModel> getViewItemAdapter(int position) {
		// The enum constant itself serves as the factory for that row's view item.
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Object object = view.getTag();
		// The checks are independent. A tag matching none of them, such as a Line15ViewItem or
		// DriverViewItem row, receives no listeners.
		if (object instanceof DynamicViewItem) {
			DynamicViewItem dynamicViewItem = (DynamicViewItem) object;
			dynamicViewItem.setOnActionListener(onActionListener);
			// Only dynamic rows receive the detail flag.
			dynamicViewItem.setDetail(isDetail);
		}
		if (object instanceof CommentViewItem) {
			CommentViewItem commentViewItem = (CommentViewItem) object;
			commentViewItem.setOnActionListener(onActionListener);
		}

		if (object instanceof CommentAllViewItem) {
			CommentAllViewItem commentAllViewItem = (CommentAllViewItem) object;
			commentAllViewItem.setOnActionListener(onActionListener);
		}

		if (object instanceof CommentDetailViewItem) {
			CommentDetailViewItem commentViewItem = (CommentDetailViewItem) object;
			commentViewItem.setOnActionListener(onActionListener);
			// Only detail comment rows receive the comment icon listener.
			commentViewItem.setOnCommentIconListener(onCommentIconListener);
		}
		return view;
	}

	/**
	 * Callbacks report the adapter position of the row that was tapped.
	 */
	public interface OnActionListener {
		/**
		 * 点击话题
		 * 
		 * @param position
		 */
		void onClickTopic(int position);

		/**
		 * 点击工作动态
		 * 
		 * @param position
		 */
		void onItemClick(int position);

		/**
		 * 点赞工作动态
		 * 
		 * @param position
		 */
		void onLike(int position);

		/**
		 * 工作动态评论回复
		 * 
		 * @param position
		 */
		void onCommentsReply(int position);

		/**
		 * 工作动态评论
		 * 
		 * @param position
		 */
		void onComment(int position);

		/**
		 * 工作动态分享
		 * 
		 * @param position
		 */
		void onShare(int position);

		void onHeadImageClick(int position);

		void onLongImageClick(int position);

		void onSpreadDescriptionClick(int position);

		void onTagClick(TagInfo tagInfo);
	}

	/**
	 * These callbacks pass string ids, not positions.
	 */
	public interface OnCommentIconListener {
		void commentUserIconClick(String commentUserUid);

		void commentLikeIconClikc(String commentId);
	}
}
