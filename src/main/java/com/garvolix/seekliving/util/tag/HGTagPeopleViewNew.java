/*
 * Shows the same full-screen tag picker, listing the user's followers filtered by the search box
 * and loaded ten per page from the follower endpoint. Each text edit or pull resets current_page
 * to 1, clears tags and calls AddItemToContainer. A page-1 request takes a new requestSeq, later
 * pages reuse it, and replies carrying an older value are dropped. The JSON array reply is mapped
 * to MyFollow rows and appended. Tapping a row reports its nickname, pfid and pkid to the
 * listener; tapping break_layout reports type false.
 */
package com.garvolix.seekliving.util.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 标签选择页面
 * 
 */
public class HGTagPeopleViewNew extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnTouchListener {
    public interface HGTagPeopleViewNewListener {
        /**
         * 点击标签选择页面触发事件
         * 
         * @param content 标签内容
         * @param pfid 用户pfid
         * @param pkid 用户pkid
         * @param type 是否确定此用户
         * @param tagView 标签对象
         */
        void onTagPeopleViewClicked(String content, String pfid, String pkid, boolean type,
                TagView tagView);
    }

    private HGTagPeopleViewNewListener l;
    private TagAdapter mAdapter;
    private boolean cancelAble = true;
    private int current_page = 1;
    /**
     * Number of the latest first-page search. A search takes 1 and its page 2 also carries 1; a
     * new edit makes it 2, so a late page-2 reply tagged 1 is ignored.
     */
    private int requestSeq = 0;
    private LinearLayout emy_layout;
    private View footerView;
    private boolean fadeHeader = true;
    /**
     * Backing list for the adapter, which holds this same instance; replies append to it and each
     * new search clears it.
     */
    private List<MyFollow> tags = new ArrayList<MyFollow>();
    /**
     * Nickname of the last tapped row, passed on by onClick; empty until a row has been tapped.
     */
    private String content = "";
    private String key = "";
    private TagView tagView;

    private PullToRefreshListView dataListView;

    private EditText editText;

    private boolean isEdit = false;

    private FrameLayout rootView;

    public HGTagPeopleViewNew(Context context) {
        super(context);
    }

    /**
     * Builds the panel hidden and unattached; show (called by showDlg) attaches it. The activity's
     * layout must contain a FrameLayout with id rootView for show to have a container to add to.
     */
    public HGTagPeopleViewNew(TagView tagView, Activity activity, HGTagPeopleViewNewListener l,
            boolean cancelAble) {
        super(activity);
        this.tagView = tagView;
        LayoutInflater.from(activity).inflate(R.layout.tag_people_view, this, true);
        editText = (EditText) findViewById(R.id.editText);
        editText.addTextChangedListener(new EditChangedListener());
        emy_layout = (LinearLayout) findViewById(R.id.emy_layout);
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
        findViewById(R.id.break_layout).setOnClickListener(this);
        this.cancelAble = cancelAble;
        setVisibility(View.GONE);
        rootView = getRootView(activity);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setId(R.id.view_tag_picker_dlg);
        this.l = l;
        loadListView();
    }

    /**
     * Builds and shows the panel in one step and returns it so the caller can dismiss it later.
     */
    public static HGTagPeopleViewNew showDlg(TagView tagView, Activity activity,
            HGTagPeopleViewNewListener l, boolean cancelAble) {
        HGTagPeopleViewNew dlg = new HGTagPeopleViewNew(tagView, activity, l, cancelAble);
        dlg.show();
        return dlg;
    }

    public static HGTagPeopleViewNew showDlg(TagView tagView, Activity activity,
            HGTagPeopleViewNewListener l) {
        return showDlg(tagView, activity, l, true);
    }

