/*
 * Fetches one page of cards for a page identifier over HTTP and reports the outcome to an
 * OnBaseViewListener. The connectivity check runs first. The request then carries the stored
 * profile id. On a page-1 response, the JSON is cached in a CardTable row for that identifier
 * before the listener is called. Every path calls the listener at most once, and the status code
 * tells the paths apart: 500 when offline, the server status on failure, and 200 both for content
 * and for an empty reply.
 */
package com.garvolix.seekliving.ui.base;

import android.content.Context;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

public class BaseViewOperator {

    private Context mContext;

    /**
     * Source of the profile id sent with every card request.
     */
    private PreferenceConfig preferenceConfig;

    public BaseViewOperator(Context context) {
        mContext = context;
        preferenceConfig = PreferenceConfig.getInstance(mContext);
    }


    /**
     * vispage keys both the request and the cache row, and p is the 1-based page. The listener may
     * be null, in which case results are dropped silently.
     */
    public void requestHttpGetCardFor(final String vispage, int p, String v, String o, final OnBaseViewListener onBaseViewListener) {

        // When offline, a toast is shown and failure is reported with status 500 without any
        // request being made.
        if (!Tools.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.network_close);
            if (onBaseViewListener != null) {
                onBaseViewListener.onInterfaceSuccess(false, null, 500);
            }
            return;
        }
        // Copied into a final local so the anonymous callback can tell whether this was the first
        // page.
        final int current_page = p;
        String loginId = preferenceConfig.getPfprofileId();
        // Created before the request so the callback can write to it.
        final CardTable cardTable = new CardTable(mContext);
        PostHttpClient.getInstance().getCardFor(vispage, loginId, String.valueOf(p), v, o, new UIListener<CardViewEntity>() {

            @Override
            public void callFailBack(int status, String message, Throwable error) {
                if (onBaseViewListener != null) {
                    onBaseViewListener.onInterfaceSuccess(false, null, status);
                }
            }


            @Override
            public void callBack(CardViewEntity baseEntity, boolean isContent) {
                if (isContent) {
                    try {

                        // cache the first page locally
                        if (current_page == 1) {
                            try {
                                // Looks up the row for this vispage, so a refresh replaces that
                                // row's JSON and timestamp instead of adding a second row.
                                CardDbEntity cardDbEntity = cardTable.getCardDbByVispage(vispage);

                                if (cardDbEntity != null) {
                                    cardDbEntity.setContentjson(GsonUtils.toJson(baseEntity));
                                    cardDbEntity.setCachetime(System.currentTimeMillis());
                                    cardDbEntity.setVispage(vispage);
                                    cardTable.update(cardDbEntity);
                                } else {
                                    cardDbEntity = new CardDbEntity();
                                    // Only the very first row in an empty table gets cid 1 set
                                    // explicitly; later rows keep the entity's default cid.
                                    if (!cardTable.hasCardDb()) {
                                        cardDbEntity.setCid(1);
                                    }
                                    cardDbEntity.setContentjson(GsonUtils.toJson(baseEntity));
                                    cardDbEntity.setCachetime(System.currentTimeMillis());
                                    cardDbEntity.setVispage(vispage);
                                    cardTable.save(cardDbEntity);
                                }
                            } catch (Exception e) {
                                // A cache write failure is only printed, so the listener below
                                // still receives the fresh data.
                                e.printStackTrace();
                            }
                        }

                        // Called after caching, so the page-1 cache is already written when the
                        // listener runs; an exception thrown by the listener is caught and printed
                        // by the outer catch.
                        if (onBaseViewListener != null) {
                            onBaseViewListener.onInterfaceSuccess(true, baseEntity, 200);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty reply is reported as failure with status 200, which separates it
                    // from a network or server failure.
                    if (onBaseViewListener != null) {
                        onBaseViewListener.onInterfaceSuccess(false, null, 200);
                    }
                }

            }
        });
    }

    /**
     * isSuccess is true only together with a non-null entity; status is 200, 500 or the server's
     * failure status.
     */
    public interface OnBaseViewListener {

        void onInterfaceSuccess(boolean isSuccess, CardViewEntity baseEntity, int status);
    }
}
