/*
 * Shows a bottom-anchored, cancellable sheet of action buttons, one per OperatorType given to the
 * constructor, plus a cancel button. The constructor stores the list, sets up the window, then
 * binds the list to an adapter. The adapter draws each item as a button whose tap closes the
 * dialog and hands that item to the listener, while cancel only closes it. The setters for title,
 * cancel colour and content size reach views found in the constructor, so they can be called at
 * any time after construction.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.List;

public class OperatorButtonDialog extends Dialog {
    private Button cancel_btn;
    private TextView title_dialog_tv;
    private View title_line_view;
    private ListView operator_dialog_lv;
    private LinearLayout ll_dialog_content;
    private List<OperatorType> operatorTypes;
    private OnOperatorButtonListener onOperatorButtonListener;

    public void setOnOperatorButtonListener(OnOperatorButtonListener onOperatorButtonListener) {
        this.onOperatorButtonListener = onOperatorButtonListener;
    }

    public OperatorButtonDialog(Context context, List<OperatorType> operatorTypes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_operator_button);
        // This must come before initContentView, which reads this field to fill the adapter.
        this.operatorTypes = operatorTypes;
        initWindowParams();
        initContentView();
    }


    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM); //此处设置dialog显示的位置为底部
        window.setWindowAnimations(R.style.PhotoStyle);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//此处设置大小，也可以写成直接的数值
        this.setCancelable(true);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        title_dialog_tv = (TextView) findViewById(R.id.title_dialog_tv);
        title_line_view = findViewById(R.id.title_line_view);
        operator_dialog_lv = (ListView) findViewById(R.id.operator_dialog_lv);
        final OperatorAdapter adapter = new OperatorAdapter(getContext());
        adapter.addModels(operatorTypes);
        operator_dialog_lv.setAdapter(adapter);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCancelBtnTextColor(int colorRes) {
        // colorRes is a colour resource id resolved through the context's resources, not a colour
        // value.
        cancel_btn.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Sets both the width and the height of the content container. Values are pixels or
     * LayoutParams constants such as MATCH_PARENT, and re-setting the params requests a new
     * layout.
     */
    public void setContentWidth(int width, int height) {
        ViewGroup.LayoutParams ll_dialog_content_params = ll_dialog_content.getLayoutParams();
        ll_dialog_content_params.width = width;
        ll_dialog_content_params.height = height;
        ll_dialog_content.setLayoutParams(ll_dialog_content_params);
    }

    /**
     * The title text and its divider line are shown or hidden together.
     */
    public void setShowTitle(boolean isShowTitle) {
        if (isShowTitle) {
            title_dialog_tv.setVisibility(View.VISIBLE);
            title_line_view.setVisibility(View.VISIBLE);
        } else {
            title_dialog_tv.setVisibility(View.GONE);
            title_line_view.setVisibility(View.GONE);
        }
    }

    public void dimmisWindow() {
        this.dismiss();
    }

    public void showDialog() {
        this.show();
    }

    class OperatorAdapter extends DefaultBaseAdapter<OperatorType> {

        public OperatorAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder reuse: a fresh row is inflated and tagged with its holder, while a recycled
            // row hands its holder back through the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_item_operator_botton, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.button = convertView.findViewById(R.id.button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final OperatorType operatorType = (OperatorType) getItem(position);
            int titleRes = operatorType.getTitleRes();
            // A non-zero titleRes takes priority; an item with titleRes 0 and titleStr 'Copy'
            // shows 'Copy'.
            if (titleRes != 0) {
                viewHolder.button.setText(titleRes);
            } else {
                viewHolder.button.setText(operatorType.getTitleStr());
            }
            // getTextColorRes and getBgRes must be resource ids, because the colour is looked up
            // and the background is set from a resource.
            viewHolder.button.setTextColor(OperatorButtonDialog.this.getContext().getResources().getColor(operatorType.getTextColorRes()));
            viewHolder.button.setBackgroundResource(operatorType.getBgRes());
            // A new listener is set on every bind, so a recycled button reports the item now at
            // its position, not the one it first showed.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onOperatorButtonListener != null) {
                        onOperatorButtonListener.onButtonClick(operatorType);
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
}
