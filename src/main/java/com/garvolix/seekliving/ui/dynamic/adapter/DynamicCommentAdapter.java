/*
 * Turns each PostCommentEntity into one comment row showing the avatar, the author and
 * reply-target names, the send time, the content, any custom form fields and an optional star
 * rating. getView inflates a row once and keeps its looked-up views in a ViewHolder stored as the
 * view tag. Reused rows are refilled on every call. Taps on the avatar go to the
 * OnDynamicCommentListener set through setOnDynamicCommentListener. With no listener set, the tap
 * does nothing.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

public class DynamicCommentAdapter extends DefaultBaseAdapter<PostCommentEntity> {

	private Context context;
	private String dynamicPfid;
	private OnDynamicCommentListener onDynamicCommentListener;

	public void setOnDynamicCommentListener(OnDynamicCommentListener onDynamicCommentListener) {
		this.onDynamicCommentListener = onDynamicCommentListener;
	}

	public DynamicCommentAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setDynamicPfid(String dynamicPfid) {
		this.dynamicPfid = dynamicPfid;
	}

	/**
	 * Rows are recycled, so each widget that one branch shows is hidden by its other branch.
	 * Without that, a reused row would keep the previous comment's reply line, form fields or
	 * rating.
	 */
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_dynamic_comment, arg2, false);
			holder = new ViewHolder();
			holder.head_iv = (CircleImageView) view.findViewById(R.id.head_img_iv);
			holder.recomment_username_tv = (TextView) view.findViewById(R.id.recomment_username_tv);
			holder.isreply_ll = (LinearLayout) view.findViewById(R.id.isreply_ll);
			holder.huifu_text = (TextView) view.findViewById(R.id.huifu_text);
			holder.comment_username_tv = (TextView) view.findViewById(R.id.comment_username_tv);
			holder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
			holder.ll_form_container = (LinearLayout) view.findViewById(R.id.ll_form_container);
			holder.comment_time_tv = (TextView) view.findViewById(R.id.comment_time_tv);
			holder.rating_comment_rb = (RatingBar) view.findViewById(R.id.rating_comment_rb);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final PostCommentEntity dicuss = getItem(position);
		String ifanwser = dicuss.getIfanwser();
		String headimg = dicuss.getHeadimg();
		String pfname = dicuss.getPfname();
		String sedname = dicuss.getSedname();
		// The avatar view is tagged with the poster's pfid, so code that only has the view can
		// still tell whose avatar it is.
		holder.head_iv.setTag(dicuss.getPfid());
		// A remote avatar is loaded only if the path is non-empty, does not end in "null" and is
		// not the bare "/upload/" folder. The image is requested at 50dp, converted to pixels for
		// this device.
		if (!StringUtil.isEmpty(headimg) && !headimg.endsWith("null") && !headimg.equals("/upload/")) {
			String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headimg, Tools.dip2px(context.getResources(), 50.0F));
			ImageLoaderUtil.getInstance().displayImage(context, url, holder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
		} else {
			ImageLoaderUtil.getInstance().displayImage(context, "", holder.head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
			holder.head_iv.setImageResource(R.drawable.head_default);
		}

		// The listener field is read at click time, so a listener set after rows are bound still
		// receives the taps.
		holder.head_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDynamicCommentListener != null) {
					onDynamicCommentListener.onCommentHeadClick(dicuss);
				}
			}
		});

		// Any other ifanwser value, or an empty one, hides the reply line. sedname's old text is
		// then left in place but stays invisible.
		if (!StringUtil.isEmpty(ifanwser) && ifanwser.equals("0")) {// 如果一个回复另一个
			holder.isreply_ll.setVisibility(View.VISIBLE);
			holder.recomment_username_tv.setVisibility(View.VISIBLE);
			holder.huifu_text.setVisibility(View.VISIBLE);
			holder.comment_username_tv.setText(pfname);
			holder.recomment_username_tv.setText(sedname);
		} else {
			holder.isreply_ll.setVisibility(View.GONE);
			holder.recomment_username_tv.setVisibility(View.GONE);
			holder.huifu_text.setVisibility(View.GONE);
			holder.comment_username_tv.setText(pfname);
		}

		String sendtime = dicuss.getSendtime();
		holder.comment_time_tv.setText(sendtime);
		
		// The raw text first goes through the emoji handling. The TextView is then passed to
		// DynamicParentOperator so the HTML content is applied to it.
		String content = StringUtil.emojiDealWith(null, dicuss.getContenxt());
		holder.tv_comment_content.setText(content);
		DynamicParentOperator.WebHtmlTextOperator(context, holder.tv_comment_content);

		// 填充动态动态自定义表单
		FormMataData comentdata = dicuss.getComentdata();
		if (comentdata != null) {
			List<FormMetaProperty> metadata = comentdata.getMetadata();
			if (metadata != null && metadata.size() > 0) {
				holder.ll_form_container.setVisibility(View.VISIBLE);
				// A recycled container may still hold the field rows of an earlier comment, so
				// they are cleared before new ones are added.
				holder.ll_form_container.removeAllViews();
				for (int i = 0, size = metadata.size(); i < size; i++) {
					FormMetaProperty formMetaProperty = metadata.get(i);
					String type = formMetaProperty.getFormType();
					String subType = formMetaProperty.getFormSubType();
					String value = formMetaProperty.getSigleValue();
					// Fields with an empty type, or of the line, button or sync-data types, are
					// skipped. Of the rest, only subtypes "a" and "pa" get a row, and all other
					// subtypes are silently left out.
					if (!StringUtil.isEmpty(type) && !type.equals(FormTypeEnum.LINE.getValue()) && !type.equals(FormTypeEnum.Button.getValue()) && !type.equals(FormTypeEnum.SyncData.getValue())) {

						if (!StringUtil.isEmpty(subType) && ("a".equals(subType) ||"pa".equals(subType))) {

							LinearLayout checkItemLayout = (LinearLayout) View.inflate(context, R.layout.form_option_check_item, null);
							TextView tv_option_name = (TextView) checkItemLayout.findViewById(R.id.tv_option_name);
							TextView tv_option_value = (TextView) checkItemLayout.findViewById(R.id.tv_form_option_value);
							View checkedLineView = checkItemLayout.findViewById(R.id.view_line);
							// The check uses the metadata index. The divider is therefore hidden
							// for the last metadata entry, which is not always the last row drawn
							// when later entries were filtered out.
							if (i == size - 1) {
								checkedLineView.setVisibility(View.GONE);
							} else {
								checkedLineView.setVisibility(View.VISIBLE);
							}

							tv_option_name.setText(formMetaProperty.getFormName());
							// Checkbox values are joined with commas and the trailing comma is cut
							// off. For example, ["A","B"] builds "A,B," and becomes "A,B". A null
							// or empty array sets no value text.
							if ("checkbox".equals(formMetaProperty.getFormType())) {
								String[] optionValues = formMetaProperty.getArrayValue();
								if (optionValues != null && optionValues.length > 0) {
									StringBuilder sb = new StringBuilder();
									for (String option : optionValues) {
										sb.append(option);
										sb.append(",");
									}

									String newOption = sb.toString();
									String resultOption = newOption.substring(0, newOption.lastIndexOf(","));
									tv_option_value.setText(resultOption);
								}
							} else {
								tv_option_value.setText(value);
							}

							holder.ll_form_container.addView(checkItemLayout);
						}
					}
				}
			} else {
				holder.ll_form_container.setVisibility(View.GONE);
			}
		} else {
			holder.ll_form_container.setVisibility(View.GONE);
		}
		

		// An empty score hides the bar. Otherwise the score must parse as a float, or
		// Float.parseFloat throws NumberFormatException and the row is not bound.
		String score = dicuss.getScore();
		if (!StringUtil.isEmpty(score)) {
			holder.rating_comment_rb.setVisibility(View.VISIBLE);
			holder.rating_comment_rb.setRating(Float.parseFloat(score));
		}else {
			holder.rating_comment_rb.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Holds the row's child views, found once at inflation, so they are not searched for again
	 * each time the row is reused.
	 */
	class ViewHolder {
		CircleImageView head_iv;
		TextView recomment_username_tv;
		LinearLayout isreply_ll;
		TextView huifu_text;
		TextView comment_username_tv;
		TextView tv_comment_content;
		LinearLayout ll_form_container;
		TextView comment_time_tv;
		RatingBar rating_comment_rb;
	}

	/**
	 * Receives the whole comment entity whose avatar was tapped, so the caller can read pfid or
	 * any other field it needs.
	 */
	public interface OnDynamicCommentListener {

		public void onCommentHeadClick(PostCommentEntity bean);
	}

}
