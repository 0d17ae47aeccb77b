/*
 * Displays a resume, either the user's own or another profile's, as one flat ListView of spacers,
 * section titles and entry rows, and keeps that list in step with later edits. onCreate works out
 * which profile to show and fetches its resume over the network. The result is parsed with Gson
 * into ResumeEntity, its parts are cached in fields, and bindAdapter then lays out the rows.
 * Clicking a row opens the matching editor activity. Updates arrive as UserEditEvent and
 * ResumeEditEvent on the main thread and patch the cached entity lists and the adapter rows in
 * place, without a refetch. The add handlers work out insert positions from the cached list sizes,
 * so each list's count must match the number of entry rows under its section title.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.IndividualProductionEntity;
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.network.entity.ResumeAttachmentEntity;
import com.garvolix.seekliving.network.entity.ResumeEntity;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeDetailAdapter;
import com.garvolix.seekliving.ui.resume.item.EducationExperienceItem;
import com.garvolix.seekliving.ui.resume.item.HonoraryAwardItem;
import com.garvolix.seekliving.ui.resume.item.IndividualProductionItem;
import com.garvolix.seekliving.ui.resume.item.InternshipExperienceItem;
import com.garvolix.seekliving.ui.resume.item.JobExpectationItem;
import com.garvolix.seekliving.ui.resume.item.ResumeContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeHeadItem;
import com.garvolix.seekliving.ui.resume.item.ResumeTitleItem;
import com.garvolix.seekliving.ui.resume.item.ResumeToggleItem;
import com.garvolix.seekliving.ui.resume.item.SkillCertificateItem;
import com.garvolix.seekliving.ui.resume.item.WorkExperienceItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumeDetailActivity extends TitleBarActivity {

    /**
     * Each key is the keyCode of a ResumeTitleItem, and of a ResumeContentItem for the two text
     * sections, so handlers find a section's title row by string comparison. INTEREST_KEY and
     * SELFASSESSMENT_KEY are also matched as UserEditEvent tags and sent as the eventtag of the
     * multi-line editor.
     */
    private static final String SELFASSESSMENT_KEY = "updateSelfAssessment";
    private static final String INTEREST_KEY = "updateInterest";
    private static final String JOBEXPECTATION_KEY = "jobExpectation";
    private static final String INDIVIDUALPRODUCTION_KEY = "individualProduction";
    private static final String EDUCATION_KEY = "educationExperience";
    private static final String HONORARY_KEY = "honoraryAwards";
    private static final String INTERNSHIP_KEY = "internshipExperience";
    private static final String WORKEXPERIENCE_KEY = "workExpectation";
    private static final String SKILLCERTIFICATE_KEY = "skillCertificate";
    private ListView resume_detail_lv;
    private ResumeDetailAdapter rAdapter;
    /**
     * User info part of the fetched resume. It is null until the fetch succeeds, and afterwards
     * the UserEditEvent handler and saveProfile patch it in place so that re-opened editors see
     * current values.
     */
    private UserInfoObj resumeUserInfoEntity;

    /**
     * Entity lists from the fetched ResumeEntity, in the same order and count as the entry rows
     * under their section title. The add handlers depend on that to compute where to insert.
     * bindAdapter calls size() on these lists and on honoraryAward without a null check.
     */
    private List<EducationExperienceEntity> educationExperience;
    private List<InternshipExperienceEntity> internshipExperience;
    private List<WorkExperienceEntity> workExperience;
    private List<SkillCertificateEntity> skillCertificate;
    /**
     * Profile whose resume is fetched: the intent's "pfid" extra, or the profile id stored in
     * PreferenceConfig when the extra is absent.
     */
    private String pfid;
    /**
     * Optional section key from the intent; bindAdapter scrolls to the education or work title
     * when it equals EDUCATION_KEY or WORKEXPERIENCE_KEY.
     */
    private String type;
    private LoadingLayout loadingLayout;
    private ResumeEntity resumeEntity;
    private PreferenceConfig preferenceConfig;
    /**
     * Current job expectation. It is passed to the job expectation editor from the title row even
     * when its id is empty.
     */
    private JobExpectationEntity jobExpectationEntity;
    /**
     * After bindAdapter or addProduction this is the same list object as
     * resumeEntity.getIndividualProduction(), so a removal through either reference changes both.
     */
    private List<IndividualProductionEntity> productionEntityList;
    /**
     * Value returned by initJsonData, computed once in initData before the request and handed to
     * every JobExpectationItem.
     */
    private String jsonStr;
    private List<HonoraryAwardEntity> honoraryAward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription covers the whole lifetime
        // of the activity, including the time while the fetch is still pending.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_listview);
        // Must be assigned before getBundleData, which falls back to the profile id stored in it.
        preferenceConfig = PreferenceConfig.getInstance(this);
        getBundleData();
        // The loading layout has to exist before initData starts the request, because both
        // callback paths call into it.
        initLoadingLayout();
        initTitle();
        // initView assigns resume_detail_lv, which initData then gives the adapter, so these two
        // calls must stay in this order.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用户信息更改事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent event) {
        // Each case updates resumeUserInfoEntity and then redraws the affected row. The handler
        // therefore assumes the resume has already been fetched and that field is set. Tags not
        // listed here are ignored.
        switch (event.getTag()) {
            case "updateUserImage":
                // The new image is read back from PreferenceConfig rather than from the event, so
                // this case relies on the value having been stored there before the event is
                // posted.
                resumeUserInfoEntity.setHeadimg(PreferenceConfig.getInstance(this)
                        .getUserimg());
                refreshHeadItem();
                break;
            case "updateRealName":
                String realName = event.getRealName();
                resumeUserInfoEntity.setRealName(realName);
                refreshHeadItem();
                break;
            case "updateUserSex":
                String sex = event.getSex();
                resumeUserInfoEntity.setGener(sex);
                refreshHeadItem();
                break;
            case "updateInfos":
                // Birth date is also read from preferences rather than from the event payload.
                resumeUserInfoEntity.setBirthDate(preferenceConfig.getBirthDate());
                refreshHeadItem();
                break;
            case "updateAddress":
                resumeUserInfoEntity.setAddress(event.getAddress());
                refreshHeadItem();
                break;
            case "updateResumePhone":
                String resumePhone = event.getResumePhone();
                resumeUserInfoEntity.setResumePhone(resumePhone);
                refreshHeadItem();
                break;
            case "updateEmail":
                String email = event.getEmail();
                resumeUserInfoEntity.setEmail(email);
                refreshHeadItem();
                break;
            // The two free-text sections go through refreshContentItem, which can add a row,
            // instead of refreshHeadItem.
            case INTEREST_KEY:
                String interest = event.getInterest();
                resumeUserInfoEntity.setInterest(interest);
                refreshContentItem(INTEREST_KEY, interest);
                break;
            case SELFASSESSMENT_KEY:
                String selfAssessment = event.getSelfAssessment();
                resumeUserInfoEntity.setSelfAssessment(selfAssessment);
                refreshContentItem(SELFASSESSMENT_KEY, selfAssessment);
                break;
        }
    }

    /**
     * Hands the current user info to the first ResumeHeadItem found and redraws the list. The loop
     * stops after that one item, and notifyDataSetChanged runs even if no head row exists.
     */
    private void refreshHeadItem() {
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem item = rAdapter.getItem(i);
            if (item instanceof ResumeHeadItem) {
                ((ResumeHeadItem) item).setResumeUserInfoEntity(resumeUserInfoEntity);
                break;
            }
        }
        rAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the ResumeContentItem whose keyCode equals key. When there is none, it inserts a new
     * one just below the section title with that key. For example, if INTEREST_KEY's title is at
     * position 20 and there is no content row yet, the new row goes to 21. An empty value clears
     * an existing row's text but never creates a new row.
     */
    private void refreshContentItem(String key, String value) {
        boolean flag = false;
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem item = rAdapter.getItem(i);
            if (item instanceof ResumeContentItem) {
                ResumeContentItem resumeContentItem = (ResumeContentItem) item;
                if (resumeContentItem.getKeyCode().equals(key)) {
                    resumeContentItem.setContent(value);
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            // falls back to position 0 when no matching title is present
            int index = 0;
            for (int i = 0; i < rAdapter.getCount(); i++) {
                BaseAdapterItem item = rAdapter.getItem(i);
                if (item instanceof ResumeTitleItem) {
                    if (((ResumeTitleItem) item).getKeyCode().equals(key)) {
                        index = i;
                        break;
                    }
                }
            }
            if (!StringUtil.isEmpty(value)) {
                rAdapter.addModel(index + 1,
                        new ResumeContentItem(value, false, key));
            }
        }
        rAdapter.notifyDataSetChanged();
    }

    /**
     * 简历更改事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ResumeEditEvent event) {
        // Each case mirrors an edit into the cached entity list and the adapter rows, then
        // redraws. Existing rows are matched by entity id, and new rows are placed by their
        // section title's keyCode. Unknown tags fall to default and change nothing.
        switch (event.getTag()) {
            case "updateJobExperience":
                jobExpectationEntity = event.getJobExpectationEntity();
                // Every JobExpectationItem with the same id gets the new entity; the loop has no
                // break, so if there were duplicates all of them would be updated.
                boolean flag = false;
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof JobExpectationItem) {
                        JobExpectationItem jobExpectationItem = (JobExpectationItem) item;
                        if (jobExpectationItem.getJobExpectationEntity()
                                .getJobExpectationId()
                                .equals(jobExpectationEntity.getJobExpectationId())) {
                            jobExpectationItem.setJobExpectationEntity(jobExpectationEntity);
                            flag = true;
                        }
                    }
                }
                // No row matched, for example because the job expectation had an empty id when
                // bindAdapter ran, so a new row goes directly below the title. The loop keeps
                // going after the insert, but the next position now holds the new
                // JobExpectationItem rather than the title, so only one row is added.
                if (!flag) {
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem item = rAdapter.getItem(i);
                        if (item instanceof ResumeTitleItem) {
                            if (((ResumeTitleItem) item).getKeyCode()
                                    .equals(JOBEXPECTATION_KEY)) {
                                rAdapter.addModel(i + 1,
                                        new JobExpectationItem(jobExpectationEntity, false,
                                                jsonStr));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "addEducationExperience":
                EducationExperienceEntity educationExperienceEntity = event
                        .getEducationExperienceEntity();
                // Finds the education title and appends the new entity both to educationExperience
                // and as the last row of that section.
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) item).getKeyCode().equals(EDUCATION_KEY)) {
                            if (educationExperience != null
                                    && educationExperience.size() > 0) {
                                educationExperience.add(educationExperienceEntity);
                                // The list already includes the new entry, so title position plus
                                // list size is the slot after the last existing row. With the
                                // title at 10 and rows at 11 and 12, the size becomes 3 and the
                                // new row goes to 13.
                                rAdapter.addModel(i + educationExperience.size(),
                                        new EducationExperienceItem(educationExperienceEntity,
                                                true));
                            } else {
                                // With no earlier entries the row goes straight below the title.
                                // Creating the list here gives later adds and deletes a list to
                                // work with.
                                if (educationExperience == null) {
                                    educationExperience = new ArrayList<>();
                                }
                                educationExperience.add(educationExperienceEntity);
                                rAdapter.addModel(i + 1,
                                        new EducationExperienceItem(educationExperienceEntity, true));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delEducationExperience":
                // A blank entity is built only to carry the id from the event; matching compares
                // the id alone.
                EducationExperienceEntity delEduEntity = new EducationExperienceEntity();
                delEduEntity.setEducationExperienceId(event.getId());
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof EducationExperienceItem) {
                        EducationExperienceItem educationItem = (EducationExperienceItem) item;
                        if (educationItem.getEducationExperienceEntity()
                                .getEducationExperienceId()
                                .equals(delEduEntity.getEducationExperienceId())) {
                            // Removing the row's entity from educationExperience keeps the list
                            // size equal to the row count, which the add offsets depend on.
                            educationExperience.remove(educationItem.getEducationExperienceEntity());
                            rAdapter.removeModel(educationItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "updateEducationExperience":
                EducationExperienceEntity educationExperienceEntity1 = event
                        .getEducationExperienceEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof EducationExperienceItem) {
                        EducationExperienceItem educationItem = (EducationExperienceItem) item;
                        if (educationItem.getEducationExperienceEntity()
                                .getEducationExperienceId()
                                .equals(educationExperienceEntity1.getEducationExperienceId())) {
                            // Only the row's entity is swapped; the object held in
                            // educationExperience is left as it was.
                            educationItem.setEducationExperienceEntity(educationExperienceEntity1);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "addInternshipExperience":
                InternshipExperienceEntity internshipExperienceEntity = event
                        .getInternshipExperienceEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) item).getKeyCode().equals(INTERNSHIP_KEY)) {
                            // Same insert scheme as education: title position plus the updated
                            // list size puts the entry after the section's last row.
                            if (internshipExperience != null && internshipExperience.size() > 0) {
                                internshipExperience.add(internshipExperienceEntity);
                                rAdapter.addModel(i + internshipExperience.size(),
                                        new InternshipExperienceItem(internshipExperienceEntity,
                                                true));
                            } else {
                                if (internshipExperience == null) {
                                    internshipExperience = new ArrayList<>();
                                }
                                internshipExperience.add(internshipExperienceEntity);
                                rAdapter.addModel(i + 1,
                                        new InternshipExperienceItem(internshipExperienceEntity,
                                                true));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "updateInternshipExperience":
                InternshipExperienceEntity iEntity = event
                        .getInternshipExperienceEntity();
                // Internship update and delete are handled by refreshInternshipExperienceItem,
                // keyed by the same tag string.
                refreshInternshipExperienceItem(
                        "updateInternshipExperience", iEntity);
                break;
            case "delInternshipExperience":
                InternshipExperienceEntity delIntershipEntity = new InternshipExperienceEntity();
                delIntershipEntity.setInternshipExperienceId(event.getId());
                refreshInternshipExperienceItem(
                        "delInternshipExperience", delIntershipEntity);
                break;
            case "delWorkExperience":
                WorkExperienceEntity delWorkExperienceEntity = new WorkExperienceEntity();
                delWorkExperienceEntity.setWorkExperienceId(event.getId());
                refreshWorkExperienceItem("delWorkExperience",
                        delWorkExperienceEntity);
                break;
            case "addWorkExperience":
                // Work entries follow the education pattern. This inline insert, not the add
                // branch of refreshWorkExperienceItem, is the one this event reaches.
                WorkExperienceEntity workExperienceEntity = event.getWorkExperienceEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
                    if (baseAdapterItem instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) baseAdapterItem).getKeyCode()
                                .equals(WORKEXPERIENCE_KEY)) {
                            if (workExperience != null && workExperience.size() > 0) {
                                workExperience.add(workExperienceEntity);
                                rAdapter.addModel(i + workExperience.size(), new WorkExperienceItem(
                                        workExperienceEntity, true));
                            } else {
                                if (workExperience == null) {
                                    workExperience = new ArrayList<>();
                                }
                                workExperience.add(workExperienceEntity);
                                rAdapter.addModel(i + 1, new WorkExperienceItem(workExperienceEntity,
                                        true));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "updateWorkExperience":
                WorkExperienceEntity uWorkEntity = event.getWorkExperienceEntity();
                refreshWorkExperienceItem("updateWorkExperience",
                        uWorkEntity);
                break;
            case "addSkillCertificate":
                SkillCertificateEntity skillCertificateEntity = event
                        .getSkillCertificateEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) item).getKeyCode()
                                .equals(SKILLCERTIFICATE_KEY)) {
                            // Certificate rows come from getSkillCertificateItem so that they
                            // carry the listener that opens the image gallery.
                            if (skillCertificate != null && skillCertificate.size() > 0) {
                                skillCertificate.add(skillCertificateEntity);
                                rAdapter.addModel(i + skillCertificate.size(),
                                        getSkillCertificateItem(skillCertificateEntity));
                            } else {
                                if (skillCertificate == null) {
                                    skillCertificate = new ArrayList<>();
                                }
                                skillCertificate.add(skillCertificateEntity);
                                rAdapter.addModel(i + 1,
                                        getSkillCertificateItem(skillCertificateEntity));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "updateSkillCertificate":
                SkillCertificateEntity uCertificateEntity = event
                        .getSkillCertificateEntity();
                // Replaces the entity of every certificate row whose id matches; skillCertificate
                // keeps the old object.
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof SkillCertificateItem) {
                        SkillCertificateItem sItem = (SkillCertificateItem) item;
                        if (sItem.getSkillCertificateEntity()
                                .getSkillCertificateId()
                                .equals(uCertificateEntity.getSkillCertificateId())) {
                            sItem.setSkillCertificateEntity(uCertificateEntity);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delSkillCertificate":
                SkillCertificateEntity delCertificateEntity = event
                        .getSkillCertificateEntity();
                // Unlike the education and work deletes, this event carries the entity itself, and
                // only its id is compared.
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof SkillCertificateItem) {
                        SkillCertificateItem sItem = (SkillCertificateItem) item;
                        if (sItem.getSkillCertificateEntity()
                                .getSkillCertificateId()
                                .equals(delCertificateEntity.getSkillCertificateId())) {
                            skillCertificate.remove(sItem.getSkillCertificateEntity());
                            rAdapter.removeModel(sItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "addaward":
                HonoraryAwardEntity honoraryAwardEntity = event.getHonoraryAwardEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) item).getKeyCode().equals(HONORARY_KEY)) {
                            // Award rows use the same title-plus-size offset and are built by
                            // getHonoraryAwardItem so image clicks reach the gallery.
                            if (honoraryAward != null && honoraryAward.size() > 0) {
                                honoraryAward.add(honoraryAwardEntity);
                                rAdapter.addModel(i + honoraryAward.size(),
                                        getHonoraryAwardItem(honoraryAwardEntity));
                            } else {
                                if (honoraryAward == null) {
                                    honoraryAward = new ArrayList<>();
                                }
                                honoraryAward.add(honoraryAwardEntity);
                                rAdapter.addModel(i + 1,
                                        getHonoraryAwardItem(honoraryAwardEntity));
                            }
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "updateaward":
                HonoraryAwardEntity uHonoraryAwardEntity = event.getHonoraryAwardEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof HonoraryAwardItem) {
                        HonoraryAwardItem haItem = (HonoraryAwardItem) item;
                        if (haItem.getHonoraryAwardEntity()
                                .getHonoraryAwardId()
                                .equals(uHonoraryAwardEntity.getHonoraryAwardId())) {
                            haItem.setHonoraryAwardEntity(uHonoraryAwardEntity);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delaward":
                HonoraryAwardEntity delHonoraryAwardEntity = event.getHonoraryAwardEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof HonoraryAwardItem) {
                        HonoraryAwardItem haItem = (HonoraryAwardItem) item;
                        if (haItem.getHonoraryAwardEntity()
                                .getHonoraryAwardId()
                                .equals(delHonoraryAwardEntity.getHonoraryAwardId())) {
                            honoraryAward.remove(haItem.getHonoraryAwardEntity());
                            rAdapter.removeModel(haItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "addProduction":
                IndividualProductionEntity individualProductionEntity = event
                        .getProductionEntity();
                // Unlike the other add cases, this loop finds the title first and stops. If no
                // title matches, index stays 0 and the row goes to position 1, or to the list size
                // when earlier entries exist.
                int index = 0;
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) item).getKeyCode()
                                .equals(INDIVIDUALPRODUCTION_KEY)) {
                            index = i;
                            break;
                        }
                    }
                }
                // The production list is read from resumeEntity on each add rather than from a
                // field. It is written back below, so that resumeEntity and productionEntityList
                // both refer to the list that now holds the new entry.
                List<IndividualProductionEntity> individualProduction = resumeEntity
                        .getIndividualProduction();
                if (individualProduction != null && individualProduction.size() > 0) {
                    individualProduction.add(individualProductionEntity);
                    rAdapter.addModel(index + individualProduction.size(),
                            getProductionItem(individualProductionEntity));
                } else {
                    if (individualProduction == null) {
                        individualProduction = new ArrayList<>();
                    }
                    individualProduction.add(individualProductionEntity);
                    rAdapter.addModel(index + 1,
                            getProductionItem(individualProductionEntity));
                }
                resumeEntity.setIndividualProduction(individualProduction);
                productionEntityList = individualProduction;
                rAdapter.notifyDataSetChanged();
                break;
            case "updateProduction":
                IndividualProductionEntity uIndividualProductionEntity = event
                        .getProductionEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof IndividualProductionItem) {
                        IndividualProductionItem ipItem = (IndividualProductionItem) item;
                        if (ipItem.getIndividualProductionEntity()
                                .getIndividualProductionId()
                                .equals(uIndividualProductionEntity
                                        .getIndividualProductionId())) {
                            ipItem.setIndividualProductionEntity(uIndividualProductionEntity);
                            // Stops at the first matching row, so at most one production row is
                            // updated.
                            break;
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delProduction":
                IndividualProductionEntity delIndividualProductionEntity = event
                        .getProductionEntity();
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof IndividualProductionItem) {
                        IndividualProductionItem ipItem = (IndividualProductionItem) item;
                        IndividualProductionEntity ipE = ipItem
                                .getIndividualProductionEntity();
                        if (ipItem.getIndividualProductionEntity()
                                .getIndividualProductionId()
                                .equals(delIndividualProductionEntity
                                        .getIndividualProductionId())) {
                            // productionEntityList and resumeEntity.getIndividualProduction() are
                            // normally the same list, so both removals act on one list; each
                            // remove drops at most one equal element.
                            productionEntityList.remove(ipItem
                                    .getIndividualProductionEntity());
                            resumeEntity.getIndividualProduction().remove(ipE);
                            // Removes the row by position and breaks at once, so the shifted
                            // indices are not walked afterwards.
                            rAdapter.removeModel(i);
                            break;
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Updates or deletes internship rows by id. Any other tag matches no case, which leaves the
     * rows untouched and skips the redraw.
     */
    private void refreshInternshipExperienceItem(String tag, InternshipExperienceEntity iEntity) {
        switch (tag) {
            case "updateInternshipExperience":
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof InternshipExperienceItem) {
                        InternshipExperienceItem iItem = (InternshipExperienceItem) item;
                        if (iItem.getInternshipExperienceEntity()
                                .getInternshipExperienceId()
                                .equals(iEntity.getInternshipExperienceId())) {
                            iItem.setInternshipExperienceEntity(iEntity);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delInternshipExperience":
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof InternshipExperienceItem) {
                        InternshipExperienceItem iItem = (InternshipExperienceItem) item;
                        if (iItem.getInternshipExperienceEntity()
                                .getInternshipExperienceId()
                                .equals(iEntity.getInternshipExperienceId())) {
                            // Keeps internshipExperience's size equal to the section's row count,
                            // which the addInternshipExperience offset relies on.
                            internshipExperience.remove(iItem.getInternshipExperienceEntity());
                            rAdapter.removeModel(iItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Same shape as the internship helper, with an extra add branch. That branch inserts the new
     * row right below the work title, at the top of the section, and does not add the entity to
     * workExperience.
     */
    private void refreshWorkExperienceItem(String tag, WorkExperienceEntity entity) {
        switch (tag) {
            case "updateWorkExperience":
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof WorkExperienceItem) {
                        WorkExperienceItem wItem = (WorkExperienceItem) item;
                        if (wItem.getWorkExperienceEntity()
                                .getWorkExperienceId()
                                .equals(entity.getWorkExperienceId())) {
                            wItem.setWorkExperienceEntity(entity);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "addWorkExperience":
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
                    if (baseAdapterItem instanceof ResumeTitleItem) {
                        if (((ResumeTitleItem) baseAdapterItem).getKeyCode()
                                .equals(WORKEXPERIENCE_KEY)) {
                            WorkExperienceItem workExperienceItem = new WorkExperienceItem(entity, true);
                            rAdapter.addModel(i + 1, workExperienceItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
            case "delWorkExperience":
                for (int i = 0; i < rAdapter.getCount(); i++) {
                    BaseAdapterItem item = rAdapter.getItem(i);
                    if (item instanceof WorkExperienceItem) {
                        WorkExperienceItem wItem = (WorkExperienceItem) item;
                        if (wItem.getWorkExperienceEntity()
                                .getWorkExperienceId()
                                .equals(entity.getWorkExperienceId())) {
                            // Removing the entity keeps workExperience's size in step with the
                            // work rows for later inserts.
                            workExperience.remove(wItem.getWorkExperienceEntity());
                            rAdapter.removeModel(wItem);
                        }
                    }
                }
                rAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reads the launch extras. It runs after preferenceConfig is assigned and before the request
     * uses pfid.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("pfid")) {
            this.pfid = intent.getStringExtra("pfid");
        } else {
            this.pfid = preferenceConfig.getPfprofileId();
        }
        if (intent.hasExtra("type")) {
            this.type = intent.getStringExtra("type");
        }
    }

    /**
     * Wraps the content container in a LoadingLayout and shows the loading state; because of the
     * null check, a second call does nothing.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.resume_detail_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * Back closes the activity. The other title-bar action opens the preview of the stored
     * profile's resume.
     */
    public void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setOtherText(R.string.resume_preview);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openResumePreViewActivity();
            }
        });
        setTitleName(R.string.resume_detail);
    }

    public void initView() {
        resume_detail_lv = (ListView) findViewById(R.id.resume_detail_lv);
        resume_detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // Entry rows open their editor with the clicked entity for editing, while title
                // rows, handled below, open the editor without an entity so a new entry can be
                // added.
                BaseAdapterItem item = (BaseAdapterItem) rAdapter.getItem(index);
                if (item instanceof EducationExperienceItem) {
                    EducationExperienceItem eItem = (EducationExperienceItem) item;
                    openEducationExperienceEditActivity(EDUCATION_KEY,
                            eItem.getEducationExperienceEntity());
                }
                if (item instanceof InternshipExperienceItem) {
                    InternshipExperienceItem iteItem = (InternshipExperienceItem) item;
                    openInternshipExperienceEditActivity(INTERNSHIP_KEY,
                            iteItem.getInternshipExperienceEntity());
                }
                if (item instanceof WorkExperienceItem) {
                    WorkExperienceItem weItem = (WorkExperienceItem) item;
                    openWorkExperienceEditActivity(WORKEXPERIENCE_KEY,
                            weItem.getWorkExperienceEntity());
                }
                if (item instanceof SkillCertificateItem) {
                    SkillCertificateItem weItem = (SkillCertificateItem) item;
                    openSkillCertificateActivity(weItem.getSkillCertificateEntity());
                }
                if (item instanceof HonoraryAwardItem) {
                    HonoraryAwardItem weItem = (HonoraryAwardItem) item;
                    openHonoraryAndAwardActivity(weItem.getHonoraryAwardEntity());
                }
                if (item instanceof IndividualProductionItem) {
                    IndividualProductionItem weItem = (IndividualProductionItem) item;
                    openProductionActivity(weItem.getIndividualProductionEntity());
                }
                if (item instanceof ResumeTitleItem) {
                    String keyCode = ((ResumeTitleItem) item).getKeyCode();
                    switch (keyCode) {
                        case JOBEXPECTATION_KEY:
                            // Job expectation is edited from its title row rather than added, so
                            // the cached entity goes along even when its id is still empty.
                            openJobExpectationEditActivity(
                                    JOBEXPECTATION_KEY,
                                    jobExpectationEntity);
                            break;
                        case EDUCATION_KEY:
                            openEducationExperienceEditActivity(
                                    EDUCATION_KEY);
                            break;
                        case INTERNSHIP_KEY:
                            openInternshipExperienceEditActivity(
                                    INTERNSHIP_KEY);
                            break;
                        case WORKEXPERIENCE_KEY:
                            openWorkExperienceEditActivity(WORKEXPERIENCE_KEY);
                            break;
                        case SKILLCERTIFICATE_KEY:
                            // Passing null leaves out the entity extra, so the editor starts a new
                            // entry.
                            openSkillCertificateActivity(null);
                            break;
                        case INDIVIDUALPRODUCTION_KEY:
                            openProductionActivity(null);
                            break;
                        case HONORARY_KEY:
                            openHonoraryAndAwardActivity(null);
                            break;
                        case INTEREST_KEY:
                            // Interest is opened with a maxCount of 100 and self-assessment with
                            // 200; the current text from resumeUserInfoEntity pre-fills the
                            // editor.
                            openMultiLineActivity(INTEREST_KEY,
                                    R.string.resume_interest,
                                    100,
                                    resumeUserInfoEntity.getInterest(),
                                    getString(R.string.resume_interest_hint));
                            break;
                        case SELFASSESSMENT_KEY:
                            openMultiLineActivity(SELFASSESSMENT_KEY,
                                    R.string.resume_selfAssessment,
                                    200,
                                    resumeUserInfoEntity.getSelfAssessment(),
                                    getString(R.string.resume_selfAssessment_hint));
                            break;
                    }
                }
            }
        });
    }

    /**
     * The entity extra is added only when an existing award was clicked; without it the editor
     * starts a new award.
     */
    private void openHonoraryAndAwardActivity(HonoraryAwardEntity honoraryAwardEntity) {
        Intent intent = new Intent(this, HonoraryAndAwardActivity.class);
        if (honoraryAwardEntity != null) {
            intent.putExtra("honoraryAwardEntity", honoraryAwardEntity);
        }
        startActivity(intent);
    }

    /**
     * Opens the work editor with only the tag, for adding a new entry.
     */
    private void openWorkExperienceEditActivity(String eventTag) {
        Intent intent = new Intent(this, WorkExperienceEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        startActivity(intent);
    }

    private void openWorkExperienceEditActivity(String eventTag,
                                                WorkExperienceEntity weItem) {
        Intent intent = new Intent(this, WorkExperienceEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("workEntity", weItem);
        startActivity(intent);
    }

    private void openInternshipExperienceEditActivity(String eventTag) {
        Intent intent = new Intent(this, InternshipExperienceEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        startActivity(intent);
    }

    private void openInternshipExperienceEditActivity(String eventTag,
                                                      InternshipExperienceEntity iteItem) {
        Intent intent = new Intent(this, InternshipExperienceEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("internshipEntity", iteItem);
        startActivity(intent);
    }

    /**
     * Education and job expectation editors get the tag under "eventTag" with a capital T, while
     * the work, internship and multi-line editors use "eventtag". Each key must match what the
     * receiving activity reads.
     */
    private void openEducationExperienceEditActivity(String eventTag, EducationExperienceEntity eItem) {
        Intent intent = new Intent(this, EducationExperienceEditActivity.class);
        intent.putExtra("eventTag", eventTag);
        intent.putExtra("educationEntity", eItem);
        startActivity(intent);
    }

    private void openEducationExperienceEditActivity(String eventTag) {
        Intent intent = new Intent(this, EducationExperienceEditActivity.class);
        intent.putExtra("eventTag", eventTag);
        startActivity(intent);
    }

    /**
     * The adapter is attached while still empty; bindAdapter fills it once the request succeeds.
     */
    public void initData() {
        rAdapter = new ResumeDetailAdapter(this);
        resume_detail_lv.setAdapter(rAdapter);
        jsonStr = initJsonData();
        requestHttpGetResumeInfoDetail();
    }

    /**
     * Clears and rebuilds every row from the cached fields in a fixed order: a spacer and the
     * head, then each section as spacer, title and entries, ending with the public toggle.
     * jobExpectationEntity and the education, internship, work, skill and award lists must be
     * non-null here. The production list and the user info are null-checked.
     */
    public void bindAdapter() {
        rAdapter.clearModel();
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(getHeadItem());
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.job_expection,
                R.drawable.icon_arrow_gray_right, true, JOBEXPECTATION_KEY));
        // A job expectation with an empty id counts as absent and gets no row; the
        // updateJobExperience handler adds one later.
        if (!StringUtil.isEmpty(jobExpectationEntity.getJobExpectationId())) {
            rAdapter.addModel(new JobExpectationItem(jobExpectationEntity, false,jsonStr));
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.educational_bg,
                R.drawable.resume_add, true, EDUCATION_KEY));
        // Captured right after the education title is added, so educationCount minus one is that
        // title's position.
        int educationCount = rAdapter.getCount();
        if (educationExperience.size() > 0) {
            for (int i = 0; i < educationExperience.size(); i++) {
                rAdapter.addModel(new EducationExperienceItem(
                        educationExperience.get(i), true));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.internship_experience,
                R.drawable.resume_add, true, INTERNSHIP_KEY));
        if (internshipExperience.size() > 0) {
            for (int i = 0; i < internshipExperience.size(); i++) {
                rAdapter.addModel(new InternshipExperienceItem(
                        internshipExperience.get(i), true));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.work_experience,
                R.drawable.resume_add, true, WORKEXPERIENCE_KEY));
        // As with educationCount, workCount minus one is the work title's position, which the
        // scroll below uses.
        int workCount = rAdapter.getCount();
        if (workExperience.size() > 0) {
            for (int i = 0; i < workExperience.size(); i++) {
                rAdapter.addModel(new WorkExperienceItem(workExperience.get(i),
                        true));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.skills_certificate,
                R.drawable.resume_add, true, SKILLCERTIFICATE_KEY));
        if (skillCertificate.size() > 0) {
            for (int i = 0; i < skillCertificate.size(); i++) {
                rAdapter.addModel(getSkillCertificateItem(skillCertificate.get(i)));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.honors_and_awards, R.drawable.resume_add, true, HONORARY_KEY));
        if (honoraryAward.size() > 0) {
            for (int i = 0; i < honoraryAward.size(); i++) {
                rAdapter.addModel(getHonoraryAwardItem(honoraryAward.get(i)));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.work_show,
                R.drawable.resume_add, true, INDIVIDUALPRODUCTION_KEY));
        // Productions are read from resumeEntity rather than from a field set in the callback, and
        // this assignment makes productionEntityList share that list.
        productionEntityList = resumeEntity.getIndividualProduction();
        if (productionEntityList != null && productionEntityList.size() > 0) {
            for (int i = 0; i < productionEntityList.size(); i++) {
                rAdapter.addModel(getProductionItem(productionEntityList.get(i)));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.resume_interest,
                R.drawable.icon_arrow_gray_right, true, INTEREST_KEY));
        // User info may be null here, in which case neither text section gets a content row.
        if (resumeUserInfoEntity != null) {
            String interest = resumeUserInfoEntity.getInterest();
            if (!StringUtil.isEmpty(interest)) {
                rAdapter.addModel(new ResumeContentItem(interest, false, INTEREST_KEY));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.addModel(new ResumeTitleItem(R.string.resume_selfAssessment,
                R.drawable.icon_arrow_gray_right, true, SELFASSESSMENT_KEY));
        if (resumeUserInfoEntity != null) {
            String interest = resumeUserInfoEntity.getSelfAssessment();
            if (!StringUtil.isEmpty(interest)) {
                rAdapter.addModel(new ResumeContentItem(interest, false,
                        SELFASSESSMENT_KEY));
            }
        }
        rAdapter.addModel(new BaseAdapterLine10Item());
        // The toggle is the last content row before the final spacer, which is why saveProfile
        // searches for it from the end.
        rAdapter.addModel(getToggleItem());
        rAdapter.addModel(new BaseAdapterLine10Item());
        rAdapter.notifyDataSetChanged();
        // scrolls to the section title requested by the caller
        if (!StringUtil.isEmpty(type)) {
            if (type.equals(EDUCATION_KEY)) {
                // With a job row present the positions run spacer 0, head 1, spacer 2, job title
                // 3, job row 4, spacer 5 and education title 6. That makes educationCount 7 and
                // the selection 6; without the job row the title and the selection are 5.
                resume_detail_lv.setSelection(educationCount != 0 ? educationCount - 1 : 0);
            } else if (type.equals(WORKEXPERIENCE_KEY)) {
                resume_detail_lv.setSelection(workCount != 0 ? workCount - 1 : 0);
            }
        }
    }

    /**
     * Builds the public-resume switch from resumeUserInfoEntity's flag, or null when there is no
     * user info. A click on its ToggleButton saves the new state as "1" when checked and "0"
     * otherwise.
     */
    private ResumeToggleItem getToggleItem() {
        ResumeToggleItem resumeToggleItem = new ResumeToggleItem(R.string.public_resume,
                resumeUserInfoEntity != null ? resumeUserInfoEntity.getIsResumePublic() : null);
        resumeToggleItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    String isPublic;
                    if (((ToggleButton) v).isChecked()) {
                        isPublic = "1";
                    } else {
                        isPublic = "0";
                    }
                    saveProfile("isResumePublic", isPublic);
                }
            }
        });
        return resumeToggleItem;
    }

    /**
     * The award, certificate and production factories differ only in item type. Each attaches a
     * listener that forwards image clicks, with their position and attachment list, to
     * openPublishImageGally.
     */
    private HonoraryAwardItem getHonoraryAwardItem(HonoraryAwardEntity honoraryAwardEntity) {
        HonoraryAwardItem item = new HonoraryAwardItem(honoraryAwardEntity, true);
        item.setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {
            @Override
            public void onImageItemClick(int position, List<ResumeAttachmentEntity> attachments) {
                openPublishImageGally(position, attachments);
            }
        });
        return item;
    }

    private SkillCertificateItem getSkillCertificateItem(SkillCertificateEntity certificateEntity) {
        SkillCertificateItem certificateItem = new SkillCertificateItem(
                certificateEntity, true);
        certificateItem
                .setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {

                    @Override
                    public void onImageItemClick(int position, List<ResumeAttachmentEntity> list) {
                        openPublishImageGally(position, list);
                    }
                });
        return certificateItem;
    }

    private IndividualProductionItem getProductionItem(IndividualProductionEntity result) {
        IndividualProductionItem individualProductionItem = new IndividualProductionItem(
                result, true);
        individualProductionItem
                .setOnActionResumeListener(new ResumeDetailAdapter.OnActionResumeListener() {

                    @Override
                    public void onImageItemClick(int position, List<ResumeAttachmentEntity> list) {
                        openPublishImageGally(position, list);
                    }
                });
        return individualProductionItem;
    }

    /**
     * The head row gets the user info and the education list object; its edit action opens the
     * profile editor.
     */
    private ResumeHeadItem getHeadItem() {
        ResumeHeadItem resumeHeadItem = new ResumeHeadItem(resumeUserInfoEntity, educationExperience, true);
        resumeHeadItem.setOnActionResumeHeadListener(new ResumeHeadItem.OnActionResumeHeadListener() {

            @Override
            public void onProfileEditClick() {
                openResumeProfileEditActivity();
            }
        });
        return resumeHeadItem;
    }

    /**
     * Fetches the resume of pfid, sending the stored profile id as the requesting user. On success
     * the JSON is parsed, its parts are cached, the rows are built and the loading view is hidden.
     * An unsuccessful result or a failure callback shows the empty view instead.
     */
    private void requestHttpGetResumeInfoDetail() {
        String userID = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().getResumeInfo(userID, pfid,
                new UIListener<String>() {

                    @Override
                    public void callBack(String result, boolean success) {
                        if (success) {
                            Gson gson = new Gson();
                            String str = result;
                            // This local type shadows the type field, so inside the callback it is
                            // the Gson type token, while bindAdapter still reads the field set
                            // from the intent.
                            Type type = new TypeToken<ResumeEntity>() {
                            }.getType();
                            resumeEntity = gson.fromJson(str, type);
                            // These fields are assigned before bindAdapter because it reads them,
                            // rather than resumeEntity, for most sections.
                            resumeUserInfoEntity = resumeEntity.getResumeUserInfoView();
                            jobExpectationEntity = resumeEntity.getJobExpectation();
                            educationExperience = resumeEntity.getEducationExperience();
                            internshipExperience = resumeEntity.getInternshipExperience();
                            workExperience = resumeEntity.getWorkExperience();
                            skillCertificate = resumeEntity.getSkillCertificate();
                            honoraryAward = resumeEntity.getHonoraryAward();
                            bindAdapter();
                            loadingLayout.hideLoading();
                        } else {
                            loadingLayout.showEmptyView();
                        }
                    }

                    @Override
                    public void callFailBack(int code, String message,
                                             Throwable throwable) {
                        loadingLayout.showEmptyView();
                    }
                });
    }

    /**
     * Without an entity the certificate editor gets no extra and starts a new certificate.
     */
    private void openSkillCertificateActivity(SkillCertificateEntity certificateEntity) {
        Intent intent = new Intent(this, SkillCertificateEditActivity.class);
        if (certificateEntity != null) {
            intent.putExtra("skillCertificateEntity", certificateEntity);
        }
        startActivity(intent);
    }

    /**
     * A null entity leaves out the "individualProduction" extra so the editor starts a new
     * production.
     */
    private void openProductionActivity(IndividualProductionEntity productionEntity) {
        Intent intent = new Intent(this, ResumeProductionEditActivity.class);
        if (productionEntity != null) {
            intent.putExtra("individualProduction", productionEntity);
        }
        startActivity(intent);
    }

    /**
     * Opens the shared multi-line editor. The hint is sent under both "hintStr" and
     * "inputRequireHint", and "type" is set to "useredit" alongside the tag.
     */
    private void openMultiLineActivity(String eventTag, int title, int maxCount,
                                       String content, String hintStr) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(title));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", hintStr);
        intent.putExtra("inputRequireHint", hintStr);
        intent.putExtra("content", content);
        intent.putExtra("type", "useredit");
        startActivity(intent);
    }

    /**
     * Reads the user info from resumeEntity, so it depends on the fetch having succeeded.
     */
    private void openResumeProfileEditActivity() {
        Intent intent = new Intent(this, ResumeProfileEditActivity.class);
        intent.putExtra("userInfoObj", resumeEntity.getResumeUserInfoView());
        startActivity(intent);
    }

    private void openJobExpectationEditActivity(String eventTag,
                                                JobExpectationEntity jobExpectationEntity) {
        Intent intent = new Intent(this, JobExpectationEditActivity.class);
        intent.putExtra("eventTag", eventTag);
        intent.putExtra("jobExpectationEntity", jobExpectationEntity);
        startActivity(intent);
    }

    /**
     * The preview is opened with the stored profile id, not pfid, so it shows the user's own
     * resume even when this screen shows another profile.
     */
    private void openResumePreViewActivity() {
        Intent intent = new Intent(this, ResumePreviewActivity.class);
        intent.putExtra("pfid", PreferenceConfig.getInstance(ResumeDetailActivity.this)
                .getPfprofileId());
        startActivity(intent);
    }

    private void openPublishImageGally(int position, List<ResumeAttachmentEntity> list) {
        ArrayList<GalleryImage> imglist = new ArrayList<GalleryImage>();
        for (int i = 0; i < list.size(); i++) {
            String file = list.get(i).getUrl();
            if (!StringUtil.isEmpty(file)) {
                GalleryImage gallery = new GalleryImage();
                String imgUrl = file;
                gallery.setUrl(HttpConstantApi.getInstance().getImageAddress() + imgUrl.replaceAll("file://", ""));
                imglist.add(gallery);
            }
        }
        Intent intent = new Intent(this, ProductImageGalleryActivity.class);
        intent.putExtra("index", position + 1);
        intent.putExtra("imglist", imglist);
        startActivity(intent);
    }

    /**
     * Sends a ProfileInfo that has just the public flag and the stored profile id set, whatever
     * keystr is; keystr only decides whether the success branch updates the toggle row and the
     * cached user info.
     */
    private void saveProfile(final String keystr, final String value) {
        showProgressDialog();
        ProfileInfo info = new ProfileInfo();
        info.setIsResumePublic(value);
        info.setUserid(PreferenceConfig.getInstance(ResumeDetailActivity.this).getPfprofileId());
        PostHttpClient.getInstance().updateUserInfo(info, null, new UIListener<String>() {

            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    if (keystr.equals("isResumePublic")) {
                        if (value.equals("1")) {
                            ToastUtil.show(ResumeDetailActivity.this,
                                    "设置简历公开成功");
                        } else {
                            ToastUtil.show(ResumeDetailActivity.this,
                                    "设置简历不公开成功");
                        }
                        // Searches backward because the toggle sits near the end of the list; only
                        // the first match from the end is updated.
                        for (int i = rAdapter.getCount() - 1; i >= 0; i--) {
                            BaseAdapterItem item = (BaseAdapterItem) rAdapter.getItem(i);
                            if (item instanceof ResumeToggleItem) {
                                ResumeToggleItem resumeToggleItem = (ResumeToggleItem) item;
                                resumeToggleItem.setIsResumePublic(value);
                                break;
                            }
                        }
                        rAdapter.notifyDataSetChanged();
                        // The cached flag changes only after the server reports success, so an
                        // unsuccessful save leaves it at the old value.
                        resumeUserInfoEntity.setIsResumePublic(value);
                    }
                } else {
                    // On an unsuccessful result the result string itself is shown as the toast,
                    // and the toggle row and cached user info keep their previous value.
                    ToastUtil.show(ResumeDetailActivity.this, result);
                }
                // The progress dialog is closed on both the success and unsuccessful paths here,
                // and again in callFailBack.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorCode, String msg, Throwable throwable) {
                ToastUtil.show(ResumeDetailActivity.this, "更新失败");
                setOtherClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

}
