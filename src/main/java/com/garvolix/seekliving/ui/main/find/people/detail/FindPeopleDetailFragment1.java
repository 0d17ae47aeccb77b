/*
 * Shows another user's profile as a list of typed rows, and lets the viewer share it, add the user
 * as a friend or open a chat. The user ID comes from the fragment arguments. requestData fetches
 * the details; on success setAdapter stores the UserModel and getProfile builds the rows from it,
 * and on failure the loading layout offers a reload that sends the same request again. Most rows
 * are lazily created fields that are reused across rebuilds. Tapping a row that carries a target
 * class opens that fragment with the same user ID, and a bitmap delivered to onPhotoResult is
 * uploaded as the background and drawn in the head row.
 */
package com.garvolix.seekliving.ui.main.find.people.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sm.lib.chat.IMessage;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.ShowBigImageActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;
import com.garvolix.seekliving.ui.main.me.friend.MutualFriendFragment;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FindPeopleDetailFragment1 extends PhotoFragment{

    /**
     * Argument key under which this fragment receives the profile's user ID; fragments opened from
     * rows get the same ID under this key.
     */
    public static final String KEY_USER_ID = "userID";

    private ListView lv_list;

    private HisProfileAdapter hisProfileAdapter;

    private LoadingLayout loadingLayout;

    /**
     * Cached row models, from here through profileMutualFriendModel. Each is created on first use
     * by its get method and updated in place on later builds, so a rebuilt list reuses the same
     * objects.
     */
    private HisProfileAdapter.HisProfileModel profileHeadModel;

    private HisProfileAdapter.HisProfileModel profileLiveModel;

    private HisProfileAdapter.HisProfileModel profileCertificateModel;

    private HisProfileAdapter.HisProfileModel profileLocationModel;

    private HisProfileAdapter.HisProfileModel profileLabelModel;

    private HisProfileAdapter.HisProfileModel profilePhoneModel;

    private HisProfileAdapter.HisProfileModel profileSchoolModel;

    private HisProfileAdapter.HisProfileModel profileEducationModel;

    private HisProfileAdapter.HisProfileModel profileTeamModel;

    private HisProfileAdapter.HisProfileModel profileMutualFriendModel;

    private Button add_friend_btn;

    /**
     * Details of the shown user. It is null until the first successful details request, and the
     * share icon, row clicks, profile building and chat all read it.
     */
    private UserModel userModel;

    /**
     * Returns null when the fragment has no arguments or the key is absent, and that null is
     * passed straight into the API calls.
     */
    private String getUserID() {
        String userID = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            userID = bundle.getString(KEY_USER_ID, null);
        }
        return userID;
    }

    @Override
    protected void onLoadData() {
        requestData();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_people_detail_layout1;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContent();
        // The loading layout must exist before a details callback arrives, because both branches
        // of that callback use it.
        initLoading();
    }

    private void initLoading() {
        // The guard keeps a second onInitView call from wrapping the content view again or adding
        // another reload listener.
        if (loadingLayout == null) {
            View rootView = getLayoutView().findViewById(R.id.ll_find_people_detail_content);
            loadingLayout = LoadingLayout.wrap(rootView);
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry hides the error view and sends the request again; the callback in
                    // requestData then either shows the content or brings the error view back.
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            // Loading stays visible until the first details callback hides it or replaces it with
            // the reload view.
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // 初始化TitleBar
        replaceFragment(R.id.fl_find_people_detail_title1, DefaultTitleBarFragment
                .newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.find_mechanic_informatio_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemRightImageRes(R.drawable.icon_title_bar_share)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads userModel when the share icon is tapped; a tap before the
                                // details request has succeeded does nothing.
                                if (userModel == null) {
                                    return;
                                }
                                // The image path and the image URL both use the head image URL
                                // with the -medium suffix; the path is the image loader's cache
                                // file for that URL.
                                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                                ShareDialogFragment.ParamBuilder paramBuilder = new ShareDialogFragment.ParamBuilder();
                                //设置内容的标题
                                paramBuilder.setShareTitle("");
                                //设置描述
                                paramBuilder.setShareContent(userModel.getUserDescription());
                                //将 imageLoader的 图片 设置成分享的
                                paramBuilder.setShareImagePath(ImageLoaderUtil.getInstance()
                                        .getCacheImageFile(userModel.getUserImgUrl() + "-medium")
                                        .toString());
                                //设置图片的 url
                                paramBuilder.setShareImageUrl(userModel.getUserImgUrl()
                                        + "-medium");
                                //设置分享的跳转连接
                                paramBuilder.setShareUrl("http://www.app-share.example");
                                shareDialogFragment.show(getFragmentManager(), paramBuilder);
                            }
                        })));
    }

    private void initContent() {
        lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        hisProfileAdapter = new HisProfileAdapter(getActivity());
        lv_list.setAdapter(hisProfileAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after setAdapter has run, so userModel is set whenever an item
                // can be tapped.
                HisProfileAdapter.HisProfileModel profileModel = (HisProfileAdapter.HisProfileModel) hisProfileAdapter
                        .getItem(position);
                try {
                    // This runs for every row, including rows with no target class. Any exception
                    // while creating or starting the fragment is printed, and the tap is otherwise
                    // ignored.
                    BaseFragment fragment = (BaseFragment) profileModel.getClazz().newInstance();
                    if (fragment != null) {
                        Bundle bundle = new Bundle();
                        // FindPeopleDetailShowFragment reads this value back under the same
                        // literal key, userID.
                        bundle.putString(FindPeopleDetailFragment1.KEY_USER_ID, userModel.getUserID());
                        fragment.setArguments(bundle);
                        startFragment(fragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        hisProfileAdapter.setOnPhotoListener(new HisProfileAdapter.OnPhotoListener() {
            @Override
            public void onClickPhoto() {
                showPhoto();
            }

            @Override
            public void onClickTeam(TeamChatModel teamModel) {

                Intent intent = new Intent();
                intent.putExtra("teamID", teamModel.getTeamID());
                intent.putExtra("teamName", teamModel.getTeamName());
                intent.setClass(getActivity(), MeTeamCreateActivity.class);
                startActivity(intent);

            }

            @Override
            public void onClickHead(String headUrl) {
                // A head URL that StringUtils reports as empty opens nothing.
                if (!StringUtils.isEmpty(headUrl)) {
                    Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
                    intent.putExtra("imageUrl", headUrl);
                    startActivity(intent);
                }
            }
        });
        add_friend_btn = (Button) findViewById(R.id.add_friend_btn);

        // isMe 如果是自己，隐藏添加好友按钮
        if (UserConfig.getInstance(getActivity()).getUserID().equals(getUserID())) {
            add_friend_btn.setVisibility(View.GONE);
        } else {
            add_friend_btn.setVisibility(View.VISIBLE);
        }
    }

    private void requestData() {
        // On success the loading view is hidden before the rows are bound. On failure the reload
        // view set up in initLoading appears, and tapping it returns here.
        UserApiClient.getInstance().getDetails(getActivity(), getUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    UserModel model = (UserModel) modelBinding.getDisplayData();
                    setAdapter(model);
                } else {
                    loadingLayout.showClickView();
                }
            }
        });
    }


    private void setAdapter(final UserModel userModel) {
        // The model is stored first because getProfile reads the field, not this parameter.
        this.userModel = userModel;
        //设置adapter
        hisProfileAdapter.addModels(getProfile());
        hisProfileAdapter.notifyDataSetChanged();
        // Friendship is looked up by IM user name in FriendCenter's friend map. The label is
        // chosen now, but the click handler checks the map again at tap time, so a user who became
        // a friend in the meantime gets the chat action even while the label still says add
        // friend.
        if(FriendCenter.getInstance().getFriendModels().containsKey(userModel.getImUserName())){
            add_friend_btn.setText(R.string.chat_btn_text);
        } else {
            add_friend_btn.setText(R.string.add_friend_btn_text);
        }
        // 点击添加好友/聊天按钮
        add_friend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FriendCenter.getInstance().getFriendModels().containsKey(userModel.getImUserName())){
                    toChat();
                } else {
                    applyFriend();
                }
            }
        });
    }

    private List<HisProfileAdapter.HisProfileModel> getProfile() {
        List<HisProfileAdapter.HisProfileModel> models = new ArrayList<>();
        // Row order is: head, optional work shows, location, labels, optional mutual friends,
        // phone, optional school and education, then a divider and teams if there are any, and
        // finally dividers before tasks and before certificates.
        models.add(getHead(userModel));

        // The work shows row is added only when the activity count is non-zero.
        if (userModel.getUserActivityCount() != 0) { // 演出
            models.add(getJobShow());
        }

        String location = userModel.getUserLocation();
        models.add(getLocation(location));

        List<String> labels = userModel.getUserTags();
        models.add(getLabel(labels));

        int mutualFriend = userModel.getMutualFriendCount();
        // The mutual friends row is added only for a non-zero count.
        if (mutualFriend != 0) {
            models.add(getMutualFriend(String.valueOf(mutualFriend)));
        }

        // 验证手机号是否隐藏
        String phone = userModel.getUserPhone();
        // Checks friendship by looking up the IM user name in the friend map, as setAdapter does.
        if(!FriendCenter.getInstance().getFriendModels().containsKey(userModel.getImUserName())) { // 和我不是好友
            // Keeps the first three and the digits from index 7 on, e.g. "13812345678" becomes
            // "138****5678". A number shorter than 7 characters is fully masked; a null one stays null.
            phone = maskPhone(phone);
        } else {// 是好友,
            // For a friend the number is shown in full, unless the privacy type equals
            // UserPhoneType.Private.
            int isPrivate = userModel.getIsPhonePrivacy();
            if(isPrivate == UserPhoneType.Private.getType()){
                phone = maskPhone(phone);
            }
        }
        models.add(getPhone(phone));

        // 所在学校。
        String userSchool = userModel.getUserSchool();
        if (!StringUtils.isEmpty(userSchool)) {
            models.add(getSchool(userSchool));
        }

        // 学历。
        String userEducation = userModel.getUserEducation();
        if (!StringUtils.isEmpty(userEducation)) {
            models.add(getEducation(userEducation));
        }

        // 所在团队
        if (userModel.getTeams() != null && userModel.getTeams().size() != 0) {
            models.add(getLine());
            models.add(getTeam(userModel.getTeams()));
        }

        // Divider rows come from getLine as a new object on each call, because up to three of them
        // appear in one list.
        models.add(getLine());
        // 正在进行的
        models.add(getLive(userModel.getUserTasks()));

        models.add(getLine());
        // 证书
        models.add(getCertificate(userModel.getUserSkills()));

        return models;
    }

    private String maskPhone(String phone) {
        // Null and too-short numbers take this branch, so the substring calls below never go out
        // of range.
        if (phone == null || phone.length() < 7) {
            return StringUtils.isEmpty(phone) ? phone : "****";
        }
        // The result always keeps the input's length, 3 + 4 + (n − 7) characters. For exactly
        // seven characters the tail is empty, e.g. "1234567" becomes "123****".
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    /**
     * The user model is attached only when the row is first created; later calls return that row
     * as it stands.
     */
    private HisProfileAdapter.HisProfileModel getHead(UserModel userModel) {
        if (profileHeadModel == null) {
            profileHeadModel = new HisProfileAdapter.HisProfileModel();
            profileHeadModel.setViewType(HisProfileAdapter.ViewType.Head);
            profileHeadModel.setUserModel(userModel);
        }
        return profileHeadModel;
    }

    /**
     * Unlike the cached rows, this row is a new object on each call. Its arrow and target class
     * make a tap open the work shows screen.
     */
    private HisProfileAdapter.HisProfileModel getJobShow() {
        HisProfileAdapter.HisProfileModel profileModel = new HisProfileAdapter.HisProfileModel();
        profileModel.setViewType(HisProfileAdapter.ViewType.Text);
        profileModel.setTitleRes(R.string.ta_work_shows_text);
        profileModel.setIsArrow(true);
        profileModel.setClazz(FindPeopleDetailShowFragment.class);
        return profileModel;
    }

    private HisProfileAdapter.HisProfileModel getLine() {
        HisProfileAdapter.HisProfileModel profileModel = new HisProfileAdapter.HisProfileModel();
        profileModel.setViewType(HisProfileAdapter.ViewType.Line);
        return profileModel;
    }

    /**
     * The title is set once, but the text is refreshed on every call. A location that StringUtils
     * reports as empty shows the default placeholder string.
     */
    private HisProfileAdapter.HisProfileModel getLocation(String location) {
        if (profileLocationModel == null) {
            profileLocationModel = new HisProfileAdapter.HisProfileModel();
            profileLocationModel.setViewType(HisProfileAdapter.ViewType.Text);
            profileLocationModel.setTitleRes(R.string.me_profile_location_text);
        }
        if (!StringUtils.isEmpty(location)) {
            profileLocationModel.setText(location);
        } else {
            profileLocationModel.setText(getString(R.string.find_people_null_default_text));
        }
        return profileLocationModel;
    }

    /**
     * The label list is handed to the row as given, including null.
     */
    private HisProfileAdapter.HisProfileModel getLabel(List<String> models) {
        if (profileLabelModel == null) {
            profileLabelModel = new HisProfileAdapter.HisProfileModel();
            profileLabelModel.setViewType(HisProfileAdapter.ViewType.Label);
            profileLabelModel.setTitleRes(R.string.me_profile_label_text);
        }
        profileLabelModel.setLabels(models);
        return profileLabelModel;
    }

    private HisProfileAdapter.HisProfileModel getMutualFriend(String count) {
        if (profileMutualFriendModel == null) {
            profileMutualFriendModel = new HisProfileAdapter.HisProfileModel();
            profileMutualFriendModel.setViewType(HisProfileAdapter.ViewType.Text);
            profileMutualFriendModel.setTitleRes(R.string.me_profile_mutual_friend_text);
            profileMutualFriendModel.setIsArrow(true);
            profileMutualFriendModel.setClazz(MutualFriendFragment.class);
        }
        // Appends the counter character to the number, e.g. a count of 12 gives "12位".
        profileMutualFriendModel.setText(count + "位");
        return profileMutualFriendModel;
    }

    /**
     * Receives the number already masked or left in full by getProfile.
     */
    private HisProfileAdapter.HisProfileModel getPhone(String phone) {
        if (profilePhoneModel == null) {
            profilePhoneModel = new HisProfileAdapter.HisProfileModel();
            profilePhoneModel.setViewType(HisProfileAdapter.ViewType.Text);
            profilePhoneModel.setTitleRes(R.string.ta_phone_text);
        }
        profilePhoneModel.setText(phone);
        return profilePhoneModel;
    }

    private HisProfileAdapter.HisProfileModel getSchool(String school) {
        if (profileSchoolModel == null) {
            profileSchoolModel = new HisProfileAdapter.HisProfileModel();
            profileSchoolModel.setViewType(HisProfileAdapter.ViewType.Text);
            profileSchoolModel.setTitleRes(R.string.ta_school_text);
        }
        profileSchoolModel.setText(school);
        return profileSchoolModel;
    }

    private HisProfileAdapter.HisProfileModel getEducation(String school) {
        if (profileEducationModel == null) {
            profileEducationModel = new HisProfileAdapter.HisProfileModel();
            profileEducationModel.setViewType(HisProfileAdapter.ViewType.Text);
            profileEducationModel.setTitleRes(R.string.ta_education_text);
        }
        profileEducationModel.setText(school);
        return profileEducationModel;
    }

    /**
     * Image-type row holding the user's whole team list; it is added only for a non-empty list.
     */
    private HisProfileAdapter.HisProfileModel getTeam(List<TeamChatModel> teamList) {
        if (profileTeamModel == null) {
            profileTeamModel = new HisProfileAdapter.HisProfileModel();
            profileTeamModel.setViewType(HisProfileAdapter.ViewType.Image);
            profileTeamModel.setTitleRes(R.string.ta_team_text);
        }
        profileTeamModel.setTeamList(teamList);
        return profileTeamModel;
    }

    /**
     * Multi-line text row filled with the user's task strings.
     */
    private HisProfileAdapter.HisProfileModel getLive(List<String> tasks) {
        if (profileLiveModel == null) {
            profileLiveModel = new HisProfileAdapter.HisProfileModel();
            profileLiveModel.setViewType(HisProfileAdapter.ViewType.MultiText);
            profileLiveModel.setTitleRes(R.string.ta_live_text);
        }
        profileLiveModel.setMultiText(tasks);
        return profileLiveModel;
    }

    /**
     * Multi-line text row filled with the user's skill strings.
     */
    private HisProfileAdapter.HisProfileModel getCertificate(List<String> skills) {
        if (profileCertificateModel == null) {
            profileCertificateModel = new HisProfileAdapter.HisProfileModel();
            profileCertificateModel.setViewType(HisProfileAdapter.ViewType.MultiText);
            profileCertificateModel.setTitleRes(R.string.ta_certificate_text);
        }
        profileCertificateModel.setMultiText(skills);
        return profileCertificateModel;
    }

    /**
     * 切换背景图片
     *
     * @param bitmap
     */
    @Override
    public void onPhotoResult(final Bitmap bitmap, final String originalPath) {
        // A null bitmap is ignored. Otherwise the bitmap is sent Base64-encoded, and the head row
        // shows it only after the server reports success.
        if (bitmap != null) {
            UserApiClient.getInstance().updateBg(getActivity(), Base64.bitmapToBase64(bitmap), new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        profileHeadModel.setBitmap(bitmap);
                        hisProfileAdapter.notifyDataSetChanged();
                        ToastUtil.show(getActivity(), R.string.avatar_updated_successfully_text);
                    } else {
                        ToastUtil.show(getActivity(), R.string.avatar_update_failed_text);
                    }
                }
            });
        }
    }

    private void applyFriend() {
        // The progress dialog stays up until the callback, which dismisses it whether the request
        // succeeded or failed.
        final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
        progressDialog.show(R.string.please_wait_text);
        UserApiClient.getInstance().applyFriend(getActivity(), getUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                progressDialog.dismiss();
                if (isSuccess) {
                    ToastUtil.show(getActivity(), "好友邀请发送成功");
                } else {
                    // On failure the display data's string form is shown as the message.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    private void toChat () {
        // Does nothing before the details have loaded.
        if (userModel != null) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The IM user name serves as the chat ID, and the single-chat type is passed as the
            // enum constant's name.
            intent.putExtra("chatID", userModel.getImUserName());
            intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
            intent.putExtra("userID", userModel.getUserID());
            intent.putExtra("userName", userModel.getUserName());
            intent.putExtra("header", userModel.getUserImgUrl());
            startActivity(intent);
        }
    }
}
