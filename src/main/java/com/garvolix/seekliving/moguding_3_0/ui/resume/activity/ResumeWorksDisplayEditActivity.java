/*
 * Fills the shared works/honour form for one works-display entry. getIntentData loads the entry
 * from the intent once, or creates a new one flagged save. getImageItems turns the entry's
 * comma-separated picture string into grid items. Both set currentBean, so it exists before
 * bindEvent reads it. The name and the description are edited on separate screens whose results
 * come back through onActivityResult. Confirm, or a confirmed delete, calls submit, which joins
 * the grid's picture URLs back into one string and sends the whole entry to a single server update
 * call.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeWorksDisplayBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.WorkImageItem;
import com.garvolix.seekliving.network.UIListener;

import java.util.List;

/**
 * Adds, edits or deletes one works-display entry of the online resume (name, description, up to
 * 6 pictures) and saves it on the server. Extras: intent_data_key2 = the entry to edit (none for a
 * new one).
 */
public class ResumeWorksDisplayEditActivity extends ResumeBaseWorksHonorActivity {
    /**
     * The one entry every method reads and writes; null until getIntentData or getImageItems first
     * runs.
     */
    private ResumeWorksDisplayBean currentBean;

    @Override
    public String setMainTitle() {
        return "作品展示";
    }

    @Override
    protected Object getIntentData() {
        // Loading only once makes every call return the same object, so name, description and
        // picture edits all collect on one bean.
        if (currentBean == null) {
            currentBean = (ResumeWorksDisplayBean) getIntent().getSerializableExtra("intent_data_key2");
            if (currentBean == null) {
                currentBean = new ResumeWorksDisplayBean();
                // save = true marks an entry the server has not stored yet; bindEvent hides the
                // delete button for it.
                currentBean.setSave(true);
            }
        }
        return currentBean;
    }

    @Override
    protected boolean setNameContainerGone() {
        return true;
    }

    @Override
    protected String setCategoryName() {
        return "作品名称";
    }

    @Override
    protected String setCategoryNameHint() {
        return "请填写";
    }

    @Override
    protected boolean setSecondContainerGone() {
        return false;
    }

    @Override
    protected String setSecondName() {
        return "";
    }

    @Override
    protected String setSecondNameHint() {
        return "";
    }

    @Override
    protected boolean setDescriptionContainerGone() {
        return true;
    }

    @Override
    protected String setDescriptionName() {
        return "作品描述";
    }

    @Override
    protected String setDescriptionNameHint() {
        return "请填写";
    }

    /** The entry's pictures followed by the "add" cell. */
    @Override
    protected List<WorkImageItem> getImageItems() {
        // Makes sure currentBean is set even if the base asks for images before it asks for the
        // intent data.
        getIntentData();
        // The shared list is cleared first so that repeated calls do not duplicate pictures.
        selectPhotos.clear();
        String images = currentBean.getWorksImgArray();
        if (!TextUtils.isEmpty(images)) {
            // Each piece is trimmed and blank pieces are skipped. Example: " a.jpg,,b.jpg " gives
            // the two items a.jpg and b.jpg.
            for (String url : images.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    selectPhotos.add(new WorkImageItem(url.trim()));
                }
            }
        }
        // The trailing item with a null URL is the "add" cell; submit leaves it out when joining.
        selectPhotos.add(new WorkImageItem(null));
        return selectPhotos;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mHonorNameCiv.setValue(currentBean.getWorksName());
        mHonorDescCiv.setValue(currentBean.getDescription());
        // Only entries the server already stores offer the delete button.
        mDeleteTv.setVisibility(currentBean.isSave() ? View.GONE : View.VISIBLE);
        mHonorNameCiv.setOnClickListener(v -> inputName("作品名称", "请输入作品名称", currentBean.getWorksName()));
        mHonorDescCiv.setOnClickListener(v -> intentDesc("作品描述", "请输入作品描述", currentBean.getDescription()));
        mConfirmTv.setOnClickListener(v -> {
            // Only the name is required; the description and pictures may stay empty.
            if (TextUtils.isEmpty(currentBean.getWorksName())) {
                ToastUtils.showShort("请填写作品名称");
                return;
            }
            submit();
        });
        mDeleteTv.setOnClickListener(v -> {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("警告")
                    .setMessage("是否确认删除?删除后不可恢复")
                    .setNegativeButton("取消", (dialog, which) -> alertDialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Deleting uses the same update call as saving, with the delete flag set
                        // on the bean.
                        currentBean.setDelete(true);
                        submit();
                    }).create();
            alertDialog.show();
        });
    }

    private void submit() {
        // Rebuilds the picture string from the current grid, so pictures added or removed there
        // replace the stored list. Example: items a.jpg, b.jpg and the add cell give
        // "a.jpg,b.jpg"; the add cell alone gives "".
        StringBuilder images = new StringBuilder();
        for (WorkImageItem item : selectPhotos) {
            if (item.getUrl() != null) {
                if (images.length() > 0) {
                    images.append(',');
                }
                images.append(item.getUrl());
            }
        }
        currentBean.setWorksImgArray(images.toString());
        GongXueYunApi.getInstance().updateWorksDisplayData(currentBean, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                // The base's updateSuccess receives the server's result flag; a transport failure
                // only shows a toast and never reaches it.
                updateSuccess(success);
                if (!success) {
                    ToastUtils.showShort(TextUtils.isEmpty(result) ? "提交失败" : result);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtils.showShort("提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 are handled; the name and description editors are told
        // apart by their result codes.
        if (data == null || requestCode != 1) {
            return;
        }
        // Result 16 carries an EditDto whose content is the new name; result 18 carries the
        // description as a plain string, which may be null.
        if (resultCode == 16) {
            EditDto editDto = (EditDto) data.getSerializableExtra("intent_data_key");
            if (editDto != null) {
                currentBean.setWorksName(editDto.getContent());
                mHonorNameCiv.setValue(editDto.getContent());
            }
        } else if (resultCode == 18) {
            String description = data.getStringExtra("intent_data_key");
            currentBean.setDescription(description);
            mHonorDescCiv.setValue(description);
        }
    }
}