    /**
     * Wires the list: loading footer, first request, adapter over tags, image-pausing scroll
     * listener, pull-to-refresh, paging and row taps. Any exception is caught and printed.
     */
    public void loadListView() {
        try {
            dataListView.getRefreshableView().setCacheColorHint(0x0000000);
            footerView = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_loading_footer, null);
            // The footer is added before setAdapter, since older ListView versions accept footers
            // only before an adapter is set.
            dataListView.getRefreshableView().addFooterView(footerView);
            footerView.setVisibility(View.GONE);
            // Starts an unfiltered load with an empty key. If the tag has text, setText below
            // fires the watcher, which sends a new page-1 request with a higher requestSeq, so the
            // reply to this one is then discarded.
            AddItemToContainer();
            if (tagView != null && tagView.textview != null
                    && tagView.textview.getText().toString() != null
                    && !tagView.textview.getText().equals("")) {
                editText.setText(tagView.textview.getText().toString());
            }
            mAdapter = new TagAdapter(getContext(), tags);
            dataListView.getRefreshableView().setAdapter(mAdapter);
            // Pauses image loading while the list is scrolled or flung; the wrapped scroll
            // listener does nothing.
            PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(),
                    true, true, new AbsListView.OnScrollListener() {
                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                int visibleItemCount, int totalItemCount) {
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }
                    });
            dataListView.setOnScrollListener(listener);
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull restarts from page 1. The list is cleared and redrawn at once, and
                    // the request takes a new requestSeq because current_page is 1.
                    current_page = 1;
                    tags.clear();
                    mAdapter.notifyDataSetChanged();
                    AddItemToContainer();
                }
            });
            dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Pages hold ten rows, so a positive multiple of ten means the last page was
                    // full. With 20 rows it asks for page 3 under the same requestSeq; with 15 or
                    // 0 it stops and hides the footer.
                    if (tags.size() > 0 && tags.size() % 10 == 0) {
                        footerView.setVisibility(View.VISIBLE);
                        current_page = current_page + 1;
                        AddItemToContainer();
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
            });
            dataListView.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts page, pfid and sessionId, taken from the stored preferences, and the search key typed in
     * the search field to the follower endpoint. The results are appended to tags.
     */
    private void AddItemToContainer() {
        try {
            // Page 1 starts a new search and takes a new number. Later pages keep the current
            // number, so their replies are accepted until the next search starts.
            final int seq = current_page == 1 ? ++requestSeq : requestSeq;
            RequestParameters parameters = new RequestParameters();
            parameters.put("page", current_page);
            parameters
                    .put("pfid", PreferenceConfig.getInstance(getContext()).getPfprofileId());
            parameters.put("sessionId", PreferenceConfig.getInstance(getContext()).getSessionId());
            parameters.put("searchval", key);
            PracticeAsyncHttpClient.aliPostHttps(
                    "/v1/social/follow/getFollower", parameters,
                    new BaseTextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            try {
                                JSONArray jsonArray;
                                // The reply body is a bare JSON array. Each element is
                                // re-serialised and mapped to MyFollow by GsonUtils; an empty
                                // array appends nothing and still hides the empty layout.
                                jsonArray = new JSONArray(response);
                                emy_layout.setVisibility(View.GONE);
                                List<MyFollow> contentsModels = new ArrayList<MyFollow>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MyFollow myFollow = GsonUtils.fromJson(jsonArray
                                            .getJSONObject(i).toString(), MyFollow.class);
                                    contentsModels.add(myFollow);
                                }
                                tags.addAll(contentsModels);
                                mAdapter.notifyDataSetChanged();
                                // Only reached when parsing succeeds. On a parse error the
                                // refresh indicator keeps spinning.
                                dataListView.onRefreshComplete();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed reply hides the whole list view.
                                dataListView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                String responseBytes, Throwable error) {
                            if (seq != requestSeq) {
                                return;
                            }
                            // A failed request keeps the rows already loaded and only hides the
                            // footer and stops the refresh indicator.
                            footerView.setVisibility(View.GONE);
                            dataListView.onRefreshComplete();
                        }
                    }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class EditChangedListener implements TextWatcher {

        private CharSequence temp;

        private int editStart;

        private int editEnd;

        private final int charMaxNum = 30;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change stores the full text in key, clears the list and re-requests the
            // first page.
            if (s.length() > 0) {
                key = s.toString();

            } else {
                key = "";

            }
            current_page = 1;
            tags.clear();
            // The constructor's setText fires this before loadListView creates mAdapter, so the
            // adapter can still be null here.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            AddItemToContainer();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private static FrameLayout getRootView(Activity mActivity) {
        return (FrameLayout) mActivity.findViewById(R.id.rootView);
    }

    public boolean isShowing() {
        return (getVisibility() == View.VISIBLE);
    }

    /**
     * Does nothing if the panel already has a parent, so repeated calls attach it only once.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        rootView.addView(this);
        setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the panel is not attached; otherwise hides it and removes it from rootView.
     */
    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        setVisibility(View.GONE);
        rootView.removeView(this);
    }

    @Override
    public void onClick(View v) {
        // The constructor registers this listener only on break_layout, which reports type false
        // with the last chosen nickname and empty pfid and pkid.
        if (v.getId() == R.id.break_layout) {
            l.onTagPeopleViewClicked(content, "", "", false, tagView);
        } else {
            l.onTagPeopleViewClicked(content, "", "", true, tagView);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header, so the entry is position - 1 in tags; footer
        // taps are not ContentItemView rows and are ignored.
        if (!(view instanceof ContentItemView)) {
            return;
        }
        MyFollow item = tags.get(position - 1);
        View storeNameView = view;
        TextView tv = ((ContentItemView) storeNameView).storeName;
        // The name comes from the row's text view, while pfid and pkid come from the MyFollow
        // entry.
        content = tv.getText().toString().trim();
        l.onTagPeopleViewClicked(content, item.getPfid(), item.getPkid(), true, tagView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(null);
        return false;
    }

    /**
     * getCount reads the outer tags list directly, which is the same instance passed in as
     * mCountries, so count and items stay in step.
     */
    class TagAdapter extends BaseAdapter {
        private final Context mContext;

        private List<MyFollow> mCountries;

        public TagAdapter(Context context, List<MyFollow> mCountries) {
            super();
            this.mContext = context;
            this.mCountries = mCountries;
        }

        @Override
        public int getCount() {
            if (mCountries == null) {
                return 0;
            }
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return mCountries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentItemView itemView = null;
            if (convertView == null) {
                itemView = new ContentItemView(getContext());

            } else {
                itemView = (ContentItemView) convertView;
            }
            MyFollow item = mCountries.get(position);
            // Needed because the display options keep the old bitmap while loading
            // (resetViewBeforeLoading false). Without it a recycled row would show the previous
            // person's picture until the new one arrives, or keep it for good when the URL is
            // empty.
            itemView.storeImg.setImageBitmap(null);
            // The head image path is turned into a sized URL with 720 as the size argument;
            // setStoreImg skips empty URLs.
            itemView.setStoreImg(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                    item.getHeadimg(), 720));
            itemView.setStoreName(item.getNickname());
            return itemView;
        }
    }

    /**
     * 标签列表
     * 
     */
    class ContentItemView extends FrameLayout {

        public ImageView storeImg;
        public TextView storeName;

        protected ImageLoader imageLoader;
        protected DisplayImageOptions options;

        public ContentItemView(Context context) {
            super(context);
            init(context);

            imageLoader = ImageLoader.getInstance();
            // Empty URIs show a placeholder. Images are cached in memory and on disk, scaled
            // exactly to the view, and decoded as RGB_565, which needs half the memory of
            // ARGB_8888 but drops alpha.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.favorites_picture_icon_2).cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.tag_brand_item, this, true);

            storeImg = (ImageView) findViewById(R.id.store_img);
            storeName = (TextView) findViewById(R.id.store_name);

        }

        public void setStoreImg(String imgUrl) {
            if (!TextUtils.isEmpty(imgUrl)) {
                imageLoader.displayImage(imgUrl, storeImg, options);
            }
        }

        public void setStoreName(String name) {
            if (!TextUtils.isEmpty(name)) {
                storeName.setText(name);
            }
        }
    }
}
