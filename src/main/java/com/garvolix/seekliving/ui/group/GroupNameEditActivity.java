/*
 * Lets the user edit a group's name that arrives through intent extras. onCreate sets the layout,
 * creates the DaoTable, then runs initView and initListener. initView reads the extras, binds the
 * views and fills the EditText. A TextWatcher and a focus listener keep the clear icon in step
 * with the field's text and focus. The save button trims the text, rejects an empty name and, when
 * a "count" limit was passed, a name longer than that limit, before calling updateGroupName.
 */
package com.garvolix.seekliving.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

public class GroupNameEditActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private String groupId;
    private String groupName;
    private EditText et_group_name_edit;
    private TextView title_txt, tv_group_name_save;
    private LinearLayout ll_back;
    private DaoTable daoTable;
    private ImageView groupname_clear_iv;
    /**
     * Maximum length of the trimmed name. It stays 0 when the "count" extra is absent, and 0 turns
     * the length check off.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name_edit);
        daoTable = new DaoTable(GroupNameEditActivity.this);
        // initListener attaches clicks to ll_back and tv_group_name_save, which are only assigned
        // in initView, so this order must stay or initListener hits null views.
        initView();
        initListener();
    }

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");

        if (intent.hasExtra("count")) {
            count = intent.getIntExtra("count", 0);
        }

        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText(R.string.group_info_title);
        title_txt.setVisibility(View.VISIBLE);

        ll_back = (LinearLayout) findViewById(R.id.search_ll);
        ll_back.setVisibility(View.VISIBLE);
        ImageView iv_back = (ImageView) findViewById(R.id.search_iv);
        iv_back.setImageResource(R.drawable.icon_back_black);

        et_group_name_edit = (EditText) findViewById(R.id.et_group_name_edit);
        et_group_name_edit.setText(groupName);
        // Moves the cursor to the end of the prefilled name. This needs the "groupName" extra; a
        // missing extra makes length() throw.
        et_group_name_edit.setSelection(groupName.length());
        et_group_name_edit.addTextChangedListener(new NameEditChangedListener());

        // The listener reads groupname_clear_iv, which is assigned a few lines below. The field is
        // looked up when focus changes, not when the listener is created.
        et_group_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the icon always hides. On gaining focus it shows only if the
                // field has text, so an empty field never offers a clear action.
                if (!hasFocus) {
                    groupname_clear_iv.setVisibility(View.GONE);
                } else {
                    if (!StringUtil.isEmpty(et_group_name_edit.getText().toString())) {
                        groupname_clear_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        groupname_clear_iv = (ImageView) this.findViewById(R.id.groupname_clear_iv);
        groupname_clear_iv.setOnClickListener(this);

        tv_group_name_save = (TextView) findViewById(R.id.tv_create_group);
        tv_group_name_save.setText(R.string.save_text);
        tv_group_name_save.setVisibility(View.VISIBLE);
    }


    private void initListener() {
        ll_back.setOnClickListener(this);
        tv_group_name_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.search_ll:
                finish();
                break;
            // 保存
            case R.id.tv_create_group:
                // Trimming makes a whitespace-only entry count as empty, so it gets the empty-name
                // toast.
                String newName = et_group_name_edit.getText().toString().trim();

                if (!TextUtils.isEmpty(newName)) {
                    // With count = 10, "Weekend Hikers" (14 characters) is rejected and not saved.
                    // With count = 0 the length is not checked at all.
                    if (count != 0) {
                        if (newName.length() > count) {
                            ToastUtil.show(this, "名称不能超过10个字符");
                            break;
                        }
                    }
                    updateGroupName(newName);
                } else {
                    ToastUtil.show(this, "群名称不能为空");
                }
                break;
            case R.id.groupname_clear_iv:
                // Setting empty text fires NameEditChangedListener, which hides the clear icon
                // again.
                et_group_name_edit.setText("");
                break;
        }
    }


    /**
     * Shows the progress dialog and reads the logged-in profile id from PreferenceConfig. Any
     * exception from either step is printed and swallowed, so the screen stays open.
     */
    private void updateGroupName(final String newName) {
        try {
            showProgressDialog();
            String currentLoginUserId = PreferenceConfig.getInstance(GroupNameEditActivity.this).getPfprofileId();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the clear icon while the field holds any text, including spaces, and hides it when the
     * field is empty. It reads the EditText directly rather than the s argument.
     */
    class NameEditChangedListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtil.isEmpty(et_group_name_edit.getText().toString())) {
                groupname_clear_iv.setVisibility(View.VISIBLE);
            } else {
                groupname_clear_iv.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }



}
