/*
 * Shows a teacher's students in a searchable list that is fetched from the server again whenever
 * the search keyword changes. onCreate sets up the loading wrapper, the title bar and the views,
 * and fires a first request with an empty keyword; it then builds filter tags from stored label
 * JSON. Typing, pressing search or Enter, clearing the box and picking a tag from the popup all
 * store a keyword and call requestHttpGetStudentListByTeacherPfId. That method numbers each
 * request with requestSeq so that only the newest reply refills the adapter and switches the
 * loading layout between its list and empty states. Tapping a student opens their user details
 * when the student has a profile id.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.PostJson2HttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.StudentListAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.widget.ActionItem;
import com.garvolix.seekliving.util.widget.ListPopupwindow;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.PracticeGroupSelectWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public class StudentListSearchActivity extends TitleBarActivity {

    /**
     * Wraps student_content_ll and switches it between loading, empty and content states. Both
     * request callbacks use it, so it must exist before the first request is sent.
     */
    private LoadingLayout loadingLayout;

    private ImageView clear_btn,button_top;
    private EditText edit_search_post;
    /**
     * Created lazily by getTextWatcher, so the edit box is given a single watcher instance.
     */
    private TextWatcher textWatcher;
    private ListView student_lv;

    private StudentListAdapter studentAdapter;
    /**
     * Holds the last parsed reply. Each successful callback clears it or replaces it with the Gson
     * result.
     */
    private ArrayList<StudentDbEntity> studentList;
    /**
     * Display names of the stored labels, sorted by first character. The filter action is only
     * added to the title bar when this list is non-empty.
     */
    private ArrayList<String> tagList;

    /**
     * Holds the most recently built popup. A new one is created on each tap of the filter action.
     */
    private PracticeGroupSelectWindow listPopupwindow;

    /**
     * Sent as "keyWord" with every request. It is set by the edit box (typing, clearing or the
     * search key) and by a tag picked in the popup.
     */
    private String keyword = "";

    /**
     * Counter shared by all requests. Each request keeps its own number, and a callback whose
     * number no longer equals this counter is dropped.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list_search);

        // Must exist before initViews, because initViews sends the first request and its reply
        // handler clears this list.
        studentList = new ArrayList<StudentDbEntity>();
        initLoadingLayout();
        initTitle();

        initViews();

        initDatas();

    }

    private void initViews() {

        // initLoadingLayout has already run by now, so loadingLayout is available when the first
        // request below returns.
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        edit_search_post = (EditText) findViewById(R.id.edit_search_post);

        clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, which hides the clear button and
                // requests again with an empty keyword.
                edit_search_post.setText("");
                Tools.HideKeyboard(edit_search_post);
            }
        });

        edit_search_post.addTextChangedListener(getTextWatcher());
        edit_search_post.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the keyboard's search action or a hardware Enter key. Returning true
                // consumes the event so the keyboard takes no default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String keyword = v.getText().toString();
                    searchStudent(keyword);
                    handled = true;
                }
                return handled;
            }
        });

        button_top = (ImageView) findViewById(R.id.button_top);
        student_lv = (ListView) findViewById(R.id.student_lv);
        // PauseOnScrollListener pauses image loading while the list scrolls or flings, and passes
        // scroll events on to the listener wrapped inside it.
        student_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Shows the back-to-top button once the visible rows reach past the tenth row. For
                // example, first=3 and visible=8 gives 11 > 10, so it is shown; first=0 and
                // visible=8 gives 8, so it is hidden.
                if((firstVisibleItem + visibleItemCount) > 10){
                    if(button_top.getVisibility()!=View.VISIBLE){
                        button_top.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(button_top.getVisibility()!=View.GONE){
                        button_top.setVisibility(View.GONE);
                    }
                }

            }
        }));

        student_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The position maps straight onto the adapter because the list has no header
                    // views. Any exception from the lookup or cast is printed, and the tap does
                    // nothing else.
                    StudentDbEntity stuDb= (StudentDbEntity) studentAdapter.getItem(position);
                    String pfid= stuDb.getStudentPfId();
                    if(!StringUtil.isEmpty(pfid)){
                        openUserInfoDetail(pfid);
                    } else {
                        ToastUtil.show(StudentListSearchActivity.this, R.string.student_no_bind_text);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The adapter starts empty. Only a successful, current reply fills it.
        studentAdapter = new StudentListAdapter(this);
        student_lv.setAdapter(studentAdapter);

        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row with no animation. The scroll listener then
                // hides this button again.
                student_lv.setSelection(0);
                studentAdapter.notifyDataSetChanged();
            }
        });

        // The first load runs with the initial empty keyword.
        requestHttpGetStudentListByTeacherPfId();
    }

    /**
     * Both branches store the keyword and differ only in clear-button visibility. An empty keyword
     * still triggers a request.
     */
    private void searchStudent(String keyword) {
        if (!StringUtil.isEmpty(keyword)) {
            if (clear_btn.getVisibility() == View.GONE) {
                clear_btn.setVisibility(View.VISIBLE);
            }
            this.keyword = keyword;
        } else {
            if (clear_btn.getVisibility() == View.VISIBLE) {
                clear_btn.setVisibility(View.GONE);
            }
            this.keyword = keyword;
        }
        requestHttpGetStudentListByTeacherPfId();
    }

    /**
     * Reads the label JSON array from preferences and keeps only entries that match the lowercase
     * tag pattern. Entries are ordered by their first character, and each is reduced to its text
     * after the last '$'.
     */
    private void initDatas() {
        try {
            tagList = new ArrayList<String>();
            ArrayList<String> tag = new ArrayList<String>();
            String lablejson = PreferenceConfig.getInstance(this).getLablejson();
            if (lablejson != null && !lablejson.equals("")) {
                JSONArray jsonArray = new JSONArray(lablejson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String atom = jsonArray.getString(i);
                        if (StringUtil.isInputFromatCorrect(atom, StringUtil.lowercaseTag_REGEX)) {
                            tag.add(atom);
                        }
                    }
                    // 排序 (默认是升序)
                    Collections.sort(tag, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            // Compares only the first character. For example, "b$x" against "a$y"
                            // gives 'b'-'a' = 1, so "a$y" sorts first. Collections.sort is stable,
                            // so entries that share a first character keep their stored order.
                            return lhs.toCharArray()[0] - rhs.toCharArray()[0];
                        }
                    });
                    if (tag.size() > 0) {
                        for (String atom : tag) {
                            // For example, "g$sub$Name" splits into [g, sub, Name] and keeps
                            // "Name". An entry with no '$' is kept whole.
                            String[] atomSub = atom.split("\\$");
                            atom = atomSub[atomSub.length - 1];
                            tagList.add(atom);
                        }
                    }
                }
            }

            if (tagList != null && tagList.size() > 0) {
                setOtherText(R.string.filte_text);
                // The listener checks again that tags exist before opening the popup.
                setOtherImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagList != null && tagList.size() > 0) {
                            showPopupWindow(v);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh popup with one action per tag, in tagList order, and shows it anchored to the
     * tapped title-bar view.
     */
    private void showPopupWindow(View v) {
        listPopupwindow = new PracticeGroupSelectWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tagList.size(); i++) {
            listPopupwindow.addAction(new ActionItem(this, tagList.get(i)));
        }

        listPopupwindow.setItemOnClickListener(new ListPopupwindow.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int pos) {
                // The picked tag becomes the keyword, but the edit box text is not changed. The
                // next keystroke replaces this keyword with the box contents.
                keyword = item.mTitle.toString();
                requestHttpGetStudentListByTeacherPfId();
            }
        });
        listPopupwindow.show(v);
    }

    /**
     * loading管理
     */
    private void initLoadingLayout() {
        // The null check means the layout is wrapped only once, and the loading state is shown
        // until the first reply arrives.
        if (this.loadingLayout == null) {
            this.loadingLayout = LoadingLayout.wrap(findViewById(R.id.student_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void requestHttpGetStudentListByTeacherPfId() {
        // Pre-increment gives each request a new number. A reply still in flight is ignored once a
        // newer request has started.
        final int seq = ++requestSeq;
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.put("teacherPfId",
                PreferenceConfig.getInstance(this).getPfprofileId());
        requestParameters.put("keyWord", keyword);

        PostJson2HttpClient.getInstance().PracticeServices("getStudentListByTeacherPfId",
                requestParameters, new UIListener<String>() {

                    @Override
                    public void callFailBack(int failCode, String msg, Throwable e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // On failure the current rows stay visible. The empty view appears only if
                        // nothing has loaded yet.
                        if(studentAdapter.getCount()==0){
                            loadingLayout.showEmptyView();
                        }else{
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callBack(String response, boolean ishasShared) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            // Old rows are cleared before parsing, so a reply flagged as failed
                            // leaves the list empty and then shows the empty view.
                            studentList.clear();
                            studentAdapter.clearModel();

                            // Only when this flag is true is the response body parsed as a JSON
                            // array of students. Otherwise a network error toast is shown.
                            if (ishasShared) {

                                Type type = new TypeToken<ArrayList<StudentDbEntity>>() {}.getType();
                                studentList = new Gson().fromJson(response, type);
                                // Gson returns null for an empty body. Replacing null with an
                                // empty list keeps the adapter call and the count check working.
                                if (studentList == null) studentList = new ArrayList<>();
                                studentAdapter.addModels(studentList);
                            } else {
                                ToastUtil.show(StudentListSearchActivity.this,
                                        R.string.network_interface_error);
                            }

                            studentAdapter.notifyDataSetChanged();
                            // Chooses the final state from the adapter count. For example, a reply
                            // of "[]" leaves zero rows and shows the empty view.
                            if(studentAdapter.getCount()==0){
                                loadingLayout.showEmptyView();
                            }else{
                                loadingLayout.hideLoading();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The back arrow finishes the activity. The right-hand image stays hidden until initDatas
     * finds tags.
     */
    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName(R.string.student_list_text);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the cached watcher, creating it on the first call.
     */
    private TextWatcher getTextWatcher() {
        if (this.textWatcher == null) {
            this.textWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Every keystroke sends a new request with the whole current text. Only the
                    // reply to the latest request is applied, so a slower earlier reply is ignored.
                    searchStudent(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        return this.textWatcher;
    }

    /**
     * Passes the profile id as "pfid" and the fixed type "ta" to UserDetailsActivity. Empty ids
     * are ignored, matching the check made before the call.
     */
    private void openUserInfoDetail(String userId) {
        if (!StringUtil.isEmpty(userId)) {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("pfid", userId);
            intent.putExtra("type", "ta");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
