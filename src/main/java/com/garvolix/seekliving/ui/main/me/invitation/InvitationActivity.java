/*
 * Runs the invitation screen: a title bar whose back item finishes the activity, a code field that
 * styles the confirm button and makes it clickable only while the text is exactly five characters
 * long, and three image buttons that open the contact list, the share screen or the invitation
 * record screen. onCreate sets the layout first and then builds the title bar, looks up the views,
 * and attaches the text watcher and the click listeners. Both listener steps use fields that
 * initView fills, so they must run after it. The activity serves as the shared click listener and
 * routes each tap by view id.
 */
package com.garvolix.seekliving.ui.main.me.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.friend.ContactFragment;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private EditText etInvitationCode;
    private LinearLayout llInviteDetail;
    private ImageButton ibInviteFriends;
    private ImageButton ibShareInvitationCode;
    private ImageButton ibMyInviteRecode;
    private Button btCodeComfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_layout);

        initTitleBar();

        initView();

        initTextChangeListener();

        initOnClickListener();
    }

    private void initTitleBar() {
        // The title bar is a DefaultTitleBarFragment placed into the fl_invitate_title container
        // and configured through chained Builder calls. Its left item shows the back icon and
        // closes only this activity.
        replaceFragment(R.id.fl_invitate_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setTitleRes(R.string.invitation_title).setLeftItemLeftImageRes(R.drawable.icon_back_white).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })));
    }

    private void initView() {
        etInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
        btCodeComfirm = (Button) findViewById(R.id.bt_code_comfirm);

        llInviteDetail = (LinearLayout) findViewById(R.id.ll_invite_detail);

        ibInviteFriends = (ImageButton) findViewById(R.id.ib_invite_friends);
        ibShareInvitationCode = (ImageButton) findViewById(R.id.ib_share_invitation_code);
        ibMyInviteRecode = (ImageButton) findViewById(R.id.ib_my_invite_recode);

    }

    private void initTextChangeListener() {
        // onTextChanged fires after each edit, whether typed, pasted or deleted, so the confirm
        // button's state always follows the current length of the field.
        etInvitationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An exact length check: with four characters the button stays disabled, the fifth
                // enables it, and a sixth disables it again.
                if (s.length() == 5) {
                    // setClickable only governs click handling. The text color and background swap
                    // is the visible sign of the enabled state.
                    btCodeComfirm.setClickable(true);
                    btCodeComfirm.setTextColor(Color.parseColor("#AC862F"));
                    btCodeComfirm.setBackgroundResource(R.drawable.invite_bt_bg_icon);
                } else {
                    // Every length other than five, including an empty field, takes this branch
                    // and restores the disabled look.
                    btCodeComfirm.setClickable(false);
                    btCodeComfirm.setTextColor(Color.parseColor("#ffffff"));
                    btCodeComfirm.setBackgroundResource(R.drawable.share_bg_invitation_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initOnClickListener() {
        llInviteDetail.setOnClickListener(this);
        ibInviteFriends.setOnClickListener(this);
        ibShareInvitationCode.setOnClickListener(this);
        ibMyInviteRecode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_invite_friends:
                // A new ContactFragment is created on each tap and handed to
                // BaseActivity.startFragment.
                ContactFragment contactFragment = new ContactFragment();
                startFragment(contactFragment);
                break;
            case R.id.ib_share_invitation_code:
                // The share and record screens are separate activities, started with explicit
                // intents that carry no extras.
                startActivity(new Intent(InvitationActivity.this,ShareInvitationActivity.class));
                break;
            case R.id.ib_my_invite_recode:
                startActivity(new Intent(InvitationActivity.this,InvitationRecodeActivity.class));
                break;
        }
    }
}
