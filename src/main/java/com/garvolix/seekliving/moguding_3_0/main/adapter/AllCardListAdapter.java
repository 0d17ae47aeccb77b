/*
 * Shows card groups as rows of a RecyclerView, each row holding a group caption and a nested
 * four-column grid of that group's cards. On bind, the group's card list, kept as a JSON string,
 * is parsed with fastjson into card beans and given to a fresh MainCard2Adapter. A tap on a grid
 * cell is resolved to its card, whose object string drives DynamicCardClass.cardJump. A tap on the
 * caption goes to the listener set through setOnRecyclerViewListener, carrying the row position
 * stored in the caption's tag.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.DynamicCardClass;
import com.garvolix.seekliving.moguding_3_0.main.item.MainCardItem;
import com.garvolix.seekliving.util.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AllCardListAdapter extends RecyclerView.Adapter<AllCardListAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MainCardItem.ListCardBean> mList;
    /**
     * The list handed to the most recently bound row's inner adapter; each bind replaces it with a
     * new list, so every row's inner adapter keeps its own cards.
     */
    private List<MainCardItem.ListCardBean.ListBean> recyclerList = new ArrayList<>();


    /**
     * recyclerView点击事件
     */
    private AllCardListAdapter.onRecyclerViewListener onRecyclerViewListener;

    public AllCardListAdapter(Context context, List<MainCardItem.ListCardBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AllCardListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.allcard_item_gridview, viewGroup, false);
        return new AllCardListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllCardListAdapter.MyViewHolder viewHolder, int i) {
        final MainCardItem.ListCardBean bean = this.mList.get(i);

        // One listener instance serves every caption, so this tag is the only thing onClick has to
        // tell rows apart.
        viewHolder.tv_list_cardlevel.setTag(i);
        viewHolder.tv_list_cardlevel.setOnClickListener(this);
        viewHolder.tv_list_cardlevel.setText(bean.getCardGroup());

        // The parsed list stays with the click callback while a copy feeds the inner adapter; both
        // hold the same cards in the same order, so a grid position indexes either list.
        final List<MainCardItem.ListCardBean.ListBean> beanList = JSONArray.parseArray(bean.getCardList(), MainCardItem.ListCardBean.ListBean.class);
        recyclerList = new ArrayList<>();
        recyclerList.addAll(beanList);
        // A new inner adapter per bind means a recycled row shows only the cards of its new group.
        MainCard2Adapter adapter = new MainCard2Adapter(context, recyclerList);
        viewHolder.rv_list_card.setAdapter(adapter);
        // Freezing stops the inner grid from scrolling or running layout requests of its own,
        // leaving scrolling to the outer list.
        viewHolder.rv_list_card.setLayoutFrozen(true);
        adapter.setOnRecyclerViewListener(new MainCard2Adapter.onRecyclerViewListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void startactivity(int position) {
                // The click is resolved against this bind's own parsed list, so the tapped
                // position maps to this row's cards.
                MainCardItem.ListCardBean.ListBean bean = beanList.get(position);
                String object = bean.getObject();
                LogUtils.e(object);
                new DynamicCardClass(context).cardJump(object);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_list_cardlevel) {
            // Unboxes the Integer stored in onBindViewHolder, giving the outer row position.
            int position = (int) view.getTag();
            // With no listener set, caption taps are ignored.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.startactivity(position);
            }

        }
    }

    /**
     * Holds the caption and the inner grid of one outer row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_list_card;
        TextView tv_list_cardlevel;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_list_card = itemView.findViewById(R.id.rv_list_card);
            tv_list_cardlevel = itemView.findViewById(R.id.tv_list_cardlevel);
            // The inner grid is marked as not changing size with its adapter contents.
            rv_list_card.setHasFixedSize(true);
            // The grid layout is built once per holder and kept across binds; only the adapter is
            // swapped.
            rv_list_card.setLayoutManager(new GridLayoutManager(context,4));

        }

    }


    public void setOnRecyclerViewListener(AllCardListAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Receives the outer row position of a tapped group caption.
     */
    public interface onRecyclerViewListener {
        void startactivity(int position);
    }
}
