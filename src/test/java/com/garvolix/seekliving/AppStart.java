/*
 * Drives the app under Robolectric from its launcher activity and prints each screen it reaches as
 * the activity name and its visible texts. After each launch it takes the next activity the app
 * started. When there is none, it works through the clicks list, pressing views by resource id or
 * paging a ViewPager, until a press starts an activity or the list runs out. The backend is
 * started first so the first screen's requests get answers. The helpers are static and need no
 * instance.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (not a test; README: run with -Dtest=AppStart).
 * Starts the backend stand-in on its loopback port, then the manifest's MAIN/LAUNCHER activity with
 * the manifest's Application, follows the activities the app itself starts, and prints each screen
 * it reaches (activity and visible texts).
 * -Dclicks=id1,swipe,id2 names views to press (or "swipe" a pager), as a user would, in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the first activity exists, so screens that check them
        // during creation already hold them.
        grantPermissions();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> clicks = new ArrayList<>();
        // The value "a, ,b" yields [a, b], because entries are trimmed and blank ones dropped;
        // without the property the list stays empty.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.trim().isEmpty()) {
                clicks.add(id.trim());
            }
        }
        int screens = 0;
        // The counter allows at most ten launches, which ends any cycle of screens starting one
        // another.
        while (intent != null && screens++ < 10) {
            Activity activity = launch(intent);
            System.out.println(screen(activity));
            // This is null unless the screen started another activity during setup or idling.
            intent = shadowOf(app).getNextStartedActivity();
            // Clicks are used only while the current screen has started nothing, and each one is
            // consumed whether it hits a view or not.
            while (intent == null && !clicks.isEmpty()) {
                String click = clicks.remove(0);
                // A swipe never checks for a started activity; the next click, or the end of the
                // list, decides.
                if (click.equals("swipe")) {
                    swipe(activity.getWindow().getDecorView());
                    continue;
                }
                int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
                // getIdentifier returns 0 for an unknown name. An unknown id, or a view not on
                // this screen, is dropped without any output.
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                if (view != null) {
                    System.out.println("press " + app.getResources().getResourceEntryName(id));
                    view.performClick();
                    // Two seconds of looper time let the click's posted work and callbacks run
                    // before looking for a started activity.
                    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
    }

    /** Turns the first pager on the screen to its next page, as a swipe does. */
    private static boolean swipe(View view) {
        // The search is depth-first, so the first pager in child order turns. The printed page
        // number counts from 1.
        if (view instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            System.out.println("swipe to page " + (pager.getCurrentItem() + 1));
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipe(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Grants every permission the manifest asks for, as a user answering the prompts does. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and shows the activity the intent names, then lets its main looper run. */
    public static Activity launch(Intent intent) {
        try {
            // The intent must name its component, and that class must extend Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // give the screen's first requests about a second of real time to be answered
            for (int i = 0; i < 40; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // The looper clock then moves two seconds ahead, running delayed posts that fall due
            // in that span.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return activity;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity's name and the texts a user sees on it. */
    public static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return "screen " + activity.getClass().getSimpleName() + ": " + texts;
    }

    /** The first shown view of this type in v's tree whose text is this one (any text when null), or null. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // When text is given, type must be a TextView kind, because v is cast to TextView for the
        // comparison.
        if (type.isInstance(v) && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops here. Texts come out in
        // depth-first order, trimmed, with blank ones left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
