/*
 * Shows a family's settings screen and acts on it for the current user. On creation it reads the
 * family id and chat group id from the launching intent, restores the do-not-disturb switch from
 * the repository, and starts three independent requests: report categories, family info, and the
 * user's role in the family. The role answer decides which rows are visible, whether the bottom
 * action dissolves or leaves the family, and whether the pending audit count is fetched. Changing
 * the stamp runs picker, cropper, credential request, upload and attribute update in that order,
 * each step started from the previous step's callback.
 */
package com.caltebex.sns.ui.Family;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.FamilyInfoBean;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.data.http.model.UserInFamilyInfoBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class FamilySettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Starts true and is changed only by the role response, so until that arrives FamilyHead opens
     * the picker and DissolveTheFamily shows the dissolve dialog.
     */
    public boolean isBoss = true; //是否是族长
    private boolean dontDisturb; //开启免打扰
    private String groupId;
    private String strName;
    private String strContent;
    /**
     * Defaults to 0 when the intent has no "fid" extra; every request and every started screen
     * uses this value.
     */
    private int fid;
    private boolean isModifyDesc; //是否可修改家族宣言
    /**
     * Last role value from the server: 99 alone gets the dissolve label and nickname row, 99 or 88
     * may audit, and 99, 88 or 10 may edit the declaration.
     */
    private int role;
    /**
     * Reassigned by each rename, so it holds the most recent rename request.
     */
    private Call<ApiBean<Boolean>> call;
    private final String TAG = "SNS--FamilySettingActivity";

    @BindView(R.id.ll_audit)
    LinearLayout llAudit; //审核按钮
    /**
     * Set only by the role response; onRestart reads it to decide whether to refresh the pending
     * audit count.
     */
    private boolean canAudit = false; //是否有审核权限
    @BindView(R.id.tv_audit_num)
    TextView tvAuditNum; //审核数量

    @BindView(R.id.ll_family_desc)
    LinearLayout llFamilyDesc; //家族宣言

    @BindView(R.id.ll_family_head)
    LinearLayout llFamilyHead; //家族图标

    @BindView(R.id.ll_family_nickname)
    LinearLayout llFamilyNickname; //我在家族的昵称

    @BindView(R.id.ll_family_join_condition)
    LinearLayout llFamilyJoinCondition; //入家条件

    @BindView(R.id.s_dont_disturb)
    Switch sDontDisturb; //开启免打扰

    @BindView(R.id.ll_report)
    LinearLayout llReport; //家族举报

    @BindView(R.id.ll_dissolve_the_family)
    LinearLayout llDissolveTheFamily; //解散家族;退出家族

    @BindView(R.id.tv_exit_family)
    TextView tvExitFamily;

    @BindView(R.id.iv_family_head)
    ImageView ivFamilyHead; //家族头像
    /**
     * Set from the credential's upload file name once the upload completes, then sent as the new
     * imgUrl attribute.
     */
    private String imgURL = ""; //头像地址

    /**
     * Parallel to reportIdList: the same index gives one category's display name and its id, and
     * both lists end with a cancel entry whose id is "0".
     */
    private List<String> reportNameList = new ArrayList<>(); //举报类型列表
    private List<String> reportIdList = new ArrayList<>(); //举报类型列表

    /**
     * Holds only the server categories, without the cancel entry, so its size tells Report which
     * dialog positions are real categories.
     */
    private List<ReportTypeBean> reportTypeBeanList = new ArrayList<>(); //举报类型对象列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        ButterKnife.bind(this);
        initTitle("家族管理");
        Intent intent = getIntent();
        fid = intent.getIntExtra("fid", 0);
        groupId = intent.getStringExtra("groupId");

        //判断免打扰
        dontDisturb = SnsRepository.getInstance().isFamilyDontDisturb();
        if (dontDisturb) {
            //开启免打扰
            sDontDisturb.setChecked(true);
        } else {
            //关闭免打扰
            sDontDisturb.setChecked(false);
        }
        // The switch state is set before the listener is attached, so restoring it does not write
        // back to the repository or show a toast.
        sDontDisturb.setOnCheckedChangeListener(this);
        // The three requests run independently; their callbacks may arrive in any order, and each
        // touches only its own fields and views.
        getReportType();
        getFamilyInfo();
        getMyPositon();
    }

    //获取群举报分类
    private void getReportType() {
        // The current time in milliseconds is the request's only argument.
        long time = System.currentTimeMillis();
        Call<ApiBean<List<ReportTypeBean>>> call = SnsRepository.getInstance().getUserService().typeList(time);
        SnsRepository.getInstance().execute(call, FamilySettingActivity.this, new HttpSuccessCallBack<List<ReportTypeBean>>() {
            @Override
            public void onSuccess(List<ReportTypeBean> data) {
                // Clearing all three lists first keeps them aligned if this runs more than once; a
                // null list leaves only the cancel entry. Example: two categories give names [a,
                // b, cancel] and ids [idA, idB, "0"].
                reportTypeBeanList.clear();
                reportNameList.clear();
                reportIdList.clear();
                if (null != data) {
                    reportTypeBeanList.addAll(data);
                    for (ReportTypeBean item : data) {
                        reportNameList.add(item.getName());
                        reportIdList.add(item.getId());
                    }
                }
                // The cancel entry is appended after the categories, so its position equals
                // reportTypeBeanList.size(), which Report skips.
                reportNameList.add("取消");
                reportIdList.add("0");
            }
        });
    }

    //获取家族信息
    private void getFamilyInfo() {
        Call<ApiBean<FamilyInfoBean>> call = SnsRepository.getInstance().getFamilyService().getFamilyInfo(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<FamilyInfoBean>() {
            @Override
            public void onSuccess(FamilyInfoBean data) {
                // A null payload leaves the cached name, declaration and stamp image unchanged.
                if (data == null) {
                    return;
                }
                String imId = data.getInfo().getGroupId();
                FamilyInfoBean.InfoEntity info = data.getInfo();
                // The name and declaration are cached for the rename dialog and the declaration
                // screen; the stamp URL is loaded straight into the header image.
                strName = info.getName();
                GlideUtils.load(FamilySettingActivity.this, info.getImgUrl(), ivFamilyHead);
                strContent = data.getInfo().getDeclare();

            }
        });
    }

    //获取我的权限（族长，族长不可退出群聊）
    private void getMyPositon() {
        // The signed-in user's id together with the family id selects this user's membership
        // record.
        int id = SnsRepository.getInstance().getId();
        Call<ApiBean<UserInFamilyInfoBean>> call = SnsRepository.getInstance()
                .getFamilyService()
                .getFamilyUserInfo(fid, id);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInFamilyInfoBean>() {
            @Override
            public void onSuccess(UserInFamilyInfoBean data) {
                // Any role other than 99 gets the leave label and clears isBoss, so the stamp
                // picker and dissolve dialog are refused from then on.
                role = data.getRole();
                if (role == 99) {
                    //代表族长
                    isBoss = true;
                    tvExitFamily.setText("解散家族");
                    llFamilyNickname.setVisibility(View.VISIBLE);
                } else {
                    isBoss = false;
                    tvExitFamily.setText("退出家族");
                }

                // Only here are the audit and join-condition rows made visible and the pending
                // count requested; onRestart repeats the count request because canAudit is set
                // here.
                if (role == 99 || role == 88) {
                    //可以审核
                    canAudit = true;
                    llAudit.setVisibility(View.VISIBLE);
                    llFamilyJoinCondition.setVisibility(View.VISIBLE);
                    //请求审核的数量
                    getAuditNum();
                }

                if (role == 99 || role == 88 || role == 10) {
                    //可以修改家族宣言
                    isModifyDesc = true;
                } else {
                    isModifyDesc = false;
                }
            }
        });
    }

    //获取审核列表数量
    private void getAuditNum() {
        Call<ApiBean<Integer>> call = SnsRepository.getInstance().getFamilyService().getReviewNum(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // A positive count shows the badge with the number, e.g. 3 shows "3"; zero hides
                // it.
                if (data > 0) {
                    tvAuditNum.setVisibility(View.VISIBLE);
                    tvAuditNum.setText("" + data);
                } else {
                    tvAuditNum.setVisibility(View.GONE);
                }
            }
        });
    }

    //审核
    public void Audit(View view) {
        Intent intent = new Intent(FamilySettingActivity.this, AuditListActivity.class);
        intent.putExtra("fid", fid);
        startActivity(intent);
    }

    //家族宣言
    public void FamilyDesc(View view) {
        Intent intent = new Intent(FamilySettingActivity.this, FamilySignatureActivity.class);
        intent.putExtra("fid", fid);
        // strContent stays null and isModifyDesc false until the info and role responses arrive,
        // so early taps pass those values.
        intent.putExtra("content", strContent);
        intent.putExtra("isModify", isModifyDesc);
        startActivity(intent);
    }

    //家族头像
    public void FamilyHead(View view) {
        // The picker is started with request code 21, which onActivityResult matches to pass the
        // picked image to the cropper.
        if (isBoss) {
            //只有族长可以修改
            PictureSelector
                    .create(FamilySettingActivity.this, 21)
                    .selectPicture(false, 400, 400, 1, 1);
        } else {
            ToastUtils.showLong("权限不足,无法修改图章哦！");
        }
    }

    //家族名称
    public void FamilyName(View view) {
        // The dialog is prefilled with the cached name from the last family info response.
        InputDialog dialog = new InputDialog(FamilySettingActivity.this, "修改家族名", strName);
        dialog.show();
        dialog.setHintText("请输入家族名");
        dialog.setCommitText("确认修改");
        dialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String commitStr) {
                //修改家族名
                call = SnsRepository.getInstance().getFamilyService().modifyFamilyAttr(fid, "name", commitStr);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        ToastUtils.showLong("修改成功");
                        // Reloads family info so the cached name used by the next rename reflects
                        // the change.
                        getFamilyInfo();
                    }
                });
            }
        });
    }

    //入家条件
    public void FamilyJoinCondition(View view) {
        Intent intent = new Intent(FamilySettingActivity.this, FamilyConditionActivity.class);
        intent.putExtra("fid", fid);
        startActivity(intent);
    }

    //家族举报
    public void Report(View view) {
        OptionListDialog dialog = new OptionListDialog(FamilySettingActivity.this, reportNameList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                // Positions at or past the category count, such as the appended cancel entry,
                // close without action; with two categories, position 2 is cancel and is skipped.
                if (position < reportTypeBeanList.size()) {
                    // Ids are held as strings and parsed back to int for the report screen.
                    int typeId = Integer.parseInt(reportIdList.get(position));
                    Intent intent = new Intent(FamilySettingActivity.this, FamilyReportActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("typeId", typeId);
                    startActivity(intent);
                }
            }
        });

    }

    //清除聊天记录
    public void ClearMessage(View view) {
        CommitDialog dialog = new CommitDialog(FamilySettingActivity.this, "清除聊天记录", "确定清除该群聊天记录？");
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                // Deletes the group conversation's messages named by the groupId extra; the error
                // callback does nothing, so a failure shows no message.
                RongIM.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId,
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtils.showLong("清除成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        });
        dialog.show();
    }

    //解散家族/退出家族
    public void DissolveTheFamily(View view) {
        // Branches on isBoss, which is true until the role response says otherwise.
        if (isBoss) {
            //解散家族
            InputDialog dialog = new InputDialog(FamilySettingActivity.this, "温馨提示", "");
            dialog.show();
            dialog.setHintText("请输入“我要解散家族”完成解散");
            dialog.setCommitText("我要解散");
            dialog.setOnClick(new InputDialog.OnCommitResult() {
                @Override
                public void onClick(String commitStr) {
                    // Only the exact confirmation phrase, compared with equals and without
                    // trimming, starts dissolution; anything else just shows a toast.
                    if (commitStr.equals("我要解散家族")) {
                        DisFamily();
                    } else {
                        ToastUtils.showLong("请输入“我要解散家族”已完成解散");
                    }
                }
            });
        } else {
            //退出家族
            CommitDialog commitDialog = new CommitDialog(FamilySettingActivity.this, "温馨提示", "将要退出家族，考虑清楚了吗？");
            commitDialog.show();
            commitDialog.setCommitText("确认退出");
            commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
                @Override
                public void onClick() {
                    //退出家族
                    Call<ApiBean<String>> call = SnsRepository.getInstance().getFamilyService().quitFamily(fid);
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtils.showLong(data);
                            // Closes the family info screen through its static activity reference
                            // before closing this one, so neither screen stays open for a family
                            // the user has left.
                            FamilyInfoActivity.activity.finish();
                            finish();
                        }
                    });
                }
            });
        }
    }

    private void DisFamily() {
        // Runs only after the confirmation phrase matched in DissolveTheFamily.
        Call<ApiBean<String>> call = SnsRepository.getInstance().getFamilyService().disFamily(fid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong(data);
                FamilyInfoActivity.activity.finish();
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen refreshes the cached info and, for users with audit rights,
        // the pending count.
        getFamilyInfo();
        if (canAudit) {
            getAuditNum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 comes from the picker started in FamilyHead; the picked image is cropped
        // to a square written to a file named "cropped" in the cache directory.
        if (requestCode == 21 && data != null) {// 裁剪
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Log.i(".....", "图片地址" + pictureBean.getUri());
            Log.i(".....", "图片地址" + pictureBean.getPath());
            Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
            Crop.of(pictureBean.getUri(), destination).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            KLog.i("图片uri路径", "" + Crop.getOutput(data));
            dismissLoading();
            UploadHead(data);
        } else {
            dismissLoading();
        }
    }

    private void UploadHead(Intent data) {
        KLog.i(TAG, "开始上传图片");
        // The cropped file's path is read before the credential request so the upload callback can
        // use it.
        String finalSrcFileName = Crop.getOutput(data).getPath();
        // The credential asks for the "family" scope and jpeg type; its upload file name later
        // becomes the stored stamp URL.
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("family", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential credential) {
                ToastUtils.showShort("上传图章中");
                if (data != null) {
                    // Shows the cropped image locally at once, before the upload finishes.
                    ivFamilyHead.setImageURI(Crop.getOutput(data));
                }
                try {
                    CosUploadUtils.upload(credential, finalSrcFileName, FamilySettingActivity.this,
                            (complete, target) -> KLog.i(LogTag.COMMON, "CosCredential=" + complete + "," + target),
                            new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {

                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {

                                }
                            }, state -> {
                        // The state listener may fire for other transfer states; only COMPLETED
                        // goes on to store the URL and update the family attribute.
                        if (state != TransferState.COMPLETED) {
                            return;
                        }
                        imgURL = credential.getUploadFileName();
                        KLog.i(TAG, "图章地址：" + imgURL);
                        ModifyHead();
                    });
                } catch (Exception e) {
                    // Exceptions thrown while starting the upload are only logged, leaving the
                    // locally shown image in place.
                    Log.e("test--", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed credential request shows the server message and no upload starts.
                ToastUtils.showLong(msg);
            }
        });
    }

    //修改图章
    private void ModifyHead() {
        // Sends the uploaded file name as the family's imgUrl attribute; on success the info
        // reload fetches the stamp from the server.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getFamilyService().modifyFamilyAttr(fid, "imgUrl", imgURL);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                getFamilyInfo();
                ToastUtils.showLong("图章修改成功");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the toggle to the analytics tracker before acting on it.
        Tracker.onCheckedChanged(buttonView, isChecked);
        // The choice is stored in the repository, which onCreate reads to restore the switch next
        // time.
        if (isChecked) {
            SnsRepository.getInstance().setFamilyDontDisturb(true);
            ToastUtils.showLong("已开启免打扰");
        } else {
            SnsRepository.getInstance().setFamilyDontDisturb(false);
            ToastUtils.showLong("已关闭免打扰");
        }
    }
}
