/*
 * A list dialog that shows the caller's strings, reports the tapped row's index to an OnItemClick
 * callback, and then closes. onCreate sizes the window from the number of options and binds an
 * ArrayAdapter over the caller's list.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

//列表选择Diaog
public class OptionListDialog extends Dialog {
    private Context context;

    private final String TAG = "SNS--OptionListDialog";

    //Data List
    private List<String> optionList;
    private ListView lv_option;


    public OptionListDialog(Context context, List<String> optionList) {
        super(context);

        this.context = context;
        this.optionList = optionList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_option_list);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        // intWidth is only logged. The window width is MATCH_PARENT in both layout branches below.
        int intWidth = (int) (0.9 * getWindow().getWindowManager().getDefaultDisplay().getWidth());
        int intHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();

        KLog.i(TAG, "intWidth:" + intWidth + ":intHeight" + intHeight);

        // More than 10 options caps the height at 70% of the display height, so the list scrolls.
        // For example, a 2000-px display gives (int)(0.7 * 2000) = 1400 px. With 10 or fewer
        // options the window wraps its content.
        if (optionList.size() > 10) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.7 * intHeight));
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Touching outside closes the dialog without calling the item callback.
        setCanceledOnTouchOutside(true);
        lv_option = (ListView) findViewById(R.id.lv_option);
        // Each row is inflated from item_option and shows the string of its list entry.
        lv_option.setAdapter(new ArrayAdapter(context, R.layout.item_option, optionList));

        lv_option.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            // position is the row's index in optionList. setOnItemClick must have been called
            // before the first tap.
            onItemClick.onClick(position);
            dismiss();

        });
    }

    public interface OnItemClick {
        void onClick(int position);
    }

    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

}
