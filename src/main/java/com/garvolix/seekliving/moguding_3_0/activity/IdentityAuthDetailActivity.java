/*
 * Shows the signed-in user's identity details. initData reads an EditPersonalDataModel from the
 * "personalDataModel" intent extra and parses its org JSON into an OrgJsonBeanModel. It loads the
 * avatar with Glide and picks a label array by user type. It then gives the labels, the parsed org
 * data and the user type together to an IdentityAuthDetailAdapter on the RecyclerView. The back
 * icon closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.IdentityAuthDetailAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.OrgJsonBeanModel;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentityAuthDetailActivity extends BaseXActivity {

    @BindView(R.id.rlv_identity)
    RecyclerView rlvIdentity;
    @BindView(R.id.civ_headImg)
    CircleImageView clvHeadImage;
    private int MAX_ITEM_COUNT = 10;
    private List<String> iIdentityVlaues = new ArrayList<>();
    /**
     * Starts as an empty array, so any user type other than student or teacher gives the adapter
     * an empty label list.
     */
    private String[] iIdentityKeys = new String[]{};
    /**
     * Set only when the intent extra is present; otherwise it reaches the adapter as null.
     */
    private OrgJsonBeanModel orgJsonBeanModel;
    private String userType;
    private String headImg;
    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_auth_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       // When the extra is missing, orgJsonBeanModel, userType and headImg all stay null, so no
       // avatar is requested and no labels are chosen.
       EditPersonalDataModel dataModel = getIntent().getParcelableExtra("personalDataModel");
       if(dataModel != null){
           //登录成功的个人信息
           orgJsonBeanModel = GsonUtils.parserJsonToArrayBean(dataModel.getOrgJson(),OrgJsonBeanModel.class);
           userType = dataModel.getUserType();
           headImg = dataModel.getHeadImg();
       }
        Log.e("personalDataModel","------"+dataModel);
        rlvIdentity.setHasFixedSize(true);
        rlvIdentity.setLayoutManager(new LinearLayoutManager(context));
        //头像图片
        if(!TextUtils.isEmpty(headImg)){
            // headImg is appended to the image base address from HttpConstantApi; if loading
            // fails, Glide shows head_default instead.
            String headImagePath = HttpConstantApi.getInstance().getImageAddress() + headImg;
            Glide.with((Activity)context)
                    .load(headImagePath)
                    .apply(new RequestOptions().
                            error(R.drawable.head_default)).into(clvHeadImage);
        }

       //学生和教师的信息
        if(!TextUtils.isEmpty(userType)){
            // The user type string is compared with the enum values; the student and teacher cases
            // each pick their own label array.
            if(userType.equals(RoleTypeEnum.STUDENT.getValue())){
                iIdentityKeys = MyApp.getContext().getResources().getStringArray(R.array.identity_student);
            }else if( userType.equals(RoleTypeEnum.TEACHER.getValue())){
                iIdentityKeys = MyApp.getContext().getResources().getStringArray(R.array.identity_teacher);
            }
        }

        // Arrays.asList gives a fixed-size list backed by iIdentityKeys.
        List<String> testList = Arrays.asList(iIdentityKeys);
        IdentityAuthDetailAdapter identityAuthDetailAdapter = new IdentityAuthDetailAdapter(testList,orgJsonBeanModel,userType);

        rlvIdentity.setAdapter(identityAuthDetailAdapter);
    }

    /**
     * Only icon_nav is routed here, and it simply finishes the activity.
     */
    @OnClick({R.id.icon_nav})
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.icon_nav:
                finish();
                break;
        }

    }
}
