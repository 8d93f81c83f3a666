/*
 * Shows a full-screen list of records fetched for the user id passed in the launching intent, or
 * an empty-state label when the response has none. onCreate binds the views, stretches the window,
 * creates an empty list shared with the adapter, and then requests the data. The success callback
 * refills that same list in place and notifies the adapter, so the list must stay the one the
 * adapter was given. Every touch event goes to an analytics tracker before normal dispatch.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.TmqqActivityRecordBean;
import com.caltebex.sns.ui.GameActivity.tmqq.adapter.TmqqActivityRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class TmqqActivityRecordDialog extends Activity {

  private String TAG = "SNS--TmqqActivityRecordDialog";
  /**
   * The adapter's backing list; it is assigned only in initData and afterwards only cleared and
   * refilled, so the adapter sees each update.
   */
  private List<TmqqActivityRecordBean> recordBeanList;
  private TmqqActivityRecordAdapter adapter;
  private int toUid;

  @BindView(R.id.rv_record_list)
  RecyclerView rvRecordList;
  @BindView(R.id.tv_empty)
  TextView tvEmpty;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_tmqq_activity_record);
    // Binding must come first because initData reads rvRecordList.
    ButterKnife.bind(this);
    setWindow();
    // initData must run before getUserData, since the callback writes into recordBeanList and
    // notifies the adapter.
    initData();
    getUserData();
  }

  private void initData() {
    // If the "toUid" extra is absent, 0 is sent to the request.
    toUid = getIntent().getIntExtra("toUid", 0);
    recordBeanList = new ArrayList<>();
    adapter = new TmqqActivityRecordAdapter(this, recordBeanList);
    rvRecordList.setAdapter(adapter);
  }

  private void getUserData() {
    Call tmqqActivityRecordBeanCall =
        SnsRepository.getInstance().getLuckyDrawService().loveList(toUid);
    SnsRepository.getInstance().execute(tmqqActivityRecordBeanCall, new HttpSuccessCallBack<List<TmqqActivityRecordBean>>() {
      @Override public void onSuccess(List<TmqqActivityRecordBean> tmqqActivityRecordBeans) {
        // A null or empty response shows the empty label and hides the list, leaving any earlier
        // list contents untouched.
        if (tmqqActivityRecordBeans != null && tmqqActivityRecordBeans.size() > 0){
          tvEmpty.setVisibility(View.GONE);
          rvRecordList.setVisibility(View.VISIBLE);
          // Clearing before addAll makes a repeated response replace the rows instead of appending
          // to them.
          recordBeanList.clear();
          recordBeanList.addAll(tmqqActivityRecordBeans);
          KLog.i(TAG,"活动记录：" + tmqqActivityRecordBeans.size());
          adapter.notifyDataSetChanged();
        }else {
          tvEmpty.setVisibility(View.VISIBLE);
          rvRecordList.setVisibility(View.GONE);
          KLog.i(TAG,"活动记录为空");
        }
      }
    });
  }

  private void setWindow() {
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // MATCH_PARENT on both sides makes the window fill the screen.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
  }

  /**
   * Takes a View so it fits the signature an XML onClick handler needs; it only closes this
   * screen.
   */
  public void onBack(View view) {
    finish();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The tracker sees the event first, and the result of super is returned, so normal touch
    // handling is unchanged.
    Tracker.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }
}
