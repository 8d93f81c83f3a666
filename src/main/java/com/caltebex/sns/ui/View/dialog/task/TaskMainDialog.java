/*
 * Shows a centred, content-sized dialog holding a sign-in list, fills it from the server and lets
 * the user sign in from a row. BottomDialog must be called first: it builds and shows the window,
 * finds the views, then runs initData, which attaches the adapter to taskMsgList and makes the
 * first list request. Every list response is posted to the handler as message 1, which refills
 * taskMsgList and tells the adapter. A click on a row with status 2 starts a sign-in whose success
 * toasts the server message and dismisses the dialog, and every click also re-requests the list.
 */
package com.caltebex.sns.ui.View.dialog.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 任务统一界面
 */
public class TaskMainDialog {

    private final String TAG ="SNS--TaskMainDialog";


    private Dialog dialog;
    private View view;
    private Context context;

    private  LinearLayout layoutTabSign;
    private  LinearLayout layoutTabDialy;

    private ListView rvTaskSign;
    private ListView rvTaskDialy;


    private  List<TaskMsg> taskMsgList;

    //签到天数列表适配器
    private TaskSignDayAdapter adapter;


    /**
     * Sets context, dialog and view, and finds rvTaskSign before initData, which attaches the
     * adapter to it.
     */
    public void BottomDialog(Context context) {

        this.context = context;
        dialog = new Dialog(context);
       view = View.inflate(context, R.layout.fragment_task_main, null);
        dialog.setContentView(view); // 自定义布局应该在这里添

        //获取窗口对象及参数对象
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);

        //设置窗口动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); ////获取对话框当前的参数值
        //设置窗口宽高为包裹内容
        params.width =WindowManager.LayoutParams.WRAP_CONTENT; //窗口的宽度
        params.height =WindowManager.LayoutParams.WRAP_CONTENT; //窗口高度

        //将属性设置给窗体
        dialogWindow.setAttributes(params);

        dialog.show();




        // The layout was already inflated above, so these lookups do not depend on the dialog
        // being visible.
        layoutTabSign = view.findViewById(R.id.layoutTabSign);

        layoutTabDialy = view.findViewById(R.id.layoutTabDialy);

        rvTaskSign =view.findViewById(R.id.rvTaskSign);
        rvTaskDialy =view.findViewById(R.id.rvTaskDialy);


        initData();
    }

    private void initData() {


        taskMsgList =new ArrayList<>();


        // Positions index taskMsgList as the handler last refilled it.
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

                            // The dismiss happens only while the dialog is still showing, which
                            // skips a window the user already closed.
                            if (dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(int status, String message) {

                        }
                    });
                }

                // This runs for any click, whatever the row's status, right after the sign-in
                // request starts and without waiting for its reply.
                getSignList();
            }
        });

        rvTaskSign.setAdapter(adapter);


        getSignList();
    }


    /**
     * 获取日签任务列表
     */
    private void getSignList() {
        // The only argument sent is the current time in milliseconds.
        Call<ApiBean<List<TaskMsg>>> call = SnsRepository.getInstance().getUserService().signInList(System.currentTimeMillis());

        SnsRepository.getInstance().execute(call, obj -> {

            // The list is changed and the adapter is told together, when the handler processes
            // message 1.

            Message msg = new Message();
            msg.obj = obj;
            msg.what = 1;

            handler.sendMessage(msg);
        });
    }


    /**
     * This is built at construction, before BottomDialog starts any request, and Handler(Callback)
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
                    // msg.obj is whatever getSignList's callback received, cast unchecked, so it
                    // must be a List of TaskMsg. The list is refilled in place because this
                    // instance was passed to the adapter.
                    taskMsgList.addAll((List<TaskMsg>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });



}
