/*
 * A dialog pinned to the bottom of the screen that shows one styled button per OperatorType, with
 * a cancel button below them. The constructor sets the layout, then initWindowParams sizes and
 * places the window, then initContentView fills a ListView from the list it was given. A tap on a
 * list button first dismisses the dialog and then passes that row's item to the listener, if one
 * is set. Cancel only dismisses. Inside this file, OperatorType means the nested static class
 * declared below, not the top-level widget.OperatorType.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;

import java.util.List;

public class OperatorStrButtonDialog extends Dialog {

    private LinearLayout ll_dialog_content;
    private ListView operator_dialog_lv;
    private Button cancel_btn;

    /**
     * Read only by initContentView when it builds the adapter, so it has to be assigned before
     * that call.
     */
    private List<OperatorType> operatorTypes;


    /**
     * Read when a button is tapped, not when the view is built, so setting it after construction
     * still works.
     */
    private OnOperatorButtonListener onOperatorButtonListener;

    public void setOnOperatorButtonListener(OnOperatorButtonListener onOperatorButtonListener) {
        this.onOperatorButtonListener = onOperatorButtonListener;
    }

    public OperatorStrButtonDialog(Context context, List<OperatorType> operatorTypes) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_operator_button);
        // Assigned before initContentView, which hands this list to the adapter.
        this.operatorTypes = operatorTypes;
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window dialogWindow = this.getWindow();
        // The transparent background, bottom gravity and MATCH_PARENT by WRAP_CONTENT layout make
        // a full-width sheet that is only as tall as its buttons.
        dialogWindow.setBackgroundDrawableResource(R.drawable.photo_transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PhotoStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCancelable(true);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        operator_dialog_lv = (ListView) findViewById(R.id.operator_dialog_lv);
        OperatorAdapter operatorAdapter = new OperatorAdapter(getContext());
        operatorAdapter.addModels(operatorTypes);
        operator_dialog_lv.setAdapter(operatorAdapter);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Despite its name, this sets both the width and the height of the content container. It
     * relies on ll_dialog_content, which the constructor has already looked up.
     */
    public void setContentWidth(int width, int height) {
        ViewGroup.LayoutParams contentParams = ll_dialog_content.getLayoutParams();
        contentParams.width = width;
        contentParams.height = height;
        ll_dialog_content.setLayoutParams(contentParams);
    }

    /**
     * Plain wrappers around dismiss() and show().
     */
    public void dimmisWindow() {
        dismiss();
    }

    public void showDialog() {
        show();
    }

    class OperatorAdapter extends DefaultBaseAdapter<OperatorType> {

        public OperatorAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Passing parent with attachToRoot false lets the row's layout params resolve
                // against the ListView without adding the row to it; the ListView adds the row
                // itself.
                convertView = getLayoutInflater().inflate(R.layout.layout_item_operator_botton, parent, false);
                holder = new ViewHolder();
                holder.button = (Button) convertView.findViewById(R.id.button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Declared final so the click listener below captures this row's item. A recycled view
            // gets a fresh listener on every bind, so it never fires for a stale position.
            final OperatorType item = (OperatorType) getItem(position);
            holder.button.setText(item.getTitleText());
            // getTextColorRes is a color resource id, so it is resolved through Resources and not
            // passed straight to setTextColor.
            holder.button.setTextColor(getContext().getResources()
                    .getColor(item.getTextColorRes()));
            holder.button.setBackgroundResource(item.getBgRes());
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a callback that opens
                    // another dialog does so after this one has closed.
                    dismiss();
                    if(onOperatorButtonListener != null) {
                        onOperatorButtonListener.onButtonClick(item);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            Button button;
        }

    }

    public interface OnOperatorButtonListener {
        void onButtonClick(OperatorType operatorType);
    }

    /**
     * One button's look and identity: a background drawable id, literal title text, a text color
     * resource id, and an int tag. The dialog reads only the first three. The tag comes back
     * through the listener so the caller can tell which button was pressed.
     */
    public static class OperatorType {

        private int bgRes;

        private String titleText;

        private int textColorRes;

        private int tag;

        public OperatorType(int bgRes, String titleText, int textColorRes, int tag) {
            this.bgRes = bgRes;
            this.titleText = titleText;
            this.textColorRes = textColorRes;
            this.tag = tag;
        }

        public int getBgRes() {
            return bgRes;
        }

        public void setBgRes(int bgRes) {
            this.bgRes = bgRes;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public int getTextColorRes() {
            return textColorRes;
        }

        public void setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
