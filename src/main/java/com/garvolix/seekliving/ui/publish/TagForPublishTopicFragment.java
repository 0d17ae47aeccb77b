/*
 * Lets the user pick a topic for a post. It loads the hot-topic list from the server into a
 * pull-to-refresh list under a title header. Typing in the search box filters the loaded topics
 * locally and can offer the typed text itself as a new topic. The chosen title and its publish
 * count go to the registered listener. Cancel and back report the last chosen title with isClick
 * false. The fragment shares tags (server results), searchList (non-empty while a search is
 * active) and the header's presence, and onItemClick depends on all three to turn a list position
 * into a topic.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class TagForPublishTopicFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Receives every outcome: item picks, the cancel button and the back key. All calls are
     * skipped while it is null.
     */
    private HGTagPeopleViewNewListener listener;

    public void setL(HGTagPeopleViewNewListener listener) {
        this.listener = listener;
    }

    /**
     * isClick is true only from onItemClick, where count is the topic's publish count; cancel and
     * back pass an empty count.
     */
    public interface HGTagPeopleViewNewListener {
        public void onTopicPopClicked(String topic, String count, boolean isClick);

    }

    /**
     * On back it reports the current content as not clicked, then closes the fragment. The method
     * returns true for every key code, not just back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (listener != null) {
                    listener.onTopicPopClicked(content, "", false);
                }
                finishFragment();
                break;
        }
        return true;
    }

    private PullToRefreshListView dataListView;
    private View footerView;
    private View headerView;
    /**
     * Reset to 1 on pull-to-refresh and on every text change, and incremented by the load-more
     * handler.
     */
    private int current_page = 1;
    /**
     * Full topic list from the last successful response. Search results are filtered from it, and
     * it drives the empty view and the load-more check.
     */
    private List<TopicEntity> tags = new ArrayList<TopicEntity>();
    /**
     * Non-empty exactly while the search box has text, because a search with no match still adds
     * one entry. The success callback and onItemClick use its size to tell search mode from the
     * full list.
     */
    private List<TopicEntity> searchList = new ArrayList<TopicEntity>();
    /**
     * Title of the last picked topic, empty until a pick. It is what cancel and back report.
     */
    private String content = "";
    private TagAdapter mAdapter;
    private EditText editText;

    /**
     * illegalStr holds the result of checking the typed text. When it is non-empty, item picks are
     * refused with a toast until the text is cleared.
     */
    private String searchVal, illegalStr;

    /**
     * Uses the runtime class, so a subclass reports its own simple name.
     */
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void onInitView(View view) {
        editText = (EditText) view.findViewById(R.id.editText);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicPopClicked(content, "", false);
                }
            }
        });
        editText.addTextChangedListener(new EditChangedListener());
        dataListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        initLoadingLayout();
        loadListView();
    }

    private LoadingLayout loadingLayout;

    /**
     * Wraps the content area only once, so repeated calls keep the same wrapper. The loading state
     * stays until the first response replaces it with the list or the empty view.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            View view = findViewById(R.id.topic_content_ll);
            loadingLayout = LoadingLayout.wrap(view);
            loadingLayout.showLoading();
        }
    }

    /**
     * The header and footer go in before setAdapter, which older platform versions require for
     * ListView. The whole setup sits in one try block, so a failure in any step skips every step
     * after it.
     */
    public void loadListView() {
        try {
            dataListView.getRefreshableView().setCacheColorHint(0);
            addHeaderView();
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_footer, null);
            dataListView.getRefreshableView().addFooterView(footerView);
            footerView.setVisibility(View.GONE);
            AddItemToContainer();
            mAdapter = new TagAdapter(getActivity());
            dataListView.getRefreshableView().setAdapter(mAdapter);
            // The library wrapper pauses image loading while the list is scrolled or flung, then
            // passes events on to the inner listener, which does nothing.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            }));
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A refresh starts again from page 1 with an emptied list, so the response
                    // rebuilds the adapter from scratch.
                    current_page = 1;
                    tags.clear();
                    AddItemToContainer();
                }
            });
            dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    // A size that is a positive multiple of 10 is taken to mean more may follow.
                    // For example, 20 topics shows the footer, moves current_page from 1 to 2 and
                    // requests again, while 13 or 0 hides the footer.
                    if (tags.size() > 0 && tags.size() % 10 == 0) {
                        footerView.setVisibility(View.VISIBLE);
                        current_page++;
                        AddItemToContainer();
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }

            });
            dataListView.setOnItemClickListener(TagForPublishTopicFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a new header on each call and stores it in headerView, so the next removeHeaderView
     * targets the latest one. Passing false for the selectable flag keeps the title row out of
     * item clicks. The padding values are raw pixels.
     */
    private void addHeaderView() {
        LayoutInflater mInflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = mInflater.inflate(R.layout.layout_item_base_title, null);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_title);
        textView.setText(R.string.hot_topic);
        headerView.setPadding(25, 10, 25, 10);
        headerView.setBackgroundResource(R.color.gray_search_color);
        dataListView.getRefreshableView().addHeaderView(headerView, null, false);
    }

    /**
     * Reads the profile id from preferences and requests the hot topics. Both callbacks end the
     * refresh animation and choose between the list and the empty view based only on tags, so an
     * empty successful response also shows the empty icon.
     */
    private void AddItemToContainer() {
        try {
            String pfProfileId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
            postHttpClient.getHotTopicList(pfProfileId, new UIListener<ArrayList<TopicEntity>>() {
                @Override
                public void callBack(ArrayList<TopicEntity> topicEntities, boolean success) {
                    if (success) {
                        // The adapter is rebuilt from the whole tags list (or the search results
                        // while searching) on each response, not appended to. Every response holds
                        // the same full list, so tags is cleared first and no entries are duplicated.
                        mAdapter.clearModel();
                        tags.clear();
                        if (topicEntities != null && topicEntities.size() > 0) {
                            for (int i = 0; i < topicEntities.size(); i++) {
                                TopicEntity topicEntity = topicEntities.get(i);
                                tags.add(topicEntity);
                            }
                        }
                        // While searching, the adapter keeps showing the current search results.
                        // New tags show up in the list only after the search text changes or is
                        // cleared.
                        mAdapter.addModels(searchList.size() > 0 ? searchList : tags);
                        mAdapter.notifyDataSetChanged();
                    }
                    dataListView.onRefreshComplete();
                    dataListView.setVisibility(View.VISIBLE);
                    if (tags.size() > 0) {
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon);
                    }
                }

                @Override
                public void callFailBack(int errorNo, String strMsg, Throwable error) {
                    dataListView.onRefreshComplete();
                    // A failed load hides the list only when no topics are loaded, and then the
                    // empty view is shown; a later successful load shows it again.
                    dataListView.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
                    if (tags.size() > 0) {
                        loadingLayout.hideLoading();
                    } else {
                        // Unlike the success path, this empty view also shows a hint message.
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon, "换个关键字试试吧");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Refuses the pick while the typed text failed the character check, even if a loaded topic
        // was tapped.
        if (!StringUtil.isEmpty(illegalStr)) {
            ToastUtil.show(getActivity(), "话题只能包含中文、英文和数字！");
            return;
        }
        // positions are shifted by the list headers; the hot-topic title header is removed while searching
        TopicEntity topicEntity;
        // For example, with no search and the title header present, tapping position 2 selects
        // tags[0]. During a search, position 1 selects searchList[0].
        if (searchList.size() > 0) {
            topicEntity = searchList.get(position - 1);
        } else {
            topicEntity = tags.get(position - 2);
        }
        content = topicEntity.getTitle();
        if (listener != null) {
            listener.onTopicPopClicked(content, String.valueOf(topicEntity.getPublishCount()), true);
        }

    }

    /**
     * Binds TopicEntity rows from the adapter's model list. Rows are recycled through a ViewHolder
     * kept in the view tag, so findViewById runs only when a row is first inflated.
     */
    class TagAdapter extends DefaultAdapter<TopicEntity> {

        public TagAdapter(Context pContext) {
            super(pContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tag_topic_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.storeName = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.count_tv = (TextView) convertView.findViewById(R.id.join_content_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TopicEntity topicEntity = (TopicEntity) this.getItem(position);
            String name = topicEntity.getTitle();
            String imgUrl = topicEntity.getImgurl();
            String description = topicEntity.getDescription();
            // The count is turned into a string here, so the check below hides the count line when
            // it is "0".
            String count_tv = String.valueOf(topicEntity.getPublishCount());
            viewHolder.storeName.setText(name);
            if (!StringUtil.isEmpty(imgUrl)) {
                // Asks for an image URL sized to 65 dp in pixels, matching the thumbnail, before
                // loading it with the shared options.
                String topicImgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, Tools.dip2px(getContext(), 65));
                ImageLoaderUtil.getInstance().displayImage(getActivity(), topicImgUrl, viewHolder.image_iv, ImageLoaderUtil.getInstance().getOptions());
            } else {
                // Recycled rows get the default image when the URL is empty, so a previous row's
                // picture is not left showing.
                viewHolder.image_iv.setImageResource(R.drawable.topic_default_image);
            }
            if (!StringUtil.isEmpty(description)) {
                viewHolder.content_tv.setText(description);
            } else {
                viewHolder.content_tv.setText("新话题");
            }
            if (!StringUtil.isEmpty(count_tv) && !count_tv.equals("0")) {
                viewHolder.count_tv.setVisibility(View.VISIBLE);
                viewHolder.count_tv.setText(getActivity().getString(R.string.publish_go_count, count_tv));
            } else {
                viewHolder.count_tv.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {

            public TextView storeName;
            public ImageView image_iv;
            public TextView content_tv;
            public TextView count_tv;
        }

    }

    /**
     * Runs on every text change and rebuilds the adapter each time, either as search results with
     * no title header or as the full list with the header added back.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mAdapter.clearModel();
                ListView listView = dataListView.getRefreshableView();
                // The title header is removed so positions line up with searchList in onItemClick.
                listView.removeHeaderView(headerView);
                searchVal = s.toString();
                illegalStr = StringUtil.chinaCharString(searchVal);
                if (!StringUtil.isEmpty(illegalStr)) {
                    ToastUtil.show(getActivity(), "话题只能包含中文、英文和数字！");
                }
                List<TopicEntity> searchEntryList = new ArrayList<TopicEntity>();
                for (int i = 0; i < tags.size(); i++) {
                    // Matching is a case-sensitive substring check on the title. For example,
                    // typing "tra" against the titles "travel" and "food" keeps only "travel".
                    if (tags.get(i).getTitle().contains(searchVal)) {
                        searchEntryList.add(tags.get(i));
                    }
                }
                // When nothing matches, a new entity holding only the typed title becomes the
                // single result, so the user can still pick a topic that does not exist yet.
                if (searchEntryList.size() == 0) {
                    TopicEntity localEntity = new TopicEntity();
                    localEntity.setTitle(searchVal);
                    searchEntryList.add(localEntity);
                }
                searchList = searchEntryList;
                mAdapter.addModels(searchList);
                mAdapter.notifyDataSetChanged();

            } else {
                mAdapter.clearModel();
                // Adds back a newly inflated title header, so the -2 offset in onItemClick holds
                // again for the full list.
                addHeaderView();
                searchList.clear();
                searchVal = "";
                illegalStr = "";
                mAdapter.addModels(tags);
                mAdapter.notifyDataSetChanged();
            }
            current_page = 1;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A standalone item view that inflates the same row layout into itself. It loads images with
     * its own options: memory and disk caching, exact scaling and RGB_565 bitmaps, which use 2
     * bytes per pixel.
     */
    class ContentItemView extends FrameLayout {

        public TextView storeName;
        private ImageView image_iv;
        private TextView content_tv, count_tv;
        protected ImageLoader imageLoader;
        protected DisplayImageOptions options;

        public ContentItemView(Context context) {
            super(context);
            init(context);
            imageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.favorites_picture_icon_2).cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();
        }

        private void init(Context context) {
            LayoutInflater.from(getActivity()).inflate(R.layout.tag_topic_item, this, true);
            storeName = (TextView) findViewById(R.id.tv_title);
            image_iv = (ImageView) findViewById(R.id.image_iv);
            content_tv = (TextView) findViewById(R.id.tv_content);
            count_tv = (TextView) findViewById(R.id.join_content_tv);
        }

        /**
         * Builds a URL for a 65 dp thumbnail when one is given; otherwise it shows the default
         * topic image without a request.
         */
        public void setStoreImg(String url) {
            if (!StringUtil.isEmpty(url)) {
                String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, Tools.dip2px(getContext(), 65));
                imageLoader.displayImage(imgUrl, image_iv, options);
            } else {
                image_iv.setImageResource(R.drawable.topic_default_image);
            }
        }

        public void setContent_tv(String content) {
            if (!StringUtil.isEmpty(content)) {
                content_tv.setText(content);
            } else {
                content_tv.setText("新话题");
            }
        }

        /**
         * Hides the label first, so an empty value leaves it hidden instead of showing earlier
         * text.
         */
        public void setCount_tv(String content) {
            count_tv.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(content)) {
                count_tv.setVisibility(View.VISIBLE);
                count_tv.setText(content);
            }
        }

        /**
         * An empty name leaves whatever title was already shown.
         */
        public void setStoreName(String name) {
            if (!TextUtils.isEmpty(name)) {
                storeName.setText(name);
            }
        }
    }

    @Override
    public int onCreateLayout() {
        return R.layout.tag_topic_view;
    }

}
