/*
 * Shows a bottom-anchored sheet where the user picks a public or private team type or cancels.
 * Both option buttons report a TeamType to the registered listener and then close the sheet.
 * Cancel closes it without reporting anything. The views are created in onCreate on the first
 * show, so they do not exist before that.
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
import com.garvolix.seekliving.network.http.base.TeamType;

public class TeamTypeDialog extends Dialog {
    private Button btn_private, btn_public;
    private Button btn_cancel;// 取消

    public interface OnTeamTypeListener {
        void onSelectTeamType(TeamType teamType);
    }

    /**
     * If no listener is set, the public and private buttons leave the dialog open and do nothing.
     */
    private OnTeamTypeListener onTeamTypeListener;

    public void setOnTeamTypeListener(OnTeamTypeListener onTeamTypeListener) {
        this.onTeamTypeListener = onTeamTypeListener;
    }

    public TeamTypeDialog(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which looks up the buttons in this layout.
        setContentView(R.layout.dialog_team_type_layout);

        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.drawable.icon_transparent);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.PhotoStyle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setLayout(params.width, params.height);
    }

    private void initView() {
        btn_private = (Button) findViewById(R.id.btn_private);
        // setClick returns a new listener object on every call. The handlers are interchangeable
        // because each one branches on the clicked view's id.
        btn_private.setOnClickListener(setClick());

        btn_public = (Button) findViewById(R.id.btn_public);
        btn_public.setOnClickListener(setClick());

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(setClick());

    }

    private View.OnClickListener setClick() {
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onTeamTypeListener) {
                    switch (v.getId()) {
                        // The listener receives the choice before the dismiss call. For example,
                        // tapping btn_public reports TeamType.Public and then closes the sheet.
                        case R.id.btn_public:
                            onTeamTypeListener.onSelectTeamType(TeamType.Public);
                            dismiss();
                            break;
                        case R.id.btn_private:
                            onTeamTypeListener.onSelectTeamType(TeamType.Private);
                            dismiss();
                            break;
                        // Reached for cancel when a listener exists. The check below closes the
                        // sheet in every case.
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
}
