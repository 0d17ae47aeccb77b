/*
 * An Activity laid out as a full-width strip at the bottom of the screen. onCreate turns the
 * fromType extra into a tag suffix. A camera or album tap builds one UserEditEvent with that tag,
 * posts it and closes the screen; cancel and touches outside only close it.
 */
package com.garvolix.seekliving.util.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom menu activity: take a photo or pick one from the album. The choice goes back to the
 * screen named by the "fromType" extra as a {@link Event.UserEditEvent} whose tag that screen
 * handles ("openImageCame"/"openImagePoto" plus "FromEdit" or "FromDetails").
 */
public class PhotoSelectionMenuDialog extends Activity implements View.OnClickListener {

    /**
     * Stays empty for a missing or unknown fromType, which gives the bare tags "openImageCame" and
     * "openImagePoto".
     */
    private String suffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_selection_menu_dialog);
        Window window = getWindow();
        // Set after setContentView so the window is full width but only as tall as the menu.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        String fromType = getIntent().getStringExtra("fromType");
        if ("UserInfoEditActivity".equals(fromType)) {
            suffix = "FromEdit";
        } else if ("UserDetailsActivity".equals(fromType)) {
            suffix = "FromDetails";
        }
        findViewById(R.id.photo_menu_camera_tv).setOnClickListener(this);
        findViewById(R.id.photo_menu_album_tv).setOnClickListener(this);
        findViewById(R.id.photo_menu_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_menu_camera_tv || id == R.id.photo_menu_album_tv) {
            Event.UserEditEvent event = new Event.UserEditEvent();
            // For example, a camera tap opened from "UserDetailsActivity" gives
            // "openImageCameFromDetails".
            event.setTag((id == R.id.photo_menu_camera_tv ? "openImageCame" : "openImagePoto") + suffix);
            // The older screens (MeFragment) listen on EventBus 2, the others on EventBus 3.
            EventBus.getDefault().post(event);
            // The same event object goes to both buses, so subscribers on either bus receive one
            // and the same instance.
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
        // Every click, cancel included, ends the activity.
        finish();
    }
}
