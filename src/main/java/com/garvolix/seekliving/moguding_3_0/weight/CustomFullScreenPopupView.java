package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.ToDoFilterAdapter;
import com.garvolix.seekliving.moguding_3_0.model.ToDoTypeListMode;

import java.util.List;

/**
 * 全屏弹出的待办类型筛选view
 */
public class CustomFullScreenPopupView extends FullScreenPopupView implements View.OnClickListener {
    private Context context;
    private List<ToDoTypeListMode> toDoTypeListModes;
    private ToDoFilterAdapter toDoFilterAdapter;
    private OnItemViewClickListener itemViewClickListener;

    public CustomFullScreenPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    public CustomFullScreenPopupView(@NonNull Context context, List<ToDoTypeListMode> toDoTypeListModes) {
        super(context);
        this.context = context;
        this.toDoTypeListModes = toDoTypeListModes;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_fullscreen_popup;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.icon_cancel).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two items per row, laid out with the context passed to the constructor.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        toDoFilterAdapter = new ToDoFilterAdapter(toDoTypeListModes);
        recyclerView.setAdapter(toDoFilterAdapter);
        toDoFilterAdapter.setOnItemClickListener(onItemChildClickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_cancel) {
            dismiss();
        }
    }

    /**
     * Attached to the adapter in onCreate. It calls itemViewClickListener without a null check, so
     * setOnItemViewClickListener must be called before any item is tapped.
     */
    private BaseQuickAdapter.OnItemClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            dismiss();
            itemViewClickListener.onItemViewClick(adapter, view, position);
        }
    };

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener){
        this.itemViewClickListener = itemViewClickListener;
    }

   /**
    * Gets the raw adapter callback arguments; position indexes the list given to the constructor.
    */
   public interface OnItemViewClickListener{
        void onItemViewClick(BaseQuickAdapter adapter, View view, int position);
    }


}
