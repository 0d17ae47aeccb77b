/*
 * Shows a bottom-anchored sheet with three join-policy buttons and a cancel button. A shared click
 * handler maps the tapped button's id to a TeamApplyType and passes it to the listener. The layout
 * is inflated in onCreate, which runs on the first show, so the buttons do not exist before that.
 * Cancel always closes the sheet. The three choice buttons react only when a listener has been
 * registered.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamApplyType;

public class TeamApplyTypeDialog extends Dialog {
    private Button btn_default, btn_verfication, btn_noAllow;
    private Button btn_cancel;// 取消

    public interface OnTeamApplyTypeListener {
        void onSelectTeamApplyType(TeamApplyType teamApplyType);
    }

    /**
     * When this is null, the choice buttons do nothing and the sheet stays open. Only cancel still
     * works.
     */
    private OnTeamApplyTypeListener onTeamApplyTypeListener;

    public void setOnTeamApplyTypeListener(OnTeamApplyTypeListener onTeamApplyTypeListener) {
        this.onTeamApplyTypeListener = onTeamApplyTypeListener;
    }

    public TeamApplyTypeDialog(Context context) {
        super(context);
    }

    /**
     * The content view is set here rather than in the constructor, so initView can only find the
     * buttons once the dialog is being created on its first show.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_apply_type_layout);

        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.drawable.icon_transparent);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.PhotoStyle);
        // Uses the full window width and only as much height as the content needs, so the sheet
        // sits along the bottom edge.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setLayout(params.width, params.height);
    }

    private void initView() {
        btn_default = (Button) findViewById(R.id.btn_default);
        // Each setClick call builds a new listener object. All of them behave the same, because
        // they branch on the id of the clicked view.
        btn_default.setOnClickListener(setClick());

        btn_verfication = (Button) findViewById(R.id.btn_verfication);
        btn_verfication.setOnClickListener(setClick());

        btn_noAllow = (Button) findViewById(R.id.btn_notAllowed);
        btn_noAllow.setOnClickListener(setClick());

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(setClick());

    }

    private View.OnClickListener setClick() {
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called first and the dialog is dismissed after it. For example,
                // tapping btn_verfication sends TeamApplyType.Verification and then closes the
                // sheet.
                if (null != onTeamApplyTypeListener) {
                    switch (v.getId()) {
                        case R.id.btn_default:
                            onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.Default);
                            dismiss();
                            break;
                        case R.id.btn_verfication:
                            onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.Verification);
                            dismiss();
                            break;
                        case R.id.btn_notAllowed:
                            onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.NotAllowed);
                            dismiss();
                            break;
                        // Reached for the cancel button when a listener is set. That button is
                        // handled separately below, so it works with or without a listener.
                        default:
                            break;
                    }
                }

                if (v.getId() == R.id.btn_cancel) {
                    dismiss();
                }
            }
        };
        return onclick;
    }
    /**
     * Only calls the Dialog implementation and adds no behaviour of its own.
     */
    public void dismiss() {
        super.dismiss();
    }
}
