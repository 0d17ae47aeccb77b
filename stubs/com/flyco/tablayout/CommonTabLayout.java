// Stand-in for FlycoTabLayout 2.x's CommonTabLayout (com.flyco.tablayout), which no registry serves: a row
// of icon-and-title tabs built from CustomTabEntity items; the selected tab shows its selected icon.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private final ArrayList<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No indicator is ever drawn here, whereas FlycoTabLayout's CommonTabLayout draws a 2 dp
        // one by default.
        drawIndicator = false;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        clearTabs();
        for (CustomTabEntity e : entities) addTab(e.getTabTitle());
        if (currentTab >= entities.size()) currentTab = 0;
        updateTabs();
    }

    @Override
    void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < titles.size() && i < entities.size(); i++) {
            CustomTabEntity e = entities.get(i);
            titles.get(i).setCompoundDrawablesWithIntrinsicBounds(0, i == currentTab ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
        }
    }
}
