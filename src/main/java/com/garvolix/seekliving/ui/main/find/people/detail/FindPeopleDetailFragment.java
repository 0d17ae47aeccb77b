/*
 * Shows another user's profile as a scrolling list of rows, opened with that user's ID in the
 * fragment arguments. Loading fetches the user's details from the server, turns the returned
 * UserModel into an ordered list of row models for the adapter, and tapping a row opens the
 * fragment class stored in it, passing the same user ID. The bottom button and the title bar's
 * "more" popup both depend on whether the user's phone is a key in FriendCenter's friend map:
 * friends get chat and delete, others get a friend request. The userModel field is filled only by
 * a successful fetch, so the button, row taps and popup actions all work only after setAdapter has
 * run. A picked photo is uploaded as a new background and shown in the header row.
 */
package com.garvolix.seekliving.ui.main.find.people.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.sm.lib.chat.IMessage.SMChatType;
import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment.ParamBuilder;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.HisProfileModel;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.OnPhotoListener;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.friend.MutualFriendFragment;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateFragment;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.HintDialog.OnConfirmListener;
import com.garvolix.seekliving.widget.ImageShowPopupWindow;
import com.garvolix.seekliving.widget.RightListPopupWindow;
import com.garvolix.seekliving.widget.RightListPopupWindow.RightListModel;
import com.garvolix.seekliving.widget.RightListPopupWindow.RightListType;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现人脉Item: 详情
 */
@SuppressLint("NewApi")
public class FindPeopleDetailFragment extends PhotoFragment {

	/**
	 * Key read by getUserID and also used when handing the loaded user's ID to the fragment opened
	 * from a row.
	 */
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_USER_PHONR = "phone";
	public static final String KEY_USER_NAME = "userName";

