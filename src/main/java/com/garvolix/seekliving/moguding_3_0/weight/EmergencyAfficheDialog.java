/*
 * Shows a centred, cancellable notice dialog with a title, a body and one action. Tapping the
 * action closes the dialog and then tells the listener, if one is set. Closing it with the back
 * key calls no listener method, so the caller hears only about the action.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvolix.seekliving.R;

public class EmergencyAfficheDialog extends Dialog {

    private TextView affiche_title_tv, affiche_content_tv, look_details_tv;
    private OnEmergencyAfficheDialogListener onEmergencyAfficheDialogListener;

    public void setOnEmergencyAfficheDialogListener(OnEmergencyAfficheDialogListener onEmergencyAfficheDialogListener) {
        this.onEmergencyAfficheDialogListener = onEmergencyAfficheDialogListener;
    }

    public EmergencyAfficheDialog(Context context) {
        super(context);
        // Requested before setContentView, because window features must be set before content is
        // added. The divider block below clears a platform title divider only when one is found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_emergency_affiche);
        try {
            int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(divierId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWindowParams();
        initContentView();
    }


    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
        window.setWindowAnimations(R.style.PhotoStyle);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//此处设置大小，也可以写成直接的数值
        // Unlike the tip dialog, this one can be closed with the back key.
        this.setCancelable(true);
    }

    private void initContentView() {
        affiche_title_tv = (TextView) findViewById(R.id.affiche_title_tv);
        affiche_content_tv = (TextView) findViewById(R.id.affiche_content_tv);
        look_details_tv = (TextView) findViewById(R.id.look_details_tv);
        look_details_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onEmergencyAfficheDialogListener != null){
                    onEmergencyAfficheDialogListener.onLookDetails();
                }
            }
        });
    }

    /**
     * The window is shown before the texts are set. Both texts are replaced on every call, so a
     * null or empty value blanks that field instead of keeping an old one.
     */
    public void show(String title, String content) {
        this.show();
        affiche_title_tv.setText(title);
        affiche_content_tv.setText(content);
    }

    public interface OnEmergencyAfficheDialogListener {
        void onLookDetails();
    }
}
