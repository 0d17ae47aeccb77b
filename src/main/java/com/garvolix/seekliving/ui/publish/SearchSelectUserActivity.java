/*
 * Searches users page by page as the user types and shows the matches in a pull-to-refresh list. A
 * text change, the keyboard search or enter action, and a pull-down each reset the page to 1 and
 * call requestHttpSearchResult. Reaching the last row asks for the next page, but only while the
 * loaded count is a positive multiple of the page size of 10. The request sends the term as an
 * account when it is all digits and as a name otherwise. Its callback clears the list on page 1,
 * then appends the parsed users to both searchDatas and the adapter and toggles the empty hint.
 * searchstr and current_page_result are shared between the listeners and the callback, which reads
 * the page number when the response arrives.
 */
package com.garvolix.seekliving.ui.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SearchSelectUserAdapter;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchSelectUserActivity extends TitleBarActivity {
    
    private TextView empty_tv, foot_txt_result;
    
    private PullToRefreshListView search_result_lv;
    
    private View footerView_result;
    
    /**
     * The page number is 1-based; every request asks for 10 rows per page.
     */
    private int current_page_result = 1;
    
    private LoadingLayout loadingLayout;
    
    private ProgressBar foot_pb_result;
    
    private ImageView clear_btn;
    
    private EditText edit_search_user;
    
    /**
     * Kept in step with the adapter rows; its size alone decides whether another page may exist.
     */
    private List<UserInfoEntity> searchDatas = new ArrayList<UserInfoEntity>();
    
    private SearchSelectUserAdapter userAdapter;
    
    /**
     * Each keystroke starts a new page-1 request, and clearing the box also sends a request, with
     * an empty term.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                searchstr = s.toString();
                clear_btn.setVisibility(View.VISIBLE);
            } else {
                searchstr = "";
                clear_btn.setVisibility(View.GONE);
            }
            current_page_result = 1;
            requestHttpSearchResult();
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
    
    /**
     * Stays null until the first text change, so a refresh before any typing reaches
     * requestHttpSearchResult with a null term.
     */
    private String searchstr;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select_user);
        initTitle();
        initContentView();
    }
    
    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.search_friend);
        setBackListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Tools.HideKeyboard(edit_search_user);
                finish();
            }
        });
    }
    
    private void initContentView() {
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        // Clearing the box through clear_btn fires textWatcher, which hides the button and reloads
        // page 1.
        clear_btn.setOnClickListener(onClickView());
        edit_search_user = (EditText) findViewById(R.id.edit_search_user);
        // 监听文本框内容
        edit_search_user.addTextChangedListener(textWatcher);
        edit_search_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event, hence the null check before
                // reading the key code; the true return marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    current_page_result = 1;
                    requestHttpSearchResult();
                    return true;
                }
                return false;
            }
        });
        search_result_lv = (PullToRefreshListView) findViewById(R.id.search_result_lv);
        // The footer is inflated without a parent, added once, and kept hidden except while a next
        // page is loading.
        footerView_result = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        foot_pb_result = (ProgressBar) footerView_result.findViewById(R.id.foot_pb);
        foot_txt_result = (TextView) footerView_result.findViewById(R.id.foot_txt);
        // A cache color hint of 0 keeps the list background transparent while it scrolls.
        search_result_lv.getRefreshableView().setCacheColorHint(0);
        search_result_lv.getRefreshableView().addFooterView(footerView_result);
        search_result_lv.getRefreshableView().setFooterDividersEnabled(false);
        footerView_result.setVisibility(View.GONE);
        userAdapter = new SearchSelectUserAdapter(SearchSelectUserActivity.this);
        search_result_lv.getRefreshableView().setAdapter(userAdapter);
        // 监听滑动listview
        search_result_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
            new AbsListView.OnScrollListener() {
                
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    
                }
            }));
        
        search_result_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                current_page_result = 1;
                requestHttpSearchResult();
            }
        });
        // 监听加载更多
        search_result_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            
            @Override
            public void onLastItemVisible() {
                // For example, 20 loaded rows request page 3, while 23 rows hide the footer and
                // stop. A full last page of exactly 10 leads to one more request; that request
                // returns nothing and hides the footer in the callback.
                if (searchDatas.size() > 0 && searchDatas.size() % 10 == 0) {
                    footerView_result.setVisibility(View.VISIBLE);
                    current_page_result++;
                    requestHttpSearchResult();
                } else {
                    footerView_result.setVisibility(View.GONE);
                }
            }
        });
        
        
    }
    
    private View.OnClickListener onClickView() {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.search_txt:
                    current_page_result = 1;
                    requestHttpSearchResult();
                    break;
                case R.id.clear_btn:
                    edit_search_user.setText("");
                    break;
                }
            }
        };
    }
    
    private void requestHttpSearchResult() {
        // 纯数字按账号查询，否则按姓名查询
        String loginCode = "";
        String userName = "";
        // With commons-lang3, "12345" goes out as loginCode, while "Li", "a1" and "" go out as
        // userName. A null term is not numeric, so it becomes a null userName.
        if (StringUtils.isNumeric(searchstr)) {
            loginCode = searchstr;
        } else {
            userName = searchstr;
        }
        GongXueYunApi.getInstance().userCenterList(current_page_result, 10, loginCode, userName, new UIListener<String>() {
            
            @Override
            public void callBack(String reObject, boolean rb) {
                // The old rows are cleared only when a page-1 response arrives, so earlier results
                // stay on screen until then, even if this response carries no data.
                if (current_page_result == 1) {
                    searchDatas.clear();
                    userAdapter.clearModel();
                    userAdapter.notifyDataSetChanged();
                }
                if (rb) {
                    // The body is a JSON object whose "data" field holds the user array. fastjson
                    // extracts that field as text and Gson turns it into the typed list.
                    String reObjects = JSON.parseObject(reObject).getString("data");
                    Type type = new TypeToken<List<UserInfoEntity>>() {}.getType();
                    List<UserInfoEntity> newDatas = new Gson().fromJson(reObjects, type);
                    // An empty or null page leaves the rows as they are and only hides the loading
                    // footer.
                    if (newDatas != null && !newDatas.isEmpty() && newDatas.size() > 0) {
                        searchDatas.addAll(newDatas);
                        userAdapter.addModels(newDatas);
                        userAdapter.notifyDataSetChanged();
                    } else {
                        footerView_result.setVisibility(View.GONE);
                        userAdapter.notifyDataSetChanged();
                    }
                }
                // The refresh indicator is stopped on every successful callback, whatever the
                // data.
                search_result_lv.onRefreshComplete();
                if (userAdapter.getCount() > 0) {
                    empty_tv.setVisibility(View.GONE);
                } else {
                    empty_tv.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void callFailBack(int error, String errMsg, Throwable t) {
                // On failure the rows already shown are kept; the empty hint appears only when
                // there are none.
                if (userAdapter.getCount() > 0) {
                    empty_tv.setVisibility(View.GONE);
                } else {
                    empty_tv.setVisibility(View.VISIBLE);
                }
                footerView_result.setVisibility(View.GONE);
                userAdapter.notifyDataSetChanged();
                search_result_lv.onRefreshComplete();
            }
        });
    }
    
}
