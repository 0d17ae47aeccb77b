/*
 * Shows the self-description part of a resume: a title, a content text with a hint, and an edit
 * icon. The constructor first inflates the layout and finds the views, then applies the title and
 * hint attributes to them. Taps on the edit icon go to the listener set through the method named
 * OnSelfDescriptionListener. The content text can be set and read back.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;

/**
 *@Description: 简历的 自我描述
 */
public class ResumeSelfDescriptionView extends ConstraintLayout {

    private TextView contentTv;
    private TextView titleTv;

    private OnSelfDescriptionListener listener;

    public ResumeSelfDescriptionView(Context context) {
        // Passes null attributes on to the two-argument constructor, which still runs both
        // initView and initAttr.
        this(context,null);
    }

    public ResumeSelfDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // initAttr writes into titleTv and contentTv, so it must run after initView has found
        // them.
        initAttr(context,attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ResumeSelfDescriptionStyle);
        // attribute indices: 0 = title, 1 = hint
        String title = array.getString(0);
        String hint = array.getString(1);
        titleTv.setText(title);
        contentTv.setHint(hint);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.resume_self_desc_view_layout, this, true);
        contentTv = (TextView) findViewById(R.id.mValueTv);
        ImageView editIv = (ImageView) findViewById(R.id.mEditIv);
        titleTv = (TextView) findViewById(R.id.mTitleTv);
        // The lambda reads the listener field at click time, so a listener set later still gets
        // taps; with none set, taps are ignored.
        editIv.setOnClickListener(view -> {
            if(listener!=null){
                listener.onClick(view);
            }
        });
    }

    public void setContent(String content){
        contentTv.setText(content);
    }
    
    public String getContent(){
        // Returns only the entered text, not the hint, so while just the hint shows the result is
        // an empty string.
        return contentTv.getText().toString();
    }

    public OnSelfDescriptionListener getListener(){
        return listener;
    }

    /**
     * Despite its name, this is the listener setter; passing null stops forwarding taps.
     */
    public void OnSelfDescriptionListener(OnSelfDescriptionListener listener){
        this.listener = listener;
    }

    public interface OnSelfDescriptionListener{
        
        public void onClick(View view);
    }

}
