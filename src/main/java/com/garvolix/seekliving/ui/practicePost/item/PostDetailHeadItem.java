/*
 * Renders the header of a post detail: the author's avatar and nickname, a real-name line taken
 * from tagged labels, an audit-state banner and icon, and a section title. getView inflates and
 * caches the child views once, then recomputes every part from the constructor values on each
 * call. Labels are scanned in order, and the audit status string selects both the banner and the
 * icon, while the type string decides whether the banner's tip line shows.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

/**
 * 
 * @description 发帖资料详情
 */
public class PostDetailHeadItem extends BaseAdapterItem {

	private String headimg;
	private String nickname;
	private String auditStatus;
	private String type;
	private int titleRes;
	/**
	 * Tagged strings such as "realName$abc"; only those matching StringUtil.schoolTag_REGEX are
	 * read.
	 */
	private List<String> lables;

	public PostDetailHeadItem(String headimg, String nickname,
			String auditStatus, String type, int titleRes, List<String> lables) {
		super();
		this.headimg = headimg;
		this.nickname = nickname;
		this.auditStatus = auditStatus;
		this.type = type;
		this.titleRes = titleRes;
		this.lables = lables;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_post_detail_head, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head_img_iv = (CircleImageView) convertView
					.findViewById(R.id.head_img_iv);
			viewHolder.nickname_tv = (TextView) convertView
					.findViewById(R.id.nickname_tv);
			viewHolder.real_name_tv = (TextView) convertView
					.findViewById(R.id.real_name_tv);
			viewHolder.audit_state_ll = (LinearLayout) convertView
					.findViewById(R.id.audit_state_ll);
			viewHolder.audit_state_tv = (TextView) convertView
					.findViewById(R.id.audit_state_tv);
			viewHolder.audit_tips_tv = (TextView) convertView
					.findViewById(R.id.audit_tips_tv);
			viewHolder.title_ll = convertView.findViewById(R.id.title_ll);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.audit_state_iv = (ImageView) convertView
					.findViewById(R.id.audit_state_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty path or either placeholder path falls back to the bundled default head image;
		// any other path is loaded through ImageLoaderUtil at a size derived from 50 dp, using its
		// header display options.
		if (StringUtil.isEmpty(headimg) || headimg.equals("/upload/null")
				|| headimg.equals("/upload/")) {
			viewHolder.head_img_iv.setImageResource(R.drawable.head_default);
		} else {
			ImageLoaderUtil
					.getInstance()
					.displayImage(
							context,
							ImageLoaderUtil.getInstance()
									.getQiniuImageSizeUrl(
											headimg,
											Tools.dip2px(context, 50)),
							viewHolder.head_img_iv,
							ImageLoaderUtil.getInstance().getHeaderOptions());

		}

		if (!StringUtil.isEmpty(nickname)) {
			viewHolder.nickname_tv.setText(nickname);
		} else {
			viewHolder.nickname_tv.setText("");
		}

		String organStruct = "";
		String realName = "";

		// A matching label that starts with realName supplies the real name as the text between
		// its first and second '$', so "realName$abc" gives "abc"; organStruct labels are parsed
		// the same way, and a later matching label overrides an earlier one.
		if (lables != null && lables.size() > 0) {

			for (String label : lables) {
				if (StringUtil.isInputFromatCorrect(label,
						StringUtil.schoolTag_REGEX)) {
					if (label.indexOf("organStruct") == 0) {
						organStruct = label.split("\\$")[1];
					}
					if (label.indexOf("realName") == 0) {
						realName = label.split("\\$")[1];
					}
				}
			}
		}

		// Hidden first and shown only for a non-empty real name, which is written after a fixed
		// prefix.
		viewHolder.real_name_tv.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(realName)) {
			viewHolder.real_name_tv.setVisibility(View.VISIBLE);
			viewHolder.real_name_tv.setText("真名：" + realName);
		} else {
			viewHolder.real_name_tv.setText("");
		}

		// The banner appears only for status "2"; within it, the tip line is hidden when type is
		// audit, auditStudent or auditUpdate and shown for any other type.
		if (!StringUtil.isEmpty(auditStatus)) {
			if (auditStatus.equals("2")) {
				viewHolder.audit_state_ll.setVisibility(View.VISIBLE);
				if (type.equals("audit") || type.equals("auditStudent")
						|| type.equals("auditUpdate")) {
					viewHolder.audit_tips_tv.setVisibility(View.GONE);
				} else {
					viewHolder.audit_tips_tv.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.audit_state_ll.setVisibility(View.GONE);
			}
		} else {
			viewHolder.audit_state_ll.setVisibility(View.GONE);
		}

		// Statuses "1" and "3" show the icon with different drawables, while "2", any other value
		// and an empty status hide it.
		if (!StringUtil.isEmpty(auditStatus)) {
			switch (auditStatus) {
			case "1": // 已批准
				viewHolder.audit_state_iv.setVisibility(View.VISIBLE);
				viewHolder.audit_state_iv
						.setImageResource(R.drawable.post_approve_icon);
				break;

			case "2": // 待审核
				viewHolder.audit_state_iv.setVisibility(View.GONE);
				break;

			case "3": // 未批准
				viewHolder.audit_state_iv.setVisibility(View.VISIBLE);
				viewHolder.audit_state_iv
						.setImageResource(R.drawable.post_unapprove_icon);
				break;

			default:
				viewHolder.audit_state_iv.setVisibility(View.GONE);
				break;
			}
		} else {
			viewHolder.audit_state_iv.setVisibility(View.GONE);
		}

		viewHolder.tv_title.setText(titleRes);
		// The title strip background is reset on every bind along with the title text.
		viewHolder.title_ll.setBackgroundResource(R.color.app_bg_color);

		return convertView;
	}

	class ViewHolder {
		CircleImageView head_img_iv;
		TextView nickname_tv;
		TextView real_name_tv;
		LinearLayout audit_state_ll;
		TextView audit_state_tv;
		TextView audit_tips_tv;

		View title_ll;
		TextView tv_title;
		ImageView audit_state_iv;
	}

}
