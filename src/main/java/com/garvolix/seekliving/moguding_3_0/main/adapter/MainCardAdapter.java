/*
 * Grid adapter for MainCardItem.ListBean entries, inflating messagetype_item_gridview for each
 * cell with a title and a round icon. The icon is loaded with Glide from the image address plus
 * the entry's imgUrl, or set to a local icon for the all entry. A tap on a cell passes its
 * position to the listener given through setOnRecyclerViewListener, which must map it back to an
 * entry of the same list.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.item.MainCardItem;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.views.image.CircleImageView;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class MainCardAdapter extends RecyclerView.Adapter<MainCardAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MainCardItem.ListBean> mList;

    /**
     * recyclerView点击事件
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public MainCardAdapter(Context context, List<MainCardItem.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    @NonNull
    @Override
    public MainCardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.messagetype_item_gridview, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        MainCardItem.ListBean bean = this.mList.get(i);
        // The position tag lets the single shared click handler know which cell was tapped.
        viewHolder.llContent.setTag(i);
        viewHolder.llContent.setOnClickListener(this);
        viewHolder.messagetypetxt.setText(bean.getTitle());

        String imgUrl = bean.getImgUrl();

        // A remote icon wins whenever imgUrl is non-empty; with an empty imgUrl only the all entry
        // gets an image, home_all.
        if (!TextUtils.isEmpty(imgUrl)) {
            // A failed load shows app_icon; the URL is the image address followed directly by
            // imgUrl.
            Glide.with(this.context).load(HttpConstantApi.getInstance().getImageAddress() + imgUrl)
                    .apply(new RequestOptions().error(R.drawable.app_icon))
                    .into(viewHolder.messagetypeimg);
        } else if(bean.getObject().equals("all")){
            viewHolder.messagetypeimg.setImageResource(R.drawable.home_all);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // ll_content is the only view given this adapter as its click listener.
            case R.id.ll_content: {
                int position = (int) view.getTag();
                // Called without a null check, so a listener must be set before the grid takes
                // taps.
                onRecyclerViewListener.startactivity(position);
                break;
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        CircleImageView messagetypeimg;
        TextView messagetypetxt;

        /**
         * Finds the container, icon and title views once per holder.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            messagetypeimg = itemView.findViewById(R.id.messagetypeimg);
            messagetypetxt = itemView.findViewById(R.id.messagetypetxt);
        }

    }


    public void setOnRecyclerViewListener(MainCardAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Receives the tapped cell's position in the list given to the constructor.
     */
    public interface onRecyclerViewListener {
        void startactivity(int position);
    }
}
