/*
 * Binds notification detail entries into rows whose root view is a SwipeMenuLayout. The public
 * flage field switches all rows into a selection mode: the checkbox is shown, any open swipe menu
 * is closed and swiping is disabled. flage is read only while a row is bound, so a change reaches
 * a row only when that row is bound again. Tapping the checkbox flips the entity's check flag. The
 * unread and delete buttons and the row body report the row position to one onClickListener.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.views.badgeview.Badge;
import com.garvolix.seekliving.views.badgeview.QBadgeView;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 通知消息列表的适配器
 * 
 */
public class NoticeGroupDetailListsAdapter extends BaseAdapter {

	private Context mContext;

	private List<NotificationDetailEntity> mAppList;

	private onClickListener mOnClickListener;

	/**
	 * When true, rows show checkboxes and cannot be swiped. When false, checkboxes are hidden and
	 * swiping is allowed.
	 */
	public boolean flage=false;

	public NoticeGroupDetailListsAdapter(Context mContext,
			List<NotificationDetailEntity> appList) {
		this.mContext = mContext;
		this.mAppList = appList;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called directly.
		return mAppList.size();
	}

	@Override
	public NotificationDetailEntity getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_noticedgroupdetail_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NotificationDetailEntity item = getItem(position);

		holder.titleTv.setText(item.getTitle());
		holder.messageTv.setText(item.getMessage());

		if(flage){
			holder.checkboxOperateData.setVisibility(View.VISIBLE);
			// The cast requires the layout's root to be a SwipeMenuLayout; any other root type
			// throws ClassCastException.
			SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) convertView;
			// Closes a menu left open before swiping is disabled, so no row stays stuck open in
			// selection mode.
			swipeMenuLayout.smoothClose();
			swipeMenuLayout.setSwipeEnable(false);
		}else{
			holder.checkboxOperateData.setVisibility(View.GONE);
			SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) convertView;
			swipeMenuLayout.setSwipeEnable(true);
		}

		// Set from the model before the listener is attached, so a recycled checkbox shows this
		// item's state rather than the previous one.
		holder.checkboxOperateData.setChecked(item.isCheck());

		// Flips the model's flag on each tap. The CheckBox toggles its own checked state on click,
		// so the view and the model stay equal.
		holder.checkboxOperateData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(item.isCheck()){
					item.setCheck(false);
				}else{
					item.setCheck(true);
				}

			}
		});

		// Positions are kept in tags and read back on click. They are reassigned on each bind, so
		// recycled rows report their current position.
		holder.btnUnRead.setTag(position);
		holder.btnUnRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.unReadOnClick((Integer) v.getTag(), v);
				}
			}
		});
		holder.btnDelete.setTag(position);
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.deleteOnClick((Integer) v.getTag(), v);
				}
			}
		});

		holder.ll_itemcontent.setTag(position);
		holder.ll_itemcontent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.itemOnClick((Integer) v.getTag(), v);
				}
			}
		});

		return convertView;
	}



	public onClickListener getOnClickListener() {
		return mOnClickListener;
	}

	public void setOnClickListener(onClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	class ViewHolder {
		private CircleImageView headImgIv;
		private TextView titleTv;
		private TextView messageTv;
		private TextView sendTimeTv;
		private ImageView rightImg;
		private TextView readStateTv;
		Badge badge;
		private Button btnUnRead;
		private Button btnDelete;
		private LinearLayout ll_itemcontent;

		private CheckBox checkboxOperateData;


		public ViewHolder(View view) {
			checkboxOperateData = (CheckBox) view.findViewById(R.id.checkbox_operate_data);
			headImgIv = (CircleImageView) view.findViewById(R.id.head_img_iv);
			titleTv = (TextView) view.findViewById(R.id.title_tv);
			messageTv = (TextView) view.findViewById(R.id.message_tv);
			sendTimeTv = (TextView) view.findViewById(R.id.sendTime_tv);
			rightImg = (ImageView) view.findViewById(R.id.right_img);
			readStateTv = (TextView) view.findViewById(R.id.read_state_tv);

			// Each holder creates one badge bound to the head image, with a fixed number of 5 and
			// red and white colours resolved through mContext.
			badge = new QBadgeView(mContext)
					.bindTarget(view.findViewById(R.id.head_img_iv));
			badge.setBadgeTextSize(12, true)
					.setBadgeNumber(5)
					.setShowShadow(false)
					.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red))
					.setBadgeTextColor(mContext.getResources().getColor(R.color.white));

			btnUnRead = (Button) view.findViewById(R.id.btnUnRead);
			btnDelete = (Button) view.findViewById(R.id.btnDelete);
			ll_itemcontent = (LinearLayout) view.findViewById(R.id.ll_itemcontent);

		}

	}

	public interface onClickListener {
		public void unReadOnClick(int no, View view);

		public void deleteOnClick(int no, View view);

		public void itemOnClick(int no, View view);
	}

}
