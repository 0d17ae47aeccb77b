/*
 * Shows one sign record fetched by its id. Start packs the id and the teacher flag into the
 * intent. initData builds a three-column photo grid and then calls load. load sends the request to
 * the teacher or student service, turns the response's "data" field into an AttendanceClockEntity
 * and hands it to bind. bind fills the text views and rebuilds the photo list from the record's
 * attachment keys.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceTypeEnum;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

/**
 * One sign record: who, when, sign type, state, place, remark and photos. isTeacher selects the
 * teacher record service instead of the student one.
 */
public class SignDetailsActivity extends TitleBarXActivity {
    /**
     * Created in initData before load runs, so bind and the preview click can always use it.
     */
    private ImagePickerAdapter imageAdapter;

    /**
     * The two extras are read back in initData under the same keys; a caller that omits isTeacher
     * there gets false.
     */
    public static void Start(Context context, String attendanceId, boolean isTeacher) {
        Intent intent = new Intent(context, SignDetailsActivity.class);
        intent.putExtra("attendanceId", attendanceId);
        intent.putExtra("isTeacher", isTeacher);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("签到详情");
        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with an empty list; bind replaces it once the record arrives.
        imageAdapter = new ImagePickerAdapter(this, new ArrayList<>(), 9, true);
        // The preview gets the adapter's whole photo list plus the tapped position, so it can open
        // on that photo and page through the rest.
        imageAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, ImagePreviewShowActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivity(intent);
        });
        rvImages.setAdapter(imageAdapter);
        // Called last so the adapter and grid already exist when the response is bound.
        load(getIntent().getStringExtra("attendanceId"), getIntent().getBooleanExtra("isTeacher", false));
    }

    private void load(String attendanceId, boolean isTeacher) {
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                // The dialog is hidden first so it closes even when the activity is gone or the
                // record is missing.
                hintProgressDialog();
                // Skips all view work if the activity was destroyed while the request was in
                // flight.
                if (isDestroy(SignDetailsActivity.this)) return;
                // The body is parsed only when ok is true and s is non-null: fastjson pulls "data"
                // out as a string and Gson maps it. A missing or null "data" gives null, which
                // takes the toast branch.
                AttendanceClockEntity entity = ok && s != null
                        ? new Gson().fromJson(JSON.parseObject(s).getString("data"), AttendanceClockEntity.class) : null;
                if (entity == null) {
                    // With ok true but no entity, a fixed not-found text is shown; with ok false,
                    // s itself is the message shown.
                    ToastUtil.show(SignDetailsActivity.this, ok ? "签到记录不存在" : s);
                    return;
                }
                bind(entity);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(SignDetailsActivity.this, "获取签到详情失败");
            }
        };
        showProgressDialog();
        // Both services report through the same listener, so the parsing and binding do not depend
        // on the role.
        if (isTeacher) GongXueYunApi.getInstance().attendenceTeaInfo(attendanceId, listener);
        else GongXueYunApi.getInstance().attendenceInfo(attendanceId, listener);
    }

    /**
     * Null is shown as an empty string, so a field missing from the record clears any stale text.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    private void bind(AttendanceClockEntity e) {
        setText(R.id.tv_name, e.getUsername());
        // Falls back to the creation time when the sign time is null or empty.
        setText(R.id.tv_time, TextUtils.isEmpty(e.getAttendenceTime()) ? e.getCreateTime() : e.getAttendenceTime());
        String type = e.getType();
        // Replaces the raw type code with the display text of the matching enum. An unknown code
        // is shown raw, and a null code stays null and is shown empty.
        for (AttendanceTypeEnum t : AttendanceTypeEnum.values()) if (t.getType().equals(type)) type = t.getTypeValue();
        setText(R.id.tv_type, type);
        String state = e.getState();
        for (AttendanceStateEnum t : AttendanceStateEnum.values()) if (t.getType().equals(state)) state = t.getTypeValue();
        setText(R.id.tv_state, state);
        setText(R.id.tv_address, e.getAddress());
        setText(R.id.tv_description, e.getDescription());
        ArrayList<ImageItem> images = new ArrayList<>();
        // Attachments are a comma-separated list of keys, and empty segments are skipped, so
        // "a.jpg,,b.jpg" yields two photos.
        if (!TextUtils.isEmpty(e.getAttachments())) {
            for (String key : e.getAttachments().split(",")) {
                if (TextUtils.isEmpty(key)) continue;
                ImageItem item = new ImageItem();
                // Keys that already start with "http" are used as they are; any other key, such as
                // "x.png", becomes the configured image address followed by "x.png".
                item.path = key.startsWith("http") ? key : HttpConstantApi.getInstance().getImageAddress() + key;
                images.add(item);
            }
        }
        imageAdapter.setImages(images);
    }
}
