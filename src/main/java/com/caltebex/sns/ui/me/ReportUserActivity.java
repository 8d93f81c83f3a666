/*
 * Lets the user report another user by choosing one report type and typing a description. onCreate
 * wires the submit action first. initData then reads uid, userId, type and callId from the intent,
 * and when uid is absent it resolves uid from userId asynchronously. Meanwhile getReportType loads
 * the types and only then builds the adapter. Submit reads the adapter's selectPosition, sends the
 * report and closes the screen on success.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class ReportUserActivity extends BaseActivity {

@BindView(R.id.lv_report_type)
ListView lvReportType;
@BindView(R.id.et_desc)
EditText etDesc;

private final String TAG = "--ReportUserActivity";

    /**
     * 用户ID
     */
    private String userId;

    /**
     * Numeric id of the reported user sent with the report. A value of 0 means it is not known
     * yet.
     */
    private int uid;

private List<ReportTypeBean> list = new ArrayList<>();
private String strDesc;
private ReportUserAdapter reportUserAdapter;
private String typeId;
private List<CheckBox> checkBoxList;
private int type = 0;
private int callId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        ButterKnife.bind(this);
        initTitle("举报与反馈");
        setTitleRight("提交", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                strDesc = etDesc.getText().toString();
                // Ignores the click until the report types have loaded. It also ignores it while
                // uid is still 0 and a userId was given, which means the lookup has not answered
                // yet. With neither uid nor userId, the report goes out with uid 0.
                if (reportUserAdapter == null || (uid == 0 && userId != null)) {
                    return;
                }
                checkBoxList = reportUserAdapter.getCheckBoxList();
                // The selected position of the adapter decides the type. If there are no types,
                // typeId keeps its previous value, which is null before the first submit.
                if (reportUserAdapter.selectPosition < list.size()) {
                    typeId = list.get(reportUserAdapter.selectPosition).getId();
                }
                // The description is taken as typed at click time and may be empty.
                Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService().addNew(uid, typeId, type, callId, strDesc);
                SnsRepository.getInstance().execute(call, ReportUserActivity.this,new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        ToastUtils.showLong("举报成功，请等待管理人员审核");
                        finish();
                    }
                });
            }
        });
        initData();
        getReportType();
    }
    private void initData() {
        userId = getIntent().getStringExtra("userId");
        uid = getIntent().getIntExtra("uid",0);
        type = getIntent().getIntExtra("type",0);
        // callId falls back to 1 when the extra is absent, whereas uid and type fall back to 0.
        callId = getIntent().getIntExtra("callId",1);

        KLog.i(TAG,"举报userID:" + userId);
        // The lookup is asynchronous, so uid stays 0 until the response arrives, and a submit
        // before then is ignored.
        if (uid == 0){
            Call<ApiBean<UserInfoSimple>> call = SnsRepository.getInstance().getUserListService().userDetailSimpleByUserId(userId);
            SnsRepository.getInstance().execute(call, ReportUserActivity.this,new HttpSuccessCallBack<UserInfoSimple>() {
                @Override
                public void onSuccess(UserInfoSimple data) {
                    uid = data.getId();
                }
            });
        }
    }

    private void getReportType() {
        Call<ApiBean<List<ReportTypeBean>>> call = SnsRepository.getInstance().getUserService().typeList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, ReportUserActivity.this,new HttpSuccessCallBack<List<ReportTypeBean>>() {
            @Override
            public void onSuccess(List<ReportTypeBean> data) {
                // Types are appended to the same list the submit handler indexes, so
                // selectPosition and list positions refer to the same rows.
                list.addAll(data);
                reportUserAdapter = new ReportUserAdapter(ReportUserActivity.this, list);
                lvReportType.setAdapter(reportUserAdapter);
            }
        });
    }

    /**
     * Single-choice list of report types. selectPosition is the selection that survives rebinding
     * and that submit reads. checkBoxList holds the boxes used to uncheck the other rows on a
     * click.
     */
    public class ReportUserAdapter extends BaseAdapter {
        private Context context;
        private List<ReportTypeBean> data;
        private String strDesc;
        /**
         * A box is added only when a row is first inflated. Recycled rows reuse boxes that are
         * already in this list.
         */
        private List<CheckBox> checkBoxList = new ArrayList<>();

        /**
         * Index of the chosen type. It starts at 0, so the first type is preselected.
         */
        private int selectPosition = 0;

        public List<CheckBox> getCheckBoxList() {
            return checkBoxList;
        }


        public ReportUserAdapter(Context context, List<ReportTypeBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_user, null, false);
                holder = new ViewHolder();

                holder.cb_type = (CheckBox) convertView.findViewById(R.id.cb_type);
                checkBoxList.add(holder.cb_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb_type.setText(data.get(position).getName());

            // The selected row is checked on every bind; the first row is the default choice.
            holder.cb_type.setChecked(position == selectPosition);
            // Single choice: check the clicked type and uncheck the others
            holder.cb_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Storing the position keeps the choice when rows are rebound. The loop only
                    // updates boxes that have been inflated.
                    selectPosition = position;
                    for (int i = 0; i < checkBoxList.size(); i++) {
                        if (checkBoxList.get(i) == view) {
                            checkBoxList.get(i).setChecked(true);
                        }else {
                            checkBoxList.get(i).setChecked(false);
                        }
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Holds a row's checkbox. It is kept as the row view's tag so that recycled rows skip the
     * lookup.
     */
    class ViewHolder {
        CheckBox cb_type;
    }
}
