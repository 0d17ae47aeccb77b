/*
 * Shows and edits one education entry, keeping it in bean. initData wires the rows and then
 * chooses where bean comes from. A passed entry is shown directly. A null entry inside arguments
 * gives an empty new one. No arguments at all, as with the wizard's newInstance, also start empty,
 * but then the stored education list is requested and its first element is used. School and major
 * come back from their selection screens through onActivityResult, while the degree and the dates
 * are written by the row listeners. checkParams returns true on a problem, so a host should read
 * getConfirmData only after it returns false.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeProfessnalActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.ResumeSelectSchoolActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EducationBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.List;

/**
 * One education entry (school, major, degree, admission and graduation month). Given an entry it
 * edits that one; given none it adds a new entry (save = true), and in the resume wizard it starts
 * from the user's first stored entry.
 */
public class EducationExperienceFragment extends ResumeFormFragment {
    /**
     * Request codes for the school and major screens; onActivityResult pairs them with result
     * codes 17 and 18.
     */
    private static final int REQUEST_SCHOOL = 203;
    private static final int REQUEST_MAJOR = 204;
    /** graduation codes 1..5. */
    private static final String[] DEGREES = {"大专", "本科", "硕士", "博士", "其他"};

    private CommonItemView schoolCiv;
    private CommonItemView majorCiv;
    private CommonItemView degreeCiv;
    private CommonItemView admissionCiv;
    private CommonItemView graduateCiv;
    /**
     * Set in initData before any row can be clicked; the listeners and onActivityResult all write
     * into whichever object it holds at that moment.
     */
    private EducationBean bean;

    /** The wizard's page: the first stored entry, if there is one. */
    public static EducationExperienceFragment newInstance() {
        return new EducationExperienceFragment();
    }

    /** Edits the given entry (added as a new one when isClone), or adds a new one when it is null. */
    public static EducationExperienceFragment newInstance(EducationBean bean, boolean isClone) {
        // Arguments are always attached here, even when bean is null; that is what separates
        // adding a new entry from the wizard case in initData.
        EducationExperienceFragment fragment = new EducationExperienceFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putBoolean("isClone", isClone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_education_experience;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        schoolCiv = (CommonItemView) findViewById(R.id.mEduSchoolCiv);
        majorCiv = (CommonItemView) findViewById(R.id.mEduMajorCiv);
        degreeCiv = (CommonItemView) findViewById(R.id.mEduDegreeCiv);
        admissionCiv = (CommonItemView) findViewById(R.id.mEduAdmissionCiv);
        graduateCiv = (CommonItemView) findViewById(R.id.mEduGraduateCiv);
        schoolCiv.setOnClickListener(v -> startActivityForResult(new Intent(myActivity, ResumeSelectSchoolActivity.class), REQUEST_SCHOOL));
        majorCiv.setOnClickListener(v -> startActivityForResult(new Intent(myActivity, ResumeProfessnalActivity.class), REQUEST_MAJOR));
        // Choice index i is stored as code i + 1: choosing "本科" at index 1 stores graduation 2.
        degreeCiv.setOnClickListener(v -> choose(degreeCiv, DEGREES, i -> bean.setGraduation(i + 1)));
        admissionCiv.setOnClickListener(v -> pickDate(date -> {
            // Dates are stored in FORMAT_3 for the server and shown in FORMAT_14; show converts
            // stored values back the same way.
            bean.setAdmissionTime(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_3));
            admissionCiv.setValue(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_14));
        }));
        graduateCiv.setOnClickListener(v -> pickDate(date -> {
            bean.setGraduateTime(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_3));
            graduateCiv.setValue(DateUtils.getTimeString(date.getTime(), DateUtils.FORMAT_14));
        }));

        Bundle args = getArguments();
        // args is null only for the no-argument newInstance used by the wizard.
        bean = args == null ? null : (EducationBean) args.getSerializable("bean");
        if (bean != null) {
            // isClone turns the passed entry into a new one: save = true makes it go to the server
            // as an addition rather than an update of the original.
            if (args.getBoolean("isClone")) {
                bean.setSave(true);
            }
            show();
            // Returning here skips both the empty-entry path and the stored-data request.
            return;
        }
        bean = new EducationBean();
        bean.setSave(true);
        // Only the wizard path asks for stored data; the explicit "add new" path keeps the empty
        // entry.
        if (args == null) {
            GongXueYunApi.getInstance().getEducationInfo(new UIListenerImp() {
                @Override
                public void callBack(String result, boolean success) {
                    // Skips a failed response, and skips the update when the row views are not
                    // set.
                    if (!success || schoolCiv == null) {
                        return;
                    }
                    List<EducationBean> list = GsonUtils.parserJsonToArrayBeans(JSON.parseObject(result).getString("data"), EducationBean.class);
                    // A null or empty list keeps the empty new entry with save = true.
                    if (list != null && !list.isEmpty()) {
                        bean = list.get(0);
                        // The first stored entry is edited in place, so it is marked as already
                        // stored.
                        bean.setSave(false);
                        show();
                    }
                }
            });
        }
    }

    private void show() {
        schoolCiv.setValue(bean.getSchoolName());
        majorCiv.setValue(bean.getMajorName());
        // Only codes 1 to 5 have a label; 0 for unset, or any other value, shows nothing. Example:
        // code 3 shows DEGREES[2].
        degreeCiv.setValue(bean.getGraduation() >= 1 && bean.getGraduation() <= DEGREES.length ? DEGREES[bean.getGraduation() - 1] : "");
        admissionCiv.setValue(DateUtils.stringPattern(bean.getAdmissionTime(), DateUtils.FORMAT_3, DateUtils.FORMAT_14));
        graduateCiv.setValue(DateUtils.stringPattern(bean.getGraduateTime(), DateUtils.FORMAT_3, DateUtils.FORMAT_14));
    }

    /** True (with a hint shown) when something is missing or graduation is before admission. */
    public boolean checkParams() {
        // The checks run in order and only the first problem is shown. Graduation before admission
        // is found by comparing the stored FORMAT_3 strings character by character, so the check
        // depends on that format sorting in date order; equal months pass.
        String problem = TextUtils.isEmpty(bean.getSchoolName()) ? "请选择学校"
                : TextUtils.isEmpty(bean.getMajorName()) ? "请选择专业"
                : bean.getGraduation() == 0 ? "请选择学历"
                : TextUtils.isEmpty(bean.getAdmissionTime()) ? "请选择入学时间"
                : TextUtils.isEmpty(bean.getGraduateTime()) ? "请选择毕业时间"
                : bean.getGraduateTime().compareTo(bean.getAdmissionTime()) < 0 ? "毕业时间不能早于入学时间" : null;
        if (problem != null) {
            ToastUtils.showShort(problem);
            return true;
        }
        return false;
    }

    public EducationBean getConfirmData() {
        return bean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the entry unchanged, whatever its codes.
        if (data == null) {
            return;
        }
        // The school screen returns the school name as a string under result 17.
        if (requestCode == REQUEST_SCHOOL && resultCode == 17) {
            bean.setSchoolName(data.getStringExtra("intent_data_key"));
            schoolCiv.setValue(bean.getSchoolName());
        } else if (requestCode == REQUEST_MAJOR && resultCode == 18) {
            // The major screen returns a ChildMajor under result 18; only its name is kept, and a
            // null major changes nothing.
            ProfessionEntity.ChildMajor major = (ProfessionEntity.ChildMajor) data.getSerializableExtra("intent_data_key");
            if (major != null) {
                bean.setMajorName(major.getMajorName());
                majorCiv.setValue(major.getMajorName());
            }
        }
    }
}
