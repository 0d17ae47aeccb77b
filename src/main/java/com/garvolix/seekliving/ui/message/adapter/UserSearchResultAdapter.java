/*
 * Fills search-result rows for user accounts with an avatar and a nickname. When organisation data
 * is present, a row also gets a role label, a masked real name and a school name. Those details
 * come from a JSON string on each entity, which Gson parses into a bean on every bind. The
 * optional lines are hidden first and revealed only when their data exists, so recycled rows don't
 * show stale values.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class UserSearchResultAdapter extends DefaultAdapter<UserInfoEntity> {
	public UserSearchResultAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup vContainer) {
		ViewHolder holder;
		if (null == contentView) {
			contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_search_user, vContainer, false);
			holder = new ViewHolder();
			holder.user_img_iv = (CircleImageView) contentView.findViewById(R.id.user_img_iv);
			holder.user_name_tv = (TextView) contentView.findViewById(R.id.user_name_tv);
			holder.identity_tv = (TextView) contentView.findViewById(R.id.identity_tv);
			holder.real_name_tv = (TextView) contentView.findViewById(R.id.real_name_tv);
			holder.school_name_tv = (TextView) contentView.findViewById(R.id.school_name_tv);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		final UserInfoEntity userInfoEntity = getItem(position);

		String headImg = userInfoEntity.getHeadImg();
		// Empty paths and the /upload/null or bare /upload/ forms fall back to the default avatar.
		// Other paths load at 50dp converted to pixels.
		if (!StringUtil.isEmpty(headImg) && !headImg.equals("/upload/null") && !headImg.equals("/upload/")) {
			String iconPath = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext(), 50));
			ImageLoaderUtil.getInstance().displayImage(getContext(), iconPath, holder.user_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			holder.user_img_iv.setImageResource(R.drawable.head_default);
		}

		holder.identity_tv.setVisibility(View.GONE);
		holder.real_name_tv.setVisibility(View.GONE);
		holder.school_name_tv.setVisibility(View.GONE);
		String orgJson = userInfoEntity.getOrgJson();
		String realName = "";
		String schoolName = "";
		// The real name and school stay empty strings unless orgJson has content to parse.
		if (!StringUtils.isEmpty(orgJson)) {
			UserLoginInfoMode.OrgJsonBean orgJsonBean = GsonUtils.fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
			realName = orgJsonBean.getUserName();
			schoolName = orgJsonBean.getSchoolName();
		}

		// The role label is tied to a real name being present. Without a real name, neither the
		// identity line nor the real-name line appears, even when a user type is set.
		if (!StringUtil.isEmpty(realName)) {
			String userType = userInfoEntity.getUserType();
			if (!StringUtil.isEmpty(userType)) {
				holder.identity_tv.setVisibility(View.VISIBLE);
				switch (userType) {
					case "student":
						holder.identity_tv.setText("学生");
						break;
					// teacher and adviser share one label, and any unlisted type gets the generic
					// label.
					case "teacher":
					case "adviser":
						holder.identity_tv.setText("老师");
						break;
					case "school":
						holder.identity_tv.setText("学校");
						break;
					case "enterprise":
						holder.identity_tv.setText("企业");
						break;
					case "epteacherep":
						holder.identity_tv.setText("企业老师");
						break;
					default:
						holder.identity_tv.setText("其他");
						break;
				}
			}
			holder.real_name_tv.setVisibility(View.VISIBLE);
			// The first character is replaced by an asterisk, so a name ABC shows as *BC and a
			// one-letter name shows as just *.
			holder.real_name_tv.setText("真名：" + "*" + realName.substring(1, realName.length()));
		}
		if (!StringUtil.isEmpty(schoolName)) {
			holder.school_name_tv.setVisibility(View.VISIBLE);
			holder.school_name_tv.setText(schoolName);
		}
		// The nickname is written on every bind, so it needs no reset for recycled rows.
		holder.user_name_tv.setText(userInfoEntity.getNikeName());
		return contentView;
	}

	class ViewHolder {
		CircleImageView user_img_iv;
		TextView user_name_tv;
		TextView identity_tv;
		TextView real_name_tv;
		TextView school_name_tv;
	}

}
