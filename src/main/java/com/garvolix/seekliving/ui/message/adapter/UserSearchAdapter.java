/*
 * Binds user search results to list rows that show an avatar, a name, an optional school line and
 * an add-friend button, and reports taps back through a listener set by the host. Each row's views
 * are cached in a ViewHolder stored in the view tag, so recycled rows skip the view lookups. The
 * listener receives the user's pfid for both avatar taps and add-friend taps.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.UserEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.ArrayList;

public class UserSearchAdapter extends DefaultAdapter<UserEntity> {
	
	/**
	 * This can stay null, and then the click handlers below do nothing.
	 */
	private OnUserSearchActionListener onUserSearchActionListener;
	
	public void setOnUserSearchActionListener(OnUserSearchActionListener onUserSearchActionListener) {
		this.onUserSearchActionListener = onUserSearchActionListener;
	}

	public UserSearchAdapter(Context context) {
		super(context);
	}
	
	@Override
    public View getView(int position, View contentView, ViewGroup vContainer) {
        ViewHolder holder;
        if (null == contentView) {
        	contentView = getInflater().inflate(R.layout.layout_item_usersearch_view, vContainer, false);
            holder = new ViewHolder();
            holder.head_img_iv = (CircleImageView) contentView.findViewById(R.id.head_img_iv);
            holder.user_name_txt = (TextView) contentView.findViewById(R.id.user_name_txt);
            holder.school_txt = (TextView) contentView.findViewById(R.id.school_txt);
            holder.add_friend_tv = (TextView) contentView.findViewById(R.id.add_friend_tv);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        
        final UserEntity item = getItem(position);
        
        String headImg = item.getHeadimg();
        // The path values /upload/null and bare /upload/ count as no avatar, like an empty path,
        // and get the default head drawable. Any other path is requested at a size of 50dp
        // converted to pixels.
        if (!StringUtil.isEmpty(headImg) && !headImg.equals("/upload/null") && !headImg.equals("/upload/")) {
        	String iconPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext(), 50));
            ImageLoaderUtil.getInstance().displayImage(getContext(), iconPath,
            		holder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
        	holder.head_img_iv.setImageResource(R.drawable.head_default);
        }
        
        String name = item.getName();
        if (!StringUtil.isEmpty(name)) {
        	holder.user_name_txt.setText(name);
        }
        
        // The school line is hidden first on every bind so a recycled row never keeps the previous
        // user's school. It is shown again only when a school is found below.
        holder.school_txt.setVisibility(View.GONE);
        ArrayList<String> label = item.getLabel();
        String school = "";
        if (label != null && label.size() > 0) {
        	for (int i = 0; i < label.size(); i++) {
        		String str = label.get(i);
				// Labels that match the school pattern are split on a literal dollar sign. The
				// first one whose prefix is organStruct supplies the school, so organStruct$North
				// College gives North College and later labels are skipped.
				if (StringUtil.isInputFromatCorrect(str, StringUtil.schoolTag_REGEX)) {
					String[] strArr = str.split("\\" + "$");
					if (strArr[0].equals("organStruct")) {
						school = strArr[1];
						break;
					}
				}
			}
        }
        if (!StringUtil.isEmpty(school)) {
        	holder.school_txt.setVisibility(View.VISIBLE);
        	holder.school_txt.setText(school);
        }
        
        // Only the exact string true hides the add-friend button. Null or any other value shows
        // it.
        if ("true".equals(item.getIsFriend())) {
			holder.add_friend_tv.setVisibility(View.GONE);
		} else {
			holder.add_friend_tv.setVisibility(View.VISIBLE);
		}
        
        holder.head_img_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUserSearchActionListener != null) {
					onUserSearchActionListener.onHeadClick(item.getPfid());
				}
			}
		});
        holder.add_friend_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUserSearchActionListener != null) {
					onUserSearchActionListener.onFollowClick(item.getPfid());
				}
			}
		});
        return contentView;
    }
	
	class ViewHolder {
		CircleImageView head_img_iv;
		TextView user_name_txt;
		TextView school_txt;
		TextView add_friend_tv;
	}
	
	public interface OnUserSearchActionListener {
		void onHeadClick(String pfid);
		void onFollowClick(String pfid);
	}

}
