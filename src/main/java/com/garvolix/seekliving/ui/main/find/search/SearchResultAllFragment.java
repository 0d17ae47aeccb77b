/*
 * Builds a combined search summary from a result that was fetched earlier: a single-row grid of
 * users, then a topic list and a news list. The host must call setResult and setSearchKey before
 * the view is built, because onInitView reads both at once through initMaster, initTopic and
 * initNews. Each list is given a fixed height large enough to show every row without scrolling.
 * That height is the row count times the measured height of one freshly inflated row layout, which
 * MeasureView supplies.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.NewsModel;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.network.http.top.found.TopFoundResult;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchAllNewsAdapter;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchAllTopicAdapter;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchResultMasterAdapter;

import java.util.List;

public class SearchResultAllFragment extends BaseFragment{

	private String searchKey;
	/**
	 * Supplies the user, topic and news lists. It is read only during onInitView and must be
	 * non-null by then.
	 */
	private TopFoundResult.TopFoundResultData result;
	private GridView gridView;
	private TextView topicTitle;
	private TextView topicMore;
	private TextView newsTitle;
	private TextView newsMore;
	private ListView topicListView;
	private ListView newsListView;
	
	private SearchResultMasterAdapter masterAdapter;

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setResult(TopFoundResult.TopFoundResultData result) {
		this.result = result;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_find_search_result_all_layout;
	}

	@Override
	public void onInitView(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView_masters);
		topicTitle=(TextView)view.findViewById(R.id.textView_search_result_all_topic_title);
		topicMore=(TextView)view.findViewById(R.id.textView_search_result_all_topic_more);
		newsTitle=(TextView)view.findViewById(R.id.textView_search_result_all_news_title);
		newsMore=(TextView)view.findViewById(R.id.textView_search_result_all_news_more);
		
		topicListView=(ListView)view.findViewById(R.id.listView_search_topic);
		newsListView=(ListView)view.findViewById(R.id.listView_search_news);
		
		// The three sections are filled in this order. Each one sets its view's size before
		// attaching an adapter.
		initMaster();
		initTopic();
		initNews();
	}

	private void initNews() {
		// The key is padded with non-breaking spaces and wrapped in a font tag, then parsed with
		// Html.fromHtml, so only the key is drawn in the highlight color and the fixed label
		// follows it.
		newsTitle.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"<font color='#ec6c00'>"+searchKey+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;相关资讯"));
		newsMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		SearchAllNewsAdapter adapter=new SearchAllNewsAdapter(getActivity());
		List<NewsModel> news = result.getNewsList().getContent();
		ViewGroup.LayoutParams params = newsListView.getLayoutParams();
		// Inflating with a null parent gives a detached sample row. Its natural height is used as
		// the height of every news row.
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_find_search_result_all_news, null);
		MeasureView(layout);
		// Example: 4 news items with a 120 px sample row give a 480 px list. An empty list gives
		// height 0.
		int height=news.size()*layout.getMeasuredHeight();
		params.height =height;
		// The params are reapplied so that the new height takes effect before the adapter fills
		// the list.
		newsListView.setLayoutParams(params);
		adapter.addModels(news);
		newsListView.setAdapter(adapter);
	}

	private void initTopic() {
		topicTitle.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"<font color='#ec6c00'>"+searchKey+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;相关话题"));
		topicMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		List<TopicModel> topics = result.getTopicList().getContent();
		ViewGroup.LayoutParams params = topicListView.getLayoutParams();
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_find_search_result_news, null);
		MeasureView(layout);
		// Uses the same sizing as the news list: row count times the sample row's measured height.
		// Example: 3 topics with a 100 px row give 300 px.
		int height=topics.size()*layout.getMeasuredHeight();
		params.height =height;
		topicListView.setLayoutParams(params);
		SearchAllTopicAdapter adapter=new SearchAllTopicAdapter(getActivity());
		adapter.addModels(topics);
		topicListView.setAdapter(adapter);
	}

	private void initMaster() {
		List<HttpUserModel> masters = result.getUserList().getContent();
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each user gets one fifth of the screen width. Example: 1080 px wide with 3 users gives
		// 1080 / 5 = 216, times 3 = 648 px. The division happens first, so any remainder pixels
		// are dropped.
		int screenWidth = dm.widthPixels / 5 * masters.size();
		params.width = screenWidth;
		gridView.setLayoutParams(params);
		// One column per user keeps every user in a single row, and each cell is roughly a fifth
		// of the screen wide.
		gridView.setNumColumns(masters.size());
		// The adapter receives the same list that sized the grid, so the column count and the item
		// count match.
		masterAdapter = new SearchResultMasterAdapter(getActivity(),1,masters);
		gridView.setAdapter(masterAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int length = parent.getCount();
			}
		});
	}
	
	/**
	 * listview高度测量
	 * 
	 * @param view
	 */
	public static void MeasureView(View view) {
		// UNSPECIFIED specs with size 0 place no limit on the view. After measure,
		// getMeasuredHeight is the content's natural height, which the list sizing above relies
		// on.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
	}
}
