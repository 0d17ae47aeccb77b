/*
 * Reads which jobs a screen's list holds and waits until they form an exact set, for the fair
 * tests. of finds the list, names reads job names from its adapter, and await compares sorted
 * copies. Because names reads the adapter's data rather than the laid-out rows, rows past the
 * screen's edge count too.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test support: the job names a list shows (all rows, also those below the screen's edge). */
final class JobLists {
    private JobLists() {
    }

    /** The list of the screen, or of its page on show when it has pages. */
    static RecyclerView of(Activity screen) {
        // The first fragment that reports itself visible to the user and holds an rv_list wins, so
        // on a paged screen that is the page on show.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.rv_list) != null)
                return f.getView().findViewById(R.id.rv_list);
        // A screen without such a fragment uses its own rv_list, which may be null.
        return screen.findViewById(R.id.rv_list);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // An empty list comes back when there is no list yet or its adapter is not a
        // RecommendAdapter, so await keeps waiting.
        if (list != null && list.getAdapter() instanceof RecommendAdapter)
            for (DoubleRecommendEntity job : ((RecommendAdapter) list.getAdapter()).getData()) names.add(job.getJobName());
        return names;
    }

    /** Waits until the screen's list shows exactly these jobs, in any order. */
    static void await(Activity screen, String... jobs) throws Exception {
        // Sorting both sides makes order irrelevant while duplicates still count: await(s, "a",
        // "b") matches b, a but not a, b, b.
        List<String> wanted = new ArrayList<>(Arrays.asList(jobs));
        java.util.Collections.sort(wanted);
        Backend.await(() -> {
            List<String> now = names(of(screen));
            java.util.Collections.sort(now);
            return now.equals(wanted);
        });
    }
}
