/*
 * Attaches a one-item "copy text" popup to a TextView and copies the view's text to the system
 * clipboard when that item is picked. initPopupWindow must be called first. Until it is,
 * listWindow is null and showCopyListWindow does nothing. Closing the popup sets the text view's
 * background back to transparent, and a successful copy does the same.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.ListPopupWindow;

import java.util.ArrayList;

public class DynamicCopyUtil {
    private Context mContext;
    private ListPopupWindow listWindow;
    private TextView textView;

    /**
     * Holds the popup's items. onItemClick turns the clicked position back into a type through
     * this list, so its order must match the order of the popup rows.
     */
    private ArrayList<ListPopupWindow.RightListType> arrays;

    public DynamicCopyUtil(Context context, TextView tv) {
        this.mContext = context;
        textView = tv;
    }

    public void initPopupWindow() {
        arrays = new ArrayList<ListPopupWindow.RightListType>();
        arrays.add(ListPopupWindow.RightListType.Copy_Text);
        // This width is also used in showCopyListWindow when centering the popup, so the two 140
        // dp values must stay equal.
        int popupWidth = Tools.dip2px(mContext, 140);
        listWindow = new ListPopupWindow(
                mContext, popupWidth, arrays,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Dismissing first also triggers the OnDismissListener below, which resets
                        // the background even when nothing gets copied.
                        listWindow.dismiss();
                        if (arrays.get(position).equals(ListPopupWindow.RightListType.Copy_Text)) {
                            try {
                                String copyContent = textView.getText()
                                        .toString();
                                // When the text is empty, nothing is copied and no toast is shown.
                                if (!StringUtil.isEmpty(copyContent)) {
                                    ClipboardManager clipboardManager = (ClipboardManager) mContext
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(copyContent);
                                    ToastUtil.show(mContext, "复制成功");
                                    textView.setBackgroundResource(R.color.transparent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                textView.setBackgroundResource(R.color.transparent);
            }
        });
    }

    /**
     * 复制操作弹出
     *
     * @param v 弹出位置参照的视图
     */
    public void showCopyListWindow(View v) {
        // Does nothing while the popup is already showing, so a second long-press cannot open a
        // second popup.
        if (listWindow != null && !listWindow.isShowing()) {
            int[] locationParent = new int[2];
            v.getLocationInWindow(locationParent);
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            // The horizontal offset centers the popup on screen. For example, with a display 1080
            // px wide and a popup width of 420 px from dip2px, the offset is (1080 - 420) / 2 =
            // 330. The last argument is the view's top edge in screen coordinates.
            listWindow.show(v, 0, (Tools.getDisplayWidth(mContext) - Tools
                            .dip2px(mContext, 140)) / 2,
                    locations[1]);
        }
    }

}
