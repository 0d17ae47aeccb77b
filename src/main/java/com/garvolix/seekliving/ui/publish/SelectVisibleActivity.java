/*
 * Presents a single-choice list whose source and result depend on the "type" extra, and posts the
 * choice on the event bus when the user confirms. For the visibleType and signType names it loads
 * options with a card configuration request, reading each option's description, order, keyword and
 * tag from its remarks string; for "bank" it builds options from the banks string array. A row tap
 * checks that row, unchecks the rest and stores it in selectVisible, which the confirm handler
 * reads to post either a PublishSelectResultEvent or, for banks, a UserEditEvent.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectVisibleAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectVisibleActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private ListView visible_lv;
    private SelectVisibleAdapter visibleAdapter;
    private String titleName;
    private String type;
    /**
     * The last tapped row; stays null until the user taps one, and confirm posts nothing in that
     * case.
     */
    private SelectVisibleAdapter.VisibleEntity selectVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_visible);
        initBundleData();
        initLoadingLayout();
        setTitleView();
        initContentView();
        initData();
    }

    private void initBundleData() {
        Intent intent = getIntent();
        // titleName becomes the screen title and type chooses both the data source in initData and
        // the event built on confirm.
        titleName = intent.getStringExtra("titleName");
        type = intent.getStringExtra("type");
    }

    private void setTitleView() {
        setTitleName(titleName);
        setBackImg(R.drawable.icon_back_black);
        setOtherText(R.string.sure_text);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibleType and signType branches build identical events: order goes to
                // name, tag to tagValue, title to value, and the result code is the caller's
                // "resultCode" extra, defaulting to 0.
                if (type.equals(SelectGoType.visibleType.getName())) {
                    if (selectVisible != null) {
                        Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                        event.setResultCode(getIntent().getIntExtra("resultCode", 0));
                        event.setTag(type);
                        event.setName(selectVisible.getOrder());
                        event.setTagValue(selectVisible.getTag());
                        event.setValue(selectVisible.getTitleName());
                        EventBus.getDefault().post(event);
                    }
                } else if (type.equals(SelectGoType.signType.getName())) {
                    if (selectVisible != null) {
                        Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                        event.setResultCode(getIntent().getIntExtra("resultCode", 0));
                        event.setTag(type);
                        event.setName(selectVisible.getOrder());
                        event.setTagValue(selectVisible.getTag());
                        event.setValue(selectVisible.getTitleName());
                        EventBus.getDefault().post(event);
                    }
                } else if (type.equals("bank")) {
                    if (selectVisible != null) {
                        Event.UserEditEvent event = new Event.UserEditEvent();
                        event.setTag(type);
                        event.setBankName(selectVisible.getTitleName());
                        EventBus.getDefault().post(event);
                    }
                }
                // The screen closes on confirm whether or not an event was posted.
                finish();
            }
        });
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check wraps the content only once; the loading state stays until a data
            // path shows rows or the empty view.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.visible_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        visible_lv = (ListView) findViewById(R.id.visible_lv);
        visible_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is visited so the tapped one is checked and all others are unchecked,
                // keeping a single selection.
                for (int i = 0; i < visibleAdapter.getCount(); i++) {
                    SelectVisibleAdapter.VisibleEntity entity = (SelectVisibleAdapter.VisibleEntity) visibleAdapter.getItem(i);
                    if (i == position) {
                        selectVisible = entity;
                        entity.setCheck(true);
                    } else {
                        entity.setCheck(false);
                    }
                }
                visibleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        visibleAdapter = new SelectVisibleAdapter(this);
        visible_lv.setAdapter(visibleAdapter);

        // Each publish type fetches its own configuration code; banks need no request.
        if (type.equals(SelectGoType.visibleType.getName())) {
            String code = "app_publish_visible";
            requestHttpGetCardFor(code);
        } else if (type.equals(SelectGoType.signType.getName())) {
            String code = "app_publish_signType";
            requestHttpGetCardFor(code);
        } else if (type.equals("bank")) {
            // Each bank row gets a 1-based order, so the third entry has order "3", and empty
            // strings rather than null for the unused text fields.
            String[] banks = getResources().getStringArray(R.array.banks);
            for (int index = 0; index < banks.length; index++) {
                SelectVisibleAdapter.VisibleEntity entity = new SelectVisibleAdapter.VisibleEntity();
                entity.setTitleName(banks[index]);
                entity.setDes("");
                entity.setOrder(String.valueOf(index + 1));
                entity.setKeyword("");
                entity.setTag("");
                entity.setCheck(false);
                visibleAdapter.addModel(entity);
            }
            visibleAdapter.notifyDataSetChanged();
            // The empty view appears only if the banks array has no entries.
            if (visibleAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }
        }
    }

    /**
     * 根据code获取参数列表
     *
     * @param code
     */
    private void requestHttpGetCardFor(String code) {
        // Offline, no request is made; the toast and empty view appear at once.
        if (Tools.isNetworkConnected(this)) {
            PostHttpClient.getInstance().getCardFor(code,
                    PreferenceConfig.getInstance(this).getPfprofileId(), "1", "", "", new UIListener<CardViewEntity>() {
                        @Override
                        public void callFailBack(int arg0, String arg1, Throwable arg2) {
                            // Any failure shows the empty view, whatever the list holds.
                            loadingLayout.showEmptyView();
                        }

                        @Override
                        public void callBack(CardViewEntity result, boolean isSuccess) {
                            if (isSuccess) {
                                // Every CardDetail of every Card becomes one row, in response
                                // order, so the list is the flattened details of all cards.
                                ArrayList<Card> cards = result.getView();
                                if (cards != null && cards.size() > 0) {
                                    for (Card card : cards) {
                                        List<CardDetail> cardDetails = card.getConfigdetail();
                                        if (cardDetails != null && cardDetails.size() > 0) {
                                            for (CardDetail detail : cardDetails) {
                                                SelectVisibleAdapter.VisibleEntity entity = new SelectVisibleAdapter.VisibleEntity();
                                                entity.setTitleName(detail.getDataname());
                                                String string = detail.getRemarks();
                                                if (!StringUtil.isEmpty(string)) {
                                                    // Remarks are split into key/value pairs by
                                                    // StringUtil.StringToMap; any of the four keys that
                                                    // is absent leaves that field of the entity unset.
                                                    Map<String, String> map = StringUtil.StringToMap(string);
                                                    if (map.containsKey("des")) {
                                                        entity.setDes(map.get("des"));
                                                    }
                                                    if (map.containsKey("order")) {
                                                        entity.setOrder(map.get("order"));
                                                    }
                                                    if (map.containsKey("keyword")) {
                                                        entity.setKeyword(map.get("keyword"));
                                                    }
                                                    if (map.containsKey("tag")) {
                                                        entity.setTag(map.get("tag"));
                                                    }
                                                }
                                                entity.setCheck(false);
                                                visibleAdapter.addModel(entity);
                                            }
                                        }
                                    }
                                }
                                // One redraw after all rows are added, then the count decides
                                // between the empty view and the list.
                                visibleAdapter.notifyDataSetChanged();
                                if (visibleAdapter.getCount() == 0) {
                                    loadingLayout.showEmptyView();
                                } else {
                                    loadingLayout.hideLoading();
                                }
                            }
                        }
                    });
        } else {
            ToastUtil.show(this, R.string.network_close);
            loadingLayout.showEmptyView();
        }
    }

}
