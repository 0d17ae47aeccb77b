/*
 * Hosts an education-entry editing fragment and sends its result to the server through
 * GongXueYunApi.addUpdateEducation. bindUI reads an optional EducationBean from the intent and
 * passes it, with a clone flag, to EducationExperienceFragment, which fills the container.
 * bindEvent wires confirm and delete; both listeners use the fragment and the shared currentInfo
 * field that bindUI prepares. A successful submit or delete shows a toast and closes the screen,
 * while a failed one leaves it open.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.EducationExperienceFragment;
import com.garvolix.seekliving.network.UIListenerImp;

public class UserEducationEditActivity extends BaseXActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_expected_editor;
    }

    @BindView(R.id.mBackImg)
    ImageView mBackImg;

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;

    @BindView(R.id.mConfirmTv)
    TextView mConfirmTv;

    @BindView(R.id.mDeleteTv)
    TextView mDeleteTv;


    EducationExperienceFragment fragment;

    private EducationBean currentInfo;


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mTitleBar.setText("编辑教育经历");
        mBackImg.setOnClickListener(view -> finish());



        // A null extra means a new entry is being added; a non-null one is the record being
        // edited.
        currentInfo = (EducationBean) getIntent().getSerializableExtra("intent_data_key");

        if (currentInfo != null) {
            // The delete button is made visible only when an existing record arrived.
            mDeleteTv.setVisibility(View.VISIBLE);
        }

        // The clone flag defaults to false when the caller omits it, and only the fragment uses
        // it.
        boolean isClone = getIntent().getBooleanExtra("intent_data_key3", false);
        fragment = EducationExperienceFragment.newInstance(currentInfo, isClone);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace, not add, so any fragment already in the container is removed first.
        transaction.replace(R.id.mContainerFl, fragment);
        transaction.commit();

    }


    @Override
    public void bindEvent() {
        mConfirmTv.setOnClickListener(view -> {

            // A true result from checkParams stops the submit before any request is sent.
            if (fragment.checkParams()) {
                return;
            }
            // currentInfo now holds the fragment's edited data, and its isSave() value picks the
            // call's second argument.
            currentInfo = fragment.getConfirmData();
            GongXueYunApi.getInstance().addUpdateEducation(currentInfo,currentInfo.isSave(), new UIListenerImp() {
                @Override
                public void callBack(String status, boolean isSuccess) {
                    if (isSuccess) {
                        ToastUtils.showShort("提交成功");
                        finish();
                    }
                }
            });


        });

        mDeleteTv.setOnClickListener(view -> {
            showDeleteDialog(() -> {
                // Deletion reuses the add/update call with the delete flag set on the current
                // record, which must already be non-null here.
                currentInfo.setDelete(true);
                GongXueYunApi.getInstance().addUpdateEducation(currentInfo, currentInfo.isSave(), new UIListenerImp() {
                    @Override
                    public void callBack(String status, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showShort("删除成功");
                            finish();
                        }
                    }
                });

            });


        });


    }


}
