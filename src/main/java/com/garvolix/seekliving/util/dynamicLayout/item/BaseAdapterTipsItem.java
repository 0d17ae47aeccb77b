/*
 * Shows the first detail entry's name as a single tip line, and on tap decides what that entry
 * leads to. An "html" forward type opens the entry's URL in a web view. A "native" one whose
 * remarks mark it as a version notice asks the current activity to check for an update, but only
 * when the advertised Android version is newer than the installed one. compareVersions and
 * versionPart make that decision by comparing dotted versions numerically, part by part.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;
import java.util.Map;

public class BaseAdapterTipsItem extends BaseAdapterItem {

    private Card    card;
    private Context mContext;

    public BaseAdapterTipsItem() {}

    public BaseAdapterTipsItem(Context mContext, Card notice) {
        this.mContext = mContext;
        this.card = notice;
    }

    @Override
    public View getView(Context context, final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_tips_card, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With an empty or missing list, neither text nor listener is set, so a recycled view
        // keeps what its previous bind gave it; an empty name likewise leaves the old text in
        // place.
        final List<CardDetail> cardDetailList = card.getConfigdetail();
        if (cardDetailList != null && cardDetailList.size() > 0) {
            // Only the first entry is shown and acted on.
            final CardDetail cardDetail = cardDetailList.get(0);
            String dataname = cardDetail.getDataname();
            if (!StringUtil.isEmpty(dataname)) {
                holder.tips_tv.setText(dataname);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String forwordtype = cardDetail.getForwordtype();
                    if (!StringUtil.isEmpty(forwordtype) && "html".equals(forwordtype)) {
                        if (!StringUtil.isEmpty(cardDetail.getForwordurl())) {
                            HtmlWebViewActivity.start(mContext, cardDetail.getForwordurl(), cardDetail.getDataname(), cardDetail.getRemarks(), "");
                        }

                    } else if (!StringUtil.isEmpty(forwordtype) && "native".equals(forwordtype)) {
                        String remarks = cardDetail.getRemarks();
                        if (!StringUtil.isEmpty(remarks)) {
                            // Remarks are parsed into a map, of which only the "type" and
                            // "androidVersion" keys are read.
                            Map<String, String> comparamMap = StringUtil.formatToMap(remarks);
                            if (comparamMap.containsKey("type") && comparamMap.get("type").equals("version")) {
                                if (comparamMap.containsKey("androidVersion")) {
                                    // The installed version name from Tools.getVersionName is
                                    // compared against the version given in remarks.
                                    String currentVersion = Tools.getVersionName(mContext);
                                    String newVersion = comparamMap.get("androidVersion");
                                    // Versions are compared numerically, part by part, so "1.10"
                                    // sorts above "1.9".
                                    if (compareVersions(newVersion, currentVersion) > 0) {
                                        // The foreground activity reported by
                                        // FinishActivityManager is cast to BaseXActivity, so this
                                        // path expects that type; checkVersion receives "about".
                                        BaseXActivity activity = (BaseXActivity) FinishActivityManager.getManager().currentActivity();
                                        activity.checkVersion("about");
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts in order, with a missing part counted as
     * 0. So "2.0" equals "2", and "2.0.1" is above "2".
     */
    private static int compareVersions(String a, String b) {
        // split drops trailing empty strings, so "3.1." yields just the parts 3 and 1.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? versionPart(pa[i]) : 0;
            long y = i < pb.length ? versionPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits of a part: "4-beta" gives 4, and a part with none, such as
     * "rc1" or "", gives 0.
     */
    private static long versionPart(String part) {
        String digits = part.trim().replaceAll("^(\\d*).*$", "$1");
        if (digits.isEmpty()) {
            return 0;
        }
        // Strips leading zeros but keeps a final digit, so "007" becomes "7" and "000" becomes
        // "0"; this keeps the length check below about significant digits.
        digits = digits.replaceFirst("^0+(?=\\d)", "");
        // More than 18 digits could overflow a long, so such parts clamp to Long.MAX_VALUE; any
        // 18-digit value fits.
        return digits.length() > 18 ? Long.MAX_VALUE : Long.parseLong(digits);
    }

    class ViewHolder {

        private TextView tips_tv;

        public ViewHolder(View view) {
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
        }
    }
}
