// Stand-in for the NetEase NIM UIKit: the chat of one session (arguments "account" and "type"),
// a message list over the in-process NimStore with a text input.
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageFragment extends Fragment implements Runnable {
    public interface OnMessageActionListener {
        void OnUpdateLocalMessage(IMMessage message);
    }

    /** Puts a message into the local history (if it is not there yet) so open lists show it. */
    private static final OnMessageActionListener LISTENER = new OnMessageActionListener() {
        @Override
        public void OnUpdateLocalMessage(IMMessage message) {
            if (NimStore.get().message(message.getUuid()) == null) NimStore.get().save(message);
            else NimStore.get().changed();
        }
    };

    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private String account;
    private SessionTypeEnum type;

    public static OnMessageActionListener getOnMessageActionListener() {
        return LISTENER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        account = getArguments().getString("account");
        type = SessionTypeEnum.valueOf(getArguments().getString("type"));
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) return;
                IMMessage m = MessageBuilder.createTextMessage(account, type, text);
                NIMClient.getService(MsgService.class).sendMessage(m, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        input.setText("");
                    }

                    @Override
                    public void onFailed(int code) {
                        input.setError("发送失败 " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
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

    @Override
    public void run() {
        adapter.setMessages(NimStore.get().messages(type, account));
    }
}
