/*
 * Renders CustomFunctionAdapter's items as tiles: an item with no detail id becomes an empty
 * placeholder, and any other item becomes a "card" or "group" tile with an icon and a name. The
 * edit flag set through setEdit, together with each item's isopen value, decides whether the add
 * or the delete operator icon shows. Taps on those icons pass the bound item to the registered
 * listener. getView reuses rows through a ViewHolder tag, so each branch sets the visibility of
 * every child view it controls.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.db.CardDetailDBEntity;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class CustomFunctionAdapter extends DefaultAdapter<CardDetailDBEntity> {
    /**
     * May be null, in which case taps on the operator icons do nothing.
     */
    private OnActionCustomFunctionListerer onActionCustomFunctionListerer;
    public CustomFunctionAdapter(Context context) {
        super(context);
    }

    /**
     * Read only while a row is bound, so rows already on screen keep their operator icons until
     * they are bound again.
     */
    private boolean isEdit = false;

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnActionCustomFunctionListerer(OnActionCustomFunctionListerer onActionCustomFunctionListerer) {
        this.onActionCustomFunctionListerer = onActionCustomFunctionListerer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated once and its child lookups are cached in a ViewHolder stored as
        // the view's tag. A recycled row reads the holder back instead of searching its children
        // again.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_custom_function, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.opeator_rl = (RelativeLayout) convertView.findViewById(R.id.opeator_rl);
            viewHolder.function_icon_iv = (ImageView) convertView.findViewById(R.id.function_icon_iv);
            viewHolder.function_name_tv = (TextView) convertView.findViewById(R.id.function_name_tv);
            viewHolder.opeator_add_iv = (ImageView) convertView.findViewById(R.id.opeator_add_iv);
            viewHolder.opeator_del_iv = (ImageView) convertView.findViewById(R.id.opeator_del_iv);
            viewHolder.empty_add_iv = (ImageView) convertView.findViewById(R.id.empty_add_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners created below capture this row's own item.
        final CardDetailDBEntity cardDetailDBEntity = getItem(position);
        int isopen = cardDetailDBEntity.getIsopen();
        String cardDetailName = cardDetailDBEntity.getCardDetailName();
        String datatype = cardDetailDBEntity.getDatatype();

        // An empty detail id marks a placeholder slot. The icon and name become INVISIBLE rather
        // than GONE, so they still hold their space and the tile keeps its size, and only the
        // empty-add image is shown.
        if (StringUtil.isEmpty(cardDetailDBEntity.getDeatilpkid())) {
            //空白地板
            viewHolder.opeator_rl.setBackgroundResource(R.drawable.rounded_hollow_gray_bg);
            viewHolder.function_icon_iv.setVisibility(View.INVISIBLE);
            viewHolder.function_name_tv.setVisibility(View.INVISIBLE);
            viewHolder.opeator_add_iv.setVisibility(View.GONE);
            viewHolder.opeator_del_iv.setVisibility(View.GONE);
            viewHolder.empty_add_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.opeator_rl.setBackgroundResource(R.drawable.rounded_gray_bg);
            viewHolder.function_icon_iv.setVisibility(View.VISIBLE);
            viewHolder.function_name_tv.setVisibility(View.VISIBLE);
            // The icon is square, with side (display width − dip2px(41)) / 4 using integer
            // division; for example, a width of 1080 and 123 px gives 957 / 4 = 239 px.
            int deviceWidth = Tools.getDisplayWidth(getContext());
            int dis = Tools.dip2px(getContext(), 41);
            int size = (deviceWidth - dis) / 4;
            ViewGroup.LayoutParams params = viewHolder.function_icon_iv.getLayoutParams();
            params.width = size;
            params.height = size;
            viewHolder.function_icon_iv.setLayoutParams(params);
            // A "card" item takes its icon from the first image of the CardDetail parsed from
            // contentjson, and its name from that CardDetail. A "group" item uses a fixed icon and
            // its own stored name. For any other datatype this block sets neither image nor text.
            if (datatype.equals("card")) {
                CardDetail cardDetail = GsonUtils.JSONObjectToCardDetail(cardDetailDBEntity.getContentjson());
                List<CardListImg> cardListImgDbEntities = cardDetail.getListimg();
                if (cardListImgDbEntities != null && cardListImgDbEntities.size() > 0) {
                    String content = cardListImgDbEntities.get(0).getImgurl();
                    if (!StringUtil.isEmpty(content)) {
                        int deviceHeight = Tools.dip2px(getContext(), 120);
                        // The loader builds a sized image URL from the stored URL, with
                        // dip2px(120) and 720 passed as the size arguments.
                        String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(content, deviceHeight, 720);
                        ImageLoaderUtil.getInstance().displayImage(getContext(), url,
                                viewHolder.function_icon_iv, ImageLoaderUtil.getInstance().getItemBgSmallOptions());
                    } else {
                        viewHolder.function_icon_iv.setImageResource(R.drawable.app_icon);
                    }
                } else {
                    // The app icon is the fallback when the card has no image list, or when the
                    // first image URL is empty.
                    viewHolder.function_icon_iv.setImageResource(R.drawable.app_icon);
                }
                viewHolder.function_name_tv.setText(cardDetail.getDataname());
            } else if (datatype.equals("group")) {
                viewHolder.function_icon_iv.setImageResource(R.drawable.me_group_icon);
                if (!StringUtil.isEmpty(cardDetailName)) {
                    viewHolder.function_name_tv.setText(cardDetailName);
                } else {
                    // The fallback label for a group whose stored name is empty.
                    viewHolder.function_name_tv.setText("未命名");
                }
            }


            // Both operator icons are hidden first, so a recycled row never keeps the previous
            // item's icon. In edit mode, isopen 0 shows add, 1 shows delete, and any other value
            // shows neither.
            viewHolder.opeator_add_iv.setVisibility(View.GONE);
            viewHolder.opeator_del_iv.setVisibility(View.GONE);
            if (isEdit) {
                if (isopen == 0) {
                    viewHolder.opeator_add_iv.setVisibility(View.VISIBLE);
                } else if (isopen == 1) {
                    viewHolder.opeator_del_iv.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.empty_add_iv.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind, so a recycled row always reports the item it
        // currently shows. Placeholder rows get listeners too, but their icons are GONE and cannot
        // be tapped.
        viewHolder.opeator_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionCustomFunctionListerer != null) {
                    onActionCustomFunctionListerer.onOpentorAddClick(cardDetailDBEntity);
                }
            }
        });

        viewHolder.opeator_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionCustomFunctionListerer != null) {
                    onActionCustomFunctionListerer.onOpentorDelClick(cardDetailDBEntity);
                }
            }
        });
        return convertView;
    }

    /**
     * Each callback receives the entity bound to the tapped row. Add is reachable only on isopen 0
     * rows and delete only on isopen 1 rows, both in edit mode.
     */
    public interface OnActionCustomFunctionListerer {
        public void onOpentorAddClick(CardDetailDBEntity cardDetailDBEntity);

        public void onOpentorDelClick(CardDetailDBEntity cardDetailDBEntity);
    }

    class ViewHolder {
        RelativeLayout opeator_rl;
        ImageView function_icon_iv;
        TextView function_name_tv;
        ImageView opeator_add_iv;
        ImageView opeator_del_iv;
        ImageView empty_add_iv;
    }
}
