/*
 * Lets the user pick up to maxCount skill labels for a position and posts the picks on the event
 * bus. Intent extras supply a dash-separated position code pair, the limit and any labels already
 * chosen. initData looks up the second code's word category in the data returned by initJsonData,
 * appends preselected labels missing from it, and renders one toggle TextView per label plus a
 * trailing add button into a FlowLayout. labelCheck maps each label to its checked state while
 * lableList fixes display and result order, and every rebuild and count reads both. Confirm posts
 * a PublishSelectResultEvent tagged as skills when at least one label is checked, otherwise shows
 * a toast.
 */
package com.garvolix.seekliving.ui.publish;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.AddTagDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 选择技能
 */
public class SelectSkillsActivity extends TitleBarActivity {

    /**
     * Default limit, overwritten by the "maxCount" extra in initBundleData.
     */
    private int maxCount = 3; //最多可选标签
    private String onePositionCode;
    private String secondPositionCode;
    private TextView lable_count_tv;
    private FlowLayout skills_lable_flow;
    /**
     * Keyed by label text, so two equal labels share one checked state; being a Hashtable it
     * accepts no null keys or values.
     */
    private Map<String, Boolean> labelCheck;
    private ArrayList<String> lableList;
    private String[] arrayValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_skills);
        initBundleData();
        initTitle();
        initContentView();
        initData();
    }

    private void initBundleData() {
        String positionParentCode = getIntent().getStringExtra("positionParentCode");
        if (!StringUtil.isEmpty(positionParentCode)) {
            // A code such as "A-B" gives onePositionCode "A" and secondPositionCode "B";
            // secondPositionCode drives the category lookup in initData.
            String[] strings = positionParentCode.split("-");
            onePositionCode = strings[0];
            secondPositionCode = strings[1];
        }
        maxCount = getIntent().getIntExtra("maxCount", 3);
        // Labels already chosen on an earlier visit; may be null when the caller passes none.
        arrayValue = getIntent().getStringArrayExtra("arrayValue");
    }

    private void initTitle() {
        setTitleName(R.string.select_skills);
        setBackImg(R.drawable.icon_back_black);
        showBackImage(true);
        setOtherText(R.string.confirm_text);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> stringList = getLabelChecked();
                // Confirm needs at least one checked label; the list comes back in lableList
                // order.
                if (stringList != null && stringList.size() > 0) {
                    Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                    // Result code and tag come from SelectGoType.skills rather than from an intent
                    // extra, so the receiver identifies the result by those values.
                    event.setResultCode(SelectGoType.skills.getResultCode());
                    event.setTag(SelectGoType.skills.getName());
                    event.setArrayValue(stringList);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtil.show(SelectSkillsActivity.this, R.string.please_select_tag);
                }
            }
        });
    }

    private void initContentView() {
        lable_count_tv = (TextView) findViewById(R.id.lable_count_tv);
        // The hint text shows the limit, e.g. "3" when no "maxCount" extra was given.
        lable_count_tv.setText(getString(R.string.select_skills_more_lable, String.valueOf(maxCount)));
        skills_lable_flow = (FlowLayout) findViewById(R.id.skills_lable_flow);
    }

    private void initData() {
        labelCheck = new Hashtable<>();
        lableList = new ArrayList<>();
        try {
            DataBaseEntity dataBaseEntity = GsonUtils.fromJson(initJsonData(), DataBaseEntity.class);
            // A category with no word list starts with an empty list, so the add button and any
            // preselected labels are still shown.
            String category = dataBaseEntity.getPositionWordsCategory().get(secondPositionCode);
            // Two-step lookup: secondPositionCode maps to a category name in
            // getPositionWordsCategory, and that name maps to the word list in
            // getWorkCategorywords.
            lableList = dataBaseEntity.getWorkCategorywords().get(category);
            if (lableList == null) {
                lableList = new ArrayList<>();
            }

            // Preselected labels are marked checked and appended after the category words when
            // absent, so a custom label from an earlier visit still appears.
            if (arrayValue != null && arrayValue.length > 0) {
                for (String name : arrayValue) {
                    labelCheck.put(name, true);
                    if (lableList.contains(name) == false) {
                        lableList.add(name);
                    }
                }
            }

            if (lableList != null && lableList.size() > 0) {
                skills_lable_flow.removeAllViews();
                for (final String word : lableList) {
                    // Preselected entries keep true; every other label starts unchecked, and each
                    // label needs an entry because later reads unbox the stored Boolean.
                    if (!labelCheck.containsKey(word)) {
                        labelCheck.put(word, false);
                    }
                    TextView textView = createTextView(word);
                    skills_lable_flow.addView(textView);
                }
            }
            // The add button always goes last, even when there are no labels.
            skills_lable_flow.addView(createAddTextView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView createTextView(final String word) {
        final TextView textView = new TextView(this);
        int paddingV = Tools.dip2px(this, 5);
        int padding = Tools.dip2px(this, 10);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(word);
        // The stored Boolean is unboxed here, so every word passed in must already have an entry
        // in labelCheck.
        if (labelCheck.get(word)) {
            textView.setBackgroundResource(R.drawable.insterest_tag_bg_select);
            textView.setTextColor(getResources().getColor(R.color.app_text_brown_color));
        } else {
            textView.setBackgroundResource(R.drawable.insterest_tag_bg_normal);
            textView.setTextColor(getResources().getColor(R.color.app_black_content_color));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking is always allowed; checking only happens when isAdd confirms the
                // limit is not yet reached.
                boolean hase = labelCheck.get(word);
                if (hase) {
                    labelCheck.put(word, false);
                    textView.setBackgroundResource(R.drawable.insterest_tag_bg_normal);
                    textView.setTextColor(getResources().getColor(R.color.app_black_content_color));
                } else {
                    if (isAdd()) {
                        labelCheck.put(word, true);
                        textView.setBackgroundResource(R.drawable.insterest_tag_bg_select);
                        textView.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                    }
                }
            }
        });
        return textView;
    }

    private TextView createAddTextView() {
        TextView textView = new TextView(this);
        int paddingV = Tools.dip2px(this, 5);
        int padding = Tools.dip2px(this, 10);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundResource(R.drawable.insterest_tag_bg_add);
        textView.setTextColor(getResources().getColor(R.color.app_black_content_color));
        // Fixed 45dp width, converted to pixels for the current screen density.
        textView.setWidth(Tools.dip2px(this, 45));
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only while under the limit, because the new label is added
                // already checked.
                if (isAdd()) {
                    final AddTagDialog addTagDialog = new AddTagDialog(SelectSkillsActivity.this);
                    // Hands the dialog the current label list.
                    addTagDialog.setLabels(lableList);
                    addTagDialog.setOnAddListener(new AddTagDialog.OnAddListener() {
                        @Override
                        public void onAdd(String labelStr) {
                            RefreshMeLabelView(labelStr);
                        }
                    });
                    addTagDialog.show();
                }
            }
        });
        return textView;
    }

    /**
     * The new label is checked and appended, then the whole flow is rebuilt so the add button
     * stays last.
     */
    private void RefreshMeLabelView(String mLabel) {
        labelCheck.put(mLabel, true);
        lableList.add(mLabel);
        skills_lable_flow.removeAllViews();
        for (String word : lableList) {
            skills_lable_flow.addView(createTextView(word));
        }
        skills_lable_flow.addView(createAddTextView());
    }

    private boolean isAdd() {
        // Counts checked labels: with maxCount 3 and three already checked, num is 3, 3 < 3 fails,
        // and the toast shows instead of a true result.
        int num = 0;
        for (String word : lableList) {
            if (labelCheck.get(word)) {
                num++;
            }
        }
        if (num < maxCount) {
            return true;
        }
        ToastUtil.show(SelectSkillsActivity.this, getString(R.string.select_skills_more_lable, String.valueOf(maxCount)));
        return false;
    }

    /**
     * Result order follows lableList, i.e. category words first, then any appended labels.
     */
    private ArrayList<String> getLabelChecked() {
        ArrayList<String> list = new ArrayList<String>();
        for (String word : lableList) {
            if (labelCheck.get(word)) {
                list.add(word);
            }
        }
        return list;
    }

}
