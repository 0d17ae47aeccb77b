/*
 * Fills a frame with a placeholder for empty or failed content. The image and message are stored
 * by setters and copied into the inflated views only when showEmptyViewType runs, so the setters
 * must be called first. The empty variant hides the refresh button and the error variant shows it.
 * Both variants attach this layout as the button's click listener.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.garvolix.seekliving.R;

/**
 * Inflates its layout and adds it to itself, so the empty or error state shows in this frame.
 */
public class EmptyViewLayout extends FrameLayout implements View.OnClickListener {

    private int resId;
    private String errorText;
    private View view;
    private ImageView errorImg;
    private TextView tvContentError;
    private Button errorRefreshBtn;
    private String empty_view_type;
    private int visibility;
    private String btnText;

    public EmptyViewLayout(@NonNull Context context) {
        super(context);
        // createView both inflates and attaches the layout, so the child lookups below find views
        // inside it.
        view = createView();
        errorImg = view.findViewById(R.id.error_img);
        tvContentError = view.findViewById(R.id.tv_content_error);
        errorRefreshBtn = view.findViewById(R.id.error_refresh_btn);
    }

    public View createView() {
        //加载 视图
        view = LayoutInflater.from(getContext()).inflate(R.layout.error_view_laoding_layout, this, false);
        addView(view);
        return view;
    }

    public EmptyViewLayout setEmptyViewImg(@DrawableRes int img) {
        resId = img;
        return this;
    }

    public void seteErrorRefreshBtnText(String text){
        btnText = text;
    }

    public void setVisibilityBtn(int visibility){
        this.visibility = visibility;
    }

    public EmptyViewLayout setTextError(String text) {
        errorText = text;
        return this;
    }

    /**
     * type must not be null, because a switch on a null String throws. A type that matches neither
     * case only records the type and changes no view. Returns this for chaining.
     */
    public EmptyViewLayout showEmptyViewType(String type) {
        empty_view_type = type;
        switch (type) {
            case "empty_view":
                showEmptyView();
                break;
            case "error_view":
                showErrorEmptyView();
                break;
        }
        return this;
    }

    private void showErrorEmptyView() {
        //设置错误 标识
        if (tvContentError != null) {
            tvContentError.setText(errorText);
        }

        //设置错误 图标
        if (errorImg != null) {
            errorImg.setImageResource(resId);
        }

        //3 设置错误刷新按钮
        if (errorRefreshBtn != null) {
            errorRefreshBtn.setOnClickListener(this);
            errorRefreshBtn.setVisibility(VISIBLE);
        }
    }

    private void showEmptyView() {
        //设置错误 标识
        if (tvContentError != null) {
            tvContentError.setText(errorText);
        }

        //设置错误 图标
        if (errorImg != null) {
            errorImg.setImageResource(resId);
        }

        //3 设置错误刷新按钮
        if (errorRefreshBtn != null) {
            errorRefreshBtn.setOnClickListener(this);
            errorRefreshBtn.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
