/*
 * Shows a two-level trade picker loaded from a bundled JSON asset. The left list holds top-level
 * trades and the right list holds the sub-entries of whichever trade is selected. onCreate sets up
 * the title bar, wraps the content in a loading view, wires both lists to adapters that share the
 * activity's own lists, and then parses the JSON to fill them. Tapping a left row refills the
 * right list in place. Tapping a right row returns both names joined by a hyphen as the activity
 * result and closes the screen.
 */
package com.garvolix.seekliving.ui.internship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.internship.entity.TradeEntity;
import com.garvolix.seekliving.utils.GetJsonDataUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TradeActivity extends TitleBarActivity {

    private Context context;
    private LoadingLayout loadingLayout;
    private LinearLayout ll_content;
    private ListView leftList;
    private ListView rightList;
    /**
     * These are the backing lists for the two adapters. Each adapter keeps the same list object,
     * so the lists are only cleared and refilled, never reassigned.
     */
    private ArrayList<TradeEntity> tradeList =new ArrayList<>();
    private ArrayList<TradeEntity.ContextBean> trade2List = new ArrayList<>();
    private ItemLeftTradeAdapter leftAdapter;
    private ItemRightTradeAdapter rightAdapter;
    /**
     * Name of the currently selected top-level trade, used as the prefix of the returned result.
     * It is set to the first entry on load and updated on each left click.
     */
    private String leftSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        context = this;
        initTitleView();
        // The order matters here: initJson notifies leftAdapter and hides loadingLayout, so both
        // must already exist when it runs.
        initLoading();
        initView();
        initJson();

    }

    private void initLoading() {
        // 加载中
        if (loadingLayout == null) {
            // The null check means a repeated call keeps the existing wrapper instead of wrapping
            // the content a second time.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.trade);
        showOtherText(false);
        showOtherImage(false);
    }

    private void initView() {
        leftList = (ListView) findViewById(R.id.leftlist);
        rightList = (ListView) findViewById(R.id.rightlist);
        leftAdapter = new ItemLeftTradeAdapter(context, tradeList);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored first so the invalidation below redraws every left row with
                // the highlight on the clicked one alone.
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetInvalidated();
                leftSelect = tradeList.get(position).getName();
                // The list is refilled in place rather than replaced, because rightAdapter reads
                // this same list object.
                trade2List.clear();
                trade2List.addAll(tradeList.get(position).getContext());
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter = new ItemRightTradeAdapter(context, trade2List);
        rightList.setAdapter(rightAdapter);
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent re = new Intent();
                // The result has the form "<trade>-<sub-entry>"; for example, picking trade "A"
                // and then its sub-entry "B" returns "A-B".
                re.putExtra("result",leftSelect+"-"+trade2List.get(position).getName());
                setResult(RESULT_OK,re);
                finish();
            }
        });
    }

    private void initJson() {
        // Reads trade.json through GetJsonDataUtil, then Gson maps it to a list of TradeEntity,
        // each with a name and a list of ContextBean sub-entries.
        String json = GetJsonDataUtil.getJson(this,"trade.json");
        Type listType = new TypeToken<List<TradeEntity>>(){}.getType();
        Gson gson = new Gson();
        List<TradeEntity> newsList = gson.fromJson(json,listType);
        tradeList.clear();
        tradeList.addAll(newsList);
        trade2List.clear();
        // Preselects the first trade to match the left adapter's default selectedPosition of 0.
        // The parsed list must hold at least one entry, or get(0) throws.
        trade2List.addAll(tradeList.get(0).getContext());
        leftSelect =  tradeList.get(0).getName();
        leftAdapter.notifyDataSetInvalidated();
        // The content is revealed only after both backing lists have been filled.
        loadingLayout.hideLoading();
    }

    /**
     * Left-column adapter that draws the row at selectedPosition with a highlight drawable and
     * dark text, and every other row with a plain background and lighter text.
     */
    public class ItemLeftTradeAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private List<TradeEntity> objects = new ArrayList<TradeEntity>();
        /**
         * Starts at 0 so the first row is highlighted before any click.
         */
        private int selectedPosition = 0;// 选中的位置

        public ItemLeftTradeAdapter(Context _context, List<TradeEntity> _objects) {
            this.context = _context;
            this.layoutInflater = LayoutInflater.from(_context);
            this.objects = _objects;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public TradeEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Uses the holder pattern: a row is inflated and tagged only when no recycled view is
            // passed in; otherwise the holder already tagged on the recycled view is reused.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_left_trade, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            this.initializeViews(getItem(position), viewHolder, position);
            return convertView;
        }

        private void initializeViews(TradeEntity object, ViewHolder holder, int position) {
            holder.tvContent.setText(object.getName());
            // Both branches set the background and the text colour because a recycled row still
            // carries the styling of the position it showed before.
            if (selectedPosition == position) {
                holder.tvContent.setBackgroundResource(R.drawable.tradeleftbg);
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            } else {
                holder.tvContent.setBackgroundColor(context.getResources().getColor(R.color.practice_post_noplanbg));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
            }
        }


        protected class ViewHolder {
            private TextView tvContent;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Right-column adapter that shows the sub-entry names of the selected trade. It reuses the
     * left column's row layout, with each row's background set to white.
     */
    public class ItemRightTradeAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private List<TradeEntity.ContextBean> objects = new ArrayList<TradeEntity.ContextBean>();

        public ItemRightTradeAdapter(Context _context, List<TradeEntity.ContextBean> _objects) {
            this.context = _context;
            this.layoutInflater = LayoutInflater.from(_context);
            this.objects = _objects;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public TradeEntity.ContextBean getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_left_trade, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            this.initializeViews(getItem(position), viewHolder);
            return convertView;
        }

        private void initializeViews(TradeEntity.ContextBean object, ViewHolder holder) {
            holder.tvContent.setText(object.getName());
            holder.tvContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        protected class ViewHolder {
            private TextView tvContent;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}
