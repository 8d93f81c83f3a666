/*
 * Fills a float layout with one button per entry of a fixed two-string array. Tapping an item
 * shows a toast of its text followed by its index. onCreate binds the views, sets the array in
 * initView, and only then builds the buttons in addView, which reads it.
 */
package com.caltebex.sns.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class NewGoOnlineActivity extends AppCompatActivity {


    @BindView(R.id.qmui_fl_list)
    QMUIFloatLayout qmuiFlList;
    private String mString[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_go_online);
        ButterKnife.bind(this);
        initView();
        addView();
    }

    private void initView() {
        qmuiFlList = (QMUIFloatLayout) findViewById(R.id.qmui_fl_list);
        // Must be set before addView, which iterates over it.
        mString = new String[]{"新加入的1","新加入的2"};

    }

    private void addView() {
        for (int i = 0; i < mString.length; i++) {
            View inflate = View.inflate(this, R.layout.layout_new_go_online_item, null);
            QMUIRoundButton btnName = (QMUIRoundButton) inflate.findViewById(R.id.bt_new_name);
            btnName.setTag(i);
            btnName.setText(mString[i]);
            // Effectively-final copy of i for the listener; for example, tapping the second item
            // toasts its text followed by its tag, 1.
            int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    ToastUtils.showShort(mString[finalI]+btnName.getTag());
                }
            });
            qmuiFlList.addView(inflate);
        }
    }
}
