/*
 * Grid adapter for the recordings: one tile per RecordBean plus a trailing add tile, capped at
 * nine tiles. A tap toggles a play/pause icon and calls PlayClickListener, and a long press calls
 * LongDeleteClickListener. The add tile opens SoundRecordingActivity, and tapping a name opens a
 * rename dialog that renames the file and posts RecordRenameEvent. The list is the caller's
 * instance, so the activity's removals show after notifyDataSetChanged. Both listeners must be set
 * before a tile is touched, since they are called without a null check.
 */
package com.caltebex.sns.ui.me.record;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.RecordRenameEvent;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.EditTextDialog;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isDelete;
    private Context context;
    private ViewHolder viewHolder;
    private MediaPlayer mediaPlayer;
    private List<RecordBean> recordList;
    /**
     * Play icon of the last tapped tile, turned back to the play image when another tile is
     * tapped.
     */
    private ImageView selectImgView;
    private EditTextDialog dialog;

    private PlayClickListener playClickListener;
    private LongDeleteClickListener longDeleteClickListener;
    private View.OnLongClickListener longClickListener;

    public MyRecordAdapter(Context context, List<RecordBean> recordList) {
        this.context = context;
        this.recordList = recordList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_record, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        viewHolder = (ViewHolder) holder;
        // With nine or more recordings every tile is a recording and no add tile shows.
        // getItemCount returns 9 here, so position stays below 9.
        if (recordList != null && (recordList.size()) >= 9) {  //判断录音数量是否已达到九个

            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.cv_record.setVisibility(View.VISIBLE);
            viewHolder.tv_file_name.setText(recordList.get(position).getRecordName());
            viewHolder.tv_record_duration.setText(recordList.get(position).getRecordDuration() + "'");

        } else if (recordList != null && position != (recordList.size())) {
            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.cv_record.setVisibility(View.VISIBLE);
            viewHolder.tv_file_name.setText(recordList.get(position).getRecordName());
            viewHolder.tv_record_duration.setText(recordList.get(position).getRecordDuration() + "'");

        } else {
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.cv_record.setVisibility(View.GONE);
        }

        // position is captured when the tile is bound, so after the list changes the tiles must be
        // rebound for their listeners to stay correct.
        viewHolder.cl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_play);//选中按钮
                if (selectImgView == null || selectImgView == imageView) {

                } else {
                    selectImgView.setImageResource(R.mipmap.ic_play);
                    selectImgView.setSelected(false);
                }

                selectImgView = imageView;
                // The icon's selected state tracks playback: selected means playing. A tap on a
                // playing tile stops it, and a tap on an idle tile starts it.
                if (imageView.isSelected()) {
                    imageView.setImageResource(R.mipmap.ic_play);
                    imageView.setSelected(false);
                    playClickListener.stopPosition(position);
                } else {
                    imageView.setImageResource(R.mipmap.icon_pause);
                    imageView.setSelected(true);
                    playClickListener.playPosition(position);
                }
            }
        });

        //长按删除录音
        viewHolder.cl_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longDeleteClickListener.deletePosition(position);
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver a normal click.
                return true;
            }
        });

        //添加录音
        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                context.startActivity(new Intent(context, SoundRecordingActivity.class));
            }
        });

        // Renames within the current user's folder, built the same way as in MyRecordActivity, and
        // the new name always gets a .wav extension.
        viewHolder.tv_file_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + SnsRepository.getInstance().getId() + "/";
                dialog = new EditTextDialog(context, "重命名", recordList.get(position).getRecordName(), new EditTextDialog.RenameListener() {
                    @Override
                    public void getRename(String name) {

                        // While auto-greeting runs, the rename goes ahead only after the user
                        // confirms, and the confirm button first posts AutoChatEvent(0, true).
                        if (!SnsAutoHelloService.getInstance().isStop()) {//是否关闭自动打招呼
                            CommonDialog commonDialog = new CommonDialog(context, "提醒", "执行该操作需要先关闭自动打招呼，是否关闭自动打招呼？");
                            commonDialog.isShowCancel();
                            commonDialog.setOnClickOk(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Tracker.onClick(view);
                                    EventBus.getDefault().post(new AutoChatEvent(0, true));

                                    File file = new File(recordList.get(position).getRecordPath());
                                    // A name "hi" gives the folder path plus "hi.wav".
                                    String NewPath = filePath + name + ".wav";
                                    File newfile = new File(NewPath);
                                    // An existing file under the new name would be replaced.
                                    if ((newfile.exists() && !newfile.equals(file)) || !file.renameTo(newfile)) {
                                        ToastUtils.showShort("重命名失败");
                                        commonDialog.dismiss();
                                        return;
                                    }

                                    // Success posts RecordRenameEvent so MyRecordActivity rescans.
                                    // On failure the rename dialog stays open, so another name can
                                    // be tried.
                                    EventBus.getDefault().post(new RecordRenameEvent());
                                    dialog.dismiss();
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else {

                            File file = new File(recordList.get(position).getRecordPath());
                            String NewPath = filePath + name + ".wav";
                            File newfile = new File(NewPath);
                            // Fails when a different file already has the new name or renameTo
                            // returns false.
                            if ((newfile.exists() && !newfile.equals(file)) || !file.renameTo(newfile)) {
                                ToastUtils.showShort("重命名失败");
                                return;
                            }
                            EventBus.getDefault().post(new RecordRenameEvent());
                            dialog.dismiss();
                        }
                    }

                });
                dialog.show();
            }
        });
    }

    public void setPlayClickListener(PlayClickListener onItemClickListener) {
        this.playClickListener = onItemClickListener;
    }

    public void setLongDeleteClickListener(LongDeleteClickListener longDeleteClickListener) {
        this.longDeleteClickListener = longDeleteClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cl_layout;
        CardView cv_record;
        TextView tv_file_name;
        ImageView iv_play;
        TextView tv_record_duration;
        ImageView iv_add;
        CheckBox cb_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_layout = (LinearLayout) itemView.findViewById(R.id.cl_layout);
            cv_record = (CardView) itemView.findViewById(R.id.cv_record);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            tv_record_duration = (TextView) itemView.findViewById(R.id.tv_record_duration);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
        }
    }


    /**
     * A null or empty list gives 1, the add tile alone. One to eight recordings give size + 1.
     * Nine or more give exactly 9 with no add tile, so recordings past the ninth are not shown.
     */
    @Override
    public int getItemCount() {
        if (recordList == null || recordList.size() == 0) {
            return 1;
        } else if (recordList.size() >= 9) {
            return 9;
        }
        return recordList.size() + 1;
    }

    /**
     * Stores the flag and rebinds every tile.
     */
    public void IsDelete(boolean isBoolean) {
        this.isDelete = isBoolean;
        notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called with the tapped tile's adapter position: playPosition when its icon turns to pause,
     * stopPosition when it turns back to play.
     */
    public interface PlayClickListener {
        void playPosition(int position);

        void stopPosition(int position);
    }

    /**
     * Called with the adapter position on a long press; the activity decides whether to delete the
     * recording or pick it.
     */
    public interface LongDeleteClickListener {
        void deletePosition(int position);
    }
}
