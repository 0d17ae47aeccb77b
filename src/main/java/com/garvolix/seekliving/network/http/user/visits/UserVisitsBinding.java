/*
 * Flattens a UserVisitsdResult into one list of MeWhoModel rows. For each non-empty group it adds
 * a Title row and then one Item row per user, in the order today, yestday, other. The constructor
 * builds the list once, and getDisplayData returns that same list.
 */
package com.garvolix.seekliving.network.http.user.visits;

import android.content.Context;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.user.visited.UserVisitsdResult;
import com.garvolix.seekliving.ui.main.me.who.MeWhoAdapter.MeWhoModel;
import com.garvolix.seekliving.ui.main.me.who.MeWhoAdapter.ViewType;

import java.util.ArrayList;
import java.util.List;

public class UserVisitsBinding implements IModelBinding<List<MeWhoModel>, UserVisitsdResult> {
	
	/**
	 * Starts empty, so a null result gives an empty list rather than null.
	 */
	private List<MeWhoModel> meWhoModels = new ArrayList<MeWhoModel>();

	public UserVisitsBinding(Context context, UserVisitsdResult result) {
		if (null != result) {
			// A non-null result must carry non-null data, because getResult() is dereferenced
			// here, and again for the other two groups, without a check.
			List<HttpUserModel> today = result.getResult().getToday(); 
			// Example: today with 2 users, yestday empty and other with 1 gives five rows. They
			// are the today Title, 2 Items, the history Title and 1 Item; the empty yestday group
			// adds no Title.
			if (null != today && today.size() > 0) {
				
				MeWhoModel meWhoModel = new MeWhoModel(ViewType.Title, context.getResources().getString(R.string.me_who_today_text));
				meWhoModels.add(meWhoModel);
				for (HttpUserModel httpUserModel : today) {
					// Item rows also carry the section's label text, then take ID, name and image
					// URL from the user model.
					MeWhoModel meWhoModel2 = new MeWhoModel(ViewType.Item, context.getResources().getString(R.string.me_who_today_text));
					meWhoModel2.setUserID(httpUserModel.getUserID());
					meWhoModel2.setTitle(httpUserModel.getUserName());
					meWhoModel2.setImageUrl(httpUserModel.getUserImgUrl());
					meWhoModels.add(meWhoModel2);
				}
				
			}
			List<HttpUserModel> yestoday = result.getResult().getYestday(); 
			if (null != yestoday && yestoday.size() > 0) {
				
				MeWhoModel meWhoModel = new MeWhoModel(ViewType.Title, context.getResources().getString(R.string.me_who_yesterday_text));
				meWhoModels.add(meWhoModel);
				for (HttpUserModel httpUserModel : yestoday) {
					MeWhoModel meWhoModel2 = new MeWhoModel(ViewType.Item, context.getResources().getString(R.string.me_who_yesterday_text));
					meWhoModel2.setUserID(httpUserModel.getUserID());
					meWhoModel2.setTitle(httpUserModel.getUserName());
					meWhoModel2.setImageUrl(httpUserModel.getUserImgUrl());
					meWhoModels.add(meWhoModel2);
				}
				
			}
			// The third group is labelled with the history string resource.
			List<HttpUserModel> other = result.getResult().getOther(); 
			if (null != other && other.size() > 0) {
				
				MeWhoModel meWhoModel = new MeWhoModel(ViewType.Title, context.getResources().getString(R.string.me_who_history_text));
				meWhoModels.add(meWhoModel);
				for (HttpUserModel httpUserModel : other) {
					MeWhoModel meWhoModel2 = new MeWhoModel(ViewType.Item, context.getResources().getString(R.string.me_who_history_text));
					meWhoModel2.setUserID(httpUserModel.getUserID());
					meWhoModel2.setTitle(httpUserModel.getUserName());
					meWhoModel2.setImageUrl(httpUserModel.getUserImgUrl());
					meWhoModels.add(meWhoModel2);
				}
				
			}
		}
	}

	@Override
	public List<MeWhoModel> getDisplayData() {
		return meWhoModels ;
	}

}
