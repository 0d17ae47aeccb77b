/*
 * Shows a titled row of user tags, inflating one TextView per tag into me_label_ll and styling
 * each with one of four background and text color pairs. Each onRefreshView clears the container
 * and rebuilds it from model.getUserTags(), so no tag view survives from an earlier bind.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeModel;

import java.util.List;

public class MeLabelViewItem extends DefaultViewItem<MeModel> {

	private LinearLayout me_label_ll;
	private TextView tv_title;

	public MeLabelViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_lable_view;
	}

	@Override
	public void onInitLayout(View view) {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		me_label_ll = (LinearLayout) view.findViewById(R.id.me_label_ll);
	}

	@Override
	public void onRefreshView(int position, MeModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			String title = model.getTitle();
			tv_title.setText(title);
			List<String> tags = model.getUserTags();
			// A null or empty tag list only empties the container. Its visibility is left as it
			// was.
			if(tags == null || tags.size() == 0){
				me_label_ll.removeAllViews();
			}else{
				me_label_ll.setVisibility(View.VISIBLE);
				me_label_ll.removeAllViews();
				// 随机打乱 1..4 作为标签的配色序号
				int len = 4;
				int[] orginIndex = new int[len];
				int[] randomIndex = new int[len];
				for (int i = 0; i < orginIndex.length; i++) {
					orginIndex[i] = i+1;
				}
				// At step i a slot is drawn from the first len - i entries of orginIndex and its
				// value is copied to randomIndex[i]. The slot is then swapped to position len - i
				// - 1, so it cannot be drawn again. Example: if the first draw hits slot 1,
				// randomIndex[0] is 2 and [1,2,3,4] becomes [1,4,3,2], and the next draw is from
				// [1,4,3]. randomIndex always ends as a permutation of 1..4.
				for (int i = 0; i < orginIndex.length; i++) {
					int temp = (int) (Math.random() * (orginIndex.length - i));
					randomIndex[i] = orginIndex[temp];
					int tempIndex = orginIndex[temp]; // 把已选中的元素换到末尾
					orginIndex[temp] = orginIndex[orginIndex.length - i - 1];
					orginIndex[orginIndex.length - i - 1] = tempIndex;
				}
				TextView tvLabel = null;
				// Tag i takes its style from randomIndex[i % len]. The styles are reshuffled on every
				// refresh, so colors change each time the row is rebound.
				for (int i = 0; i < tags.size(); i++) {
					// Inflated with attachToRoot false so the view gets layout params for
					// me_label_ll. It is added explicitly once it has been styled.
					tvLabel = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_find_master_tag, me_label_ll, false);
					tvLabel.setText(tags.get(i));
					// The shuffle only produces 1..4, so the default branch is never taken. With
					// more than four tags the styles repeat, so tag 5 matches tag 1.
					switch (randomIndex[i % len]) {
					case 1:
						tvLabel.setBackgroundResource(R.drawable.master_tag_bg1);
						tvLabel.setTextColor(getColor(R.color.master_tag_bg_color1));
						break;
					case 2:
						tvLabel.setBackgroundResource(R.drawable.master_tag_bg2);
						tvLabel.setTextColor(getColor(R.color.master_tag_bg_color2));
						break;
					case 3:
						tvLabel.setBackgroundResource(R.drawable.master_tag_bg3);
						tvLabel.setTextColor(getColor(R.color.master_tag_bg_color3));
						break;
					case 4:
						tvLabel.setBackgroundResource(R.drawable.master_tag_bg4);
						tvLabel.setTextColor(getColor(R.color.master_tag_bg_color4));
						break;
					default:
						break;
					}
					me_label_ll.addView(tvLabel);
				}
			}
		}
	}
}
