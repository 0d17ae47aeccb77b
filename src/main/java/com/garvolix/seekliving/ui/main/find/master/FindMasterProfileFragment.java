/*
 * Shows another user's profile as a list of rows. The UserModel passed in the "userModel" argument
 * is turned into HisProfileModel rows that a HisProfileAdapter renders. onInitView first wires the
 * list with its scroll, item-click and photo callbacks, then reads the arguments and fills the
 * adapter, so the adapter must exist before requestData runs. Each row kind has one cached model
 * field that is created on first use and has its text or list refreshed on each build. Tapping a
 * row opens the fragment class stored on its model with the user's ID, while taps on a team or a
 * head image start activities.
 */
package com.garvolix.seekliving.ui.main.find.master;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ShowBigImageActivity;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.HisProfileModel;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.OnPhotoListener;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.friend.MutualFriendFragment;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.dragTop.AttachUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FindMasterProfileFragment extends BaseFragment {

	private HisProfileAdapter hisProfileAdapter;
	private ListView lv_list;

	/**
	 * Set in setAdapter before any rows are built; getProfile and the item-click handler both read
	 * it, so neither works until setAdapter has run.
	 */
	private UserModel userModel;
    /**
     * One cached row model per profile section, created lazily by its getter and reused on later
     * builds, so the same object is updated rather than replaced.
     */
    private HisProfileModel profileMutualFriendModel;
	private HisProfileModel profileLabelModel;
	private HisProfileModel profileLocationModel;
	private HisProfileModel profilePhoneModel;
	private HisProfileModel profileSchoolModel;
	private HisProfileModel profileEducationModel;
	private HisProfileModel profileTeamModel;
	private HisProfileModel profileLiveModel;
	private HisProfileModel profileCertificateModel;

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_find_master_profile_layout;
	}

	@Override
	public void onInitView(View view) {
		// Order matters: initContent creates hisProfileAdapter, which requestData then fills
		// through setAdapter.
		initContent();
		requestData();
	}

	private void initContent() {
		// 初始化 ListView 对象
		lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
		// 设置滑动监听器
		lv_list.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, posting the AttachUtil result for this list to
				// the default EventBus for any subscribers listening for it.
				EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
			}
		});

		// 初始化 HisProfileAdapter 数据模型
		hisProfileAdapter = new HisProfileAdapter(getActivity());
		lv_list.setAdapter(hisProfileAdapter);
		lv_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row's model supplies the fragment class, such as MutualFriendFragment for
				// the mutual-friend row; newInstance needs an accessible no-argument constructor,
				// and the cast needs a BaseFragment subclass.
				HisProfileModel viewItem = (HisProfileModel) hisProfileAdapter
						.getItem(position);
				try {
					BaseFragment fragment = (BaseFragment) viewItem
							.getClazz().newInstance();
					if (fragment != null) {
                        Bundle bundle = new Bundle();
                        // 人脉好友
                        bundle.putString("userID",userModel.getUserID());
                        // The opened fragment receives only the viewed user's ID, under "userID".
                        fragment.setArguments(bundle);

						startFragment(fragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		hisProfileAdapter.setOnPhotoListener(new OnPhotoListener() {

			@Override
			public void onClickPhoto() {
			}

			@Override
			public void onClickTeam(TeamChatModel teamChatModel) {
				// Opens MeTeamCreateActivity for the tapped team, passing the team's ID and name
				// as extras.
				Intent bundle = new Intent();
				bundle.putExtra("teamID", teamChatModel.getTeamID());
				bundle.putExtra("teamName", teamChatModel.getTeamName());
				bundle.setClass(getActivity(), MeTeamCreateActivity.class);
				startActivity(bundle);
			}

			@Override
			public void onClickHead(String imageUrl) {
				// An empty image URL leaves nothing to enlarge, so the tap is ignored.
				if (StringUtils.isEmpty(imageUrl)) {
					return;
				}
				Intent intent = new Intent(getActivity(),
						ShowBigImageActivity.class);
				intent.putExtra("imageUrl", imageUrl);
				startActivity(intent);
			}

		});
	}

	private void requestData() {
		//获取传递过来的用户信息
		Serializable data = getArguments().getSerializable("userModel");
		UserModel userModel = (UserModel) data;
		setAdapter(userModel);
	}

	private void setAdapter(UserModel userModel) {
		this.userModel = userModel;
		// The built rows are handed to the adapter, and the list is redrawn.
		hisProfileAdapter.addModels(getProfile());
		hisProfileAdapter.notifyDataSetChanged();
	}

	/**
	 * Row order: location, labels, mutual friends when the count is nonzero, phone, then school
	 * and education when non-empty, then the team, getLive and getCertificate rows, each of these
	 * last three after a separator line.
	 */
	private List<HisProfileModel> getProfile() {

		List<HisProfileModel> models = new ArrayList<HisProfileModel>();

		models.add(getLocation(userModel.getUserLocation()));
		models.add(getLabel(userModel.getUserTags()));

        // 人脉好友
        int mutualFriendCount = userModel.getMutualFriendCount();
        // A count of zero drops the row: 5 shows a row reading "5位", while 0 shows no row.
        if(mutualFriendCount != 0){
            models.add(getMutualFriend(String.valueOf(mutualFriendCount)));
        }

		String username = userModel.getImUserName();
		String phone = userModel.getUserPhone();
        if (!StringUtils.isEmpty(phone)) {
            // A user not found by IM user name in FriendCenter's friend map always sees the masked
            // number.
            if (!FriendCenter.getInstance().getFriendModels().containsKey(username)) {
                // Keeps the first three and last characters from index 7 on, so "13812345678"
                // becomes "138****5678"; a number shorter than 7 characters is fully masked.
                phone = phone.length() < 7 ? "****" : phone.substring(0, 3) + "****"
                        + phone.substring(7, phone.length());

            } else {
                // Friends see the full number unless the user's phone privacy flag equals the
                // Private type, in which case it is masked in the same way.
                int isPrivation = userModel.getIsPhonePrivacy();
                if (isPrivation == UserPhoneType.Private.getType()) {
                    phone = phone.length() < 7 ? "****" : phone.substring(0, 3) + "****"
                            + phone.substring(7, phone.length());
                }
            }
        }
		// The phone row is added even when the number is null or empty, unlike the school and
		// education rows below.
		models.add(getPhone(phone));
		String school = userModel.getUserSchool();
		if (!StringUtils.isEmpty(school)) {
			models.add(getSchool(school));
		}
		String education = userModel.getUserEducation();
		if (!StringUtils.isEmpty(education)) {
			models.add(getEducation(education));
		}

		// Either a null or an empty team list skips both the separator and the team row.
		if (userModel.getTeams() != null && userModel.getTeams().size() != 0) {
			models.add(getLine());
			models.add(getTeam(userModel.getTeams()));
		}
		models.add(getLine());
		models.add(getLive(userModel.getUserTasks()));
		models.add(getLine());
		models.add(getCertificate(userModel.getUserSkills()));

		return models;
	}

	/**
	 * Separator rows are built fresh on each call and carry only the Line view type.
	 */
	private HisProfileModel getLine() {
		HisProfileModel model = new HisProfileModel();
		model.setViewType(ViewType.Line);
		return model;
	}

	private HisProfileModel getLocation(String userLocation) {
		// Type and title are set once here; the text below is refreshed on every call.
		if (profileLocationModel == null) {
			profileLocationModel = new HisProfileModel();
			profileLocationModel.setViewType(ViewType.Text);
			profileLocationModel.setTitleRes(R.string.me_profile_location_text);
		}
		// A missing location falls back to the default placeholder string.
		if (!StringUtils.isEmpty(userLocation)) {
			profileLocationModel.setText(userLocation);
		} else {
			profileLocationModel.setText(getResources().getString(
					R.string.find_people_null_default_text));
		}
		return profileLocationModel;
	}

	private HisProfileModel getLabel(List<String> labels) {
		if (profileLabelModel == null) {
			profileLabelModel = new HisProfileModel();
			profileLabelModel.setViewType(ViewType.Label);
			profileLabelModel.setTitleRes(R.string.me_profile_label_text);
		}
		profileLabelModel.setLabels(labels);
		return profileLabelModel;
	}

    // 人脉好友
    private HisProfileModel getMutualFriend(String mutualFriend){
        if(profileMutualFriendModel == null){
            profileMutualFriendModel = new HisProfileModel();
            profileMutualFriendModel.setViewType(ViewType.Text);
            profileMutualFriendModel.setTitleRes(R.string.me_profile_mutual_friend_text);
            // The arrow and the target class make this the only row here given a destination,
            // which the item-click handler opens as MutualFriendFragment.
            profileMutualFriendModel.setIsArrow(true);
            profileMutualFriendModel.setClazz(MutualFriendFragment.class);
        }
        // The count gets "位" appended, so "3" becomes "3位".
        profileMutualFriendModel.setText(mutualFriend + "位");
        return profileMutualFriendModel;
    }

	private HisProfileModel getPhone(String phone) {
		if (profilePhoneModel == null) {
			profilePhoneModel = new HisProfileModel();
			profilePhoneModel.setViewType(ViewType.Text);
			profilePhoneModel.setTitleRes(R.string.ta_phone_text);
		}
		// Receives the already masked or full number from getProfile.
		profilePhoneModel.setText(phone);
		return profilePhoneModel;
	}

	private HisProfileModel getSchool(String school) {
		if (profileSchoolModel == null) {
			profileSchoolModel = new HisProfileModel();
			profileSchoolModel.setViewType(ViewType.Text);
			profileSchoolModel.setTitleRes(R.string.ta_school_text);
		}
		profileSchoolModel.setText(school);
		return profileSchoolModel;
	}

	private HisProfileModel getEducation(String education) {
		if (profileEducationModel == null) {
			profileEducationModel = new HisProfileModel();
			profileEducationModel.setViewType(ViewType.Text);
			profileEducationModel.setTitleRes(R.string.ta_education_text);
		}
		profileEducationModel.setText(education);
		return profileEducationModel;
	}

	private HisProfileModel getTeam(List<TeamChatModel> teamModels) {
		if (profileTeamModel == null) {
			profileTeamModel = new HisProfileModel();
			// Teams use the Image view type and receive the whole TeamChatModel list at once.
			profileTeamModel.setViewType(ViewType.Image);
			profileTeamModel.setTitleRes(R.string.ta_team_text);
		}
		profileTeamModel.setTeamList(teamModels);
		return profileTeamModel;
	}

	private HisProfileModel getLive(List<String> taSkills) {
		if (profileLiveModel == null) {
			profileLiveModel = new HisProfileModel();
			profileLiveModel.setViewType(ViewType.MultiText);
			profileLiveModel.setTitleRes(R.string.ta_live_text);
		}
		// getProfile passes the user's tasks here.
		profileLiveModel.setMultiText(taSkills);
		return profileLiveModel;
	}

	private HisProfileModel getCertificate(List<String> taSkills) {
		if (profileCertificateModel == null) {
			profileCertificateModel = new HisProfileModel();
			profileCertificateModel.setViewType(ViewType.MultiText);
			profileCertificateModel.setTitleRes(R.string.ta_certificate_text);
		}
		// getProfile passes the user's skills here.
		profileCertificateModel.setMultiText(taSkills);
		return profileCertificateModel;
	}

}
