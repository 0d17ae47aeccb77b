/*
 * Shows the user's brand cards in a ListView, taking them from the "cardlist" intent extra or,
 * when that extra is absent, from the server. onCreate binds the header views and reads the extra,
 * then initView builds the adapter; loadCardData replaces both the list and the adapter once the
 * response arrives. The activity is registered with EventBus between onCreate and onDestroy and
 * reloads when a BrandCardEditEvent with the "loadAddressData" tag reaches it. saveCardEdit sends
 * one changed value for a card, then posts a BrandCardEditEvent and finishes.
 */
package com.garvolix.seekliving.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.BrandCardListAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.AddressObj;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 品牌卡片列表
 */
public class EditBrandCardListActivity extends BaseActivity {
	private TextView head_title_txt, head_string_txt;
	private ImageView cart_btn;
	private ListView mListView;
	private LinearLayout empty_layout;
	/**
	 * Set in onCreate, so it refers to the most recently created instance of this screen.
	 */
	public static EditBrandCardListActivity instance;
	private BrandCardListAdapter mAdapter;
	public List<Map<String, Object>> dlist = new ArrayList<Map<String, Object>>();

	/**
	 * Holds the cards currently shown. It stays null until the intent extra or initView fills it,
	 * and loadCardData replaces it with a new list object.
	 */
	public List<Card> cardlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_card_list);
		// Registered before any view setup so that edit events can reach onEventMainThread; the
		// matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		instance = this;
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		head_string_txt = (TextView) findViewById(R.id.head_string_txt);
		mListView = (ListView) findViewById(R.id.list_view);
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		head_title_txt.setText(R.string.card_setting);
		head_string_txt.setVisibility(View.VISIBLE);
		head_string_txt.setText(R.string.save_text);
		
		Intent intent=getIntent();
		if(intent.hasExtra("cardlist"))
		{
			// Unchecked cast: the extra must be a serializable List of Card. Without the extra,
			// cardlist stays null and initView takes the network path.
			cardlist = (List<Card>) intent.getSerializableExtra("cardlist");
		}
		initView();
	}
	@Override
	public void openbreak(View view) {
		finish();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.BrandCardEditEvent event) {
		// Events carrying any other tag are ignored; the tag must not be null, since equals is
		// called on it.
		if(event.getTag().equals("loadAddressData"))
		{
			loadCardData();
		}
	}
	public void initView() {
		try {
			head_string_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					for(int i=0;i<cardlist.size();i++)
					{
						Card ca = cardlist.get(i);
					}
				} 
			});
			mListView = (ListView) findViewById(R.id.list_view);
			// With no list passed in, an empty list gives the adapter non-null data while the
			// request runs; loadCardData later swaps in the parsed list.
			if(cardlist==null)
			{
			    cardlist = new ArrayList<Card>();
			    loadCardData();	
			}
			// The adapter is bound to this list object; loadCardData builds a new adapter because
			// it assigns a different list.
			mAdapter = new BrandCardListAdapter(this, cardlist,R.layout.brand_card_list_item);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	*
	*加载自己收藏的品牌服务卡片
	 */
	public void loadCardData() {
		try {
			showProgressDialog();
			RequestParameters params = new RequestParameters();
			params.put("vispage", "");
			// The profile id, session id and store id all come from the stored PreferenceConfig,
			// and edittag "all" is sent with every load.
			params.put("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
			params.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());
			params.put("storeid", PreferenceConfig.getInstance(this).getCompanyid());
			params.put("edittag", "all");
			PracticeAsyncHttpClient.aliPostHttps("/v1/social/card/get", params,
					new BaseTextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

						}
						@Override
						public void onSuccess(int statusCode, Header[] headers,String responseString) {
							try {
								Gson gson = new Gson();
								// Gson expects a JSON array of Card objects here. A body of any
								// other shape throws, and the catch leaves the previous list on
								// screen.
								cardlist = gson.fromJson(responseString, new TypeToken<List<Card>>() {}.getType());
								// A new adapter is required because cardlist now points to the
								// freshly parsed list, not the one the old adapter holds.
								mAdapter = new BrandCardListAdapter(EditBrandCardListActivity.this,cardlist,R.layout.brand_card_list_item);
								mListView.setAdapter(mAdapter);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(mypDialog !=null){
				mypDialog.dismiss();
			}
		}
	}
	public void delAddress(String addrid) {

	}
	public void openUpdate(int postion) {

	}
	public void addAddress(View view) {
		
	}
	public void upDuelft(AddressObj addr) {
		
	}
	/**
	 * Posts the card key (pkid), a field tag and its new value together with the profile id; the
	 * screen closes only after a successful reply.
	 */
	public void saveCardEdit(String pkcard,String tag,String value) {
		try {
			showProgressDialog();
			RequestParameters params = new RequestParameters();
			params.put("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
			params.put("pkid", pkcard);
			params.put("tag", tag);
			params.put("value", value);
			PracticeAsyncHttpClient.post("",params,
					new BaseTextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
						}
						@Override
						public void onSuccess(int statusCode, Header[] headers,	String responseString) {
							try {
								// The parsed object is discarded; this only checks that the body
								// is a JSON object, and a failure skips both the event and finish.
								new JSONObject(responseString);
								Event.BrandCardEditEvent event=new Event.BrandCardEditEvent();
								event.setTag("loadCardData");
								// Subscribers registered on EventBus receive this tag before this
								// screen closes.
								EventBus.getDefault().post(event);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(mypDialog !=null){
				mypDialog.dismiss();
			}
		}
	}
}
