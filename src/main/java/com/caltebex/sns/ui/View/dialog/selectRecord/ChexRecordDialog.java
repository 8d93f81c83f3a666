/*
 * A centered, full-width dialog that lists recordings through a ChexRecordAdapter and hands the
 * ticked ones to a caller-supplied OnSelectRecordPositon when OK is pressed. The adapter is built
 * in onCreate from the list given to the constructor. onClick reads the adapter's current
 * selection at the moment OK is pressed, and cancel only dismisses.
 */
package com.caltebex.sns.ui.View.dialog.selectRecord;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.model.RecordBean;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class ChexRecordDialog extends Dialog implements View.OnClickListener {

    private Context context;
    RecyclerView rvList;
    private ChexRecordAdapter adapter;
    private List<RecordBean> list;
    Button btn_cancel;
    Button btn_ok;
    private OnSelectRecordPositon onSelectRecordPositon;

    public ChexRecordDialog(Context context,List<RecordBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chex_record);
        // A transparent ColorDrawable replaces the default window background, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // Width spans the screen while height wraps the list, so a short list gives a short
        // dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        rvList = findViewById(R.id.rv_list);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChexRecordAdapter(context, list);
        rvList.setAdapter(adapter);
    }

    /**
     * This must be called before the user can press OK, because onClick invokes the listener
     * directly.
     */
    public void setOnSelectRecordPositon(OnSelectRecordPositon onSelectRecordPositon){
        this.onSelectRecordPositon=onSelectRecordPositon;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            // An empty selection shows a long toast and returns early, so the listener only ever
            // receives a non-empty list.
            if (adapter.getSelectList().size() <= 0) {
                ToastUtils.showLong("请至少选择一条录音");
                return;
            }
            // Passes the adapter's live selection list. The dialog stays open after OK, so
            // dismissing it is left to the listener.
            onSelectRecordPositon.selectPositionList(adapter.getSelectList());

        }
    }

    //delivers the selected records
    public interface OnSelectRecordPositon {
        /**
         * Receives the ticked records in the order they appear in the dialog's list.
         */
        void selectPositionList(List<RecordBean> list);
    }

}
