/*
 * Logout button row for the me list. onInitLayout wires the bt_exit_login button in
 * layout_item_setting_quit to call onQuit on the MeAdapter.OnActionListener. The row shows no
 * model data, so onRefreshView only defers to the base class.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter;
import com.garvolix.seekliving.ui.main.me.main.MeModel;

public class QuitViewItem extends DefaultViewItem<MeModel> {

    /**
     * Read when the button is clicked, so it may be set after onInitLayout has run. While it is
     * null, clicks are ignored.
     */
    private MeAdapter.OnActionListener onActionListener;
    
    public void setOnActionListener(MeAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public QuitViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_setting_quit;
    }

    @Override
    public void onInitLayout(View view) {
        findViewById(R.id.bt_exit_login).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(onActionListener != null){
                    onActionListener.onQuit();
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        super.onRefreshView(position, model);
    }
}
