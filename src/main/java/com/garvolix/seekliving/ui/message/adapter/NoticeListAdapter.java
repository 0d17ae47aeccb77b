/*
 * Binds social notifications into rows: an avatar or a default image, a title, an HTML-rendered
 * message, a send time without seconds, an optional picture on the right, and read or unread
 * styling. The right picture and, for some types, the user id are read from the entry's dataJson
 * string. Tapping the avatar passes a user id to OnNotificationActionListener, chosen by the
 * notification type. The layout inflater and context come from DefaultAdapter.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class NoticeListAdapter extends DefaultAdapter<NotificationDetailEntity> {

	class ViewHolder {
		CircleImageView head_img_iv;
		TextView title_tv;
		TextView message_tv;
		TextView sendTime_tv;
		ImageView right_img;
		TextView read_state_tv;
	}

	public interface OnNotificationActionListener {
		void onHeadClick(String userId);
	}

	/**
	 * Optional; if it is unset, avatar taps do nothing.
	 */
	private OnNotificationActionListener onNotificationActionListener;

	public void setOnNotificationActionListener(OnNotificationActionListener onNotificationActionListener) {
		this.onNotificationActionListener = onNotificationActionListener;
	}

	public NoticeListAdapter(Context context) {
		super(context);		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = getInflater().inflate(
					R.layout.layout_item_notice_list, parent, false);
			holder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.message_tv = (TextView) convertView.findViewById(R.id.message_tv);
			holder.sendTime_tv = (TextView) convertView.findViewById(R.id.sendTime_tv);
			holder.right_img = (ImageView) convertView.findViewById(R.id.right_img);
			holder.read_state_tv = (TextView) convertView.findViewById(R.id.read_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		final NotificationDetailEntity item = getItem(position);
		final String type = item.getType();
		final String dataId = item.getDataId();

		String image = item.getImage();
		// An empty path, or one equal to "/upload/null" or "/upload/", counts as no image and
		// shows the default avatar.
		if(StringUtil.isEmpty(image) || image.equals("/upload/null")
				|| image.equals("/upload/")) {
			holder.head_img_iv.setImageResource(R.drawable.head_default);
		} else {
			// The 60dp width is converted to pixels and passed along with the path to
			// getQiniuImageSizeUrl. The URL it returns is the one that gets loaded.
			String defaultImageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(image, Tools.dip2px(getContext(), 60));
			ImageLoaderUtil.getInstance().displayImage(getContext(), 
					defaultImageUrl, holder.head_img_iv,
					ImageLoaderUtil.getInstance().getHeaderOptions());
		}
		String title = item.getTitle();
		if(!StringUtil.isEmpty(title)) {
			holder.title_tv.setText(title);
		} else {
			// Empty fields are written explicitly as "", so a recycled row never keeps the
			// previous item's text.
			holder.title_tv.setText("");
		}
		String message = item.getMessage();
		if(!StringUtil.isEmpty(message)) {
			// Markup in the message is rendered as styled text rather than shown as raw tags.
			CharSequence content = Html.fromHtml(message);
			holder.message_tv.setText(content);
		} else {
			holder.message_tv.setText("");			
		}
		String sendTime = item.getSendTime();
		if(!StringUtil.isEmpty(sendTime)) {
			// The time is parsed with seconds and formatted again without them, so only date, hour
			// and minute are displayed.
			Date d = TimesUtils.getDate(sendTime, "yyyy-MM-dd HH:mm:ss");
			sendTime = 
					TimesUtils.getDateStr(d, "yyyy-MM-dd HH:mm");
			holder.sendTime_tv.setText(sendTime);
		} else {
			holder.sendTime_tv.setText("");			
		}
		final String dataJson = item.getDataJson();
		if(!StringUtil.isEmpty(dataJson)) {
			try {
				JSONObject dataJsonObject = new JSONObject(dataJson);
				String rightImageUrl = "";
				// A missing relatedPicture key leaves the URL empty, which hides the right image
				// below.
				if(dataJsonObject.has("relatedPicture")) {
					rightImageUrl = dataJsonObject.getString("relatedPicture");
				}
				if(TextUtils.isEmpty(rightImageUrl)
						|| rightImageUrl.equals("/upload/null")
						|| rightImageUrl.equals("/upload/")) {
					holder.right_img.setVisibility(View.GONE);
				} else {
					holder.right_img.setVisibility(View.VISIBLE);
					String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
							rightImageUrl, Tools.dip2px(getContext(), 60));
					ImageLoaderUtil.getInstance().displayImage(getContext(),
							url, holder.right_img,
							ImageLoaderUtil.getInstance().getOptions());
				}
			} catch (JSONException e) {
				// Malformed JSON hides the picture instead of failing the bind.
				e.printStackTrace();
				holder.right_img.setVisibility(View.GONE);
			}
		} else {
			holder.right_img.setVisibility(View.GONE);
		}
		// The listener uses the final copies of type, dataId and dataJson taken above, so it
		// reports data for the item this row shows. type must not be null when tapped.
		holder.head_img_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (onNotificationActionListener != null) {
					// For like, discuss and at-friend notices the id is relatedUserId from
					// dataJson; it falls back to "" if the key is absent or parsing fails. Follow
					// notices pass dataId instead. Any other type makes no callback.
					if (type.equals(NotificationType.Like.getValue()) ||
							type.equals(NotificationType.Discuss.getValue()) ||
							type.equals(NotificationType.AtFriend.getValue())) {
						String userId = "";
						try {
							JSONObject dataJsonObject = new JSONObject(dataJson);
							if(dataJsonObject.has("relatedUserId")) {
								userId = dataJsonObject.getString("relatedUserId");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						onNotificationActionListener.onHeadClick(userId);
					} else if (type.equals(NotificationType.Follow.getValue())) {
						onNotificationActionListener.onHeadClick(dataId);
					}
				}

			}
		});
		String read_state = item.getIsRead();	
		// Only the exact value "1" counts as read. Null, empty or any other value gets the unread
		// colours and label.
		if(!StringUtil.isEmpty(read_state) && read_state.equals("1")) {
			holder.title_tv.setTextColor(getColor(R.color.app_black9_content_color));
			holder.message_tv.setTextColor(getColor(R.color.app_blackb_content_color));
			holder.read_state_tv.setBackgroundResource(R.color.gray_line_color);
			holder.read_state_tv.setText(R.string.readed_text);
		} else {
			holder.title_tv.setTextColor(getColor(R.color.app_black_content_color));
			holder.message_tv.setTextColor(getColor(R.color.app_black9_content_color));
			holder.read_state_tv.setBackgroundResource(R.color.red_bg_color);
			holder.read_state_tv.setText(R.string.read_un_text);
		}	
		return convertView;
	}

}
