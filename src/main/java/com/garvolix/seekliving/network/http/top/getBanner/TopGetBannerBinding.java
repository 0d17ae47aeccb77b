/*
 * Turns a banner response into display models: each result entry becomes an AdvModel built from
 * its title and image URL, and getDisplayData returns that list.
 */
package com.garvolix.seekliving.network.http.top.getBanner;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.ui.main.jobshow.model.AdvModel;

import java.util.ArrayList;
import java.util.List;

public class TopGetBannerBinding implements
		IModelBinding<List<AdvModel>, TopGetBannerResult> {
	private List<AdvModel> advModels = new ArrayList<AdvModel>();

	public TopGetBannerBinding(Context context, TopGetBannerResult result) {
		// A null result leaves the list empty, but a non-null result must give a non-null entry
		// list from getResult(), since the loop iterates it directly.
		if (null != result) {
			for (TopGetBannerResult.TopGetBannerResultData re : result.getResult()) {
				advModels.add(new AdvModel(re.getTitle(), re.getImageUrl()));
			}
		}
	}

	@Override
	public List<AdvModel> getDisplayData() {
		return advModels;
	}
}
