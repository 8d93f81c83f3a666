// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): a bottom dialog of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions o) {
        options = o;
        Context c = o.context;
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        TextView cancel = text(c, o.textContentCancel, o.textColorCancel, o.textSizeSubmitCancel);
        TextView title = text(c, o.textContentTitle, o.textColorTitle, o.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(c, o.textContentConfirm, o.textColorConfirm, o.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(c);
        root.addView(bar);
        root.addView(wheels);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit(v);
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.cancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context c, String s, int color, int sp) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sp);
        int pad = (int) (c.getResources().getDisplayMetrics().density * 12);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    protected NumberPicker wheel() {
        NumberPicker p = new NumberPicker(options.context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 NumberPicker has no setTextSize, so textSizeContent goes unused there,
        // unlike Android-PickerView's own wheels, which always apply it.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Shows the items' strings on the wheel (one empty row if there are none) and selects one. */
    protected void fill(NumberPicker p, List<?> items, int select, boolean cyclic) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < n ? String.valueOf(items.get(i)) : "";
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(Math.max(0, Math.min(select, names.length - 1)));
        p.setWrapSelectorWheel(cyclic);
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
