/*
 * Shows a full-screen panel for picking a person to tag. It attaches to the activity's rootView
 * FrameLayout, searches users as the text box changes, and loads results ten at a time into a
 * pull-to-refresh list. Each text edit or pull resets current_page to 1, clears tags and bumps
 * searchGeneration before calling AddItemToContainer, whose reply is dropped if the generation has
 * moved on since. Reaching the end of a list whose size is a multiple of ten asks for the next
 * page under the same generation. Tapping a row or break_layout reports to the
 * HGTagPeopleViewListener together with the TagView given at construction.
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.TagPeople;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HGTagPeopleView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnTouchListener {
    /**
     * Receives the result of the panel: content is the chosen nickname and pfid is the chosen
     * user's id or empty. In this class type is false only when break_layout is tapped.
     */
    public interface HGTagPeopleViewListener {

        void onTagPeopleViewClicked(String content, String pfid, boolean type, TagView tagView);
    }

    private HGTagPeopleViewListener l;
    private TagAdapter mAdapter;
    private boolean cancelAble = true;
    private int current_page = 1;
    private LinearLayout emy_layout;
    private View footerView;
    private boolean fadeHeader = true;
    /**
     * Backing list for the adapter, which holds this same instance; replies append to it and each
     * new search clears it.
     */
    private List<TagPeople> tags = new ArrayList<TagPeople>();
    /**
     * Nickname of the last tapped row. onClick passes it on, so it stays empty until a row has
     * been tapped.
     */
    private String content = "";
    /**
     * Current search text. AddItemToContainer sends it either as phone or as name.
     */
    private String key = "";
    /**
     * Incremented by every new search. Each request captures the value, so a reply for an older
     * search can be recognised and ignored.
     */
    private int searchGeneration = 0;
    private TagView tagView;
    /**
     * getCount reads the outer tags list directly, which is the same instance passed in as
     * mCountries, so count and items stay in step.
     */
    class TagAdapter extends BaseAdapter {
        private final Context mContext;

        private List<TagPeople> mCountries;

        public TagAdapter(Context context, List<TagPeople> mCountries) {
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
            TagPeople item = mCountries.get(position);
            // Needed because the display options keep the old bitmap while loading
            // (resetViewBeforeLoading false). Without it a recycled row would show the previous
            // person's picture until the new one arrives, or keep it for good when the URL is
            // empty.
            itemView.storeImg.setImageBitmap(null);
            // The head image path is turned into a sized URL with 720 as the size argument;
            // setStoreImg skips empty URLs.
            itemView.setStoreImg(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getHeadimg(), 720));
            itemView.setStoreName(item.getNickname());
            return itemView;
        }
    }
    /**
     * One list row, inflated from tag_brand_item. onItemClick reads the nickname back from its
     * storeName view.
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

        /**
         * An empty or null name clears the text, so a recycled row does not keep the last
         * nickname it displayed.
         */
        public void setStoreName(String name) {
            if (!TextUtils.isEmpty(name)) {
                storeName.setText(name);
            } else {
                storeName.setText("");
            }
        }
    }
    private PullToRefreshListView dataListView;

    private EditText editText;

    private boolean isEdit = false;

    /**
     * Host container found in the activity; show adds this panel to it and dismiss removes it.
     */
    private FrameLayout rootView;

    public HGTagPeopleView(Context context) {
        super(context);
    }

    /**
     * Builds the panel hidden and unattached; show (called by showDlg) attaches it. The activity's
     * layout must contain a FrameLayout with id rootView for show to have a container to add to.
     */
    public HGTagPeopleView(TagView tagView, Activity activity, HGTagPeopleViewListener l, boolean cancelAble) {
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
    public static HGTagPeopleView showDlg(TagView tagView, Activity activity,
            HGTagPeopleViewListener l, boolean cancelAble) {
        HGTagPeopleView dlg = new HGTagPeopleView(tagView, activity, l, cancelAble);
        dlg.show();
        return dlg;
    }

    public static HGTagPeopleView showDlg(TagView tagView, Activity activity,
            HGTagPeopleViewListener l) {
        return showDlg(tagView, activity, l, true);
    }

    /**
     * Wires the list: loading footer, adapter over tags, image-pausing scroll listener,
     * pull-to-refresh, paging and row taps. Any exception is caught and printed.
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
            // Prefills the box with the tag's current text. setText fires EditChangedListener,
            // which starts the first search; with no existing text nothing is requested until the
            // user types or pulls.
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
                    // A pull restarts the current search from page 1, and bumping searchGeneration
                    // makes replies still due for the old list be ignored.
                    current_page = 1;
                    tags.clear();
                    searchGeneration++;
                    AddItemToContainer();
                }
            });
            dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Pages hold ten rows, so a positive multiple of ten means the last page was
                    // full and another may exist. With 20 rows it asks for page 3; with 15 or 0 it
                    // stops and hides the footer. Paging keeps searchGeneration, so its reply is
                    // still accepted.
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
     * Requests page current_page, ten users per page, for key and appends the mapped results to
     * tags when the reply arrives.
     */
    private void AddItemToContainer() {
        try {
            String name = "";
            String phone = "";
            // Captured now. Both callbacks compare it with searchGeneration and return early if a
            // newer search started meanwhile.
            final int generation = searchGeneration;
            // a purely numeric key is sent as the first search argument, anything else as the second
            if (StringUtils.isNumeric(key)) {
                phone = key;
            } else {
                name = key;
            }
            GongXueYunApi.getInstance().userCenterList(current_page, 10, phone, name,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String dataResult, boolean isAvaliable) {
                            if (generation != searchGeneration) {
                                return;
                            }
                            // Unavailable results and failures hide the footer and complete the
                            // refresh indicator. The list is not cleared again.
                            if (isAvaliable) {
                                try {
                                    com.alibaba.fastjson.JSONObject object = null;
                                    // The reply is a JSON object whose data field holds the user
                                    // array; fastjson extracts that text and Gson maps it to
                                    // UserInfoEntity objects.
                                    object = JSON.parseObject(dataResult);
                                    String result = object.getString("data");
                                    Type type = new TypeToken<List<UserInfoEntity>>() {
                                    }.getType();
                                    List<UserInfoEntity> contentsModels = new Gson().fromJson(
                                            result, type);

                                    if (null != contentsModels && contentsModels.size() > 0) {
                                        emy_layout.setVisibility(View.GONE);
                                        List<TagPeople> tagList = new ArrayList<TagPeople>();
                                        // Copies head image, nickname and user id (as pfid) into
                                        // one TagPeople per user.
                                        for (int i = 0; i < contentsModels.size(); i++) {
                                            UserInfoEntity userInfoEntity = contentsModels.get(i);
                                            TagPeople tagPeople = new TagPeople();
                                            tagPeople.setHeadimg(userInfoEntity.getHeadImg());
                                            tagPeople.setNickname(userInfoEntity.getNikeName());
                                            tagPeople.setPfid(userInfoEntity.getUserId());
                                            tagList.add(tagPeople);
                                        }
                                        tags.addAll(tagList);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        footerView.setVisibility(View.GONE);
                                        emy_layout.setVisibility(View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    dataListView.onRefreshComplete();
                                } catch (Exception e) {
                                    // A parse error is only printed, leaving footer, empty layout
                                    // and refresh state as they were.
                                    e.printStackTrace();
                                }
                            } else {
                                onRequestFailed();
                            }
                        }

                        @Override
                        public void callFailBack(int statusCode, String erroInfo, Throwable e) {
                            if (generation == searchGeneration) {
                                onRequestFailed();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a load that produced nothing usable. Rows already loaded are kept, and the empty layout
     * shows only when there are none; a failed page 3 leaves the first 20 rows on screen.
     */
    private void onRequestFailed() {
        footerView.setVisibility(View.GONE);
        if (tags.isEmpty()) {
            emy_layout.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        dataListView.onRefreshComplete();
    }

    /**
     * Each edit replaces key with the whole box content and starts a fresh search. The list is
     * cleared and current_page is reset to 1.
     */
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
            if (s.length() > 0) {
                key = s.toString();

            } else {
                key = "";

            }
            // The list is cleared before the request. Replies to earlier searches are ignored.
            current_page = 1;
            tags.clear();
            searchGeneration++;
            AddItemToContainer();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private static FrameLayout getRootView(Activity mActivity) {
        return (FrameLayout) mActivity.findViewById(R.id.rootView);
    }

    /**
     * show and dismiss keep visibility in step with being attached to rootView.
     */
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

    /**
     * The constructor registers this listener only on break_layout, which reports type false with
     * the last chosen nickname and an empty pfid.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.break_layout) {
            l.onTagPeopleViewClicked(content, "", false, tagView);
        } else {
            l.onTagPeopleViewClicked(content, "", true, tagView);
        }

    }

    /**
     * Reads the nickname from the clicked row's view rather than from the list entry. Position 0
     * is the pull-to-refresh header, so the entry is one position back; footer taps are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(view instanceof ContentItemView)) {
            return;
        }
        TagPeople item = tags.get(position - 1);
        View storeNameView = view;
        TextView tv = ((ContentItemView) storeNameView).storeName;
        content = tv.getText().toString().trim();
        l.onTagPeopleViewClicked(content, item.getPfid(), true, tagView);
    }

    /**
     * Removes itself from the touched view on the first touch and returns false, so that touch is
     * still handled normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(null);
        return false;
    }
}
