/*
 * A bottom popup for switching the user's role from a list of RoleGroupBean entries. setStringData
 * supplies the list. initPopupContent binds the views and builds the adapter. Tapping a row writes
 * that role's key to SPUtils under "current_roles" at once. The first tap also saves the earlier
 * key so that cancel can restore it. Confirm reports the chosen position and name through the
 * select listener. Both buttons close the popup when autoDismiss is set. roleTapped is shared by
 * all three handlers and marks a selection that is still pending.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.BottomCustomListAdapter;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;

import java.util.List;

/**
 * 切换角色view
 */

public class BottomCustomListView extends BottomPopupView {
    RecyclerView recyclerView;
    private Context context;
    List<UserLoginInfoMode.RoleGroupBean> data;
    private BottomCustomListAdapter customListAdapter;
    private OnSelectListener selectListener;
    private TextView tvCancel,tvConfirm;
    RelativeLayout rl_title;//标题文字
    private String roleName;//选取角色名称
    /**
     * Meaningful only while roleTapped is true; confirm reads it only then.
     */
    private int selectPos;//选取的位置
    /**
     * Captured once per selection, on the first tap, so later taps do not overwrite the key that
     * cancel must restore.
     */
    private String previousRoles;//点选前的角色
    private boolean roleTapped;//是否已点选

    public BottomCustomListView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before the popup content is built, because initRv creates the adapter from
     * this list.
     */
    public BottomCustomListView setStringData(List<UserLoginInfoMode.RoleGroupBean> data) {
        this.data = data;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        rl_title = findViewById(R.id.rl_title);
        initRv();
    }

    private void initRv() {
        customListAdapter = new BottomCustomListAdapter(data);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(customListAdapter);
        customListAdapter.setOnItemClickListener(customItemClickListener);

        // The button listeners are wired here rather than in initPopupContent, so they exist only
        // after initRv runs.
        tvCancel.setOnClickListener(tvCancelClickListener);
        tvConfirm.setOnClickListener(tvConfirmClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener customItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != data && data.size() > 0) {
                UserLoginInfoMode.RoleGroupBean bean = data.get(position);
                roleName = bean.getRoleName();
                selectPos = position;
                String current_roles = bean.getRoleKey();
                // The role key is saved under "current_roles" as soon as an item is tapped, before
                // confirm. Cancel restores the key held before the first tap.
                if (!roleTapped) {
                    previousRoles = SPUtils.getInstance().getString("current_roles");
                    roleTapped = true;
                }
                SPUtils.getInstance().put("current_roles",current_roles);
                // Rebinds every row once the stored key has changed.
                customListAdapter.notifyDataSetChanged();
            }
        }
    };



    private OnClickListener tvCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // If the stored key was K0 and the user tapped K1 and then K2, previousRoles is still
            // K0, and K0 is written back here.
            if (roleTapped) {
                SPUtils.getInstance().put("current_roles",previousRoles);
                // Resetting the flag lets the next tap save the current key again as the restore
                // point.
                roleTapped = false;
            }
            if(popupInfo.autoDismiss) dismiss();
        }
    };

    private OnClickListener tvConfirmClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a tapped role is reported; without one, confirm just closes. The listener must
            // be set, or this throws.
            if (roleTapped) {
                // Clearing the flag before reporting means a later cancel will not undo the
                // confirmed key.
                roleTapped = false;
                selectListener.onSelect(selectPos,roleName);
            }
            // Runs whether or not a role was tapped, so confirm always closes the popup after 100
            // ms when autoDismiss is set.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(popupInfo.autoDismiss) dismiss();
                }
            }, 100);
        }
    };

    public BottomCustomListView setOnSelectListener(OnSelectListener l) {
        this.selectListener = l;
        return this;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height, for example 1700 px of a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_popup_list_view;
    }
}
