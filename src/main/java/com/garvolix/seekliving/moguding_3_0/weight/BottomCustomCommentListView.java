/*
 * A bottom popup for writing a comment: it has a text field, a submit button and a list of common
 * phrases that can be shown or hidden. The phrases are the role names of the RoleGroupBean list.
 * setData stores that list and the starting visibility before the popup is built. initPopupContent
 * then binds the views and builds the adapter. Tapping a phrase appends its name to the text and
 * hides the list. Tapping the phrases row toggles the list. Submit reports the typed text through
 * the select listener and dismisses the popup. The isShowPhrases flag is shared by the build step,
 * the toggle and the item tap, and it stays in step with the list's visibility.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.BottomCustomListAdapter;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;

import java.util.List;

public class BottomCustomCommentListView extends BottomPopupView {
    private Context context;
    RecyclerView recyclerView;
    List<UserLoginInfoMode.RoleGroupBean> data;
    private BottomCustomListAdapter customListAdapter;
    private LinearLayout phrases_ll;
    private boolean isShowPhrases;//是否显示常用语
    private OnSelectListener selectListener;
    private EditText add_comment_et;
    private TextView submit_comment_tv;

    public BottomCustomCommentListView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the list and the flag. Call it before the popup content is built, because
     * initRv creates the adapter from this list.
     */
    public BottomCustomCommentListView setData(List<UserLoginInfoMode.RoleGroupBean> data, boolean isShowPhrases) {
        this.data = data;
        this.isShowPhrases = isShowPhrases;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        phrases_ll = findViewById(R.id.phrases_ll);
        add_comment_et = findViewById(R.id.add_comment_et);
        submit_comment_tv = findViewById(R.id.submit_comment_tv);

        submit_comment_tv.setOnClickListener(submitCommentClick);
        phrases_ll.setOnClickListener(phrasesClick);

        // The list's starting visibility comes from the flag given to setData; if setData was
        // never called, the flag is false and the list starts hidden.
        if (isShowPhrases){
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.GONE);
        }
        // The adapter is built only after recyclerView has been looked up above, because initRv
        // uses that field.
        initRv();
    }

    /**
     * 发布评论
     */
    private OnClickListener submitCommentClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The text is read inside the delayed runnable, so it is what the field holds
                    // 100 ms after the tap. Position is always 0, because only the string carries
                    // the result.
                    selectListener.onSelect(0,add_comment_et.getText().toString());
                    if(popupInfo.autoDismiss) dismiss();
                }
            }, 100);
        }
    };

    private OnClickListener phrasesClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Flipping the flag rather than reading the view's visibility keeps the toggle in step
            // with the item tap, which also clears the flag.
            isShowPhrases = !isShowPhrases;
            if (isShowPhrases){
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.GONE);
            }
        }
    };


    private void initRv() {
        customListAdapter = new BottomCustomListAdapter(data);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(customListAdapter);
        customListAdapter.setOnItemClickListener(customItemClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener customItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != data && data.size() > 0) {
                // append adds the phrase to the end of what is already typed, so text "Hi" plus a
                // tapped phrase "Good" gives "HiGood".
                add_comment_et.append(data.get(position).getRoleName());
                // Clearing the flag here means the next tap on the phrases row shows the list
                // again instead of leaving it hidden.
                isShowPhrases = false;
                recyclerView.setVisibility(View.GONE);//选取完后隐藏常用语列表
            }
        }
    };

    public BottomCustomCommentListView setOnSelectListener(OnSelectListener l) {
        this.selectListener = l;
        return this;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height, so a 2000 px window gives a maximum of 1700
        // px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_popup_comment_view;
    }
}
