// Stand-in for the NetEase NIM UIKit: the recent-sessions list, a ListView over the in-process
// NimStore that refreshes when the store changes and reports clicks to the callback.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentContactsFragment extends Fragment implements Runnable {
    public interface OnActionSessionListerer {
        void onUnReadSession(int count);

        void onReadSession(int count);
    }

    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private OnActionSessionListerer actionListener;
    private BaseAdapter adapter;
    private boolean loaded;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public void setOnActionSessionListerer(OnActionSessionListerer listener) {
        this.actionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                RecentContact r = items.get(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(name(r));
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        DateFormat.format("MM-dd HH:mm", r.getTime()) + "  " + digest(r));
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact r = items.get(position);
                if (actionListener != null && r.getUnreadCount() > 0) actionListener.onReadSession(r.getUnreadCount());
                if (callback != null) callback.onItemClick(r);
            }
        });
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        NimStore.get().observe(this, true);
        run();
    }

    @Override
    public void onStop() {
        NimStore.get().observe(this, false);
        super.onStop();
    }

    /** Reloads the sessions, newest first, and reports the unread total. */
    @Override
    public void run() {
        items.clear();
        int unread = 0;
        synchronized (NimStore.get()) {
            items.addAll(NimStore.get().recents.values());
        }
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        for (RecentContact r : items) unread += r.getUnreadCount();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (callback != null) {
            if (!loaded) callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(unread);
        }
        loaded = true;
        if (actionListener != null) actionListener.onUnReadSession(unread);
    }

    private String name(RecentContact r) {
        if (r.getSessionType() == SessionTypeEnum.Team) {
            Team t = NimStore.get().teams.get(r.getContactId());
            return t != null ? t.getName() : r.getContactId();
        }
        return NimStore.get().user(r.getContactId()).getName();
    }

    private String digest(RecentContact r) {
        IMMessage m = NimStore.get().message(r.getRecentMessageId());
        if (m == null) return "";
        String d = null;
        if (callback != null && m.getMsgType() == MsgTypeEnum.custom) d = callback.getDigestOfAttachment(r, m.getAttachment());
        if (callback != null && m.getMsgType() == MsgTypeEnum.tip) d = callback.getDigestOfTipMsg(r);
        return d != null ? d : BaseMultiItemFetchLoadAdapter.digest(m);
    }
}
