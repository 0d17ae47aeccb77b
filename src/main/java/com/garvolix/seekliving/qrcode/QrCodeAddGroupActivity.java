/*
 * Shows the result of scanning a group QR code: a grid of member avatars, the group name, the
 * member count and a button to join. onCreate reads the launch intent first, so the fields set
 * there are ready before the title, views and data binding run. The members, id, name, account and
 * heads all come from intent extras. Tapping the join button goes through requestHttpAddGroup.
 */
package com.garvolix.seekliving.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.group.NineGridImageView;
import com.garvolix.seekliving.views.group.NineGridImageViewAdapter;

import java.util.List;

/**
 * 二维码扫描识别群聊成员界面
 */

public class QrCodeAddGroupActivity extends TitleBarActivity {

    /**
     * Grid view that draws one avatar per GroupMember through the adapter set in initData.
     */
    private NineGridImageView<GroupMember> group_head_gv;
    private TextView group_name_tv;
    private TextView group_count_tv;
    private Button add_group_btn;

    /**
     * Member list passed in the intent; it stays null when the "groupMember" extra is absent,
     * which initData treats as zero members.
     */
    private List<GroupMember> allGroupMembers;
    /**
     * These strings start empty but are overwritten from the intent, and become null when their
     * extra is missing.
     */
    private String groupName = "";
    private String groupId = "";
    private String account = "";
    private String groupHreads = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_add_group);
        // Order matters: the extras must be read before initData binds the name and the members.
        getBundleData();
        initTitle();
        initView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("groupMember")) {
            // The sender must put a Serializable List of GroupMember under this key for this cast
            // to succeed.
            allGroupMembers = (List<GroupMember>) intent.getSerializableExtra("groupMember");
        }
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        account = intent.getStringExtra("account");
        groupHreads = intent.getStringExtra("groupHreads");
    }

    private void initTitle() {
        showBackImage(true);
        setTitleName(R.string.qrcode_scan_result);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        group_head_gv = (NineGridImageView) findViewById(R.id.group_head_gv);
        group_name_tv = (TextView) findViewById(R.id.group_name_tv);
        group_count_tv = (TextView) findViewById(R.id.group_count_tv);
        add_group_btn = (Button) findViewById(R.id.add_group_btn);
        add_group_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttpAddGroup();
            }
        });
    }

    /**
     * Binds the grid only for a non-empty member list, while the name and count are set in every
     * case. Any exception is printed rather than propagated out of onCreate.
     */
    private void initData() {
        try {
            if (allGroupMembers != null && (allGroupMembers.size() > 0)) {
                group_head_gv.setImagesData(allGroupMembers);
                NineGridImageViewAdapter<GroupMember> neteaseViewAdapter = new NineGridImageViewAdapter<GroupMember>() {

                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, GroupMember imageInfo) {
                        // Each avatar URL is rewritten by getQiniuImageSizeUrl to a size of 23dp
                        // converted to device pixels, then loaded with the group-header display
                        // options.
                        String path = imageInfo.getUserHead();
                        ImageLoaderUtil.getInstance().displayImage(context, ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(path, Tools.dip2px(context, 23)),
                                imageView, ImageLoaderUtil.getInstance().getGroupHeaderOptions());
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }
                };
                group_head_gv.setAdapter(neteaseViewAdapter);
                group_head_gv.setImagesData(allGroupMembers);
            }
            group_name_tv.setText(groupName);
            // The count text fills the scan_group_member_count format with the list size, so five
            // members give "5"; a null list shows 0.
            group_count_tv.setText(getString(R.string.scan_group_member_count, String.valueOf(allGroupMembers != null ? allGroupMembers.size() : 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestHttpAddGroup() {
        try {
            // After this the button is no longer clickable, so the tap handler set in initView
            // cannot fire again on this screen.
            add_group_btn.setClickable(false);
            showProgressDialog();
            PreferenceConfig.getInstance(this).getPfprofileId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChatDetailActivity() {
    }

}
