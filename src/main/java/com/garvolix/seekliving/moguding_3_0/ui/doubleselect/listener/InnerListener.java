/*
 * The host implements this: dismiss receives the picked City and its position, and locate takes no
 * data.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.listener;

import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;

/** What the city list reports to its screen: a city was picked, or locating should be retried. */
public interface InnerListener {
    void dismiss(int position, City data);

    void locate();
}
