/*
 * Fetches the advertising lists from the server and caches four ad groups in SPUtils as JSON
 * strings under the keys ad_type_1 to ad_type_4, together with the fetch time in adSaveTime.
 * getAdvertingList starts the request, and the anonymous callback does the caching before handing
 * the whole bean to the caller's Listener. Code that reads these keys depends on the JSON form
 * that GsonUtils writes here.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AdvertiseBean;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AdvertiseEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

public class BannerHelper {

    /**
     * It is called only from onSuccess, after all four lists have been handled.
     */
    public interface Listener {
        void onComplete(AdvertiseBean bean);
    }

    public static void getAdvertingList(RxAppCompatActivity activity, Listener listener) {
        ApiManager.getAdvertiListV2(activity, new HttpCallBackIml<AdvertiseBean>() {
            @Override
            public void onSuccess(AdvertiseBean bean) {
                List<AdvertiseEntity> typeList1 = bean.getInternshipManagement();
                // A null or empty group skips the write, so the JSON cached earlier under that key
                // stays in place.
                if (null != typeList1 && !typeList1.isEmpty()) {
                    String value = GsonUtils.toJsonString(typeList1);
                    SPUtils.getInstance().put("ad_type_1", value);
                }
                // The timestamp is written on every success, even when no list was cached, so it
                // records the last fetch rather than the last change.
                SPUtils.getInstance().put("adSaveTime", System.currentTimeMillis());


                List<AdvertiseEntity> typeList2 = bean.getJobSearchManagement();
                if (null != typeList2 && !typeList2.isEmpty()) {
                    String value = GsonUtils.toJsonString(typeList2);
                    SPUtils.getInstance().put("ad_type_2", value);

                }

                List<AdvertiseEntity> typeList3 = bean.getAppStartPage();
                if (null != typeList3 && !typeList3.isEmpty()) {
                    String value = GsonUtils.toJsonString(typeList3);
                    SPUtils.getInstance().put("ad_type_3", value);

                }


                List<AdvertiseEntity> typeList4 = bean.getSignInManagement();
                if (null != typeList4 && !typeList4.isEmpty()) {
                    String value = GsonUtils.toJsonString(typeList4);
                    SPUtils.getInstance().put("ad_type_4", value);

                }

                if (null != listener && null != bean) {


                    listener.onComplete(bean);

                }
            }
        });
    }

}
