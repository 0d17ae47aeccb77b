/*
 * Chooses how to open an attachment from the suffix of its URL. Office documents, PDFs and text go
 * to FileDisplayActivity and images to the gallery, both with the server image address prefixed.
 * Anything else goes to DynamicFileLookActivity, which downloads it before opening.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.nim.file.FileDisplayActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileLookHelper {
    private Context mContext;

    public FileLookHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 点击文件列表的信息
     *
     * @param attachmentsEntity：传递附件所有信息的实体Bean
     */

    public void lookAttachmentsFile(AttachmentsEntity attachmentsEntity) {
        String url = attachmentsEntity.getUrl();
        // A null or empty URL stops here with a toast instead of opening anything.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("找不到文件路径");
            return;
        }

        // The suffix checks are case sensitive and test the raw URL, so "A.PDF" matches none of
        // them and is sent to openFile().
        if (url.endsWith("doc") || url.endsWith("docx") || url.endsWith("xls") || url.endsWith("xlsx") || url.endsWith("ppt") || url.endsWith("pptx") || url.endsWith("pdf") || url.endsWith("txt")) {
            FileDisplayActivity.openActivity(mContext, HttpConstantApi.getInstance().getImageAddress() + url);
        } else if (url.endsWith("png") || url.endsWith("gif") || url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("gif")) {
            openImageGalleryView(HttpConstantApi.getInstance().getImageAddress() + url);
        } else {
            openFile(attachmentsEntity);
        }
    }

    public void openFile(AttachmentsEntity attachmentsEntity) {
        Intent intent = new Intent(mContext, DynamicFileLookActivity.class);
        // Passed as a Parcelable under "picEntity", the key DynamicFileLookActivity reads with
        // getParcelableExtra().
        intent.putExtra("picEntity", (android.os.Parcelable) attachmentsEntity);
        mContext.startActivity(intent);
    }

    /**
     * 打开图片浏览器
     *
     * @param imageUrl
     */
    public void openImageGalleryView(String imageUrl) {
        // Exceptions from building or starting the gallery intent are printed and swallowed, so
        // the tap then opens nothing.
        try {
            List<GalleryImage> list = new ArrayList<>();
            GalleryImage entity = new GalleryImage();
            entity.setUrl(imageUrl);
            list.add(entity);

            Intent intent = new Intent(mContext, ProductImageGalleryActivity.class);
            intent.putExtra("index", 1);
            intent.putExtra("imglist", (Serializable) list);
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
