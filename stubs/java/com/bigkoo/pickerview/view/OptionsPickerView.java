// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one or two linked option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private NumberPicker wheel1, wheel2;

    public OptionsPickerView(PickerOptions o) {
        super(o);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        items1 = options1;
        items2 = options2;
        wheels.removeAllViews();
        wheel1 = wheel();
        fill(wheel1, items1, options.select[0], options.cyclic[0]);
        wheel2 = null;
        if (items2 != null) {
            wheel2 = wheel();
            fillSecond(options.select[1]);
            wheel1.setOnValueChangedListener((p, old, now) -> fillSecond(options.restoreItem ? 0 : wheel2.getValue()));
        }
    }

    private void fillSecond(int select) {
        int i = wheel1.getValue();
        fill(wheel2, i < items2.size() ? items2.get(i) : null, select, options.cyclic[1]);
    }

    @Override
    protected void onSubmit(View v) {
        if (items1 != null && !items1.isEmpty() && options.optionsSelectListener != null) {
            // The third position is always 0 here, because this stub has no third wheel, unlike
            // Android-PickerView, which supports three.
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
