// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): year/month/day wheels within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final NumberPicker year, month, day;
    private final Calendar start, end;

    public TimePickerView(PickerOptions o) {
        super(o);
        start = o.startDate != null ? o.startDate : at(1900, 0, 1);
        end = o.endDate != null ? o.endDate : at(2100, 11, 31);
        Calendar d = o.date != null ? o.date : Calendar.getInstance();
        year = wheel();
        month = wheel();
        day = wheel();
        range(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), d.get(Calendar.YEAR));
        update(d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener l = (p, old, now) -> update(month.getValue(), day.getValue());
        year.setOnValueChangedListener(l);
        month.setOnValueChangedListener(l);
    }

    private static Calendar at(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    private static void range(NumberPicker p, int lo, int hi, int value) {
        p.setMinValue(lo);
        p.setMaxValue(Math.max(lo, hi));
        p.setValue(Math.max(lo, Math.min(value, hi)));
    }

    private static boolean same(Calendar c, int y, int m) {
        return c.get(Calendar.YEAR) == y && (m < 0 || c.get(Calendar.MONTH) + 1 == m);
    }

    private void update(int m, int d) {
        int y = year.getValue();
        range(month, same(start, y, -1) ? start.get(Calendar.MONTH) + 1 : 1, same(end, y, -1) ? end.get(Calendar.MONTH) + 1 : 12, m);
        m = month.getValue();
        int last = at(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        range(day, same(start, y, m) ? start.get(Calendar.DAY_OF_MONTH) : 1, same(end, y, m) ? Math.min(last, end.get(Calendar.DAY_OF_MONTH)) : last, d);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(at(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), v);
        }
    }
}
