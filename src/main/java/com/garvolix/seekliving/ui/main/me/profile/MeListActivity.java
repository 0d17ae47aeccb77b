/*
 * Manages an editable list of text entries whose config key, title, button text and request code
 * all come from the launching intent. In browse mode, tapping the add button or a row opens the
 * multi-line editor, and its result either appends a new entry or replaces the tapped one. The
 * title bar's edit button switches to a selection mode with a delete bar. Each add, change or
 * delete first writes the new list to UserConfig under the intent's key and then asks the server
 * to update; on failure it writes the adapter's current titles back. Leaving the screen returns
 * the key to the caller.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.ActionDeleteView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MeListActivity extends BaseActivity {

    /**
     * Intent extra holding the string resource for the add button's label; if it is absent, the
     * app name is shown.
     */
    public static final String KEY_BUTTON_RES = "buttonRes";

    private DefaultTitleBarFragment titleBarFragment;

    private MeLiveAdapter meLiveAdapter;

    /**
     * Shown while a server update runs and dismissed in each callback.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;

    private ActionDeleteView actionDeleteView;

    private Button addBT;

    /**
     * True in browse mode, where a row tap opens the editor. False in selection mode, where a tap
     * toggles the row's check.
     */
    private boolean isEdit = true;

    /**
     * Row being edited; read only when isResetContent is true.
     */
    private int editPosition;

    /**
     * Tells addTask whether the editor result replaces the row at editPosition (true) or is
     * appended (false).
     */
    private boolean isResetContent;

    /**
     * List restored from saved state; when present, getAdapter uses it instead of the intent's
     * "value" extra.
     */
    private ArrayList<String> savedList;

    /**
     * The "key" extra names the UserConfig set this screen writes, and it is sent back to the
     * caller on exit.
     */
    private String getKey()
    {
        return getIntent().getStringExtra("key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedList = savedInstanceState.getStringArrayList("value");
        }
        progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves a copy of the adapter's non-empty titles only, so check marks and the current mode
        // are not kept.
        outState.putStringArrayList("value", new ArrayList<String>(getList()));
    }

    private void onLoadData()
    {

    }

    private int onCreateLayout()
    {
        return R.layout.activity_me_live_layout;
    }

    private void onInitView()
    {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar()
    {
        titleBarFragment = DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        clickBack();
                        finish();
                    }
                })
                .setTitleRes(getIntent().getIntExtra("title", R.string.me_profile_live_text))
                .setRightItemTextRes(R.string.edit_text)
                .setRightOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // With no rows there is nothing to select, so the mode stays as it is.
                        if (meLiveAdapter.getCount() == 0) {
                            ToastUtil.show(MeListActivity.this, "暂无选择项！");
                            return;
                        }
                        if (isEdit) {
                            clickEdit();
                        } else {
                            clickCancel();
                        }
                    }
                }));
        replaceFragment(R.id.fl_me_live_title, titleBarFragment);
    }

    private void initContentView()
    {
        addBT = (Button) findViewById(R.id.bt_add);
        addBT.setText(getIntent().getIntExtra(KEY_BUTTON_RES, R.string.app_name));
        addBT.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // The add button always appends, so any earlier edit position is ignored.
                isResetContent = false;
                toEdit(null);
            }
        });

        ListView liveLV = (ListView) findViewById(R.id.lv_live);
        liveLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(position);
                if (isEdit) {
                    // Remembered until the editor returns, because the result brings back only the
                    // text.
                    editPosition = position;
                    isResetContent = true;
                    String content = meLiveModel.getTitle();
                    toEdit(content);
                } else {
                    // In selection mode the tap flips the row's check and then brings the
                    // select-all box in line.
                    meLiveModel.setChecked(!meLiveModel.isChecked());
                    meLiveAdapter.notifyDataSetChanged();
                    resetDeleteViewStatus();
                }
            }
        });
        liveLV.setAdapter(getAdapter());

        actionDeleteView = (ActionDeleteView) findViewById(R.id.action_delete_view);
        actionDeleteView.setActionSelectedListener(new ActionDeleteView.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChage(boolean checked)
            {
                // resetDeleteViewStatus sets isClickItem before updating the box, so the next call
                // here only clears the flag instead of forcing every row to the box's state.
                // Otherwise the select-all box checks or unchecks every row.
                if (!isClickItem) {
                    for (int i = 0; i < meLiveAdapter.getCount(); i++) {
                        meLiveAdapter.getItem(i).setChecked(checked);
                    }
                    meLiveAdapter.notifyDataSetChanged();
                } else {
                    isClickItem = false;
                }
            }
        });
        actionDeleteView.setActionDeleteListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Deleting needs at least one checked row.
                if (isCheckedItem()) {
                    deleteTask();
                } else {
                    ToastUtil.show(MeListActivity.this, "请选择！");
                }
            }
        });
    }

    private void toEdit(String content)
    {
        Intent bundle = new Intent();
        // count and resultCode pass straight through from this screen's own intent.
        bundle.putExtra("count", getIntent().getIntExtra("count", 0));
        bundle.putExtra("tag", MeListActivity.class.getSimpleName());
        bundle.putExtra("resultCode", getIntent().getIntExtra("resultCode", 0));

        // A title of me_profile_live_text selects the experience texts. Any other title selects
        // the certificate texts, and so does a missing one, whose default is a different resource.
        if (getIntent().getIntExtra("title", R.string.me_experience_shows_text) == R.string.me_profile_live_text) {
            bundle.putExtra("title", R.string.me_experience_shows_text);
            bundle.putExtra("hintRes", R.string.me_experience_shows_hint_text);
        } else {
            bundle.putExtra("title", R.string.me_skills_certificate_text);
            bundle.putExtra("hintRes", R.string.me_skills_certificate_hint_text);
        }
        bundle.putExtra("isEdit", true);
        if (!TextUtils.isEmpty(content)) {
            // Only an existing entry's text is prefilled; adding opens an empty editor.
            bundle.putExtra("value", content);
        }
        bundle.setClass(MeListActivity.this, MultiLineEditActivity.class);
        // The request code comes from the intent and defaults to 0; onActivityResult does not
        // check it.
        startActivityForResult(bundle, getIntent().getIntExtra("resultCode", 0));
    }

    private MeLiveAdapter getAdapter()
    {
        if (meLiveAdapter == null) {
            meLiveAdapter = new MeLiveAdapter(this);
            Intent arguments = getIntent();
            if (arguments != null) {
                ArrayList<String> arrayList = savedList != null ? savedList : arguments.getStringArrayListExtra("value");
                if (arrayList != null) {
                    for (String string : arrayList) {
                        // Empty strings are skipped, so they never become rows.
                        if (!TextUtils.isEmpty(string)) {
                            meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(MeLiveAdapter.ViewType.Text, string));
                        }
                    }
                }
            }
        }
        return meLiveAdapter;
    }

    private void clickCancel()
    {
        isEdit = true;
        titleBarFragment.resetRightItemText(R.string.edit_text);
        actionDeleteView.hide();
        addBT.setVisibility(View.VISIBLE);
        resetAdapterStatus(false);
    }

    private void clickEdit()
    {
        isEdit = false;
        titleBarFragment.resetRightItemText(R.string.cancel);
        actionDeleteView.show();
        addBT.setVisibility(View.GONE);
        resetAdapterStatus(true);
    }

    /**
     * Sets every model's edit flag so the adapter can draw rows for the chosen mode, then redraws.
     */
    private void resetAdapterStatus(boolean isEdit)
    {
        for (MeLiveAdapter.MeLiveModel meLiveModel : meLiveAdapter.getModels()) {
            meLiveModel.setEdit(isEdit);
        }
        meLiveAdapter.notifyDataSetChanged();
    }

    private boolean isClickItem = false;

    private void resetDeleteViewStatus()
    {
        isClickItem = true;
        int checkCount = 0;
        for (MeLiveAdapter.MeLiveModel meLiveModel : meLiveAdapter.getModels()) {
            if (meLiveModel.isChecked()) {
                checkCount++;
            }
        }
        // Example: with 3 rows and 2 checked, checkCount 2 is below 3 and the box is cleared.
        // Checking the third row makes the counts equal, and the box is checked.
        if (checkCount < meLiveAdapter.getCount()) {
            actionDeleteView.setActionSelectedChecked(false);
        } else {
            actionDeleteView.setActionSelectedChecked(true);
        }
    }

    private boolean isCheckedItem()
    {
        for (int i = 0; i < meLiveAdapter.getCount(); i++) {
            MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
            if (meLiveModel.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the titles that remain after a delete, in adapter order.
     */
    private List<String> getUnCheckedItem()
    {
        List<String> deleteTask = new ArrayList<String>();
        for (int i = 0; i < meLiveAdapter.getCount(); i++) {
            MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
            if (!meLiveModel.isChecked()) {
                deleteTask.add(meLiveModel.getTitle());
            }
        }
        return deleteTask;
    }

    private void clickBack()
    {
        // The caller's own resultCode extra, default 0, is used as the result code.
        int resultCode = getIntent().getIntExtra("resultCode", 0);
        Intent bundle = new Intent();
        bundle.putExtra("key", getKey());
        setResult(resultCode, bundle);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed: the result is set and the screen finishes instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            addTask(data);
        }
    }

    private void deleteTask()
    {
        // The remaining entries are stored before the request so the update sends the list without
        // the checked ones.
        UserConfig.getInstance(this).putSet(getKey(), getUnCheckedItem());
        progressDialog.show(R.string.being_deleted_text);
        UserApiClient.getInstance().update(this, new UIListener()
        {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess)
            {
                progressDialog.dismiss();
                if (isSuccess) {
                    // Example: rows A, B and C with A and B checked. Removing A at i 0 shifts B
                    // into slot 0, and i-- brings the loop back to 0 so B is removed too.
                    for (int i = 0; i < meLiveAdapter.getCount(); i++) {
                        MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
                        if (meLiveModel.isChecked()) {
                            meLiveAdapter.removeModel(meLiveModel);
                            i--;
                        }
                    }

                    meLiveAdapter.notifyDataSetChanged();
                    ToastUtil.show(MeListActivity.this, "删除成功！");
                    // Leaves selection mode once the rows are gone.
                    clickCancel();
                } else {
                    // The adapter still holds every row, so storing its titles restores the set
                    // from before the delete.
                    UserConfig.getInstance(MeListActivity.this).putSet(getKey(), getList());
                    ToastUtil.show(MeListActivity.this, "删除失败！");
                }
            }
        });
    }

    private List<String> getList()
    {
        // Empty titles are left out, matching how getAdapter loads entries.
        List<String> contentList = new ArrayList<String>();
        if (meLiveAdapter.getCount() > 0) {
            for (int i = 0; i < meLiveAdapter.getCount(); i++) {
                String title = meLiveAdapter.getItem(i).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    contentList.add(title);
                }
            }
        }
        return contentList;
    }

    private void addTask(Intent data)
    {
        final String text = data.getStringExtra("value");
        if (!TextUtils.isEmpty(text)) {
            final String originalText;

            List<String> list;
            // An edit changes the row's title first so that getList already contains the new text.
            // The old title is kept for the failure path.
            if (isResetContent) {
                MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(editPosition);
                originalText = meLiveModel.getTitle();
                meLiveModel.setTitle(text);
                list = getList();
            } else {
                originalText = null;
                list = getList();
                // An append goes only into the copied list; the row itself is added after the
                // server confirms.
                list.add(text);
            }

            progressDialog.show(R.string.please_wait_text);
            UserConfig.getInstance(this).putSet(getKey(), list);
            UserApiClient.getInstance().update(this, new UIListener()
            {

                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess)
                {
                    progressDialog.dismiss();
                    if (isSuccess) {
                        if (isResetContent) {
                            // An edit needs only a redraw and a toast here, because the row
                            // already holds the new text.
                            meLiveAdapter.getItem(editPosition).setTitle(text);
                            ToastUtil.show(MeListActivity.this, "更新成功！");
                        } else {
                            meLiveAdapter.addModel(new MeLiveAdapter.MeLiveModel(MeLiveAdapter.ViewType.Text, text));
                            ToastUtil.show(MeListActivity.this, "添加成功！");
                        }
                        meLiveAdapter.notifyDataSetChanged();
                    } else {
                        if (isResetContent) {
                            ToastUtil.show(MeListActivity.this, "更新失败！");
                            MeLiveAdapter.MeLiveModel meLiveModel = meLiveAdapter.getItem(editPosition);
                            // A failed edit puts the old title back, so the list stored next
                            // matches what was there before.
                            meLiveModel.setTitle(originalText);
                        } else {
                            ToastUtil.show(MeListActivity.this, "添加失败！");
                        }
                        // Rewrites the stored set from the adapter, which after the rollback no
                        // longer holds the failed change.
                        UserConfig.getInstance(MeListActivity.this).putSet(getKey(), getList());
                    }

                }
            });

        }
    }
}
