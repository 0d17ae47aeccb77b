/*
 * Fills one row per internship post on the main list from a PracticePostEntity. Besides the fields
 * the history list shows, it adds the author's avatar, nickname and a line built from the entity's
 * labels. Child views are cached in a ViewHolder kept in the row tag. Each bind resets every field
 * to data, an empty string, a default avatar or GONE, so recycled rows never keep values from an
 * earlier post. The label line comes from scanning all labels for realName and organStruct entries
 * before a single visibility decision is made.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

/** 实习帖首页列表
 */
public class PracticePostListAdapter extends DefaultAdapter<PracticePostEntity> {

	public PracticePostListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_practice_list, parent, false);
			holder = new ViewHolder();
			holder.create_time_tv = (TextView)convertView.findViewById(R.id.create_time_tv);
			holder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);
			holder.school_name_tv = (TextView) convertView.findViewById(R.id.school_name_tv);
			holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.post_name_tv = (TextView) convertView.findViewById(R.id.post_name_tv);
			holder.company_name_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
			holder.start_date_tv = (TextView) convertView.findViewById(R.id.start_date_tv);
			holder.end_date_tv = (TextView) convertView.findViewById(R.id.end_date_tv);
			holder.post_address_tv = (TextView) convertView.findViewById(R.id.post_address_tv);
			holder.audit_state_iv = (ImageView)convertView.findViewById(R.id.audit_state_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PracticePostEntity data = getItem(position);
		
		String createStamp = data.getCreatedStamp();
		if(!StringUtil.isEmpty(createStamp)) {
			holder.create_time_tv.setText(createStamp);
		}else {
			holder.create_time_tv.setText("");
		}
		
		String post_name = data.getInternshipPostName();
		
		if (!StringUtil.isEmpty(post_name)) {
			holder.post_name_tv.setText(post_name);
		}else {
			holder.post_name_tv.setText("");
		}

		String headUrl = data.getHeadimg();
		// Blank avatar paths and the two placeholders /upload/null and /upload/ fall back to the
		// default picture; any other path is turned by ImageLoaderUtil into a size-specific URL
		// for 55 dp converted to pixels before loading.
		if (!StringUtil.isEmpty(headUrl)&&!headUrl.equals("/upload/null")&&!headUrl.equals("/upload/")) {

			// 网络加载头像
			ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headUrl,Tools.dip2px(getContext(), 55)), holder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			// 默认头像
			holder.head_img_iv.setImageResource(R.drawable.head_default);
		}
		// This is the nickname; the real name shown in the school line comes from the labels
		// below.
		String userName=data.getNickname();
		if(!StringUtil.isEmpty(userName)){
			holder.user_name_tv.setText(userName);
		}else{
			holder.user_name_tv.setText("");
		}
		
		
		
		// Both start empty, so a post without matching labels shows no school line.
		String realName = "";
		String organName="";
		List<String> lables = data.getLable();
		if (lables != null && lables.size() > 0) {
			
			for(String lale:lables){
				// Only labels that pass schoolTag_REGEX are read. Among those, one starting with
				// organStruct supplies organName and one starting with realName supplies realName,
				// and a later match overwrites an earlier one.
				if (StringUtil.isInputFromatCorrect(lale, StringUtil.schoolTag_REGEX)) {
					if(lale.indexOf("organStruct") == 0) {
						// split takes a regex, so $ must be escaped; organStruct$Math splits into
						// organStruct and Math, and the second part is kept.
						String[] organ_name = lale.split("\\$");
						organName = organ_name[1];
					}
					
					if(lale.indexOf("realName") == 0) {
						String[] names = lale.split("\\$");
						realName = names[1];
					}
					
				}
				
			}
			
		}

		// Hidden first, since the branches below only ever make it visible and a recycled row may
		// have shown it.
		holder.school_name_tv.setVisibility(View.GONE);
		// With realName A and organName Math the line reads A[Math]; with only one of them it
		// shows that one alone; with neither it stays hidden.
		if (!StringUtil.isEmpty(realName)) {
			if (!StringUtil.isEmpty(organName)) {
				holder.school_name_tv.setVisibility(View.VISIBLE);
				holder.school_name_tv.setText(realName+"["+organName+"]");
			} else {
				holder.school_name_tv.setVisibility(View.VISIBLE);
				holder.school_name_tv.setText(realName);
			}
		} else {
			if (!StringUtil.isEmpty(organName)) {
				holder.school_name_tv.setVisibility(View.VISIBLE);
				holder.school_name_tv.setText(organName);
			}
		}
		
		
		String company_name = data.getEnterpriseName();
		
		if (!StringUtil.isEmpty(company_name)) {
			holder.company_name_tv.setText(company_name);
		}else {
			holder.company_name_tv.setText("");
		}

		String start_time = data.getStartDate();
		
		if (!StringUtil.isEmpty(start_time)) {
			holder.start_date_tv.setText(start_time);
		}else {
			holder.start_date_tv.setText("");
		}
		

		String end_time = data.getEndDate();
		
		if (!StringUtil.isEmpty(end_time)) {
			holder.end_date_tv.setText(end_time);
		}else {
			holder.end_date_tv.setText("");
		}
		

		String address = data.getAddress();
		if (!StringUtil.isEmpty(address)) {
			holder.post_address_tv.setText(address);
		}else {
			holder.post_address_tv.setText("");
		}
		
		String audit_status = data.getAuditStatus();
		// Same mapping as the history list: 1 and 3 show an icon, while 2, unknown codes and empty
		// values hide it.
		if(!StringUtil.isEmpty(audit_status)) {
			//根据审核状态变化显示
			switch (audit_status) {
			case "1":// 审核已通过
				holder.audit_state_iv.setVisibility(View.VISIBLE);
				holder.audit_state_iv.setImageResource(R.drawable.post_approve_icon);
				break;
			case "2":// 审核中
				holder.audit_state_iv.setVisibility(View.GONE);
				break;
			case "3":// 审核未通过
				holder.audit_state_iv.setVisibility(View.VISIBLE);
				holder.audit_state_iv.setImageResource(R.drawable.post_unapprove_icon);
				break;
			default:
				holder.audit_state_iv.setVisibility(View.GONE);
				break;
			}
		}else {
			holder.audit_state_iv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views, created once per inflated row and stored in its tag.
	 */
	class ViewHolder {
		
		/**
		 * Creation time, shown as the entity gives it.
		 */
		TextView create_time_tv;
		// 头像
		CircleImageView head_img_iv;
		// 学校
		TextView school_name_tv;
		// 用户名称
		TextView user_name_tv;
		
		//名称
		TextView post_name_tv;
		
		//实习公司
		TextView company_name_tv;
		//开始时间
		TextView start_date_tv;
		//结束时间
		TextView end_date_tv;
		//实习地点
		TextView post_address_tv;
		
		/**
		 * Audit badge, visible only for statuses 1 and 3.
		 */
		ImageView audit_state_iv;
		
	}
}
