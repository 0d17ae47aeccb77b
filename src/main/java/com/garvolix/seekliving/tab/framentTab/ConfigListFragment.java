/*
 * Hosts a titled page whose body is a DynaItemListFragment. The arguments this fragment receives
 * supply the title ("name") and the page key ("vispage"), which is forwarded to the child under
 * "pagename". When the child reports its card data, the top bar's left and right items are set
 * from it.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.ui.base.TitleBarFragment;

public class ConfigListFragment extends TitleBarFragment  {

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_config_list;
    }

    @Override
    public void onInitView(View v) {
        // The super call must run first, since the title helpers below operate on views that
        // TitleBarFragment sets up.
        super.onInitView(v);
        initTitle();
        initViews();
    }

    private void initTitle() {
        showBackImage(false);
        // Requires arguments to be set; without them getArguments() returns null and this line
        // throws.
        setTitleName(getArguments().getString("name"));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        DynaItemListFragment itemListFragment = new DynaItemListFragment();
        // The callback fires when the child has card data; its bar configures this fragment's
        // title bar.
        itemListFragment.setOnCardCallBackListener(new DynaItemListFragment.OnCardCallBackListener() {
            @Override
            public void callBack(CardViewEntity cardViewEntity) {
                //配置顶部TopBar
                initTitleLeftRight(cardViewEntity.getBar());
            }
        });
        Bundle bundle = new Bundle();
        // The key is renamed here: this fragment's "vispage" becomes the child's "pagename".
        bundle.putString("pagename", getArguments().getString("vispage"));
        bundle.putBoolean("isCallInterface", true);
        itemListFragment.setArguments(bundle);
        replaceFragment(R.id.fl_config_list_content, itemListFragment);
    }


    @Override
    public String getFragmentName() {
        return ConfigListFragment.class.getSimpleName();
    }
}
