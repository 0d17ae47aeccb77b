/*
 * Only listType is overridden; all loading and display come from DayListTabFragment through that
 * hook.
 */
package com.garvolix.seekliving.ui.me.fragmentTab;

import com.garvolix.seekliving.ui.me.enums.HotPeopleType;

/**
 * Tab listing the WEEKLIST hot people; it behaves like the day tab and differs only in the
 * ranking it requests.
 */
public class WeekListTabFragment extends DayListTabFragment {
    @Override
    protected HotPeopleType listType() {
        return HotPeopleType.WEEKLIST;
    }
}
