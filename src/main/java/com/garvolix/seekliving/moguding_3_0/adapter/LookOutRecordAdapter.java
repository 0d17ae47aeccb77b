/*
 * A BaseQuickAdapter for field visit records, each card showing author avatar, company, title,
 * time, an optional address, an attachment summary, a picture grid and text content. convert binds
 * all of this from a LookOutRecordDateModel, then waits for the content TextView's first pre-draw
 * to learn how many lines it wraps to. Content over five lines is rewritten by renderDesc as a
 * truncated string ending in a clickable "详情" link that reports the row's layout position to the
 * OnDetailClickListener. Picture taps go to the MessagePicturesLayout callback set with
 * setPictureClickCallback, and the attachment row is registered as a child click for the base
 * adapter.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.model.LookOutRecordDateModel;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LookOutRecordAdapter extends BaseQuickAdapter<LookOutRecordDateModel, BaseViewHolder> {

    /**
     * Passed to each row's picture layout together with the thumbnail and full picture lists.
     */
    private final RecyclerView mRecyclerView;
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Reassigned on every bind, so it always holds the picture layout of the row bound most
     * recently.
     */
    private MessagePicturesLayout lPictures;
    private OnDetailClickListener onLookOutClickListener;

    public LookOutRecordAdapter(RecyclerView recyclerView) {
        super(R.layout.lookout_record_layout);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookOutRecordDateModel item) {
        // Captured now so the detail link reports the position the row had when it was bound.
        int layoutPosition = helper.getLayoutPosition();
        lPictures = helper.getView(R.id.l_pictures);
        lPictures.set(item.getPictureThumbList(), item.getPictureList(), mRecyclerView);
        lPictures.setCallback(mCallback);
        helper.setText(R.id.tv_company_name,item.getCompanyName());
        helper.setText(R.id.tv_lookout_title, item.getTitle());
        helper.setText(R.id.tv_create_time, item.getCreateTime());
        helper.setText(R.id.tv_create_name, item.getCreateByName());

        String mHeadImgUrl = item.getHeadImg();
        final ImageView head_UserImv = helper.getView(R.id.civ_headImg);
        // A non-empty URL loads with head_default as the error image; an empty or null URL loads
        // head_default directly.
        if (!TextUtils.isEmpty(mHeadImgUrl)) {
            RequestOptions mOptions = new RequestOptions();
            mOptions.error(R.drawable.head_default);
            Glide.with(mContext)
                .load(mHeadImgUrl)
                .apply(mOptions)
                .into(head_UserImv);
        } else {
            Glide.with(mContext)
                .load(R.drawable.head_default)
                .into(head_UserImv);
        }

        if(!TextUtils.isEmpty(item.getAddress())) {
            helper.setText(R.id.tv_lookout_address, item.getAddress());
            // In this library setGone shows the view when given true and sets it GONE when given
            // false.
            helper.setGone(R.id.ll_address, true);
        } else {
            helper.setGone(R.id.ll_address, false);
        }

        List<AttachmentsEntity> attachmentList = item.getAttachmentList();
        if(attachmentList != null) {
            // Two or more attachments show the first name plus a count, e.g. three attachments
            // with the first named "a.pdf" give "a.pdf...等3个"; exactly one shows its name; none or
            // a null list hides the row.
            if(attachmentList.size()>0&&attachmentList.size()>1){
                helper.setText(R.id.tv_attachment,   attachmentList.get(0).getName()+"..."+ "等"+ attachmentList.size()+"个") ;
                helper.setGone(R.id.ll_attachment, true);
            }else if(attachmentList.size()==1){
                helper.setText(R.id.tv_attachment, attachmentList.get(0).getName());
                helper.setGone(R.id.ll_attachment, true);
            }else{
                helper.setGone(R.id.ll_attachment, false);
            }
        } else {
            helper.setGone(R.id.ll_attachment, false);
        }
        // Taps on the attachment row reach the base adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_attachment);

        final TextView mTvCollapsedContent = helper.getView(R.id.tv_lookout_content);
        helper.setText(R.id.tv_lookout_content, item.getContent());

        // Once laid out, collapse long content and append a clickable detail link
        mTvCollapsedContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // getLineCount is only valid after layout, which is why it is read here instead of
                // right after setText.
                int lineCount = mTvCollapsedContent.getLineCount();
                Log.e("lineCount", "-----行数-----" + lineCount);
                if (lineCount > 5) {
                    renderDesc(mTvCollapsedContent, item.getContent(), " 详情",layoutPosition);
                } else {
                    helper.setText(R.id.tv_lookout_content, item.getContent());
                }

                // The listener removes itself so the check runs once per bind, and returning false
                // skips this frame so the next draw shows the rewritten text.
                mTvCollapsedContent.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }


    /**
     * Returns the adapter so the call can be chained; the callback reaches pictures only for rows
     * bound after this call.
     */
    public LookOutRecordAdapter setPictureClickCallback(MessagePicturesLayout.Callback callback) {
        mCallback = callback;
        return this;
    }



    /**
     * The result is truncated by the int cast; at a density of 3.0, dp2px(20) gives 60.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    private int sp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Builds the collapsed text: content ellipsized at the end, then the action text appended and
     * made clickable; empty content leaves the view unchanged.
     */
    private void renderDesc(TextView tvContent, String content, @Nullable String action, final int layoutPosition) {
        if(TextUtils.isEmpty(content)) {
            return;
        }
        // Screen width minus 20dp on each side, then scaled by 4.8; e.g. 1080px wide at density
        // 3.0 gives 1080 - 120 = 960 and 4608 as the width passed on.
        double mShowWidth = Tools.getDisplayWidth(mContext) - dp2px(20) * 2;
        int showTextNum = (int) (mShowWidth * 4.8);
        Log.e("lineCount", "----截取行的文字长度------" + showTextNum);
        // ellipsize treats showTextNum as an available width in pixels measured with this view's
        // paint and cuts the content with an ellipsis once it would pass that width.
        String omittedString = (String) TextUtils.ellipsize(content, tvContent.getPaint(), showTextNum, TextUtils.TruncateAt.END);

        // With a null or empty action the text is only truncated and no link is added.
        boolean canExpand = !TextUtils.isEmpty(action);
        String showString;
        if (canExpand) {
            showString = omittedString + action;
        } else {
            showString = omittedString;
        }

        SpannableString ss = new SpannableString(showString);
        if (canExpand) {
            // The span covers exactly the appended action text, from the end of the truncated
            // content to the end of the string.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#69B0FF"));
                    ds.setAntiAlias(true);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NotNull View view) {
                    // Detail taps are dropped while no OnDetailClickListener is set.
                    if (null != onLookOutClickListener) {
                        onLookOutClickListener.onDetailClick(view,layoutPosition);
                    }
                }
            }, omittedString.length(), showString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvContent.setText(ss);
    }



    public void setOnDetailClickListener(OnDetailClickListener onLookOutClickListener) {
        this.onLookOutClickListener = onLookOutClickListener;
    }

    public interface OnDetailClickListener {
        void onDetailClick(View view,int layoutPosition);
    }
}
