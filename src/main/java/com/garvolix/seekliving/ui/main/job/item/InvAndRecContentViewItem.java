/*
 * Renders one content row of the invite-and-recommend list from the PositionModel wrapped in an
 * InvAndRecPosition. onCreateLayout names the row layout, onInitLayout looks up its views once,
 * and onRefreshView fills them on each bind. The highlight labels are rebuilt every time the row
 * is bound.
 */
package com.garvolix.seekliving.ui.main.job.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.PositionBlip;
import com.garvolix.seekliving.network.http.base.PositionModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.job.adapter.InvAndRecAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.List;

public class InvAndRecContentViewItem extends DefaultViewItem<InvAndRecAdapter.InvAndRecPosition> {
	private ImageView iv_new_job_icon; 
	private TextView tv_new_job_name;
	private TextView tv_new_job_company_name;
	private TextView new_job_type;
	private TextView tv_new_job_salary;
	private FlowLayout ll_new_advantages;

	public InvAndRecContentViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_job_invite_recommend_item;
	}

	@Override
	public void onInitLayout(View view) {
		iv_new_job_icon = (ImageView) view.findViewById(R.id.iv_new_job_icon);
		tv_new_job_name = (TextView) view.findViewById(R.id.tv_new_job_name);
		tv_new_job_company_name = (TextView) view.findViewById(R.id.tv_new_job_company_name);
		new_job_type = (TextView) view.findViewById(R.id.new_job_type);
		tv_new_job_salary = (TextView) findViewById(R.id.tv_new_job_salary);
		ll_new_advantages = (FlowLayout)findViewById(R.id.ll_new_advantages);
	}

	@Override
	public void onRefreshView(int index, InvAndRecAdapter.InvAndRecPosition model) {
		super.onRefreshView(index, model);
		// A null model leaves every view as it was.
		if (model != null) {
			PositionModel positionModel = model.getPositionModel();
			String imageUrl = positionModel.getPositionOwnedCompanyLogoURL();
			// Falling back to the default icon keeps a reused item from showing an earlier logo.
			if(!StringUtils.isEmpty(imageUrl)){
				ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, iv_new_job_icon);
			}else{
				iv_new_job_icon.setImageResource(R.drawable.mejob_item_default_icon);
			}
			tv_new_job_name.setText(positionModel.getPositionName());
			tv_new_job_company_name.setText(positionModel.getPositionOwnedCompanyName());
			int positionType = positionModel.getPositionType();
			// Only the codes 0, 1 and 2 set the badge; any other value leaves the badge text and
			// background as they were.
			switch (positionType) {
			case 0:
				new_job_type.setText("全职");
				new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type3);
				break;
			case 1:
				new_job_type.setText("实习");
				new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type2);
				break;
			case 2:
				new_job_type.setText("兼职");
				new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type);
				break;
			}
			tv_new_job_salary.setText(positionModel.getPositionSalary());
			List<PositionBlip> positionBlips = positionModel.getPositionBlips();
			// Old labels are cleared before new ones are added, so repeated binds do not stack
			// labels.
			ll_new_advantages.removeAllViews();
			if(positionBlips != null && positionBlips.size() != 0){
				for(int i=0;i<positionModel.getPositionBlips().size(); i++){
					// Inflated with no parent, so the label takes its layout params from the
					// FlowLayout when it is added.
					TextView textview = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_job_blip_label, null);
					textview.setText(positionModel.getPositionBlips().get(i).getBlip());
					ll_new_advantages.addView(textview);
				}
			}
		}
	}

}
