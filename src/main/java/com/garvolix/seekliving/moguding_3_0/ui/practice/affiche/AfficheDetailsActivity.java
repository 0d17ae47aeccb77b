/*
 * Shows one notice fetched by id. loadDetails fills the title, time, text and attachment list from
 * the "data" object of the reply. Tapping an attachment resolves its URL and opens it in
 * FileDisplayActivity. Users whose stored user_type is not the student value get a delete action,
 * which asks for confirmation, calls delete, and finishes with RESULT_OK on success.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.adapter.AfficheFilesAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.listener.OnDeleteClickListener;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.nim.file.FileDisplayActivity;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

/**
 * One notice ("recordId" extra): title, time, text and attachments (tap opens the file). Its
 * publisher (any non-student) can delete it; the list reloads on RESULT_OK.
 */
public class AfficheDetailsActivity extends TitleBarXActivity {
    /**
     * Read from the intent once and used by both the load and the delete request.
     */
    private String recordId;
    /**
     * Fed only by loadDetails, and read by the item click to find the tapped file.
     */
    private AfficheFilesAdapter filesAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiche_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        recordId = getIntent().getStringExtra("recordId");
        setTitleName("公告详情");
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
        // The check compares the stored user type with the student value. A missing user type is
        // not equal to it, so the delete action is shown.
        if (!RoleTypeEnum.STUDENT.getValue().equals(SPUtils.getInstance().getString("user_type"))) {
            setOtherText("删除");
            showOtherText(true);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(new OnDeleteClickListener() {
                        @Override
                        public void onClick() {
                            delete();
                        }
                    });
                }
            });
        }
        filesAdapter = new AfficheFilesAdapter(this);
        ListView filesLv = (ListView) findViewById(R.id.affiche_files_lv);
        filesLv.setAdapter(filesAdapter);
        filesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = filesAdapter.getItem(position).getUrl();
                // Relative paths get the image server address in front. For example "/files/a.pdf"
                // becomes the address plus "/files/a.pdf". Anything starting with "http" and empty
                // URLs pass through unchanged.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = HttpConstantApi.getInstance().getImageAddress() + url;
                }
                FileDisplayActivity.openActivity(AfficheDetailsActivity.this, url);
            }
        });
        loadDetails();
    }

    private void loadDetails() {
        showProgressDialog();
        GongXueYunApi.getInstance().msgAfficheInfo(recordId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                dismissProgress();
                // The body is only parsed on success. A failed call shows the returned text itself
                // as the toast, while success without "data" shows "该公告可能已删除".
                JSONObject data = isSuccess ? JSON.parseObject(result).getJSONObject("data") : null;
                if (data == null) {
                    ToastUtil.show(AfficheDetailsActivity.this, isSuccess ? "该公告可能已删除" : result);
                    return;
                }
                ((TextView) findViewById(R.id.affiche_title_tv)).setText(data.getString("title"));
                String time = data.getString("createTime");
                String endTime = data.getString("endTime");
                // With an end time the line reads "created  截止：end", with two spaces before the
                // deadline. If createTime is null it reads only "截止：end". Without an end time the
                // creation time is shown alone, and may be null.
                if (!TextUtils.isEmpty(endTime)) {
                    time = (time == null ? "" : time + "  ") + "截止：" + endTime;
                }
                ((TextView) findViewById(R.id.affiche_time_tv)).setText(time);
                ((TextView) findViewById(R.id.affiche_content_tv)).setText(data.getString("content"));
                String files = data.getString("attachmentList");
                // The attachment list is replaced only when the reply has attachments. Otherwise
                // the adapter keeps what it held.
                if (!TextUtils.isEmpty(files)) {
                    List<AttachmentsEntity> list = JSON.parseArray(files, AttachmentsEntity.class);
                    filesAdapter.clearModel();
                    filesAdapter.addModels(list);
                    filesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                dismissProgress();
                ToastUtil.show(AfficheDetailsActivity.this, R.string.msg_no_network);
            }
        });
    }

    /**
     * Closes the base class dialog only if it exists and is showing, so calling it twice or before
     * any dialog was shown does nothing.
     */
    private void dismissProgress() {
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    /**
     * No progress dialog is shown for deletion. The activity stays open on any failure.
     */
    private void delete() {
        GongXueYunApi.getInstance().msgAfficheDelete(recordId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(AfficheDetailsActivity.this, "删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failed reply shows the server text when there is one, otherwise a generic
                    // failure message.
                    ToastUtil.show(AfficheDetailsActivity.this, TextUtils.isEmpty(result) ? "删除失败" : result);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtil.show(AfficheDetailsActivity.this, "删除失败");
            }
        });
    }
}
