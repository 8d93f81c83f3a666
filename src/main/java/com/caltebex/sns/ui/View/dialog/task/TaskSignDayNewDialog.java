/*
 * A queued dialog built on DialogQueue that shows the sign-in list full-width on a transparent
 * background and lets the user sign in from a row. Setup waits for onCreate, which sets the layout
 * and window, finds the list view and then runs initData to attach the adapter and fetch the list.
 * List responses reach the handler as message 1, which refills taskMsgList and notifies the
 * adapter. A successful sign-in on a status-2 row toasts the server message, queues message 0 to
 * re-fetch the list and dismisses the dialog.
 */
package com.caltebex.sns.ui.View.dialog.task;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 签到界面
 */
public class TaskSignDayNewDialog extends DialogQueue {

    private final String TAG ="SNS--TaskSignDayNewDialog";




    private Context context;

    private  List<TaskMsg> taskMsgList;

    //签到天数列表适配器
    private TaskSignDayAdapter adapter;

    ListView lv_layoutTaskSign;


    /**
     * This only stores the context. Views and data are set up in onCreate, since the content view
     * does not exist before then.
     */
    public TaskSignDayNewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle sated) {
        super.onCreate(sated);
        setContentView(R.layout.fragment_task_sign_day);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        // The next line makes the window span the screen width and wrap its height.
        getWindow().setBackgroundDrawable( new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);

        initView();

        initData();
    }

    private void initView() {
        // findViewById finds the list here only because setContentView already ran in onCreate.
        lv_layoutTaskSign =findViewById(R.id.lv_layoutTaskSign);

        KLog.i(TAG, "lv_layoutTaskSign是否为空："+lv_layoutTaskSign);
    }

    private void initData() {

        taskMsgList =new ArrayList<>();


        adapter = new TaskSignDayAdapter(context, taskMsgList, new TaskSignDayAdapter.OnClickSignListener() {
            @Override
            public void onClick(int position) {


                // 状态 2：可以签到
                if (taskMsgList.get(position).getStatus() == 2){

                    Call call = SnsRepository.getInstance().getUserService().triggerSignIn(System.currentTimeMillis());

                    SnsRepository.getInstance().execute(call, new HttpCallBack<TaskMsg>() {
                        @Override
                        public void onSuccess(TaskMsg taskMsg) {
                            ToastUtils.showLong(taskMsg.getMsg());

                            // The re-fetch is queued before dismiss, and dismissing does not
                            // remove it, so the list is still requested after the dialog closes.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);

                            if (isShowing())
                                dismiss();

                        }

                        @Override
                        public void onError(int status, String message) {

                        }
                    });
                }


            }
        });

        lv_layoutTaskSign.setAdapter(adapter);


        getSignList();
    }


    /**
     * 获取日签任务列表
     */
    private void getSignList() {
        // The only argument sent is the current time in milliseconds.
        Call call = SnsRepository.getInstance().getUserService().signInList(System.currentTimeMillis());

        SnsRepository.getInstance().execute(call, obj -> {


            Message msg = new Message();
            msg.obj = obj;
            msg.what = 1;

            handler.sendMessage(msg);
        });
    }



    /**
     * This is built when the dialog object is constructed, before onCreate issues any request. It
     * handles messages on the Looper of the constructing thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    getSignList();
                    break;
                case 1:
                    taskMsgList.clear();
                    // The unchecked cast needs a List of TaskMsg from getSignList's callback.
                    // Clearing and adding keeps the same instance that was passed to the adapter.
                    taskMsgList.addAll((List<TaskMsg>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

}
