/*
 * Drives a RecyclerView that renders a publish form from FormMetaProperty models, one row per
 * property. getItemViewType turns each model's formType string into one of fifteen ViewType ids,
 * and onCreateViewHolder builds the matching holder class for that id. onBindViewHolder casts the
 * holder back using the id it was created with and asks it to bind the row position. Every bound
 * row also gets a click listener that forwards taps to the OnItemClickListener set through
 * setOnItemClickLitener.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.ui.base.adapter.BaseRecyclerAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishEditViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishExplainViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishForwardViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishImage9ViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishLineViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishMultiEditViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishRadioViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishSelectViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishSwitchViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishTextContentViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishTextViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishVerifyPhoneViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishWebImageViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishWebLoginViewHolder;
import com.garvolix.seekliving.ui.publish.viewholder.PublishWebViewHolder;

public class PublishRecyclerAdapter extends BaseRecyclerAdapter<FormMetaProperty> {

    /**
     * Uses the same ids, 0 to 14, as PublishAdapter.ViewType. getItemViewType, onCreateViewHolder
     * and onBindViewHolder each branch on these ids, so a new form type needs a matching branch in
     * all three.
     */
    public static enum ViewType {
        SelectType(0), Edit(1), MultiEdit(2), Image9(3), Switch(4), Line(5), Date(6),
        VerifyPhone(7), Explain(8), Radio(9), WebLogin(10), Forward(11),
        Text(12), Web(13), WebImage(14);

        private ViewType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // getModels() is indexed by adapter position, so the model list and the positions
        // RecyclerView asks for must stay in step.
        FormMetaProperty formMetaProperty = getModels().get(position);
        // formType must be non-null, because the chain below calls equals on it, which throws
        // NullPointerException on null.
        String formType = formMetaProperty.getFormType();

        if (formType.equals(FormTypeEnum.SELECT.getValue())) {
            return ViewType.SelectType.getType();
        } else if (formType.equals(FormTypeEnum.EDIT.getValue())) {
            return ViewType.Edit.getType();
        } else if (formType.equals(FormTypeEnum.MULTIEDIT.getValue())) {
            return ViewType.MultiEdit.getType();
        } else if (formType.equals(FormTypeEnum.SWITCH.getValue())) {
            return ViewType.Switch.getType();
        } else if (formType.equals(FormTypeEnum.IMAGE9.getValue())) {
            return ViewType.Image9.getType();
        } else if (formType.equals(FormTypeEnum.LINE.getValue())) {
            return ViewType.Line.getType();
        } else if (formType.equals(FormTypeEnum.DATE.getValue())) {
            // DATE properties get slot 6, which onCreateViewHolder fills with
            // PublishTextContentViewHolder.
            return ViewType.Date.getType();
        } else if (formType.equals(FormTypeEnum.VerifyPhone.getValue())) {
            return ViewType.VerifyPhone.getType();
        } else if (formType.equals(FormTypeEnum.Explain.getValue())) {
            return ViewType.Explain.getType();
        } else if (formType.equals(FormTypeEnum.Radio.getValue())) {
            return ViewType.Radio.getType();
        } else if (formType.equals(FormTypeEnum.WebLogin.getValue())) {
            return ViewType.WebLogin.getType();
        } else if (formType.equals(FormTypeEnum.Post.getValue())) {
            // Post properties are drawn with the Forward holder.
            return ViewType.Forward.getType();
        } else if (formType.equals(FormTypeEnum.Text.getValue())) {
            return ViewType.Text.getType();
        } else if (formType.equals(FormTypeEnum.Web.getValue())) {
            return ViewType.Web.getType();
        } else if (formType.equals(FormTypeEnum.WebImage.getValue())) {
            return ViewType.WebImage.getType();
        }

        // Unmatched form types fall back to 0 and are drawn with PublishSelectViewHolder.
        return 0;
    }

    public PublishRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for an id outside 0 to 14, which getItemViewType never returns.
        BaseRecyclerHolder holder = null;
        if (viewType == ViewType.SelectType.getType()) {
            // Every holder receives the adapter's context, its shared inflater and the parent, and
            // builds its own layout from them.
            holder = new PublishSelectViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Edit.getType()) {
            holder = new PublishEditViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.MultiEdit.getType()) {
            holder = new PublishMultiEditViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Image9.getType()) {
            holder = new PublishImage9ViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Switch.getType()) {
            holder = new PublishSwitchViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Line.getType()) {
            holder = new PublishLineViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Date.getType()) {
            holder = new PublishTextContentViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.VerifyPhone.getType()) {
            holder = new PublishVerifyPhoneViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Explain.getType()) {
            holder = new PublishExplainViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Radio.getType()) {
            holder = new PublishRadioViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.WebLogin.getType()) {
            holder = new PublishWebLoginViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Forward.getType()) {
            holder = new PublishForwardViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Text.getType()) {
            holder = new PublishTextViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.Web.getType()) {
            holder = new PublishWebViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ViewType.WebImage.getType()) {
            holder = new PublishWebImageViewHolder(getContext(), getInflater(), parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder viewHolder, int position) {
        // Reads the type stored on the holder when it was created, so each cast below matches the
        // class that onCreateViewHolder built for that id.
        int itemViewType = viewHolder.getItemViewType();
        // Only the position is passed to the holder's onBindData.
        if (itemViewType == ViewType.SelectType.getType()) {
            ((PublishSelectViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Edit.getType()) {
            ((PublishEditViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.MultiEdit.getType()) {
            ((PublishMultiEditViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Image9.getType()) {
            ((PublishImage9ViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Switch.getType()) {
            ((PublishSwitchViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Line.getType()) {
            ((PublishLineViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Date.getType()) {
            ((PublishTextContentViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.VerifyPhone.getType()) {
            ((PublishVerifyPhoneViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Explain.getType()) {
            ((PublishExplainViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Radio.getType()) {
            ((PublishRadioViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.WebLogin.getType()) {
            ((PublishWebLoginViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Forward.getType()) {
            ((PublishForwardViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Text.getType()) {
            ((PublishTextViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.Web.getType()) {
            ((PublishWebViewHolder) viewHolder).onBindData(position);
        } else if (itemViewType == ViewType.WebImage.getType()) {
            ((PublishWebImageViewHolder) viewHolder).onBindData(position);
        }

        // A new listener is set on each bind, replacing any listener left from an earlier bind of
        // this recycled holder.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time rather than using the bound position, so
                // a row that moved since binding reports where it is now.
                int pos = viewHolder.getLayoutPosition();
                // setOnItemClickLitener must have been called before any row is tapped, because
                // the listener is invoked without a null check.
                mOnItemClickLitener.onItemClick(viewHolder.getItemView(), pos);
            }
        });
    }

    /**
     * Callback for taps on a whole form row; it receives the row's item view and its layout
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One listener shared by all rows; it stays null until setOnItemClickLitener is called.
     */
    private OnItemClickListener mOnItemClickLitener;

    /**
     * Replaces any earlier listener. Rows already bound use the new one, because the field is read
     * at tap time.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
