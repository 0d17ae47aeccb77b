// Stand-in for FlycoTabLayout 2.x's CustomTabEntity: the title and icons of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
