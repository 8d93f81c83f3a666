/*
 * Lets the current user view, add, edit and delete greeting texts kept in the local SQLite table
 * sayHello, filtered by the user's id from SnsRepository. onCreate creates two empty lists, builds
 * the inner adapter over them, opens the writable database and then loads rows through querySQL.
 * The adapter and querySQL share those lists, which must stay index-aligned so the text at
 * position i belongs to the row id at position i. Each add, edit or delete writes to the database
 * and then calls querySQL to reload the lists and redraw the ListView.
 */
package com.caltebex.sns.ui.me;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.EditText2Dialog;
import com.caltebex.sns.utils.MyDataHelper;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class SayHelloTextSettingActivity extends BaseActivity {


    @BindView(R.id.lv_text)
    ListView lvText;
    /**
     * Built over the same contentList and contentIdList instances that querySQL fills, so
     * reloading the lists is enough to change what it shows.
     */
    public  SayHelloTextSettingAdapter adapter;
     /**
      * Greeting texts for the current user in query order; index i matches index i of
      * contentIdList.
      */
     private List<String> contentList;
    /**
     * Row ids from the sayHello table, used as the key when updating or deleting the entry shown
     * at the same position.
     */
    private List<Integer> contentIdList;
    /**
     * Writable database opened in initSQL; querySQL and the adapter's listeners both use it, so
     * initSQL must run before the first query.
     */
    public SQLiteDatabase db;
    private final String TAG =  "--SayHelloTextSettingActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hello_text_setting);
        ButterKnife.bind(this);
        initTitle("打招呼语");
        contentList = new ArrayList<>();
        contentIdList = new ArrayList<>();
        // The adapter is created while both lists are still empty; it shows rows only once
        // querySQL has filled them.
        initLstView();
        initSQL();
        querySQL();
    }

    private void initLstView() {
        adapter = new SayHelloTextSettingAdapter(this, R.layout.item_say_hello_text, contentList, contentIdList);

        lvText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Tracker.onItemClick(adapterView, view, i, l);
            }
        });
        lvText.setAdapter(adapter);
    }

    /**
     * Rebuilds both lists from the rows whose uid equals the current user's id, turned into a
     * string for the selection argument, then redraws the list view.
     */
    public void querySQL() {
        // Clearing both lists first keeps them the same length after every reload.
        contentList.clear();
        contentIdList.clear();
        Cursor cursor = db.query("sayHello", new String[]{"id", "uid", "sayHelloContent"}, "uid=?", new String[]{SnsRepository.getInstance().getId() + ""}, null, null, null);
        // Each row adds its text and its id at the same index, so the two lists grow in step.
        while (cursor.moveToNext()) {
            String temp = cursor.getString(cursor.getColumnIndex("sayHelloContent"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            contentList.add(temp);
            contentIdList.add(id);
        }
        cursor.close();
        adapter.notifyDataSetChanged();

    }

    private void initSQL() {
        // Opens sns.db at schema version 1 through MyDataHelper; querySQL reads columns id, uid
        // and sayHelloContent from its sayHello table.
        MyDataHelper dbHelper = new MyDataHelper(this, "sns.db", null, 1);
        db = dbHelper.getWritableDatabase();
    }


    /**
     * Shows the greetings and, while fewer than 12 exist, one trailing row whose add label inserts
     * a new greeting. The superclass is given no objects, so getCount is overridden to count from
     * contentList.
     */
    public class SayHelloTextSettingAdapter extends ArrayAdapter<String> {
        private int resource;
        private Context context;
        private List<String> contentList;
        private List<Integer> contentIdList;
        private EditText2Dialog dialog;
        private EditText2Dialog reContentdialog;
        //        通过resource获得列表项的布局文件id，然后重写的时候直接引用这个id
        public SayHelloTextSettingAdapter(Context context, int textViewResource, List<String> objects, List<Integer> objects2) {
            super(context, textViewResource);
            this.context = context;
            resource = textViewResource;
            contentList = objects;
            contentIdList = objects2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without reusing convertView, so every listener
            // below is bound freshly to this position.
            View view = LayoutInflater.from(context).inflate(resource, parent, false);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvAddText = (TextView) view.findViewById(R.id.tv_add_text);
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            ImageView ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);


            // With 12 or more greetings there is no add row, so every position maps to a real
            // entry and only the text is shown.
            if (contentList.size() >= 12) {
                tvAddText.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(contentList.get(position));
            } else {
                // Below 12 entries getCount reports one extra position; e.g. with 3 entries
                // positions 0 to 2 show texts and position 3, equal to the size, shows only the
                // add label.
                if (position == contentList.size()) {
                    tvAddText.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    tvAddText.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    tvContent.setText(contentList.get(position));
                }
            }

            // Editing goes ahead directly only while the auto-greeting service is stopped;
            // otherwise a confirmation dialog offers to stop it and then opens the same editor.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!SnsAutoHelloService.getInstance().isStop()) {
                        CommonDialog dialog = new CommonDialog(context, "提醒", "执行该操作需要先关闭自动打招呼，是否关闭自动打招呼？");
                        dialog.isShowCancel();
                        dialog.setOnClickOk(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                //关闭开关
                                if (!SnsAutoHelloService.getInstance().isStop()) {
                                    EventBus.getDefault().post(new AutoChatEvent(0, true));
                                    MainActivity.mainActivity.closeAutoChat();
                                    SnsAutoHelloService.getInstance().stopAutoHello();
                                }
                                //修改打招呼语
                                reContentdialog = new EditText2Dialog(context, "编辑打招呼", contentList.get(position), new EditText2Dialog.CommitListener() {
                                    @Override
                                    public void getInput(String inputMsg) {
                                        // Empty input is rejected with a toast and the editor
                                        // stays open.
                                        if (TextUtils.isEmpty(inputMsg)) {
                                            ToastUtils.showLong("内容不能为空");
                                            return;
                                        }

                                        ContentValues values = new ContentValues();
                                        values.put("sayHelloContent", inputMsg);
                                        // Updates the row whose id sits at the same position, then
                                        // querySQL reloads both lists so the new text appears.
                                        db.update("sayHello", values, "id=?", new String[]{String.valueOf(contentIdList.get(position))});
                                        querySQL();
                                        reContentdialog.dismiss();
                                    }
                                });
                                reContentdialog.show();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Service already stopped: the editor opens straight away, with the same
                        // empty-input check and update.
                        reContentdialog = new EditText2Dialog(context, "编辑打招呼", contentList.get(position), new EditText2Dialog.CommitListener() {
                            @Override
                            public void getInput(String inputMsg) {
                                if (TextUtils.isEmpty(inputMsg)) {
                                    ToastUtils.showLong("内容不能为空");
                                    return;
                                }

                                ContentValues values = new ContentValues();
                                values.put("sayHelloContent", inputMsg);
                                db.update("sayHello", values, "id=?", new String[]{String.valueOf(contentIdList.get(position))});
                                querySQL();
                                reContentdialog.dismiss();
                            }
                        });
                        reContentdialog.show();
                    }
                }
            });

            // Delete first asks for confirmation; if auto-greeting is running, a second dialog
            // then asks to stop it before the row is removed.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    //删除打招呼语
                    CommonDialog commonDialog = new CommonDialog(context, "删除打招呼", "确定删除该招呼？");
                    commonDialog.setOnClickOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            if (!SnsAutoHelloService.getInstance().isStop()) {
                                CommonDialog dialog = new CommonDialog(context, "提醒", "执行该操作需要先关闭自动打招呼，是否关闭自动打招呼？");
                                dialog.isShowCancel();
                                dialog.setOnClickOk(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tracker.onClick(v);
                                        //关闭开关
                                        if (!SnsAutoHelloService.getInstance().isStop()) {
                                            SnsAutoHelloService.getInstance().stopAutoHello();
                                            KLog.i(TAG, "关闭自动打招呼：打招呼语");
                                            EventBus.getDefault().post(new AutoChatEvent(0, true));

                                        }

                                        // Deletes the row whose id sits at this position, then
                                        // reloads, which shifts the positions of later entries
                                        // down by one on redraw.
                                        db.delete("sayHello", "id=?", new String[]{String.valueOf(contentIdList.get(position))});
                                        ToastUtils.showLong("删除成功");
                                        querySQL();

                                        // Both the delete confirmation and the stop-service prompt
                                        // are closed once the row is gone.
                                        commonDialog.dismiss();
                                        dialog.dismiss();

                                    }
                                });
                                dialog.show();
                            } else {
                                // Service already stopped: delete at once and close the
                                // confirmation.
                                db.delete("sayHello", "id=?", new String[]{String.valueOf(contentIdList.get(position))});
                                ToastUtils.showLong("删除成功");
                                querySQL();
                                commonDialog.dismiss();
                            }

                        }
                    });
                    commonDialog.isShowCancel();
                    commonDialog.show();
                }
            });

            //添加打招呼语
            tvAddText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Opens an empty editor; non-empty input is inserted with the current user's
                    // id as an Integer uid, so the uid filter in querySQL finds it. The add row
                    // disappears once 12 entries exist.
                    dialog = new EditText2Dialog(context, "编辑打招呼语", "", new EditText2Dialog.CommitListener() {
                        @Override
                        public void getInput(String inputMsg) {
                            if (TextUtils.isEmpty(inputMsg)) {
                                ToastUtils.showLong("内容不能为空");
                                return;
                            }

                            ContentValues values = new ContentValues();
                            values.put("uid", Integer.valueOf(SnsRepository.getInstance().getId()));
                            values.put("sayHelloContent", inputMsg);
                            db.insert("sayHello", null, values);
                            querySQL();
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }

            });

            return view;
        }

        @Override
        public int getCount() {
            // Adds one slot for the add row while fewer than 12 greetings exist; e.g. 0 entries
            // gives 1 (only the add row), 11 gives 12, and 12 gives 12 with no add row.
            if (contentList.size() < 12) {
                return contentList.size() + 1;
            }

            return contentList.size();
        }

    }
}
