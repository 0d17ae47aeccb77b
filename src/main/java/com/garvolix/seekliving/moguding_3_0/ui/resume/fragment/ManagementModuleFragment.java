/*
 * Backs the last wizard page: rows for each optional resume section, each opening its editor with
 * the extra intent_data_key3 set to true. load() fetches all sections in one request, shows a
 * per-section count or a filled mark, and keeps the self-description and hobby texts so their
 * editor opens pre-filled. Every editor is started by the activity with request code 1, and each
 * result that reaches onActivityResult triggers another load().
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeHonorAwardActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeInternshipExperienceActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeProjectExperienceActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeSelfDescriptionEditActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeWorkExperienceActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeWorksDisplayEditActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ManagementModuleBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.IntentUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.List;

/**
 * Last page of the resume wizard: the optional resume sections. Each row shows how many entries
 * the section has and opens its editor to add one; coming back reloads the counts.
 */
public class ManagementModuleFragment extends ResumeFormFragment {
    private CommonItemView internshipCiv;
    private CommonItemView workCiv;
    private CommonItemView projectCiv;
    private CommonItemView honorCiv;
    private CommonItemView certificateCiv;
    private CommonItemView specialCiv;
    private CommonItemView worksCiv;
    private CommonItemView selfDescCiv;
    private CommonItemView hobbyCiv;
    /**
     * Last self-description and hobby loaded. They are handed to the editor as its starting
     * content and are kept when a response carries no user info.
     */
    private String selfDescription;
    private String hobby;

    public static ManagementModuleFragment newInstance() {
        return new ManagementModuleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_management_module;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        internshipCiv = (CommonItemView) findViewById(R.id.mModuleInternshipCiv);
        workCiv = (CommonItemView) findViewById(R.id.mModuleWorkCiv);
        projectCiv = (CommonItemView) findViewById(R.id.mModuleProjectCiv);
        honorCiv = (CommonItemView) findViewById(R.id.mModuleHonorCiv);
        certificateCiv = (CommonItemView) findViewById(R.id.mModuleCertificateCiv);
        specialCiv = (CommonItemView) findViewById(R.id.mModuleSpecialCiv);
        worksCiv = (CommonItemView) findViewById(R.id.mModuleWorksCiv);
        selfDescCiv = (CommonItemView) findViewById(R.id.mModuleSelfDescCiv);
        hobbyCiv = (CommonItemView) findViewById(R.id.mModuleHobbyCiv);
        // Internship, work and project open their list editors with only the flag extra.
        internshipCiv.setOnClickListener(v -> IntentUtils.intentExperienceActivity(myActivity, ResumeInternshipExperienceActivity.class, true));
        workCiv.setOnClickListener(v -> IntentUtils.intentExperienceActivity(myActivity, ResumeWorkExperienceActivity.class, true));
        projectCiv.setOnClickListener(v -> IntentUtils.intentExperienceActivity(myActivity, ResumeProjectExperienceActivity.class, true));
        // The same honour screen serves three rows, told apart by the type extra.
        honorCiv.setOnClickListener(v -> openHonor(0));
        certificateCiv.setOnClickListener(v -> openHonor(1));
        specialCiv.setOnClickListener(v -> openHonor(2));
        // Started without extras, unlike the other rows.
        worksCiv.setOnClickListener(v -> myActivity.startActivityForResult(new Intent(myActivity, ResumeWorksDisplayEditActivity.class), 1));
        // Self-description and hobby share one editor: type 0 or 1 chooses the field, and the
        // cached text is passed as its content.
        selfDescCiv.setOnClickListener(v -> IntentUtils.intentExperienceActivity(myActivity, ResumeSelfDescriptionEditActivity.class, 0, selfDescription, true));
        hobbyCiv.setOnClickListener(v -> IntentUtils.intentExperienceActivity(myActivity, ResumeSelfDescriptionEditActivity.class, 1, hobby, true));
        // Loaded once the rows are bound, because the callback writes straight into them.
        load();
    }

    /** type 0 honours, 1 certificates, 2 specialities. */
    private void openHonor(int type) {
        Intent intent = new Intent(myActivity, ResumeHonorAwardActivity.class);
        intent.putExtra("intent_data_key", type);
        // Same flag key IntentUtils sets on the other editors.
        intent.putExtra("intent_data_key3", true);
        // Started by the activity rather than the fragment, so the result goes to the activity
        // first; request code 1 matches IntentUtils.
        myActivity.startActivityForResult(intent, 1);
    }

    private void load() {
        GongXueYunApi.getInstance().getManagementModuleData(new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                // Also skips a response that arrives before the rows are bound.
                if (!success || internshipCiv == null) {
                    return;
                }
                // The "data" member holds one object with a list per section; a null parse changes
                // nothing on screen.
                ManagementModuleBean bean = GsonUtils.json2Bean(JSON.parseObject(result).getString("data"), ManagementModuleBean.class);
                if (bean == null) {
                    return;
                }
                count(internshipCiv, bean.getInternship());
                count(workCiv, bean.getWorkExperienceDtos());
                count(projectCiv, bean.getProject());
                count(honorCiv, bean.getHonor());
                count(certificateCiv, bean.getCertificate());
                count(specialCiv, bean.getSpecial());
                count(worksCiv, bean.getWorks());
                if (bean.getUserinfo() != null) {
                    selfDescription = bean.getUserinfo().getSelfDescribtion();
                    hobby = bean.getUserinfo().getInterest();
                }
                // Only filled or blank is shown, never the text itself.
                selfDescCiv.setValue(TextUtils.isEmpty(selfDescription) ? "" : "已填写");
                hobbyCiv.setValue(TextUtils.isEmpty(hobby) ? "" : "已填写");
            }
        });
    }

    /**
     * A null or empty list shows a blank row; otherwise the label carries the size, so three
     * entries show 3.
     */
    private static void count(CommonItemView row, List<?> entries) {
        row.setValue(entries == null || entries.isEmpty() ? "" : "已添加" + entries.size() + "项");
    }

    /** Called by the wizard for every result: an editor may have changed a section. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled editor. It is skipped
        // until initData has bound the rows.
        if (internshipCiv != null) {
            load();
        }
    }
}
