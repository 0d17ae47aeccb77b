/*
 * Inflates a reservation grid card, fills a non-scrolling grid with a list of card detail
 * entities, and routes taps on its cells. The click handler takes the entity at the tapped
 * position. An entity with no detail pkid opens the custom function screen, and one of type "card"
 * has its JSON content decoded and opens an internship post, a web page or a native jump. Any
 * other type opens the custom group screen. The open helpers and getRemarksToMap are inherited
 * from DynameicParentClass.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.CardDetailDBEntity;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.util.dynamicLayout.adapter.GridCardReservationCustomAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 自定义预约网格卡片
 */
public class ReservationCustomGridCard extends   DynameicParentClass {

    private Context mContext;



    public ReservationCustomGridCard(Context context) {
        mContext = context;


    }

    /**
     * 获取网格view
     *
     * @return
     */
    public  View getGridCardView(final List<CardDetailDBEntity> clist) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_layout_grid_card_reservation, null);

        // Any exception during setup is printed, and the inflated view is still returned, possibly
        // without an adapter or click listener.
        try {
            NoScrollGridView gridView = (NoScrollGridView)view.findViewById(R.id.one_class_gridView);
            // A transparent selector hides the grid's default pressed highlight.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            gridView.setAdapter(new GridCardReservationCustomAdapter(clist,mContext));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The same clist instance backs the adapter, so position indexes the entry
                    // that was drawn in that cell.
                    CardDetailDBEntity cardDetailDBEntity = clist.get(position);

                    String detailedPkid = cardDetailDBEntity.getDeatilpkid();
                    if (!StringUtil.isEmpty(detailedPkid)) {
                        if (cardDetailDBEntity.getDatatype().equals("card")) {
                            CardDetail item= GsonUtils.JSONObjectToCardDetail(cardDetailDBEntity.getContentjson());
                            String forwordType = item.getForwordtype();
                            String dataName = item.getDataname();
                            String remarks = item.getRemarks();
                            // For html, the remarks are parsed into a map first.
                            // type=internshipPost goes straight to openInternshipPost. Otherwise
                            // forwordurl opens in the web view with the dataname and remarks, and
                            // nothing happens if the URL is empty.
                            if (forwordType != null && "html".equals(forwordType)) {
                                if (!StringUtil.isEmpty(remarks)) {
                                    Map<String, String> map = getRemarksToMap(remarks);
                                    if (map.containsKey("type") && map.get("type").equals("internshipPost")) {
                                        openInternshipPost(mContext, map);
                                        return;
                                    }
                                }
                                String forwordurl = item.getForwordurl();
                                if (!StringUtil.isEmpty(forwordurl)) {
                                    HtmlWebViewActivity.start(mContext, item.getForwordurl(), item.getDataname(),
                                            item.getRemarks(), "");
                                }
                            } else if (forwordType != null && "native".equals(forwordType)) {
                                clickJump(item,mContext);
                            }
                        }else {
                            openCustomGroupInfoActivity(mContext,detailedPkid,cardDetailDBEntity.getCardDetailName());
                        }

                    } else {
                        openCustomFunctionActivity(mContext);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
