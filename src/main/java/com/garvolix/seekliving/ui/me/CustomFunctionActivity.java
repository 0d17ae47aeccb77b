/*
 * Lets the user pick which function cards are opened by moving card-detail entities between three
 * in-memory lists (opened, not opened, groups) and saving the result to a local card-detail table.
 * The opened list shares one adapter between a plain grid and a drag grid: the plain grid shows
 * outside edit mode and the drag grid inside it. Moves only change the adapters until the edit
 * toggle is tapped a second time. completeFuction then writes every list to the table, reloads
 * from it and posts an event; backing out of edit mode reloads instead, dropping the unsaved
 * moves. Group renames and deletions arrive as EventBus events and patch both the table and the
 * group list.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDetailDBEntity;
import com.garvolix.seekliving.db.CardDetailTable;
import com.garvolix.seekliving.moguding_3_0.ui.group.AddGroupMemberSearchActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.group.GroupNameEditActivity;
import com.garvolix.seekliving.ui.me.adapter.CustomFunctionAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.views.gridlist.NoScrollDragGridVeiw;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomFunctionActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;

    private LinearLayout function_have_ll;
    private TextView drag_explain_tv;
    private NoScrollGridView have_gv;
    private NoScrollDragGridVeiw dragGridView;

    private LinearLayout function_other_ll;
    private NoScrollGridView other_gv;

    private LinearLayout function_group_ll;
    private NoScrollGridView group_gv;

    /**
     * True while the edit view is shown; the title-bar toggle, the back handling and the drag
     * listener all read it.
     */
    private boolean isEdit = false;

    /**
     * Backs both have_gv and dragGridView, so a drag reorder is what have_gv shows after edit mode
     * ends.
     */
    private CustomFunctionAdapter haveAdapter;
    private CustomFunctionAdapter groupAdapter;
    private CustomFunctionAdapter noOpenAdapter;

    private CardDetailTable cardDetailTable;

    /**
     * Longest group name that can be opened without a prompt; it is also sent to the name editor
     * as "count".
     */
    private int groupNameEditLength = 10;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so group events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_custom_function);

        initTitle();
        // Must run before initData, which hides the loading layout created here.
        initLoadingLayout();
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoEvent event) {
        try {
            // A rename sets the new name on the stored row and on the matching in-memory group
            // entry, so the change shows at once without a reload.
            if (event.getTag().equals("groupNameEditSuccess")) {
                String groupId = event.getGroupId();
                String groupname = event.getGroupname();

                CardDetailDBEntity cdde = cardDetailTable.findByDetailId(groupId);
                if (cdde != null) {
                    cdde.setCardDetailName(groupname);
                    cardDetailTable.updateCardDetail(cdde);
                }

                for (int i = 0; i < groupAdapter.getCount(); i++) {
                    CardDetailDBEntity entity = groupAdapter.getItem(i);
                    String deatilpkid = entity.getDeatilpkid();
                    // Entries with an empty detail id are skipped; an empty id marks the entry
                    // that starts group creation when tapped.
                    if (StringUtil.isEmpty(deatilpkid)) {
                        continue;
                    }

                    if (deatilpkid.equals(groupId)) {
                        entity.setCardDetailName(groupname);
                        // Stops at the first match, so a duplicate id would update only the first
                        // entry.
                        break;
                    }

                }

                groupAdapter.notifyDataSetChanged();
                return;
            }

            // A deletion drops the stored row and the matching entry in the group list; other
            // lists are left as they are.
            if (event.getTag().equals("groupDel")) {

                String groupId = event.getGroupId();

                CardDetailDBEntity cdde = cardDetailTable.findByDetailId(groupId);
                if (cdde != null) {
                    cardDetailTable.delete(cdde);
                }

                for (int i = 0; i < groupAdapter.getCount(); i++) {
                    final CardDetailDBEntity entity = groupAdapter.getItem(i);
                    String deatilpkid = entity.getDeatilpkid();
                    if (StringUtil.isEmpty(deatilpkid)) {
                        continue;
                    }

                    if (deatilpkid.equals(groupId)) {
                        // Breaking right after the removal keeps the loop from reading past an
                        // index that just shifted.
                        groupAdapter.removeModel(entity);
                        break;
                    }

                }

                groupAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setOtherText(R.string.edit_text);
        setTitleName(R.string.custom_function);

        setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickBack();
            }
        });
        // First tap enters edit mode; the second saves through completeFuction and only then
        // restores the normal view.
        setOtherImgListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                isEdit = !isEdit;
                if (isEdit) {//编辑
                    showEditView();
                } else {
                    completeFuction();
                    hideEditView();
                }

            }
        });
    }

    /**
     * In edit mode, back leaves edit mode and reloads the opened and not-opened lists from the
     * table, discarding unsaved moves; otherwise it closes the screen.
     */
    private void clickBack() {
        if (isEdit) {
            isEdit = !isEdit;
            hideEditView();
            fillAdapter();
        } else {
            finish();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the hardware button follows the same path as the title-bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            View view = findViewById(R.id.content_sv);
            loadingLayout = LoadingLayout.wrap(view);
            // Stays visible until initData has filled the adapters.
            loadingLayout.showLoading();
        }
    }

    private void initView() {

        function_have_ll = (LinearLayout) findViewById(R.id.function_have_ll);
        drag_explain_tv = (TextView) findViewById(R.id.drag_explain_tv);
        have_gv = (NoScrollGridView) findViewById(R.id.have_gv);
        dragGridView = (NoScrollDragGridVeiw) findViewById(R.id.dragGridView);
        dragGridView.setOnChangeListener(new NoScrollDragGridVeiw.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Outside edit mode the drag result is ignored, but the adapter is still refreshed
                // so the grid redraws its original order.
                if (isEdit) {
                    CardDetailDBEntity cardDetailDBEntity = (CardDetailDBEntity) haveAdapter.getItem(from);
                    // The copy is added before the original is removed. Moving forward, e.g.
                    // [A,B,C,D] with from=1, to=3: adding B at 4 gives [A,B,C,D,B], and removing
                    // index 1 gives [A,C,D,B].
                    if (from < to) {
                        haveAdapter.addModel(to + 1, cardDetailDBEntity);//交换的时候，进行移动移出操作
                        haveAdapter.removeModel(from);
                    } else if (from > to) {
                        haveAdapter.addModel(to, cardDetailDBEntity);//交换的时候，进行移动移出操作
                        haveAdapter.removeModel(from + 1);
                    }
                }
                haveAdapter.notifyDataSetChanged();
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        function_other_ll = (LinearLayout) findViewById(R.id.function_other_ll);
        other_gv = (NoScrollGridView) findViewById(R.id.other_gv);

        function_group_ll = (LinearLayout) findViewById(R.id.function_group_ll);
        group_gv = (NoScrollGridView) findViewById(R.id.group_gv);

    }

    private void initData() {
        cardDetailTable = new CardDetailTable(this);

        //已开启的功能
        haveAdapter = new CustomFunctionAdapter(this);
        haveAdapter.setOnActionCustomFunctionListerer(new CustomFunctionAdapter.OnActionCustomFunctionListerer() {
            @Override public void onOpentorAddClick(CardDetailDBEntity dbEntity) {

            }

            @Override
            public void onOpentorDelClick(CardDetailDBEntity dbEntity) {
                // Closing a card sends it back to the list its datatype selects: "card" goes to
                // the not-opened list and "group" to the group list. Any other datatype is only
                // removed from the opened list.
                dbEntity.setIsopen(0);
                haveAdapter.removeModel(dbEntity);
                haveAdapter.notifyDataSetChanged();
                String datatype = dbEntity.getDatatype();
                if (datatype.equals("card")) {
                    noOpenAdapter.addModel(dbEntity);
                    // Re-sorting ascending by card order puts a returned card back in its usual
                    // place, not at the end.
                    Collections.sort(noOpenAdapter.getModels(), new Comparator<CardDetailDBEntity>() {
                        @Override
                        public int compare(CardDetailDBEntity lhs, CardDetailDBEntity rhs) {
                            return lhs.getCardOrder() - rhs.getCardOrder();
                        }
                    });
                    noOpenAdapter.notifyDataSetChanged();
                } else if (datatype.equals("group")) {
                    groupAdapter.addModel(dbEntity);

                    Collections.sort(groupAdapter.getModels(), new Comparator<CardDetailDBEntity>() {
                        @Override public int compare(CardDetailDBEntity lhs, CardDetailDBEntity rhs) {
                            return lhs.getCardOrder() - rhs.getCardOrder();
                        }
                    });

                    groupAdapter.notifyDataSetChanged();
                }

                // Runs after every move so a section that has just emptied or filled is hidden or
                // shown.
                judgeAdapterEmpty();
            }
        });
        have_gv.setAdapter(haveAdapter);
        dragGridView.setAdapter(haveAdapter);

        //未开启的功能（除了我的群组）
        noOpenAdapter = new CustomFunctionAdapter(this);
        noOpenAdapter.setOnActionCustomFunctionListerer(new CustomFunctionAdapter.OnActionCustomFunctionListerer() {
            @Override public void onOpentorAddClick(
              final CardDetailDBEntity dbEntity) {

                // Opening marks the entity as opened and appends it to the opened list, which is
                // then sorted by card order. This puts it among the others by card order instead
                // of at the end.
                dbEntity.setIsopen(1);
                noOpenAdapter.removeModel(dbEntity);
                noOpenAdapter.notifyDataSetChanged();
                haveAdapter.addModel(dbEntity);
                Collections.sort(haveAdapter.getModels(), new Comparator<CardDetailDBEntity>() {
                    @Override public int compare(CardDetailDBEntity lhs, CardDetailDBEntity rhs) {
                        return lhs.getCardOrder() - rhs.getCardOrder();
                    }
                });

                haveAdapter.notifyDataSetChanged();

                judgeAdapterEmpty();
            }

            @Override
            public void onOpentorDelClick(CardDetailDBEntity dbEntity) {

            }
        });
        other_gv.setAdapter(noOpenAdapter);

        //我的群组
        groupAdapter = new CustomFunctionAdapter(this);
        groupAdapter.setOnActionCustomFunctionListerer(new CustomFunctionAdapter.OnActionCustomFunctionListerer() {
            @Override public void onOpentorAddClick(final CardDetailDBEntity dbEntity1) {
                String cardDetailName = dbEntity1.getCardDetailName();

                // A name longer than the limit asks first: a 12-character name opens the dialog,
                // while a 10-character or empty name is added directly.
                if (!StringUtil.isEmpty(cardDetailName) && cardDetailName.length() > groupNameEditLength) {//群组名称长度大于10，提示是否修改
                    showUpdateGroupNameHint(dbEntity1);

                    return;
                }

                groupAdd(dbEntity1);

            }

            @Override public void onOpentorDelClick(CardDetailDBEntity dbEntity1) {

            }
        });
        group_gv.setAdapter(groupAdapter);
        group_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardDetailDBEntity item = groupAdapter.getItem(position);
                // An entry with no detail id starts group creation; tapping any other group entry
                // does nothing here.
                if (StringUtil.isEmpty(item.getDeatilpkid())) {//新建群
                    Intent intent = new Intent(CustomFunctionActivity.this, AddGroupMemberSearchActivity.class);
                    intent.putExtra("tag", "createGroup");
                    // 4368 is also the result code that onActivityResult checks for this request.
                    startActivityForResult(intent, 4368);
                }
            }
        });

        // Loads the opened and not-opened lists from the table; the group list is not filled here.
        fillAdapter();
        loadingLayout.hideLoading();

        requestHttpGetMyGroup();

    }

    /**
     * Moves a group entity from the group list to the opened list, sorting by card order as when a
     * card is opened.
     */
    private void groupAdd(final CardDetailDBEntity dbEntity) {
        dbEntity.setIsopen(1);
        groupAdapter.removeModel(dbEntity);
        groupAdapter.notifyDataSetChanged();
        haveAdapter.addModel(dbEntity);
        Collections.sort(haveAdapter.getModels(), new Comparator<CardDetailDBEntity>() {
            @Override public int compare(CardDetailDBEntity lhs, CardDetailDBEntity rhs) {
                return lhs.getCardOrder() - rhs.getCardOrder();
            }
        });

        haveAdapter.notifyDataSetChanged();
        judgeAdapterEmpty();
    }

    private void showUpdateGroupNameHint(final CardDetailDBEntity cardDetailDBEntity) {
        HintDialog dialog = new HintDialog(CustomFunctionActivity.this);
        dialog.setCancelText(R.string.custom_straight_add);
        dialog.setConfirmText(R.string.sure_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            // Confirm opens the name editor and does not add the group; the new name comes back
            // through the groupNameEditSuccess event.
            @Override public void onConfirm() {//确定前去修改名字
                openGroupNameEditActivity(cardDetailDBEntity.getDeatilpkid(), cardDetailDBEntity.getCardDetailName());
            }

            @Override
            public void onCancel() {//取消立即添加
                groupAdd(cardDetailDBEntity);
            }
        });
        // Both dialog buttons are shown, confirm and cancel.
        dialog.showBtn(R.string.custom_group_name, 0, true, true);
    }

    /**
     * The limit is passed along so the editor works with the same length as the check in the group
     * listener.
     */
    private void openGroupNameEditActivity(String deatilpkid, String cardDetailName) {
        Intent intent = new Intent(CustomFunctionActivity.this, GroupNameEditActivity.class);
        intent.putExtra("groupId", deatilpkid);
        intent.putExtra("groupName", cardDetailName);
        intent.putExtra("count", groupNameEditLength);
        startActivity(intent);
    }

    private void fillAdapter() {
        // The query filters on the "reservation" page and the "CARD023" card key; the same filters
        // are used for opened and not-opened cards.
        List<CardDetailDBEntity> cardDetailDBEntities =
          cardDetailTable.findCardDbByVispageAndCardKeyOpen("reservation", "CARD023");
        // On a null result the adapter keeps its current items, but it is still refreshed and the
        // emptiness check still runs.
        if (cardDetailDBEntities != null) {
            haveAdapter.clearModel();
            haveAdapter.addModels(cardDetailDBEntities);
        }
        haveAdapter.notifyDataSetChanged();

        List<CardDetailDBEntity> cardDetailDBEntities2 =
          cardDetailTable.findCardDbByVispageAndCardKeyNoOpen("reservation", "CARD023");
        if (cardDetailDBEntities2 != null) {
            noOpenAdapter.clearModel();
            noOpenAdapter.addModels(cardDetailDBEntities2);
        }
        noOpenAdapter.notifyDataSetChanged();

        judgeAdapterEmpty();

    }

    /**
     * The not-opened grid is hidden as well as its section, but the opened section alone hides its
     * grids. The group section is not changed here.
     */
    private void judgeAdapterEmpty() {
        if (haveAdapter.getCount() == 0) {
            function_have_ll.setVisibility(View.GONE);
        } else {
            function_have_ll.setVisibility(View.VISIBLE);
        }

        if (noOpenAdapter.getCount() == 0) {
            function_other_ll.setVisibility(View.GONE);
            other_gv.setVisibility(View.GONE);
        } else {
            function_other_ll.setVisibility(View.VISIBLE);
            other_gv.setVisibility(View.VISIBLE);
        }

    }

    private void showEditView() {
        setBackText(R.string.cancel_text);
        setTitleName(R.string.custom_function_edit);
        setOtherText(R.string.complete_text);
        drag_explain_tv.setVisibility(View.VISIBLE);

        have_gv.setVisibility(View.GONE);
        dragGridView.setVisibility(View.VISIBLE);
        // Each adapter gets the edit flag and a refresh so its items redraw in the new mode.
        haveAdapter.setEdit(true);
        haveAdapter.notifyDataSetChanged();
        noOpenAdapter.setEdit(true);
        noOpenAdapter.notifyDataSetChanged();

        groupAdapter.setEdit(true);
        groupAdapter.notifyDataSetChanged();
    }

    private void hideEditView() {
        // Mirrors showEditView in reverse: the back image returns, the drag grid is hidden and all
        // three adapters leave edit mode.
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.custom_function);
        setOtherText(R.string.edit_text);
        drag_explain_tv.setVisibility(View.GONE);

        have_gv.setVisibility(View.VISIBLE);
        dragGridView.setVisibility(View.GONE);
        haveAdapter.setEdit(false);
        haveAdapter.notifyDataSetChanged();
        noOpenAdapter.setEdit(false);
        noOpenAdapter.notifyDataSetChanged();

        groupAdapter.setEdit(false);
        groupAdapter.notifyDataSetChanged();
    }

    private void completeFuction() {
        showProgressDialog();
        // The position in the opened list becomes the stored order, counting from 1: three opened
        // cards are saved with orders 1, 2 and 3.
        for (int i = 0; i < haveAdapter.getCount(); i++) {
            CardDetailDBEntity item = haveAdapter.getItem(i);
            String deatilpkid = item.getDeatilpkid();
            item.setOrder(i + 1);
            item.setIsopen(1);
            // Rows already in the table by detail id are updated; the rest, such as groups opened
            // in this session, are inserted.
            CardDetailDBEntity cardDetailDBEntity = cardDetailTable.findByDetailId(deatilpkid);
            if (cardDetailDBEntity != null) {
                cardDetailTable.updateCardDetail(item);
            } else {
                cardDetailTable.save(item);
            }
        }

        // Not-opened items are only updated, never inserted, since they come from the table
        // through fillAdapter.
        for (int i = 0; i < noOpenAdapter.getCount(); i++) {
            CardDetailDBEntity item = noOpenAdapter.getItem(i);
            item.setIsopen(0);
            cardDetailTable.updateCardDetail(item);
        }

        // Groups left in the group list are deleted from the table, so only groups moved to the
        // opened list keep a stored row.
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            CardDetailDBEntity item = groupAdapter.getItem(i);
            String deatilpkid = item.getDeatilpkid();
            CardDetailDBEntity entity = cardDetailTable.findByDetailId(deatilpkid);
            if (entity != null) {
                cardDetailTable.delete(entity);
            }

        }


        requestHttpGetMyGroup();

        // Reloading after the writes makes the lists show what was stored, in the saved order.
        fillAdapter();

        // Posted with the tag "customfunction" so listeners elsewhere can react to the saved
        // selection.
        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
        event.setTag("customfunction");
        EventBus.getDefault().post(event);
        hintProgressDialog();

    }

    private void requestHttpGetMyGroup() {
        try {
            PreferenceConfig instance = PreferenceConfig.getInstance(this);
            String pfProfileId = instance.getPfprofileId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加群组结果
        if (4368 == requestCode
          && 4368 == resultCode){
            // The intent's "success" flag, read with a default of false, decides whether anything
            // runs.
            if (data.getBooleanExtra("success",false)) {
                requestHttpGetMyGroup();
            }

        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer sends events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
