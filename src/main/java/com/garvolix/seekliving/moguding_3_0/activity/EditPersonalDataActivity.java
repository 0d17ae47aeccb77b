/*
 * Loads the signed-in user's profile from the server, shows it in a form, lets the user change
 * single fields through child screens and dialogs, and sends the whole form back in one request.
 * initData reads the cached login info, configures the image picker, requests the profile, and
 * posts MSG_LOAD_DATA so a background thread parses the bundled province/city/area JSON for the
 * address picker. Each child screen is launched after its type string is stored in SPUtils under
 * "edit_type", and onActivityResult writes the returned value into the matching label by reading
 * that stored type. The labels are the form's state: updateUserInfo reads every saved value back
 * from them, plus the avatar key set by a finished upload.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.CustomPopup;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.JsonBean;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.setting.changePhone.ChangePhoneStartActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.user.UserEditLabelActivity;
import com.garvolix.seekliving.ui.user.UserEditSexActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.utils.GetJsonDataUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 编辑个人信息
 */
public class EditPersonalDataActivity extends BaseXActivity implements CustomPopup.CustomOnClickListener {

    /**
     * Views bound by Butter Knife from activity_edit_personal_data; the TextViews double as the
     * form's state, because updateUserInfo rebuilds the request from their text.
     */
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_edit_name)
    RelativeLayout rlEditName;
    @BindView(R.id.civ_headImg)
    CircleImageView civHeadImg;
    @BindView(R.id.rl_civ_head)
    RelativeLayout rlCivHead;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_select_sex)
    RelativeLayout rlSelectSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.rl_select_birth)
    RelativeLayout rlSelectBirth;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_select_address)
    RelativeLayout rlSelectAddress;
    @BindView(R.id.tv_change_mobile)
    TextView tvChangeMobile;
    @BindView(R.id.tv_urgency_mobile)
    TextView tvUrgencyMobile;
    @BindView(R.id.rl_urgency_mobile)
    RelativeLayout rlUrgencyMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_moguage)
    TextView tvMoguage;
    @BindView(R.id.icon_nav)
    ImageView iconNav;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.icon_more_1)
    ImageView iconMore1;
    @BindView(R.id.icon_identity_status)
    ImageView iconIdentityStatus;
    @BindView(R.id.tv_major_name)
    TextView tvMajorName;


    /**
     * Last profile parsed from the server; it stays null until fetchUserInfo succeeds, and
     * updateUserInfo refuses to save while it is null.
     */
    private EditPersonalDataModel personalDataModel;
    private ImagePicker imagePicker;
    private ImagePickerAdapter adapter;
    /**
     * Handed to the image grid under the "IMAGES" extra as its current selection.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<ImageItem>(); //当前选择的所有图片

    /**
     * Gender sent on save: 0 when the sex label reads 女, otherwise 1.
     */
    private int genderNum;
    private String birthday;//生日
    /**
     * Birthday converted from the label's yyyy-MM-dd pattern to yyyy-MM-dd HH:mm:ss for the
     * request; it keeps its previous value when the label is empty.
     */
    private String birthdayYMD;
    /**
     * Server birthday reformatted to yyyy-MM-dd for display in tvBirth.
     */
    private String birthdayDate;
    private String phone;
    private String email;
    private UserLoginInfoMode userInfoObj;
    private String userType;
    /**
     * Gender from the server, passed as a string to the sex screen.
     */
    private int gender;
    private String signature;
    /**
     * Comma-joined keys returned by a successful avatar upload; saved as the head image.
     */
    private String attachments;
    private JSONArray objects;
    private String[] lables;
    /**
     * Value returned by a child screen under "editDate"; null when the result has no extras.
     */
    private String editDate;
    private String nikeName;
    private String location;
    private String tagArray;
    private String tagArrayStr;
    private String emergency;

    /**
     * Used as the picker's selection limit, so at most one avatar image comes back.
     */
    private int maxImgCount = 1;
    /**
     * Request code for the image grid; onActivityResult only honours it when the result code is
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Last list returned by the picker; getHeadImgPath iterates it to build the upload.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Created once in initData with this activity as its listener, so btnIdentity receives its
     * button clicks.
     */
    private CustomPopup popupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Gson returns null for a missing cache entry, in which case userType stays null until the
        // server profile arrives.
        String userInfoJson = SPUtils.getInstance().getString("user_login_mode");
        userInfoObj = new Gson().fromJson(userInfoJson, UserLoginInfoMode.class);
        if (null != userInfoObj) {
            userType = userInfoObj.getUserType();
        }
        popupView = new CustomPopup(context);
        popupView.setCustomOnClickListener(this);
        initImagePicker();
        // fetchUserInfo is asynchronous, so the profile request and the region parsing started by
        // the next message run concurrently.
        fetchUserInfo();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    // 初始化用户信息
    private void fetchUserInfo() {
        // The callback fills every label from the server profile; a failure only shows a toast and
        // leaves the form empty.
        GongXueYunApi.getInstance().personalInfo("", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    // The profile object sits under the "data" key of the response envelope.
                    String data = JSON.parseObject(result).getString("data");
                    personalDataModel = new Gson().fromJson(data, EditPersonalDataModel.class);
                    if (null != personalDataModel) {
                        tvMoguage.setText(personalDataModel.getMoguAge());

                        String headImg = personalDataModel.getHeadImg();
                        if (!TextUtils.isEmpty(headImg)) {
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.head_default);
                            // The stored head image is a relative key, so the image host from
                            // HttpConstantApi is prefixed; load errors fall back to head_default.
                            Glide.with((Activity) context).load(HttpConstantApi.getInstance().getImageAddress() + headImg).apply(options).into(civHeadImg);
                        }
                        // The server's user type replaces the one taken from the cached login
                        // info.
                        userType = personalDataModel.getUserType();

                        // These locals shadow the fields of the same names, so only the views
                        // change here; the fields are filled later by updateUserInfo from the
                        // views.
                        String nikeName = personalDataModel.getNikeName();
                        tvUserName.setText(nikeName);

                        String phone = personalDataModel.getPhone();
                        tvChangeMobile.setText(phone);

                        // Kept in the field because the signature editor opens with it as its
                        // starting text.
                        signature = personalDataModel.getSignature();

                        String location = personalDataModel.getLocation();
                        tvAddress.setText(location);

                        String emergency = personalDataModel.getEmergency();

                        String email = personalDataModel.getEmail();

                        tvEmail.setText(email);

                        tvSignature.setText(personalDataModel.getSignature());

                        String tagArray = personalDataModel.getTagarray();
                        tvLabel.setText(tagArray);

                        tvUrgencyMobile.setText(emergency);

                        gender = personalDataModel.getGender();
                        setSex(gender);

                        String birthday = personalDataModel.getBirthday();
                        // An empty birthday leaves birthdayDate at its previous value, which is
                        // null on first load, and the label is set to that.
                        if (!TextUtils.isEmpty(birthday)) {
                            birthdayDate = TimesUtils.StringToDate(birthday, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        }
                        tvBirth.setText(birthdayDate);

                        // The PROFILE role gets the "not verified" prompt and icon; any other role
                        // only gets the verified icon.
                        if (!TextUtils.isEmpty(userType)) {
                            if (userType.equals(RoleTypeEnum.PROFILE.getValue())) {
                                tvIdentityStatus.setText("未认证，马上认证");
                                iconIdentityStatus.setImageResource(R.drawable.my_icon_disattest);
                                iconIdentityStatus.setVisibility(View.VISIBLE);
                            } else {
                                iconIdentityStatus.setImageResource(R.drawable.my_icon_attest);
                                iconIdentityStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        String orgJson = personalDataModel.getOrgJson();
                        // When present, the organisation's school name replaces the identity text
                        // set above and its major fills tvMajorName.
                        if (!TextUtils.isEmpty(orgJson)) {
                            UserLoginInfoMode.OrgJsonBean orgJsonBean = new Gson().fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
                            String schoolName = orgJsonBean.getSchoolName();
                            tvIdentityStatus.setText(schoolName);
                            String majorName = orgJsonBean.getMajorName();
                            tvMajorName.setText(majorName);
                        }
                    }
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * Maps 0 to 女 and every other value to 男, so 1 or 2 both show 男; updateUserInfo maps the label
     * back to 0 or 1.
     */
    private void setSex(int gender) {
        if (gender == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
    }

    @OnClick({R.id.icon_nav, R.id.tv_save_info, R.id.rl_civ_head, R.id.rl_signature, R.id.rl_select_sex, R.id.rl_select_birth
            , R.id.rl_select_address, R.id.rl_change_mobile, R.id.rl_urgency_mobile, R.id.rl_email, R.id.rl_label, R.id.item_update_password})
    public void onClickEvent(View view) {
        Bundle bundle;
        // One handler for every clickable row; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.icon_nav://返回
                finish();
                break;
            case R.id.tv_save_info://保存信息到服务器
                updateUserInfo();
                break;
            case R.id.rl_civ_head://选择头像
                openPhotoSelectImg();
                break;
            case R.id.rl_select_sex://选择性别
                openSexActivity();
                break;
            case R.id.rl_select_birth://选择生日
                showSelectTimeDialog();
                break;
            case R.id.rl_select_address://地址选择
                // isLoaded turns true only after the region JSON is parsed, so the address picker
                // is refused until then.
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtil.show(MyApp.getContext(), "Please waiting until the data is parsed");
                }
                break;
            case R.id.rl_change_mobile://更改手机号码
                openChangePhoneActivity();
                break;
            case R.id.rl_urgency_mobile://紧急联系电话
                // The type is stored in SPUtils as well as the bundle because onActivityResult
                // picks the target label from the stored value, not from the returned extras.
                SPUtils.getInstance().put("edit_type", "edit_urgency_mobile");
                bundle = new Bundle();
                bundle.putString("edit_type", "edit_urgency_mobile");
                bundle.putString("edit_date", tvUrgencyMobile.getText().toString());
                launchForResult(EditDataActivity.class, bundle, Constant.EDIT_REQUEST_CODE);
                break;
            case R.id.rl_email://邮箱地址
                SPUtils.getInstance().put("edit_type", "edit_email");
                bundle = new Bundle();
                bundle.putString("edit_type", "edit_email");
                bundle.putString("edit_date", tvEmail.getText().toString());
                launchForResult(EditDataActivity.class, bundle, Constant.EDIT_REQUEST_CODE);
                break;
            case R.id.rl_signature://个性签名
                SPUtils.getInstance().put("edit_type", "edit_signature");
                // Opens the multi-line editor with event tag "updateDesp", a 50-character limit
                // and the current signature as content.
                openMultiLineEditActivity("updateDesp", R.string.profile_desp, 50, signature);
                break;
            case R.id.rl_label://标签
                openLabelActivity();
                break;
            default:
                break;
        }
    }

    // 显示身份认证弹框
    private void showPopup() {
        // Wraps the reusable popupView in an XPopup dialog each time it is shown.
        new XPopup.Builder(this)
                .asCustom(popupView)
                .show();
    }

    /**
     * 去认证
     */
    @Override
    public void btnIdentity(View view) {
        // Called by the popup's button through CustomOnClickListener to start identity
        // verification.
        startActivity(new Intent(context, IdentityAuthActivity.class));
    }

    // 保存信息到服务器
    private void updateUserInfo() {
        // Saving needs a profile loaded from the server first; otherwise only an error toast is
        // shown.
        if (this.personalDataModel == null) {
            ToastUtil.show(context, R.string.network_interface_error);
            return;
        }
        // A fresh model is sent rather than the loaded one, so only the fields set below go to the
        // server.
        EditPersonalDataModel personalDataModel = new EditPersonalDataModel();

        if (tvSex.getText().toString().equals("女")) {
            genderNum = 0;
        } else {
            genderNum = 1;
        }
        // The label text is expected in yyyy-MM-dd, the pattern that both fetchUserInfo and the
        // date dialog write into it.
        birthday = tvBirth.getText().toString();
        if (!TextUtils.isEmpty(birthday)) {
            birthdayYMD = TimesUtils.StringToDate(birthday, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
        }

        phone = tvChangeMobile.getText().toString();
        email = tvEmail.getText().toString();
        location = tvAddress.getText().toString();
        tagArrayStr = tvLabel.getText().toString();
        emergency = tvUrgencyMobile.getText().toString();
        signature = tvSignature.getText().toString();
        nikeName = tvUserName.getText().toString();

        personalDataModel.setNikeName(nikeName);
        personalDataModel.setGender(genderNum);
        personalDataModel.setBirthday(birthdayYMD);
        personalDataModel.setPhone(phone);
        personalDataModel.setEmail(email);
        // attachments is set only after an avatar upload in this screen succeeds.
        personalDataModel.setHeadImg(attachments);
        personalDataModel.setLocation(location);
        personalDataModel.setTagarray(tagArrayStr);
        personalDataModel.setEmergency(emergency);
        personalDataModel.setSignature(signature);
        personalDataModel.setUmengId("YOUR_UMENG_ID");

        // saveUserInfo shows a progress dialog and closes the screen on success.
        saveUserInfo(personalDataModel);
    }

    private void saveUserInfo(EditPersonalDataModel personalDataModel) {
        // Both callbacks dismiss this dialog before reporting the outcome.
        showProgressDialog("更新信息...");
        GongXueYunApi.getInstance().editPersonalInfo(personalDataModel, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {
                    ToastUtil.show(MyApp.getContext(), "用户信息更新成功");
                    // RESULT_OK lets the opening screen know the profile changed before this one
                    // closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // On a reported failure the raw response text is shown as the toast.
                    ToastUtil.show(MyApp.getContext(), result);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    // 打开图片选择器，默认选择单张图片
    private void openPhotoSelectImg() {
        // Opens the grid for result; the picked item comes back under REQUEST_CODE_SELECT.
        Intent intent = new Intent(EditPersonalDataActivity.this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selImageList);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    // 编辑页面(城市)
    private void openSelectCity(String method) {
        // Launches the province picker under EDIT_REQUEST_CODE, tagging the request in SPUtils and
        // as an extra.
        Intent selectCityIntent = new Intent(this, SelectProvinceActivity.class);
        selectCityIntent.putExtra("eventtag", method);
        selectCityIntent.putExtra("type", "useredit");
        SPUtils.getInstance().put("edit_type", "edit_select_city");
        selectCityIntent.putExtra("edit_type", "edit_select_city");
        startActivityForResult(selectCityIntent, Constant.EDIT_REQUEST_CODE);
    }

    // 编辑页面(性别)
    private void openSexActivity() {
        // Passes the current server gender as a string and tags the request as edit_sex.
        Intent selectLabelActivity = new Intent(this, UserEditSexActivity.class);
        selectLabelActivity.putExtra("gender", String.valueOf(gender));
        SPUtils.getInstance().put("edit_type", "edit_sex");
        selectLabelActivity.putExtra("edit_type", "edit_sex");
        startActivityForResult(selectLabelActivity, Constant.EDIT_REQUEST_CODE);
    }

    // 编辑页面(标签)
    private void openLabelActivity() {
        // Splits the label text on commas, e.g. "a,b" becomes ["a","b"]; with an empty label,
        // lables keeps its previous value, null at first.
        String labelTags = tvLabel.getText().toString();
        if (!TextUtils.isEmpty(labelTags)) {
            lables = labelTags.split(",");
        }
        Intent selectLabelActivity = new Intent(this, UserEditLabelActivity.class);
        selectLabelActivity.putExtra("labelArrays", lables);
        SPUtils.getInstance().put("edit_type", "edit_label");
        selectLabelActivity.putExtra("edit_type", "edit_label");
        startActivityForResult(selectLabelActivity, Constant.EDIT_REQUEST_CODE);
    }

    // 编辑页面(编辑头像)
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings also apply to any other screen that
        // uses it until changed.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);    //裁剪框的形状
        // 140dp converted to pixels and doubled for the crop box, e.g. at density 3.0 that is
        // 420px, giving an 840px square.
        Integer width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf("140"), getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(width * 2);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width * 2);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker reports through its own result code; a missing intent or other request code
        // only shows a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //添加图片返回
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first item is used because the selection limit is one.
                String path = images.get(0).path;
                if (!TextUtils.isEmpty(path)) {
                    getHeadImgPath(path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Constant.EDIT_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                editDate = bundle.getString("editDate", null);
            }

            if (requestCode == Constant.EDIT_REQUEST_CODE) {//更改页面的数据

                // The branch is chosen by the type stored before the child was launched, e.g.
                // "edit_email" routes the value into tvEmail.
                String editType = SPUtils.getInstance().getString("edit_type");
                if (!TextUtils.isEmpty(editType)) {
                    if (editType.equals("edit_user_name")) {
                        tvUserName.setText(editDate);
                    } else if (editType.equals("edit_email")) {
                        tvEmail.setText(editDate);
                    } else if (editType.equals("edit_urgency_mobile")) {
                        tvUrgencyMobile.setText(editDate);
                    } else if (editType.equals("edit_signature")) {
                        tvSignature.setText(editDate);//个性签名
                    } else if (editType.equals("edit_label")) {
                        // Labels come back as JSON array text, e.g. ["a","b"], joined to "a,b" for
                        // display.
                        JSONArray objects = JSON.parseArray(editDate);
                        tagArray = StringUtils.join(objects, ",");

                        tvLabel.setText(tagArray);
                    } else if (editType.equals("edit_sex")) {
                        // The sex screen returns the gender as a number string, e.g. "0", which
                        // setSex shows as 女.
                        int integer = Integer.parseInt(editDate);
                        setSex(integer);
                    } else if (editType.equals(1011)) {

                    }
                }
            }
        }
    }

    // 获取图片的路径
    private void getHeadImgPath(String path) {
        // Shows the local file at once, center-cropped then circle-cropped, before the upload
        // finishes.
        Glide.with((Activity) context).load(path).apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop())).into(civHeadImg);

        ArrayList<File> files = new ArrayList<>();
        if (null != images && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String headPath = images.get(i).path;
                if (StringUtil.isEmpty(headPath))
                    continue;
                if (!headPath.contains("http://") && !headPath.contains("https://")) {//本地图片
                    headPath = headPath.replaceAll("file://", "");
                    files.add(new File(headPath));
                }
            }
            // Called whenever images is non-empty, even if every item was skipped and files is
            // empty.
            uploadPic(files);
        }
    }

    // 上传头像到七牛
    private void uploadPic(ArrayList<File> files) {
        showProgressDialog("图片上传中...");
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (isSuccess) {
                    // The result is a JSON array of stored keys, e.g. ["a.jpg","b.jpg"] becomes
                    // "a.jpg,b.jpg" in attachments.
                    JSONArray objects = JSON.parseArray(result);
                    String[] strings = objects.toArray(new String[0]);
                    attachments = StringUtils.join(strings, ",");
                    LogUtils.e(attachments);
                } else {
                    ToastUtil.show(MyApp.getContext(), "图片上传失败");
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * Handler message codes for the region data: start parsing, parsing done, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so it is shared by every instance in the process and stays true once any parse has
     * posted success.
     */
    private static boolean isLoaded = false;

    /**
     * Three parallel lists for the linked picker: provinces, then city names per province, then
     * area names per city, indexed [province][city][area].
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private List<String> areaitem1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> areaitem2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaitem3 = new ArrayList<>();

    /**
     * The parse thread for this instance; the handler starts one only while it is null.
     */
    private Thread thread;

    /**
     * Runs on the background thread and builds options2Items and options3Items in the same order
     * as the provinces, so the indexes line up.
     */
    private void initProvinceJsonData() {//解析json数据
        ArrayList<JsonBean> provinceBean = parseData(GetJsonDataUtil.getJson(this, "province_city.json"));

        this.options1Items = provinceBean;

        for (int i = 0; i < provinceBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表(第二级)
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表(第三级)

            for (int c = 0; c < provinceBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = provinceBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃

                if (provinceBean.get(i).getCityList().get(c).getArea() == null
                        || provinceBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without areas gets a single empty string so its area list is never
                    // empty and the three levels keep matching lengths.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(provinceBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted after the loop in every case, including when parseData failed and returned an
        // empty list, so isLoaded becomes true then as well.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is turned back into text and read by Gson as a JsonBean; on an exception
     * the entries parsed so far are still returned.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = JSONArray.parseArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonBean entity = gson.fromJson(data.getString(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure to the main thread, where it is shown as a toast.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Repeated MSG_LOAD_DATA messages reuse the started thread instead of parsing
                    // again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initProvinceJsonData();
                            }
                        });
                        thread.start();

                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(MyApp.getContext(), "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Shows the three-level picker and writes "province-city-area" into tvAddress, e.g. positions
     * (0,1,0) give options1Items[0]'s text, options2Items[0][1] and options3Items[0][1][0] joined
     * by hyphens.
     */
    private void showPickerView() {//弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "") + "-" +
                        (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(options2) : "") + "-" +
                        (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size() > 0 ?
                                options3Items.get(options1).get(options2).get(options3) : "");
                tvAddress.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The picker links the levels by index, which is why the three lists were built in
        // matching order.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 去修改手机页面
     */
    private void openChangePhoneActivity() {
        // Opened without a result request, so the phone label is not refreshed when it returns.
        startActivity(new Intent(this, ChangePhoneStartActivity.class));
    }

    /**
     * 选择生日弹出框
     */
    private void showSelectTimeDialog() {

        // The chosen date text goes straight into tvBirth, which updateUserInfo later parses as
        // yyyy-MM-dd.
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String birthDate) {
                tvBirth.setText(birthDate);
            }
        }, "birthDate");
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");

    }

    /*
     * 个人简介编写
     */
    private void openMultiLineEditActivity(String opt, int descRes, int maxCount, String defaultVal) {
        // Builds the multi-line editor's labels from descRes, with the hint naming the field and
        // maxCount; the reply returns under EDIT_REQUEST_CODE.
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", opt);
        intent.putExtra("dataname", getString(descRes));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(descRes), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(descRes)));
        intent.putExtra("content", defaultVal);
        intent.putExtra("type", "useredit");
        intent.putExtra("edit_type", "edit_signature");
        startActivityForResult(intent, Constant.EDIT_REQUEST_CODE);
    }
}
