/*
 * A Fragment subclass that, through BottomDialog, builds and shows its own centred, content-sized
 * Dialog holding a sign-in list. BottomDialog inflates the layout, shows the window, finds the
 * list view and then runs initData, which attaches the adapter to taskMsgList and requests the
 * list. List responses go to the handler as message 1, which refills taskMsgList and notifies the
 * adapter. A click on a row with status 2 starts a sign-in; on success the server message is
 * toasted and message 0 is sent, which makes the handler fetch the list again while the dialog
 * stays open.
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

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 签到界面
 */
public class TaskSignDayDialog extends Fragment {

    private final String TAG ="SNS--TaskSignDayDialog";


    Dialog dialog;
    View view;
    Context mContext;
    private Context context;
    LinearLayout taskLinearLayout;

    private  List<TaskMsg> taskMsgList;

    //签到天数列表适配器
    private TaskSignDayAdapter adapter;

    ListView lv_layoutTaskSign;

    public void BottomDialog(Context context) {

        this.context = context;

        dialog = new Dialog(context);
        view = View.inflate(context, R.layout.fragment_task_sign_day, null);
        // mContext is the inflated view's context, while context keeps the caller's, and that one
        // is given to the adapter.
        mContext = view.getContext();
        dialog.setContentView(view); // 自定义布局应该在这里添加
        Window dialogWindow = dialog.getWindow();//获取窗口对象及参数对象
        dialogWindow.setGravity(Gravity.CENTER);
        //设置窗口动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); ////获取对话框当前的参数值
        //设置窗口宽高为包裹内容
        params.width =WindowManager.LayoutParams.WRAP_CONTENT; //窗口的宽度
        params.height =WindowManager.LayoutParams.WRAP_CONTENT; //窗口高度

        //将属性设置给窗体
        dialogWindow.setAttributes(params);


        dialog.show();//显示对话框


        // initView must run before initData, because initData calls setAdapter on
        // lv_layoutTaskSign.
        initView(view);

        initData();
    }

    private void initView(View v) {
        lv_layoutTaskSign =v.findViewById(R.id.lv_layoutTaskSign);
    }

    private void initData() {

        taskMsgList =new ArrayList<>();


        adapter = new TaskSignDayAdapter(context, taskMsgList, new TaskSignDayAdapter.OnClickSignListener() {
            // Rows whose status is not 2 ignore the click, and no refresh follows.
            @Override
            public void onClick(int position) {


                // 状态 2：可以签到
                if (taskMsgList.get(position).getStatus() == 2){

                    Call call = SnsRepository.getInstance().getUserService().triggerSignIn(System.currentTimeMillis());

                    SnsRepository.getInstance().execute(call, new HttpCallBack<TaskMsg>() {
                        @Override
                        public void onSuccess(TaskMsg taskMsg) {
                            ToastUtils.showLong(taskMsg.getMsg());

                            // Sending message 0 instead of calling getSignList directly makes the
                            // re-fetch start from the handler's thread.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);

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
     * This is created with the fragment instance, so it is ready before BottomDialog runs.
     * Messages are handled on the Looper of the thread that constructed the fragment.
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
                    // The unchecked cast requires the getSignList callback to deliver a List of
                    // TaskMsg. The list is refilled in place because this same instance was passed
                    // to the adapter.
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
