/*
 * Wraps a ListView of major names in a full-screen PopupWindow. The constructor builds a name list
 * parallel to the majors, so a tapped row's position picks the matching ChildMajor. That major
 * goes to the listener set through setOnSelectListener, and then the popup dismisses itself.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the child majors of one major category; tapping one hands it to the select
 * listener and closes the popup.
 */
public class ProfessionalPopupWindow extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(Object item);
    }

    private OnSelectListener onSelectListener;

    public ProfessionalPopupWindow(Context context, final List<ProfessionEntity.ChildMajor> majors) {
        super(context);
        // A null list becomes an empty one, so the popup shows no rows instead of failing in the
        // loop.
        final List<ProfessionEntity.ChildMajor> items = majors == null ? new ArrayList<ProfessionEntity.ChildMajor>() : majors;
        List<String> names = new ArrayList<>();
        for (ProfessionEntity.ChildMajor m : items) {
            names.add(m.getMajorName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional and may be set after construction; the popup dismisses
                // itself whether or not one is set.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(items.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Puts a translucent background behind the list; focusable lets the popup receive key
        // events such as back.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
