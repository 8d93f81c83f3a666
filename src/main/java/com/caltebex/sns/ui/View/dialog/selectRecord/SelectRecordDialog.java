/*
 * A centered, full-width dialog that wraps a SelectRecordAdapter and forwards the position of any
 * tapped row to the dialog's own OnSelectRecordPositon. The adapter's listener is a relay that
 * reads the dialog's field at click time. Because of that, setOnSelectRecordPositon can be called
 * before or after the dialog is shown, as long as it happens before a row is tapped.
 */
package com.caltebex.sns.ui.View.dialog.selectRecord;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.model.RecordBean;

import java.util.List;

public class SelectRecordDialog extends Dialog {

    private Context context;
    RecyclerView rvList;
    private SelectRecordAdapter adapter;
    private List<RecordBean> list;
    private OnSelectRecordPositon onSelectRecordPositon;

    public SelectRecordDialog(Context context, List<RecordBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_record);
        // A transparent drawable clears the default window background, so only the layout's
        // background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectRecordAdapter(context, list);
        // The relay looks up onSelectRecordPositon on each tap instead of capturing it, which is
        // why the setter may run after onCreate.
        adapter.setOnSelectRecordPositon(new SelectRecordAdapter.OnSelectRecordPositon() {
            @Override
            public void selectPosition(int position) {
                onSelectRecordPositon.selectPosition(position);
            }
        });
        rvList.setAdapter(adapter);
    }

    /**
     * The dialog does not dismiss itself on a pick; closing it is left to this listener.
     */
    public void setOnSelectRecordPositon(OnSelectRecordPositon onSelectRecordPositon) {
        this.onSelectRecordPositon = onSelectRecordPositon;
    }

    //delivers the position of the clicked record
    public interface OnSelectRecordPositon {
        void selectPosition(int position);
    }

}
