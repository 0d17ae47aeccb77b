// Stand-in for UMeng Feedback (com.umeng.fb), which no registry serves (the service is discontinued): a plain feedback screen for one
// conversation (argument "conversation_id"): the messages written so far, a text box and a send button. Sent
// messages are kept on the device only.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment {
    public static final String BUNDLE_KEY_CONVERSATION_ID = "conversation_id";

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment f = new FeedbackFragment();
        Bundle b = new Bundle();
        b.putString(BUNDLE_KEY_CONVERSATION_ID, conversationId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Conversation conversation = new Conversation(getActivity(), getArguments().getString(BUNDLE_KEY_CONVERSATION_ID));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView history = new TextView(getActivity());
        history.setText(TextUtils.join("\n", conversation.getReplies()));
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            conversation.addUserReply(text);
            history.setText(TextUtils.join("\n", conversation.getReplies()));
            input.setText("");
        });
        root.addView(history);
        root.addView(input);
        root.addView(send);
        return root;
    }
}
