/*
 * Shows a form for reporting a company or job. initData reads enterpriseId, doubleCompanyId, jobId
 * and jobName from the launching Intent, then fills the ListView with seven fixed report-type
 * labels through the inner adapter. Tapping a row's radio button stores that row's position in the
 * activity's type field, which is the selection state the adapter and activity share. On submit,
 * reportCompany requires description text and a chosen type, sends both through
 * GongXueYunApi.saveReportCompany, and closes the screen only when the callback reports success.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplaintActivity extends BaseXActivity{
    @BindView(R.id.lv_report_type)
    ListView listView;
    public ArrayList<String> mList;
    private ReportTypeAdapter adapter;
    /**
     * Index of the chosen report type in mList, sent to the server as the type code; -1 means
     * nothing is picked yet, and reportCompany rejects it.
     */
    private int type = -1;
    @BindView(R.id.et_comment)
    EditText et_comment;

    private String enterpriseId;
    private String doubleCompanyId;
    private String jobId;
    private String jobName;
    private String context; //举报描述详情

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initData(Bundle bundle){
        super.initData(bundle);
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        doubleCompanyId = getIntent().getStringExtra("doubleCompanyId");
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        setReportTypeText();
    }

    /**
     * The order of the additions fixes the type codes, because the adapter uses the row position
     * as type: the first label is 0 and "其他" is 6.
     */
    private void setReportTypeText() {
        mList = new ArrayList<String>();
        mList.add("虚假职位");
        mList.add("虚假公司信息");
        mList.add("薪资不真实");
        mList.add("违法/欺诈行为");
        mList.add("招聘爽约");
        mList.add("入职爽约");
        mList.add("其他");
        adapter = new ReportTypeAdapter(this);
        adapter.addModels(mList);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.icon_nav, R.id.btn_submit})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_nav:
                finish();
                break;
            case R.id.btn_submit:
                reportCompany();
                break;
        }
    }

    /**
     * 举报企业
     */
    private void reportCompany() {
        context = et_comment.getText().toString();
        // The description is checked before the type, so if both are missing the user sees only
        // the description prompt.
        if(StringUtil.isEmpty(context)){
            ToastUtils.showShort("请先详细描述您的问题");
            return;
        }
        if(type < 0){
            ToastUtils.showShort("请先选择举报类型");
            return;
        }
        // enterpriseId, doubleCompanyId, jobId and jobName come straight from the Intent, so any
        // extra the caller left out is null here.
        GongXueYunApi.getInstance().saveReportCompany(enterpriseId, doubleCompanyId, context, type,
                jobId, jobName, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        // When success is false, result holds the server's message and is appended
                        // to the failure toast; callFailBack shows the msg it is given instead.
                        if(success){
                            ToastUtils.showShort("举报成功");
                            ComplaintActivity.this.finish();
                        }else {
                            ToastUtils.showShort("举报失败:" + result);
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable e) {
                        ToastUtils.showShort("举报失败:" + msg);
                    }
                });
    }

    public class ReportTypeAdapter extends DefaultBaseAdapter<String> {
        /**
         * Selected flag for each row position; a position with no entry counts as unselected.
         */
        public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        private int selectInt = 0;

        public ReportTypeAdapter(Context context) {
            super(context);
        }

        class ViewHolder {
            private TextView tv;
            private RadioButton rb;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = ComplaintActivity.this.getLayoutInflater().inflate(R.layout.item_listview_main,
                        parent, false);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_item);
                holder.rb = (RadioButton) convertView.findViewById(R.id.rb_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String string = (String) getItem(position);
            holder.tv.setText(string);
            // The listener is set again on every bind, so a recycled view's button reports this
            // row's position rather than the position it was first created for.
            holder.rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is cleared and then only this one is marked, which gives
                    // single-choice behaviour. For example, tapping row 2 after row 5 leaves only
                    // key 2 true and sets type to 2.
                    for (int i = 0; i < getCount(); i++) {
                        states.put(i, false);
                    }
                    states.put(position, true);
                    ComplaintActivity.this.type = position;
                    ReportTypeAdapter.this.notifyDataSetChanged();
                }
            });
            // The checked state is set in both branches because a recycled view may still show the
            // check from a previous row.
            if ((states.get(position) == null || states.get(position) == false)) {
                holder.rb.setChecked(false);

            } else {
                holder.rb.setChecked(true);
                selectInt = position;
            }
            return convertView;
        }
    }
}
