/*
 * Title bar fragment whose layout has left, title and right containers, into which callers add
 * their own views. onInitView stores the root view and the three containers, so every add, get and
 * background method needs onInitView to have run first.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;

@SuppressLint("InflateParams")
public class BaseTitleBarFragment extends BaseFragment {

    /** 左布局 */
    private RelativeLayout leftLayout;
    /** VIEW */
    private View tabBarView;
    /** 中布局*/
    private RelativeLayout titleLayout;
    /** 右布局*/
    private RelativeLayout rightLayout;

    @Override
    public int onCreateLayout() {

        return R.layout.fragment_title_bar_layout;
    }

    @Override
    public void onInitView(View view) {
        tabBarView=view;
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
    }

    public void addLeftLayout(View view) {
        leftLayout.addView(view);
    }

    public void addRightLayout(View view) {
        rightLayout.addView(view);
    }

    public void addTitleLayout(View view) {
        titleLayout.addView(view);
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * The argument is a color resource id, resolved through getResources().getColor, not an ARGB
     * value.
     */
    public void setTitleBarBackgroundColor(int color){
    	tabBarView.setBackgroundColor(getResources().getColor(color));
    }
    
    /**
     * This and setTitleBarBackgroundImage both pass the id straight to setBackgroundResource, so
     * they behave the same.
     */
    public void setTitleBarBackgroundResource(int color){
    	tabBarView.setBackgroundResource(color);
    }
    
    public void setTitleBarBackgroundImage(int backgroundImage){
    	tabBarView.setBackgroundResource(backgroundImage);
    }
    
}
