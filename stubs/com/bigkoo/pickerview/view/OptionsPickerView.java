// Stand-in for Android-PickerView 4.1.x's OptionsPickerView: one to three linked wheels (the second level
// lists belong to the first wheel's item, the third to the first two) whose indexes go to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * There is no setNPicker here, so the three levels are always linked, whereas the library can also
 * show independent, unlinked wheels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker w1, w2, w3;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        w1 = addWheel();
        w2 = addWheel();
        w3 = addWheel();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int a = w1.getValue(), b = picker == w1 ? 0 : w2.getValue(), c = picker == w3 ? w3.getValue() : 0;
                refresh(a, b, c);
                if (options.optionsSelectChangeListener != null)
                    options.optionsSelectChangeListener.onOptionsSelectChanged(a, sel(w2, items2 != null), sel(w3, items3 != null));
            }
        };
        w1.setOnValueChangedListener(change);
        w2.setOnValueChangedListener(change);
        w3.setOnValueChangedListener(change);
        refresh(0, 0, 0);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, List<? extends List<? extends List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        refresh(option1, 0, 0);
    }

    private void refresh(int a, int b, int c) {
        fill(w1, items1, a);
        a = w1.getValue();
        List<T> level2 = items2 != null && a < items2.size() ? items2.get(a) : null;
        fill(w2, level2, b);
        w2.setVisibility(items2 != null ? View.VISIBLE : View.GONE);
        b = w2.getValue();
        List<? extends List<T>> byB = items3 != null && a < items3.size() ? items3.get(a) : null;
        fill(w3, byB != null && b < byB.size() ? byB.get(b) : null, c);
        w3.setVisibility(items3 != null ? View.VISIBLE : View.GONE);
    }

    private static int sel(NumberPicker wheel, boolean used) {
        return used ? wheel.getValue() : 0;
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null)
            options.optionsSelectListener.onOptionsSelect(w1.getValue(), sel(w2, items2 != null), sel(w3, items3 != null), root);
    }
}
