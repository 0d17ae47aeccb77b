/*
 * Renders a banner card as an auto-playing image slider. On each getView it sizes the frame to
 * three-eighths of the screen width, clears the slider, and rebuilds one AdInfo and one
 * TextSliderView per config detail. Both are built in the same order, so a slide's index finds its
 * AdInfo. Tapping a slide passes that detail to DynameicParentClass to open the matching page.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.Indicators.PagerIndicator;
import com.garvolix.seekliving.util.bannerView.AdInfo;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.textslider.BaseSliderView;
import com.garvolix.seekliving.util.textslider.SliderLayout;
import com.garvolix.seekliving.util.textslider.TextSliderView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapterBannerItem extends BaseAdapterItem{
    private Context mContext;
    /**
     * The card whose config details become the slides. It is set once at construction and read
     * again on every bind.
     */
    private Card card;

    public BaseAdapterBannerItem(Context context,Card card){
        this.mContext = context;
        this.card = card;
    }
    @Override
    public View getView(final Context mContext, final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_layout_banner_view, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ViewGroup.LayoutParams lp = viewHolder.img_rl.getLayoutParams();
        int whith = Tools.getDisplayWidth(mContext);
        // Height is 3/8 of the display width, for example 405px on a screen 1080px wide.
        lp.height = whith * 3 / 8;
        viewHolder.img_rl.setLayoutParams(lp);
        // setAlpha takes values from 0 to 255, so 10 leaves the indicator background nearly
        // transparent.
        viewHolder.mPagerIndicator.getBackground().setAlpha(10);

        List<CardDetail> configdetail = card.getConfigdetail();
        // Clearing first is needed because the holder's slider is reused, and slides from earlier
        // binds would otherwise pile up.
        viewHolder.mDemoSlider.removeAllSliders();
        // Built fresh on each bind and captured by the listeners below, so each set of listeners
        // reads the list from its own bind.
        final ArrayList<AdInfo> mAdInfoList = new ArrayList<AdInfo>();
        for (int i = 0; i < configdetail.size();i++){
            CardDetail detail = configdetail.get(i);
            String dataname = detail.getDataname();
            String imgurl = "";
            // getListimg may be null here, as the other adapters allow; a null or
            // empty list leaves the image URL empty.
            if(detail.getListimg() != null && detail.getListimg().size() > 0){
                // Requests the image at the full display width and 720 high.
                imgurl =  ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(detail.getListimg().get(0).getImgurl(),whith, 720);
            }
            String forwordurl = detail.getForwordurl();
            String forwordtype = detail.getForwordtype();
            String type = detail.getType();
            AdInfo adInfo  = new AdInfo();
            adInfo.setAdvImg(imgurl);
            adInfo.setAdvUrl(forwordurl);
            adInfo.setAdvDesc(dataname);
            adInfo.setForwordtype(forwordtype);
            adInfo.setClickType(type);
            // Every banner entry is given type 1.
            adInfo.setType(1);
            adInfo.setFileobj(detail);
            mAdInfoList.add(adInfo);

            final TextSliderView textSliderView = new TextSliderView(mContext);

            // Copies the loop counter into a final local so the anonymous listener can capture it.
            // Slide i maps to mAdInfoList entry i.
            final int index = i;
            textSliderView.image(imgurl).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    AdInfo mInfo = mAdInfoList.get(index);
                    // Uses the field context passed to the constructor, not the getView parameter
                    // of the same name that hides it.
                    new DynameicParentClass().openNewActivity(BaseAdapterBannerItem.this.mContext,mInfo.getFileobj());
                }
            });
            // The target URL and the name travel in the slider's bundle under "url" and "name".
            textSliderView.getBundle().putString("url",forwordurl);
            textSliderView.getBundle().putString("name", dataname);
            viewHolder.mDemoSlider.addSlider(textSliderView);
        }
        viewHolder.mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        viewHolder.mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        viewHolder.mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        viewHolder.mDemoSlider.setCustomIndicator(viewHolder.mPagerIndicator);
        // The interval of 2000 is passed straight to SliderLayout.
        viewHolder.mDemoSlider.setDuration(2000);
        // Called after all slides are added so the slider and its indicator pick up the new set.
        viewHolder.mDemoSlider.notifyDataSetChanged();
        return view;
    }

    class ViewHolder {
        SliderLayout mDemoSlider;
        RelativeLayout img_rl;
        PagerIndicator mPagerIndicator;

        ViewHolder(View view) {
            mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
            img_rl = (RelativeLayout) view.findViewById(R.id.img_rl);
            mPagerIndicator = (PagerIndicator) view.findViewById(R.id.custom_indicator2);
        }
    }

}