	/**
	 * Returns null when there are no arguments or the key is absent; that null goes to getDetails
	 * and applyFriend, and in initContent it never equals the signed-in ID, so the button stays
	 * visible.
	 */
	private String getUserID() {
		String userID = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			userID = bundle.getString(KEY_USER_ID, null);
		}
		return userID;
	}

	// ======================================== 生命周期 start
	@Override
	protected void onLoadData() {
		// Each load starts a fresh details request; the overlay built in initLoading covers the
		// content until the callback hides it or swaps in the retry view.
		requestData();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_find_people_detail_layout;
	}

	@Override
	public void onInitView(View v) {
		// The loading overlay is set up last, around the content container that initContent has
		// just bound.
		initTitleBar();
		initContent();
		initLoading();
	}

	// ======================================== 生命周期 end

	private LoadingLayout loadingLayout;

	private void initLoading() {
		// Guard so the content view is wrapped only once for this fragment instance, even if the
		// view is initialised again.
		if (loadingLayout == null) {
			View contentView = getView().findViewById(
					R.id.ll_find_people_detail_content);
			loadingLayout = LoadingLayout.wrap(contentView);
			loadingLayout
					.setReloadOnClickViewListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The retry view is hidden before re-requesting; a second failure
							// makes the callback show it again.
							loadingLayout.hideClickView();
							requestData();
						}
					});
			// The overlay starts in the loading state; only a successful, attached callback in
			// requestData hides it.
			loadingLayout.showLoading();
		}
	}

	/**
	 * 【第二层】：标题栏
	 */
	private void initTitleBar() {
		// Before a successful fetch popupWindow is still null, so a tap on the right icon does
		// nothing until initPopWindow has run.
		replaceFragment(
				R.id.fl_find_people_detail_title,
				new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.find_mechanic_informatio_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setRightItemLeftImageRes(R.drawable.icon_right_list)
						.setRightOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showPopupWindow(v);
							}
						})));
	}

	/**
	 * 【第三层】：内容
	 */
	private ListView lv_list;// 人脉信息列表
	private HisProfileAdapter hisProfileAdapter;

	private void initContent() {
		lv_list = (ListView) getView().findViewById(R.id.lv_list);
		hisProfileAdapter = new HisProfileAdapter(getActivity());
		lv_list.setAdapter(hisProfileAdapter);
		lv_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row may carry a fragment class to open; it is instantiated by reflection,
				// so it needs a public no-argument constructor and must extend BaseFragment.
				HisProfileModel viewItem = (HisProfileModel) hisProfileAdapter
						.getItem(position);
				try {
					// If the class is null or cannot be created or cast, the exception is caught
					// below and the tap does nothing.
					BaseFragment fragment = (BaseFragment) viewItem.getClazz()
							.newInstance();
					if (fragment != null) {
						Bundle bundle = new Bundle();
						// Uses the loaded model's ID, so row taps rely on setAdapter having run.
						bundle.putString(KEY_USER_ID, userModel.getUserID());
						fragment.setArguments(bundle);
						startFragment(fragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Callbacks raised by the adapter's header and team views.
		hisProfileAdapter.setOnPhotoListener(new OnPhotoListener() {
			@Override
			public void onClickPhoto() {
				showPhoto();
			}

			@Override
			public void onClickTeam(TeamChatModel teamChatModel) {
				MeTeamCreateFragment fragment = new MeTeamCreateFragment();
				Bundle bundle = new Bundle();
				// The team screen reads the team under the literal keys "teamID" and "teamName".
				bundle.putString("teamID",
						teamChatModel.getTeamID());
				bundle.putString("teamName",
						teamChatModel.getTeamName());
				fragment.setArguments(bundle);
				startFragment(fragment);
			}

			@Override
			public void onClickHead(String imageUrl) {
				// A null or empty avatar URL opens no viewer.
				if(!StringUtils.isEmpty(imageUrl)){
					ImageShowPopupWindow imageShowPopupWindow = 
							new ImageShowPopupWindow(getActivity(), imageUrl);
					imageShowPopupWindow.showPopWindow(getView());
				}
			}
		});

		add_friend_btn = (Button) findViewById(R.id.add_friend_btn);
		// When the shown profile is the signed-in user's own, the add/chat button is hidden
		// entirely.
		if (UserConfig.getInstance(getActivity()).getUserID()
				.equals(getUserID())) {
			add_friend_btn.setVisibility(View.GONE);
		} else {
			add_friend_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 本页请求的网络数据: 1、个人详细信息
	 */
	private void requestData() {
		// Success while the fragment is still attached hides the overlay and binds the data; a
		// failure, or a success arriving after detach, takes the else branch and shows the retry
		// view.
		UserApiClient.getInstance().getDetails(getActivity(), getUserID(),
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess && isAdded()) {
							loadingLayout.hideLoading();
							UserModel userModel = (UserModel) modelBinding
									.getDisplayData();
							setAdapter(userModel);
						} else {
							loadingLayout.showClickView();
						}
					}
				});
	}

	private Button add_friend_btn;

	/**
	 * 设置列表数据
	 * 
	 * @param userModel
	 */
	private void setAdapter(final UserModel userModel) {
		// Stored before getProfile, which builds every row from this field.
		this.userModel = userModel;
		hisProfileAdapter.addModels(getProfile());
		hisProfileAdapter.notifyDataSetChanged();

		// 添加 - 按钮
		if (FriendCenter.getInstance().getFriendModels()
				.containsKey(userModel.getUserPhone())) {
			add_friend_btn.setText(R.string.chat_btn_text);
		} else {
			add_friend_btn.setText(R.string.add_friend_btn_text);
		}
		// The label above is chosen when the data binds, but the click checks friendship again, so
		// a friendship gained or lost later still routes to chat or to a friend request correctly.
		add_friend_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已是朋友
				if (FriendCenter.getInstance().getFriendModels()
						.containsKey(userModel.getUserPhone())) {
					toChat();
				} else {
					applyFriend();
				}
			}
		});

		// 更多操作
		initPopWindow();
	}

	/**
	 * 他的资料
	 */
	private List<HisProfileModel> getProfile() {
		// Header, location, label, phone, task and certificate rows are always added; work
		// showcase, mutual friends, school, education and teams only when their count is non-zero
		// or text non-empty. A separator row goes before the team, task and certificate sections.
		List<HisProfileModel> profileModels = new ArrayList<HisProfileModel>();

		// 头像、名字和描述
		profileModels.add(getHead(userModel));
		// 作品展示
		if (userModel.getUserActivityCount() != 0) {
			profileModels.add(getJobShow());
		}
		// 地区、标签和人脉数量
		profileModels.add(getLocation(userModel.getUserLocation()));
		profileModels.add(getLabel(userModel.getUserTags()));
		int count = userModel.getMutualFriendCount();
		if (count != 0) {
			profileModels.add(getMutualFriend(String.valueOf(count)));
		}
		// 手机、学校和学历
		String phone = userModel.getUserPhone();
		if (!FriendCenter.getInstance().getFriendModels()
				.containsKey(phone)) {
			// Shows the first three and last digits of the phone with four masked in between; an
			// 11-digit "13812345678" becomes "138****5678". A number shorter than 7 characters is
			// fully masked; a missing one stays as it is.
			phone = maskPhone(phone);
		} else {
			// For friends the number is shown in full unless the privacy flag equals the Private
			// type.
			int type = userModel.getIsPhonePrivacy();// 是否显示手机号码
			if (type == UserPhoneType.Private.getType()) {
				phone = maskPhone(phone);
			}
		}
		profileModels.add(getPhone(phone));
		String school = userModel.getUserSchool();
		if (!StringUtils.isEmpty(school)) {
			profileModels.add(getSchool(school));
		}
		String education = userModel.getUserEducation();
		if (!StringUtils.isEmpty(education)) {
			profileModels.add(getEducation(education));
		}
		// 团队
		if (userModel.getTeams() != null && userModel.getTeams().size() != 0) {
			profileModels.add(getLine());
			profileModels.add(getTeam(userModel.getTeams()));
		}
		// 任务经历
		profileModels.add(getLine());
		profileModels.add(getLive(userModel.getUserTasks()));
		// 技能证书
		profileModels.add(getLine());
		profileModels.add(getCertificate(userModel.getUserSkills()));
		return profileModels;
	}

	private String maskPhone(String phone) {
		// A 7-character value such as "1234567" becomes "123****", because substring(7) is empty
		// at that length.
		if (phone == null || phone.length() < 7) {
			return StringUtils.isEmpty(phone) ? phone : "****";
		}
		return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
	}

	/**
	 * 头像、名字和描述
	 */
	private HisProfileModel profileHeadModel;

	/**
	 * Built only once per fragment: later calls return the same model still holding the first user
	 * passed in.
	 */
	private HisProfileModel getHead(UserModel userModel) {
		if (profileHeadModel == null) {
			profileHeadModel = new HisProfileModel();
			profileHeadModel.setViewType(ViewType.Head);
			profileHeadModel.setUserModel(userModel);
		}
		return profileHeadModel;
	}

	/**
	 * 作品展示
	 */
	private HisProfileModel getJobShow() {
		// A fresh model on each call; its class makes a row tap open FindPeopleDetailShowFragment
		// with the user ID.
		HisProfileModel jobshowModel = new HisProfileModel();
		jobshowModel.setViewType(ViewType.Text);
		jobshowModel.setTitleRes(R.string.ta_work_shows_text);
		jobshowModel.setIsArrow(true);
		jobshowModel.setClazz(FindPeopleDetailShowFragment.class);
		return jobshowModel;
	}

	/**
	 * Separator row with no title or target.
	 */
	private HisProfileModel getLine() {
		HisProfileModel model = new HisProfileModel();
		model.setViewType(ViewType.Line);
		return model;
	}

	/**
	 * 地区: 北京
	 */
	private HisProfileModel profileLocationModel;

	/**
	 * The model is created once and its text refreshed on every call; an empty location shows the
	 * default placeholder string.
	 */
	private HisProfileModel getLocation(String text) {
		if (profileLocationModel == null) {
			profileLocationModel = new HisProfileModel();
			profileLocationModel.setViewType(ViewType.Text);
			profileLocationModel.setTitleRes(R.string.me_profile_location_text);
		}
		if (!StringUtils.isEmpty(text)) {
			profileLocationModel.setText(text);
		} else {
			profileLocationModel
					.setText(getResources().getString(R.string.find_people_null_default_text));
		}
		return profileLocationModel;
	}

	/**
	 * 标签：极光
	 */
	private HisProfileModel profileLabelModel;

	/**
	 * The tag list is handed to the row as given, null included.
	 */
	private HisProfileModel getLabel(List<String> labels) {
		if (profileLabelModel == null) {
			profileLabelModel = new HisProfileModel();
			profileLabelModel.setViewType(ViewType.Label);
			profileLabelModel.setTitleRes(R.string.me_profile_label_text);
		}
		profileLabelModel.setLabels(labels);
		return profileLabelModel;
	}

	/**
	 * 人脉：17位
	 */
	private HisProfileModel profileMutualFriendModel;

	/**
	 * The count is suffixed with "位", so 17 shows as "17位"; the row opens MutualFriendFragment.
	 */
	private HisProfileModel getMutualFriend(String text) {
		if (profileMutualFriendModel == null) {
			profileMutualFriendModel = new HisProfileModel();
			profileMutualFriendModel.setViewType(ViewType.Text);
			profileMutualFriendModel
					.setTitleRes(R.string.me_profile_mutual_friend_text);
			profileMutualFriendModel.setIsArrow(true);
			profileMutualFriendModel.setClazz(MutualFriendFragment.class);
		}
		profileMutualFriendModel.setText(text + "位");
		return profileMutualFriendModel;
	}

	/**
	 * 电话
	 */
	private HisProfileModel profilePhoneModel;

	/**
	 * Same pattern as the other cached rows: one model per fragment, text overwritten on each
	 * build, so the masked or full phone chosen in getProfile is what shows.
	 */
	private HisProfileModel getPhone(String text) {
		if (profilePhoneModel == null) {
			profilePhoneModel = new HisProfileModel();
			profilePhoneModel.setViewType(ViewType.Text);
			profilePhoneModel.setTitleRes(R.string.ta_phone_text);
		}
		profilePhoneModel.setText(text);
		return profilePhoneModel;
	}

	/**
	 * 学校
	 */
	private HisProfileModel profileSchoolModel;

	/**
	 * Called only with a non-empty school, per getProfile.
	 */
	private HisProfileModel getSchool(String text) {
		if (profileSchoolModel == null) {
			profileSchoolModel = new HisProfileModel();
			profileSchoolModel.setViewType(ViewType.Text);
			profileSchoolModel.setTitleRes(R.string.ta_school_text);
		}
		profileSchoolModel.setText(text);
		return profileSchoolModel;
	}

	/**
	 * 学历：硕士
	 */
	private HisProfileModel profileEducationModel;

	/**
	 * Called only with a non-empty education value, per getProfile.
	 */
	private HisProfileModel getEducation(String text) {
		if (profileEducationModel == null) {
			profileEducationModel = new HisProfileModel();
			profileEducationModel.setViewType(ViewType.Text);
			profileEducationModel.setTitleRes(R.string.ta_education_text);
		}
		profileEducationModel.setText(text);
		return profileEducationModel;
	}

	/**
	 * 团队
	 */
	private HisProfileModel profileTeamModel;

	/**
	 * Image row that draws the teams; taps on a team come back through onClickTeam.
	 */
	private HisProfileModel getTeam(List<TeamChatModel> teamList) {
		if (profileTeamModel == null) {
			profileTeamModel = new HisProfileModel();
			profileTeamModel.setViewType(ViewType.Image);
			profileTeamModel.setTitleRes(R.string.ta_team_text);
		}
		profileTeamModel.setTeamList(teamList);
		return profileTeamModel;
	}

	/**
	 * 任务经历
	 */
	private HisProfileModel profileLiveModel;

	/**
	 * Multi-line row holding the task history list.
	 */
	private HisProfileModel getLive(List<String> multiText) {
		if (profileLiveModel == null) {
			profileLiveModel = new HisProfileModel();
			profileLiveModel.setViewType(ViewType.MultiText);
			profileLiveModel.setTitleRes(R.string.ta_live_text);
		}
		profileLiveModel.setMultiText(multiText);
		return profileLiveModel;
	}

	/**
	 * 证书
	 */
	private HisProfileModel profileCertificateModel;

	/**
	 * Multi-line row holding the skill certificate list.
	 */
	private HisProfileModel getCertificate(List<String> multiText) {
		if (profileCertificateModel == null) {
			profileCertificateModel = new HisProfileModel();
			profileCertificateModel.setViewType(ViewType.MultiText);
			profileCertificateModel.setTitleRes(R.string.ta_certificate_text);
		}
		profileCertificateModel.setMultiText(multiText);
		return profileCertificateModel;
	}

	// ==================================================== 更换背景
	@Override
	public void onPhotoResult(final Bitmap bitmap, String imagePath) {
		// 上传新的背景图
		if (bitmap != null) {
			// The bitmap is sent Base64-encoded; on success it is set on the cached header model
			// and the list redrawn, so the new image shows without refetching.
			UserApiClient.getInstance().updateBg(getActivity(),
					Base64.bitmapToBase64(bitmap), new UIListener() {
						@Override
						public void callBack(
								IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							if (isSuccess) {
								profileHeadModel.setBitmap(bitmap);
								hisProfileAdapter.notifyDataSetChanged();
								ToastUtil.show(getActivity(),
										R.string.avatar_updated_successfully_text);
							} else {
								ToastUtil.show(getActivity(),
										R.string.avatar_update_failed_text);
							}
						}
					});
		}
	}

	// =============================================== 添加好友
	private void applyFriend() {
		// The dialog stays up until the callback and is dismissed on both outcomes; on failure the
		// server's display data is shown as text.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.show(R.string.please_wait_text);
		UserApiClient.getInstance().applyFriend(getActivity(), getUserID(),
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						progressDialog.dismiss();
						// 处理网络反馈结果
						if (isSuccess) {
							ToastUtil.show(getActivity(), "好友邀请发送成功");
						} else {
							ToastUtil.show(getActivity(), modelBinding
									.getDisplayData().toString());
						}
					}

				});
	}

	// =============================================== 与TA聊天
	private UserModel userModel;

	/**
	 * Opens a single chat keyed by the user's phone number, with the chat type passed as the
	 * enum's name string.
	 */
	private void toChat() {
		if (userModel != null) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("chatID", userModel.getUserPhone());
			intent.putExtra("chatType",
					SMChatType.CHATTYPE_SINGLE.name());
			startActivity(intent);
		}
	}

	// =============================================== 更多操作
	private RightListPopupWindow popupWindow;
	private ArrayList<RightListModel> models;

	private void initPopWindow() {
		// Rebuilt on each bind: Share is always listed, Delete only when the user is currently a
		// friend.
		models = new ArrayList<RightListPopupWindow.RightListModel>();
		// 分享
		models.add(new RightListModel(
				RightListType.Friend_Share.getTitleRes(),
				RightListType.Friend_Share.getImageRes()));
		// 删除好友
		if (FriendCenter.getInstance().getFriendModels()
				.containsKey(userModel.getUserPhone())) {
			models.add(new RightListModel(
					RightListType.Friend_Delete.getTitleRes(),
					RightListType.Friend_Delete.getImageRes()));
		}
		// The popup is created once per fragment.
		if (popupWindow == null) {
			// 宽高
			int popWidth = Tools.dip2px(getActivity(), 140);
			popupWindow = new RightListPopupWindow(getActivity(), popWidth,
					models, new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							popupWindow.dismiss();
							RightListModel rightListModel = models
									.get(position);
							// 分享
							if (rightListModel.getTitleRes() == RightListType.Friend_Share
									.getTitleRes()) {
								shareDialog();
							}
							// 删除好友
							else if (rightListModel.getTitleRes() == RightListType.Friend_Delete
									.getTitleRes()) {
								showHintDialog();
							}
						}
					});
		}
	}

	private void showPopupWindow(View v) {
		if (popupWindow != null) {
			// Does nothing until initPopWindow has created the popup, so the menu stays inert
			// while loading or after a failed fetch.
			popupWindow.show(v, -1, Tools.getWindowSize(getActivity()).widthPixels,
					v.getMeasuredHeight() / 2);
		}
	}

	// ==========================================分享
	private void shareDialog() {
		// Share content is the user's description, with the avatar given both as its cached local
		// file path and as its URL.
		ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
		ParamBuilder paramBuilder = new ParamBuilder();
		paramBuilder.setShareTitle("");
		paramBuilder.setShareContent(userModel.getUserDescription());
		paramBuilder.setShareImagePath(ImageLoaderUtil.getInstance()
				.getCacheImageFile(userModel.getUserImgUrl()).toString());
		paramBuilder.setShareImageUrl(userModel.getUserImgUrl());
		paramBuilder.setShareUrl("http://www.share-site.example");
		shareDialogFragment.show(getFragmentManager(), paramBuilder);
	}

	// ======================================== 确认提示框
	private void showHintDialog() {
		HintDialog hintDialog = new HintDialog(getActivity());
		hintDialog.setOnConfirmListener(new OnConfirmListener() {
			@Override
			public void onConfirm() {
				deleteFriend();
			}

			@Override
			public void onCancel() {

			}
		});
		// Confirming runs deleteFriend; cancelling does nothing.
		hintDialog.show(R.string.team_delete_friend_hint_text, 0, false);
	}

	private ProgressDialogFragment dialogFragment;

	private void deleteFriend() {
		// One progress dialog instance is kept and reused for later deletions.
		if (dialogFragment == null) {
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getFragmentManager(),R.string.team_delete_friend);
		// On success the local friend record found by user ID is deleted and its phone removed
		// from FriendCenter's map, so other friendship checks stop treating the user as a friend;
		// then the screen closes.
		UserApiClient.getInstance().removeFriend(getActivity(),
				userModel.getUserID(), new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						dialogFragment.dismiss();
						// 处理网络反馈结果
						if (isSuccess) {
							// 删除数据库
							ITable<FriendModel> friendTable = TableFactory
									.getInstance().getFriendTable(getActivity());
							FriendModel friendModel = friendTable
									.queryById(userModel.getUserID());
							if (friendModel != null) {
								friendTable.delete(friendModel);
								FriendCenter.getInstance().getFriendModels()
										.remove(friendModel.getUserPhone());
							}
							// 关闭
							finishFragment();
						} else {
							ToastUtil.show(getActivity(), modelBinding
									.getDisplayData().toString());
						}
					}
				});
	}

}
