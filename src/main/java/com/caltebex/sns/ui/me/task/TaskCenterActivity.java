/*
 * Shows the task reward screen: a list with a new-user section and a daily section, loaded from
 * the user service. onCreate binds the views, builds the RecyclerView over two empty lists, hides
 * the sign-in row for one user sex value, then requests the tasks. The success callback refills
 * those same lists through the adapter. The list is fetched again each time the activity restarts.
 */
package com.caltebex.sns.ui.me.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.TaskBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.task.TaskMainDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

//任务中心1
public class TaskCenterActivity extends BaseActivity {
    private final String TAG = "SNS--TaskCenterActivity";
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * Set up in initRecyclerView before getTaskList runs, so the network callback finds it
     * non-null.
     */
    private TaskCenterAdapter adapter;
    /**
     * These list objects are handed to the adapter, which clears and refills them in place rather
     * than replacing them.
     */
    private List<TaskBean.NewTaskEntity> newTaskList;
    private List<TaskBean.DayTaskEntity> dayTaskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Binding must come before initRecyclerView and isShowSign, because both touch the bound
        // views.
        ButterKnife.bind(this);
        initTitle("任务奖励");
        initRecyclerView();
        isShowSign();
        getTaskList();
    }

    private void isShowSign() {
        // Only the value 2 hides the sign-in row; any other value leaves the row as laid out.
        if (SnsRepository.getInstance().getUserSex() == 2) {
            llSign.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        newTaskList = new ArrayList<>();
        dayTaskList = new ArrayList<>();
        adapter = new TaskCenterAdapter(this, newTaskList, dayTaskList);
        rvTaskList.setLayoutManager(new LinearLayoutManager(this));
        rvTaskList.setAdapter(adapter);
    }

    private void getTaskList() {
        Call call = SnsRepository.getInstance().getUserService().getTaskList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<TaskBean>() {
            @Override
            public void onSuccess(TaskBean data) {
                // Both lists are replaced, not appended, so repeated fetches do not duplicate
                // rows.
                adapter.addTaskList(data.getNewTask(), data.getDayTask());
            }
        });
    }

    public void daySign(View view) {
        TaskMainDialog dialog = new TaskMainDialog();
        dialog.BottomDialog(this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetching again here redraws the finish states when the user comes back to this screen.
        getTaskList();
    }
}
