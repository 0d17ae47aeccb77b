/*
 * Builds a row of equally wide menu items inside a LinearLayout from a list of BottomMenuType
 * values and forwards taps to a BottomMenuActionListener. The caller constructs the operator with
 * the context, the types, an outer container view and the inner LinearLayout. Optionally it then
 * sets an item background and a listener, and finally calls showBottomMenuOpeator. Each call
 * rebuilds the row from scratch. A null or empty type list hides the container instead.
 */
package com.garvolix.seekliving.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

public class BottomMenuOpeator {


    private Context context;

    private BottomMenuActionListener bottomMenuActionListener;


    /**
     * Receives the item views and dividers; it is cleared on every rebuild.
     */
    private LinearLayout bottom_menu_ll;

    /**
     * Outer view whose visibility follows whether there are any items to show.
     */
    private View bottom_menu_view;

    private ArrayList<BottomMenuType> bottomMenuTypes;

    /**
     * Drawable resource for each item's background; 0 keeps the background from the item layout.
     */
    private int itemBgRes;

    /**
     * The listener is read at click time, so it can be set before or after the menu is shown.
     */
    public void setBottomMenuActionListener(BottomMenuActionListener bottomMenuActionListener) {
        this.bottomMenuActionListener = bottomMenuActionListener;
    }

    /**
     * Leaves every field unset; only the two setters have any effect on an instance built this
     * way.
     */
    public BottomMenuOpeator() {
    }

    public BottomMenuOpeator(Context context, ArrayList<BottomMenuType> bottomMenuTypes, View bottom_menu_view, LinearLayout bottom_menu_ll) {
        this.context = context;
        this.bottomMenuTypes = bottomMenuTypes;
        this.bottom_menu_view = bottom_menu_view;
        this.bottom_menu_ll = bottom_menu_ll;
    }

    /**
     * Applied only to items built by a later showBottomMenuOpeator call.
     */
    public void setItemBg(int itemBgRes) {
        this.itemBgRes = itemBgRes;
    }

    public void showBottomMenuOpeator() {

        if (bottomMenuTypes != null && bottomMenuTypes.size() > 0) {
            bottom_menu_view.setVisibility(View.VISIBLE);
            // Cleared first so that calling show again does not duplicate items.
            bottom_menu_ll.removeAllViews();
            int size = bottomMenuTypes.size();
            for (int i = 0; i < size; i++) {
                final BottomMenuType bottomMenuType = bottomMenuTypes.get(i);
                // The parent is passed only to resolve layout attributes; the item is added later
                // by addView, after it has been set up.
                LinearLayout bottomMenuItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu_item, bottom_menu_ll, false);
                if (itemBgRes != 0) {
                    bottomMenuItem.setBackgroundResource(itemBgRes);
                }
                // Weight 1 on every item splits the width evenly, for example three items each
                // taking a third of what the 1px dividers leave.
                bottomMenuItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // bottomMenuType is a final per-iteration local, so each item reports its own type
                // when tapped.
                bottomMenuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomMenuActionListener != null) {
                            bottomMenuActionListener.bottomMenuItemClick(bottomMenuType);
                        }
                    }
                });

                ImageView bottom_icon_iv = (ImageView) bottomMenuItem.findViewById(R.id.bottom_icon_iv);
                // An imageRes of 0 marks a text-only entry, such as Chat, so the icon view is
                // removed from the layout.
                if (bottomMenuType.getImageRes() == 0) {
                    bottom_icon_iv.setVisibility(View.GONE);
                } else {
                    bottom_icon_iv.setVisibility(View.VISIBLE);
                    bottom_icon_iv.setImageResource(bottomMenuType.getImageRes());
                }

                TextView bottom_menu_tv = (TextView) bottomMenuItem.findViewById(R.id.bottom_menu_tv);
                bottom_menu_tv.setText(bottomMenuType.getTitleRes());
                // Sign_Details is the only type drawn with blue text.
                if (bottomMenuType.equals(BottomMenuType.Sign_Details)) {
                    bottom_menu_tv.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
                }

                bottom_menu_ll.addView(bottomMenuItem);
                // divider between items
                if (i < size - 1) {
                    View lineView = new View(context);
                    // Each divider is 1px wide and inset 10dp at the top and bottom.
                    LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineLp.setMargins(0, Tools.dip2px(context, 10), 0, Tools.dip2px(context, 10));
                    lineView.setLayoutParams(lineLp);
                    lineView.setBackgroundResource(R.color.gray_line_color);
                    bottom_menu_ll.addView(lineView);
                }
            }
        } else {
            bottom_menu_view.setVisibility(View.GONE);
        }
    }


    /**
     * Each constant pairs a drawable resource (0 means no icon) with a string resource. LIKE and
     * LIKE_CANCEL share a label and differ only in their icon.
     */
    public enum BottomMenuType {
        LIKE(R.drawable.icon_like_black, R.string.like_text),
        LIKE_CANCEL(R.drawable.icon_like_red, R.string.like_text),
        Comment(R.drawable.icon_comment_black, R.string.comment_text),
        Share(R.drawable.icon_share_black, R.string.share_text),
        Friend_Add(0, R.string.friend_add_text),
        Chat(0, R.string.chat_text),
        Publish(0, R.string.publish),
        Publish_go(R.drawable.icon_publish_black, R.string.publish_go_text),
        Sign_Details(0, R.string.sign_details);


        private int imageRes;
        private int titleRes;

        BottomMenuType(int imageRes, int titleRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getTitleRes() {
            return titleRes;
        }


    }


    /**
     * Receives the BottomMenuType of the tapped item.
     */
    public interface BottomMenuActionListener {

        void bottomMenuItemClick(BottomMenuType bottomMenuType);
    }


}
