/*
 * Abstract fragment that shows a comment input bar through showPopWindow. The send button passes
 * the typed text to the subclass's comment method.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;

@SuppressLint("InflateParams")
public abstract class CommentFragment extends BaseFragment {

    private LinearLayout commentView;
    int              prevViewHeight = 0;

    public void showPopupWindow() {
        // The bar is inflated once and reused, so text typed earlier stays in the EditText when
        // the bar is shown again.
        if(commentView == null){
            commentView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.layout_comment, null);
            final EditText commentET = (EditText) commentView.findViewById(R.id.et_comment);
            commentView.findViewById(R.id.bt_voice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current text as it is, which may be empty.
                    comment(commentET.getText().toString());
                }
            });
        }
        showPopWindow(commentView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public abstract void comment(String content);
}
