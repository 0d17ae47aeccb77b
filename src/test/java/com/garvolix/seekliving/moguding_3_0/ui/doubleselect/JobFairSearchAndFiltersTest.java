/*
 * Every test starts from the fair screen of card "double" with a saved expectation and two jobs
 * that differ in city and in nature (1 and 2); setUp waits until both are listed. Search, the city
 * picker and the filter screen are each opened from the fair. Where the fair gets a screen's
 * result as an activity result, the test hands that result back by hand. The list must then narrow
 * to one job. startedBy and row are shared helpers for opening a screen from the fair and finding
 * a city row.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.CitySelectActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleFilterActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoubleSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The job fair screen (card "double"): key word search, city and filter narrow its jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobFairSearchAndFiltersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The fair screen launched in setUp; each test starts from it.
     */
    private Activity fair;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Removes any city list stored under this key before the screens run, so the picker's rows
        // come from the district saved below.
        SPUtils.getInstance().remove("city_list_json");
        String token = Cards.signIn("13800000041", "");
        // The expectation makes card "double" open the fair rather than the editor.
        Backend.post("/job/expectation/v1/save", "{\"jobPositionName\":\"开发\"}", token);
        Backend.post("/double/job/v1/save", "{\"jobName\":\"安卓开发工程师\",\"city\":\"杭州市\",\"jobCity\":\"杭州市\",\"jobProperty\":1}", token);
        Backend.post("/double/job/v1/save", "{\"jobName\":\"Java后端工程师\",\"city\":\"上海市\",\"jobCity\":\"上海市\",\"jobProperty\":2}", token);
        Backend.post("/system/gxydistrict/save", "{\"name\":\"杭州市\",\"firstLetter\":\"H\"}", token);
        fair = AppStart.launch(Cards.open("double"));
        JobLists.await(fair, "安卓开发工程师", "Java后端工程师");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void searchListsTheJobsWithTheKeyWord() throws Exception {
        // Returns the screen that the search icon's click starts.
        Activity search = LoggedIn.open(fair, R.id.double_search_iv);
        assertEquals(DoubleSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.search_et)).setText("安卓");
        // The search runs when the button is clicked.
        search.findViewById(R.id.search_tv).performClick();
        JobLists.await(search, "安卓开发工程师");
    }

    @Test
    public void aPickedCityNarrowsTheList() throws Exception {
        Intent pick = startedBy(R.id.mDoubleAreaTv);
        Activity cities = AppStart.launch(pick);
        assertEquals(CitySelectActivity.class, cities.getClass());
        ViewGroup list = cities.findViewById(R.id.mCityRv);
        // Waits for the 杭州市 row of the city list and clicks it.
        Backend.await(() -> row(list, "杭州市")).performClick();
        // Robolectric does not hand results back, so the picker's result is delivered to the fair
        // here.
        shadowOf(fair).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The area label shows the picked city before the list narrows.
        assertEquals("杭州市", ((TextView) fair.findViewById(R.id.mDoubleAreaTv)).getText().toString());
        JobLists.await(fair, "安卓开发工程师");
    }

    @Test
    public void theFilterNarrowsTheListByJobNature() throws Exception {
        Intent open = startedBy(R.id.mDoubleFilterTv);
        Activity filter = AppStart.launch(open);
        assertEquals(DoubleFilterActivity.class, filter.getClass());
        ViewGroup natures = filter.findViewById(R.id.mFlowTagWorkTfl);
        // Four nature tags and one industry tag must be laid out before a tag can be clicked.
        Backend.await(() -> natures.getChildCount() == 4 && ((ViewGroup) filter.findViewById(R.id.mFlowTagIndustryTfl)).getChildCount() == 1);
        natures.getChildAt(2).performClick(); // 兼职
        LoggedIn.click(filter.findViewById(R.id.mConfirmTv));
        // The filter's result is delivered by hand, as for the city picker.
        shadowOf(fair).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only the job of nature 2 remains.
        JobLists.await(fair, "Java后端工程师");
        Activity again = AppStart.launch(startedBy(R.id.mDoubleFilterTv)); // reopened and confirmed as it shows
        Backend.await(() -> ((ViewGroup) again.findViewById(R.id.mFlowTagIndustryTfl)).getChildCount() == 1);
        LoggedIn.click(again.findViewById(R.id.mConfirmTv));
        // Confirming unchanged still returns nature 2, so the filter keeps the earlier pick when
        // reopened.
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra("jobProperty", 0));
    }

    private Intent startedBy(int id) {
        // Clicks the view on the fair and returns the intent that this click started.
        LoggedIn.click(fair.findViewById(id));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The row of the city list (not the hot-city grid) named name, or null. */
    private static android.view.View row(ViewGroup list, String name) {
        // Looks only at the list's direct children that hold a city-name view; other rows are
        // passed over.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_double_city_name);
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
