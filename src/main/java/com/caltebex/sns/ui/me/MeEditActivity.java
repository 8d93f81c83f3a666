/*
 * Profile editing screen: it loads the signed-in user's profile from the server, shows each field
 * in its own row, and lets the user change fields through list dialogs, input dialogs, wheel
 * pickers and a date picker. initData fetches the profile and refreshes every row and its red
 * "unset" marker. Most change handlers send one modify request and call initData again on success,
 * so labels follow the server state, including values still pending review. City and occupation
 * choices are read from JSON assets into shared lists that the pickers index by selected position.
 * A new avatar goes through picture selection, square cropping, a storage credential request, the
 * upload itself and a final request naming the uploaded file, while a MediaPlayer field plays the
 * approved voice signature and is stopped in onStop and released in onDestroy.
 */
package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.BitmapHandleUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 编辑资料
 */

public class MeEditActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate right after setContentView, so any code that
     * touches them before that point sees null.
     */
    @BindView(R.id.iv_edit_avatar)
    QMUIRadiusImageView ivEditAvatar;
    @BindView(R.id.tv_avatar_status)
    TextView tvAvatarStatus;
    @BindView(R.id.ll_modify_photo)
    LinearLayout llModifyPhoto;
    @BindView(R.id.tv_nickname_status)
    TextView tvNicknameStatus;
    @BindView(R.id.ll_modify_nickname)
    LinearLayout llModifyNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_modify_sex)
    LinearLayout llModifySex;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    @BindView(R.id.ll_modify_sign)
    LinearLayout llModifySign;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_modify_birthday)
    LinearLayout llModifyBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_modify_city)
    LinearLayout llModifyCity;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.ll_modify_occupation)
    LinearLayout llModifyOccupation;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.rl_edit_user_avatar)
    ConstraintLayout rlEditUserAvatar;

    @BindView(R.id.tv_marriage_status)
    TextView tvMarriageStatus;
    @BindView(R.id.ll_modify_marriage)
    LinearLayout llModifyMarriage;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_modify_height)
    LinearLayout llModifyHeight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_modify_money)
    LinearLayout llModifyMoney;
    @BindView(R.id.tv_cohabitation_status)
    TextView tvCohabitationStatus;
    @BindView(R.id.ll_modify_cohabitation)
    LinearLayout llModifyCohabitation;
    @BindView(R.id.tv_date_status)
    TextView tvDateStatus;
    @BindView(R.id.ll_modify_date)
    LinearLayout llModifyDate;
    @BindView(R.id.tv_go_voice_signature)
    TextView tvGoVoiceSignature;
    @BindView(R.id.ll_go_voice_signature)
    LinearLayout llGoVoiceSignature;
    @BindView(R.id.tv_setting_item_left_text)
    TextView tvSettingItemLeftText;
    @BindView(R.id.tv_purpose_status)
    TextView tvPurposeStatus;
    @BindView(R.id.ll_modify_purpose)
    LinearLayout llModifyPurpose;
    /**
     * Red marker dots: initData makes each one visible when its profile field comes back null and
     * hides it when a value is present.
     */
    @BindView(R.id.v_sign_red)
    View vSignRed;
    @BindView(R.id.v_birthday_red)
    View vBirthdayRed;
    @BindView(R.id.v_city_red)
    View vCityRed;
    @BindView(R.id.v_occupation_red)
    View vOccupationRed;
    @BindView(R.id.v_marriage_red)
    View vMarriageRed;
    @BindView(R.id.v_height_red)
    View vHeightRed;
    @BindView(R.id.v_money_red)
    View vMoneyRed;
    @BindView(R.id.v_cohabitation_red)
    View vCohabitationRed;
    @BindView(R.id.v_date_red)
    View vDateRed;
    @BindView(R.id.v_purpose_red)
    View vPurposeRed;


    /**
     * Starts as the current time. The year, month and day initializers below read it, so it must
     * stay declared before them. modifyBirthday later overwrites it with the latest allowed
     * birthday and uses it as the picker's upper bound.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * These option lists are rebuilt each time their dialog opens, and the dialog callback indexes
     * them by the tapped position, so list order decides which string is sent to the server.
     */
    List<String> maritalStatusList;//婚姻状态
    List<String> appointmentlist;//约会
    List<String> cohabitationList;//同居
    List<String> heightList;//身高
    List<String> friendPurposeList;//交友目的
    /**
     * Cleared and refilled by modifySalary each time the dialog opens, rather than replaced like
     * the lists above.
     */
    private List<String> monthlyIncomeList = new ArrayList<>();//月收入

    /**
     * Same object as this, set in onCreate; used as the Context inside anonymous callbacks, where
     * this would refer to the callback object.
     */
    private MeEditActivity activity;
    /**
     * Log tag used by the avatar upload progress and state logs.
     */
    private String TAG = "SNS" + "--" + "MeEditActivity";
    /**
     * Request code whose result carries a Bitmap in the "data" extra; onActivityResult shows it
     * directly in the avatar view.
     */
    public static final int PHOTOREQUEST = 3;
    /**
     * Null until the first profile response arrives; jump_meSignatureActivity refuses to open
     * while it is still null.
     */
    private MyUserInfo mMyUserInfo;
    /**
     * Earliest selectable birthday. SimpleDateFormat parsing of numeric fields accepts the
     * single-digit month even though the pattern is yyyy-MM-dd.
     */
    private String initStr = "1940-5-27";//起始时间
    /**
     * year, month and day are computed once, when the activity object is constructed, from
     * mCalendar's initial value. Later changes to mCalendar do not alter them, so repeated
     * birthday edits use the same bound.
     */
    String year = String.valueOf(mCalendar.get(Calendar.YEAR));
    //可选的最晚生日：18年前的今天
    int intYear = Integer.parseInt(year) - 18;
    /**
     * Calendar.MONTH is zero-based, so intMonth adds one; a month index of 4 becomes 5, the fifth
     * month. Joined as intYear-intMonth-day, these give the latest selectable birthday, 18 years
     * before the construction day.
     */
    String month = String.valueOf(mCalendar.get(Calendar.MONTH));
    int intMonth = Integer.parseInt(month) + 1;
    String day = String.valueOf(mCalendar.get(Calendar.DATE));
    //省份、城市二级联动
    List<String> provinceBeanList = new ArrayList<>();
    /**
     * cityList.get(i) holds the cities of provinceBeanList.get(i); parseCityJson fills both in
     * step and showCityPicker indexes them with the same province position.
     */
    List<List<String>> cityList = new ArrayList<>();
    /**
     * Reassigned to a new list for every province during parsing, so each inner list in cityList
     * is a separate object.
     */
    List<String> cities;
    //职业
    List<String> positionsList = new ArrayList<>();


    /**
     * Order matters: the layout must be set before binding, and binding must finish before
     * initData writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_edit);
        ButterKnife.bind(this);
        this.activity = this;
        initTitle("编辑资料");
        initData();

    }

    /**
     * Runs when the activity returns from the stopped state, for example after
     * VoiceSignatureActivity or MePhotoActivity, so edits made on those screens show here without
     * a result callback.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(LogTag.COMMON, "onRestart执行");
        initData();
    }

    /**
     * Fetches the profile and rewrites every row. Each field follows the same pattern: a pending
     * value wins where the server reports one, else the approved value, else a "未设置" text plus a
     * visible red marker.
     */
    private void initData() {
        //用户信息
        Call<ApiBean<MyUserInfo>> myUserInfoCall = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        // The lambda receives the unwrapped MyUserInfo on success only. The current time in
        // milliseconds is passed as an argument, so each request differs. If the call fails,
        // labels keep whatever they showed before.
        SnsRepository.getInstance().execute(myUserInfoCall, myUserInfo -> {
            mMyUserInfo = myUserInfo;
            // A pending nickname wins over the approved one and is shown with the "审核中--" prefix.
            // showEditNickNameDialog prefills from this label's text, with the prefix removed.
            if (myUserInfo.getModifyNickName() != null) {
                tvNicknameStatus.setText("审核中--" + myUserInfo.getModifyNickName());
            } else {
                if (myUserInfo.getNickName() != null) {
                    tvNicknameStatus.setText(myUserInfo.getNickName());
                }
            }
            String sex = "";
            // Maps the numeric sex: 1 gives 男 and 2 gives 女; 0 and every other value give 未设置.
            switch (myUserInfo.getSex()) {
                case 0:
                    sex = "未设置";
                    break;
                case 1:
                    sex = "男";
                    break;
                case 2:
                    sex = "女";
                    break;
                default:
                    sex = "未设置";
                    break;
            }
            tvSex.setText(sex);
            if (mMyUserInfo.getBirthday() != null) {
                tvBirthday.setText(myUserInfo.getBirthday());
                vBirthdayRed.setVisibility(View.GONE);
            } else {
                vBirthdayRed.setVisibility(View.VISIBLE);
                tvBirthday.setText("未设置");
            }
            // A pending signature hides the red dot and uses a single-dash "审核中-" prefix, unlike
            // the double dash used for the nickname, and nothing strips this prefix later.
            if (mMyUserInfo.getModifySignature() != null) {
                vSignRed.setVisibility(View.GONE);
                tvSignStatus.setText("审核中-" + mMyUserInfo.getModifySignature());
            } else {
                if (mMyUserInfo.getSignature() != null) {
                    tvSignStatus.setText(mMyUserInfo.getSignature());
                    vSignRed.setVisibility(View.GONE);
                } else {
                    vSignRed.setVisibility(View.VISIBLE);
                    tvSignStatus.setText("未设置签名");
                }
            }
            // Shown as "province-city", the same format showCityPicker writes after a selection.
            if (mMyUserInfo.getProv() != null) {
                tvCity.setText(mMyUserInfo.getProv() + "-" + mMyUserInfo.getCity());
                vCityRed.setVisibility(View.GONE);
            } else {
                vCityRed.setVisibility(View.VISIBLE);
                tvCity.setText("未设置");
            }
            if (mMyUserInfo.getOccupation() != null) {
                tvOccupation.setText(mMyUserInfo.getOccupation());
                vOccupationRed.setVisibility(View.GONE);
            } else {
                vOccupationRed.setVisibility(View.VISIBLE);
                tvOccupation.setText("未设置");
            }
            // When the purpose is null, only the red dot changes; the label keeps its existing
            // text instead of getting "未设置".
            if (mMyUserInfo.getMake_friends() != null) {
                tvPurposeStatus.setText(mMyUserInfo.getMake_friends());
                vPurposeRed.setVisibility(View.GONE);
            } else {
                vPurposeRed.setVisibility(View.VISIBLE);
            }

            // A pending avatar URL is preferred and the review status label is shown. This method
            // only ever makes that label visible; the failure path in UploadHead hides it.
            if (mMyUserInfo.getModifyHeadImg() != null) {
                GlideUtils.load(activity, Uri.parse(mMyUserInfo.getModifyHeadImg()), ivEditAvatar);
                tvAvatarStatus.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.load(activity, Uri.parse(mMyUserInfo.getHeadImgUrl()), ivEditAvatar);
            }
            if (mMyUserInfo.getHeight() != null) {
                tvHeight.setText(mMyUserInfo.getHeight());
                vHeightRed.setVisibility(View.GONE);
            } else {
                vHeightRed.setVisibility(View.VISIBLE);
                tvHeight.setText("未设置");
            }
            if (mMyUserInfo.getIncome() != null) {
                tvMoney.setText(mMyUserInfo.getIncome());
                vMoneyRed.setVisibility(View.GONE);
            } else {
                vMoneyRed.setVisibility(View.VISIBLE);
                tvMoney.setText("未设置");
            }
            if (mMyUserInfo.getAccept_live() != null) {
                tvCohabitationStatus.setText(mMyUserInfo.getAccept_live());
                vCohabitationRed.setVisibility(View.GONE);
            } else {
                vCohabitationRed.setVisibility(View.VISIBLE);
                tvCohabitationStatus.setText("未设置");
            }
            if (mMyUserInfo.getAccept_tryst() != null) {
                tvDateStatus.setText(mMyUserInfo.getAccept_tryst());
                vDateRed.setVisibility(View.GONE);
            } else {
                vDateRed.setVisibility(View.VISIBLE);
                tvDateStatus.setText("未设置");
            }
            if (mMyUserInfo.getMarital_status() != null) {
                tvMarriageStatus.setText(mMyUserInfo.getMarital_status());
                vMarriageRed.setVisibility(View.GONE);
            } else {
                vMarriageRed.setVisibility(View.VISIBLE);
                tvMarriageStatus.setText("未设置");
            }
            // Voice row rule: with no pending voice the row stays hidden unless an approved URL
            // exists, in which case that URL becomes voicePath and the row is shown. With a
            // pending voice the row is hidden and its text becomes 审核中.
            if (TextUtils.isEmpty(mMyUserInfo.getModifyVoiceMessageUrl())) {
                llGoVoiceSignature.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mMyUserInfo.getVoiceMessageUrl())) {
                    voicePath = mMyUserInfo.getVoiceMessageUrl();
                    tvGoVoiceSignature.setText("去录制");
                    llGoVoiceSignature.setVisibility(View.VISIBLE);
                }
            } else {
                tvGoVoiceSignature.setText("审核中");
                llGoVoiceSignature.setVisibility(View.GONE);
            }
            // Both codes are kept in fields so SettingWX can prefill its input dialog.
            modifyWxCode = myUserInfo.getModifyWxCode();
            wxCode = myUserInfo.getWxCode();

            // Precedence for the label: 未设置, then the approved code, then the pending code with
            // the "-审核中" suffix. The last non-empty one wins.
            tvWx.setText("未设置");
            if (!TextUtils.isEmpty(wxCode)) {
                tvWx.setText(wxCode);
            }
            if (!TextUtils.isEmpty(modifyWxCode)) {
                tvWx.setText(modifyWxCode + "-审核中");
            }
        });
    }

    /**
     * The chosen picture comes back to onActivityResult under PictureSelector.SELECT_REQUEST_CODE,
     * which starts the crop and then the upload chain.
     */
    public void modifyHead(View view) {//更换头像
        PictureSelector
                .create(this, PictureSelector.SELECT_REQUEST_CODE)
                .selectPicture(false, 400, 400, 1, 1);
    }

    /**
     * Approved voice signature URL, set only by initData. goVoiceSignature uses it as the player's
     * data source.
     */
    private String voicePath;

    /**
     * Started without asking for a result; onRestart's initData picks up any new recording when
     * the user comes back.
     */
    public void voiceSignature(View view) {
        //更换语音签名
        startActivity(new Intent(this, VoiceSignatureActivity.class));
    }

    /**
     * Pending and approved WeChat codes from the last profile load, used for SettingWX's prefill.
     */
    private String modifyWxCode;
    private String wxCode;

    /**
     * Holds at most one player. Each new playback releases the previous one before creating
     * another.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Toggles playback of voicePath. The play or pause icon currently shown on iv_voice is the
     * only record of whether audio is playing.
     */
    public void goVoiceSignature(View view) {

        //播放或停止
        if (iv_voice.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.icon_record_play).getConstantState()) {
            iv_voice.setImageResource(R.mipmap.icon_record_pause);
            try {
                // Releases any player left from an earlier tap so only one native player exists at
                // a time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                //创建播放器
                mediaPlayer = new MediaPlayer();
                //设置音频流的类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置音频的位置
                mediaPlayer.setDataSource(voicePath);
                //同步装载媒体资源
                mediaPlayer.prepare();
                //开始播放
                mediaPlayer.start();
            } catch (IOException e) {
                // If setDataSource or the synchronous prepare fails, the icon goes back to play,
                // the player is released and nulled, and the early return skips registering the
                // completion listener.
                e.printStackTrace();
                iv_voice.setImageResource(R.mipmap.icon_record_play);
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        } else {
            // Precondition: the pause icon is only set on the path that creates mediaPlayer, so a
            // stop here expects a player from an earlier tap.
            iv_voice.setImageResource(R.mipmap.icon_record_play);
            //停止播放

            mediaPlayer.stop();
        }

        //设置播放监听，播放完成图标还原
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Puts the play icon back when audio ends on its own, so the next tap starts playback
            // again. It is registered after both the start and the stop branch.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv_voice.setImageResource(R.mipmap.icon_record_play);
            }
        });
    }

    /**
     * Play or pause icon for the voice row; its drawable doubles as the playback state in
     * goVoiceSignature.
     */
    @BindView(R.id.iv_voice)
    ImageView iv_voice;

    public void modifyNickName(View view) {//昵称
        showEditNickNameDialog();

    }

    /**
     * Sex cannot be changed on this screen; tapping the row only shows a toast.
     */
    public void modifySex(View view) {
        //性别不可以修改
        ToastUtils.showLong("性别不可修改");

    }


    public void myPhoto(View view) {//我的相册
        jump_mePhoto();
    }

    public void sign(View view) {//签名
        jump_meSignatureActivity();
    }

    /**
     * Opens a date picker limited to the range from initStr to 18 years before the construction
     * day. The chosen date is sent to the server and the profile reloaded on success.
     */
    public void modifyBirthday(View view) {//生日修改

        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // A parse failure is only printed. In that case the Calendar keeps its default time,
            // the current moment, as that bound.
            startDate.setTime(Objects.requireNonNull(sdf.parse(initStr)));
            mCalendar.setTime(Objects.requireNonNull(sdf.parse(intYear + "-" + intMonth + "-" + day)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(activity, (date, v) -> {
            // sdf.format zero-pads the fields, so a date in the fifth month is sent as yyyy-05-dd
            // even though the bounds were parsed from unpadded strings.
            Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyBirthday(sdf.format(date));
            SnsRepository.getInstance().execute(objectCall, result -> {
                ToastUtils.showLong("日期更改成功");
                initData();

            });

        });
        //设置时间范围
        pvTime.setRangDate(startDate, mCalendar);
        //默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        try {
            // Fixed default wheel position shown when the picker opens; it does not use the user's
            // current birthday.
            selectedDate.setTime(Objects.requireNonNull(sdf.parse("1999-5-27")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        pvTime.setDate(selectedDate);


        TimePickerView pvTime1 = pvTime.build();
        pvTime1.show();


    }

    /**
     * Re-reads and reparses the asset on every tap. parseCityJson clears both lists first, so
     * reopening does not duplicate entries.
     */
    public void modifyCity(View view) {//省市；
        initJsonData("city.json");
        showCityPicker();
    }

    /**
     * Three fixed choices; the tapped position picks the string sent to modifyMaritalStatus.
     */
    public void modifyMarriage(View view) {//婚姻状态
        maritalStatusList = new ArrayList<>();
        maritalStatusList.add("保密");
        maritalStatusList.add("未婚");
        maritalStatusList.add("离异");
        OptionListDialog optionListDialog = new OptionListDialog(activity, maritalStatusList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                //修改真正的数据
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyMaritalStatus(maritalStatusList.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showLong("修改成功");
                        initData();
                    }
                });
                // The refresh is issued once the modify request succeeds, and the success toast
                // appears only then.
            }
        });

    }

    /**
     * Builds 1 + 51 entries: 保密 and then 145cm to 195cm inclusive. Position 0 sends 保密, position 1
     * sends "145cm" and position 51 sends "195cm".
     */
    public void modifyHeight(View view) {//身高
        heightList = new ArrayList<>();
        heightList.add("保密");
        for (int i = 145; i <= 195; i++) {
            heightList.add(i + "cm");
        }
        OptionListDialog optionListDialog = new OptionListDialog(activity, heightList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                //修改真正的数据
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyHeight(heightList.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        initData();
                    }
                });
                initData();
            }
        });

    }

    /**
     * Seven fixed income brackets; position 0 is 保密. The selected string is sent as is to
     * modifyIncome.
     */
    public void modifySalary(View view) {

        monthlyIncomeList.clear();
        monthlyIncomeList.add("保密");
        monthlyIncomeList.add("3千~5千");
        monthlyIncomeList.add("5千~1万");
        monthlyIncomeList.add("不到2万");
        monthlyIncomeList.add("2万以上");
        monthlyIncomeList.add("5万以上");
        monthlyIncomeList.add("8万以上");
        OptionListDialog optionListDialog = new OptionListDialog(activity, monthlyIncomeList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyIncome(monthlyIncomeList.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showLong("修改成功");
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Same three answers as the date row, but sent through modifyAcceptLive.
     */
    public void modifyCohabitation(View view) {//同居意向

        cohabitationList = new ArrayList<>();
        cohabitationList.add("可以");
        cohabitationList.add("不可以");
        cohabitationList.add("看情况");
        OptionListDialog optionListDialog = new OptionListDialog(activity, cohabitationList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                //修改真正的数据
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyAcceptLive(cohabitationList.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showLong("修改成功");
                        initData();
                    }
                });
            }
        });

    }

    /**
     * Same three answers as cohabitation, sent through modifyAcceptTryst; the label is
     * tvDateStatus.
     */
    public void modifyData(View view) {//约会

        appointmentlist = new ArrayList<>();
        appointmentlist.add("可以");
        appointmentlist.add("不可以");
        appointmentlist.add("看情况");
        OptionListDialog optionListDialog = new OptionListDialog(activity, appointmentlist);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                //修改真正的数据
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyAcceptTryst(appointmentlist.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showLong("修改成功");
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Loads direction.json into positionsList before showing the single-column occupation wheel.
     */
    public void modifyOccupation(View view) {//职业
        initJsonData("direction.json");
        showProfessionPicker();

    }

    /**
     * Six fixed purposes; the tapped string goes to modifyMakeFriends and the reload refreshes
     * tvPurposeStatus.
     */
    public void modifyPurpose(View view) {//交友目的
        friendPurposeList = new ArrayList<>();
        friendPurposeList.add("交朋友");
        friendPurposeList.add("找对象");
        friendPurposeList.add("觅温暖");
        friendPurposeList.add("聊天打发时间");
        friendPurposeList.add("随便逛逛");
        friendPurposeList.add("求刺激");

        OptionListDialog optionListDialog = new OptionListDialog(activity, friendPurposeList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                //修改真正的数据
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyMakeFriends(friendPurposeList.get(position));
                SnsRepository.getInstance().execute(objectCall, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showLong("修改成功");
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Prefill order: the pending code is taken first, but a non-empty approved code overwrites it,
     * so the approved code wins here. The label in initData uses the opposite order.
     */
    public void SettingWX(View view) {//微信
        String originText = null;
        if (!TextUtils.isEmpty(modifyWxCode)) {
            originText = modifyWxCode;
        }
        if (!TextUtils.isEmpty(wxCode)) {
            originText = wxCode;
        }
        InputDialog editDialog = new InputDialog(this, "设置微信", originText);
        editDialog.show();
        editDialog.setMaxLeng(30);
        editDialog.setHintText("请输入您的微信号");
        editDialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String content) {
                // A true result updates the label locally in the same "-审核中" format initData uses;
                // there is no reload, and a false result leaves the label unchanged.
                Call<ApiBean<Boolean>> booleanCall = SnsRepository.getInstance().getUserService().modifyWxCode(content);
                SnsRepository.getInstance().execute(booleanCall, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            ToastUtils.showLong("设置成功，请等待审核");
                            tvWx.setText(content + "-审核中");
                        } else {
                            ToastUtils.showLong("设置失败，请重试");
                        }
                    }
                });
            }
        });

    }

    /**
     * Prefills from the label text after removing the "审核中--" prefix, so a pending nickname is
     * offered for editing without its status marker. Input is limited to 7 characters.
     */
    private void showEditNickNameDialog() {
        String nickname = tvNicknameStatus.getText().toString();
        if (nickname.startsWith("审核中--")) {
            nickname = nickname.substring("审核中--".length());
        }
        InputDialog editDialog = new InputDialog(activity, "修改昵称", nickname);
        editDialog.show();
        editDialog.setHintText("请输入7个字符以内昵称");
        editDialog.setMaxLeng(7);
        editDialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String content) {
                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyNickName(content);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Shows the bare new name at once; the following initData reloads it and
                        // puts the review prefix back if the server reports it as pending.
                        tvNicknameStatus.setText(content);
                        ToastUtils.showShort("修改昵称成功，审核通过后生效");
                        initData();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        });
    }


    //跳转界面，签名
    public void jump_meSignatureActivity() {
        // Needs the profile from initData; before the first successful load there is no signature
        // to pass.
        if (mMyUserInfo == null) {
            ToastUtils.showShort("读取用户信息失败，请检查网络");
            return;
        }
        Intent intent = new Intent(this.activity, MeSignatureActivity.class);
        // Passes the approved signature, not a pending one, under the key "meSignature".
        String signatureText = mMyUserInfo.getSignature();
        Bundle bundle = new Bundle();
        bundle.putString("meSignature", signatureText);
        intent.putExtras(bundle);
        // Request code 666 is matched in onActivityResult, which writes the returned
        // "signatureText" into the signature label.
        startActivityForResult(intent, 666);
    }


    //跳转界面，照片
    public void jump_mePhoto() {
        // Plain navigation with no result; changes made there show after onRestart reloads.
        Intent intent = new Intent(this.activity, MePhotoActivity.class);
        startActivity(intent);
    }


    /**
     * Expects an array of objects with a "province" string and a "city_list" array of strings. For
     * example [{"province":"A","city_list":["B","C"]}] yields provinceBeanList [A] and cityList
     * [[B, C]]. A JSONException stops parsing and keeps whatever was added before it.
     */
    public void parseCityJson(String str) {
        try {
            //获取json，拿到json里面的数组，再把数组转化成list就可以了
            provinceBeanList.clear();
            cityList.clear();
            JSONArray provinceArray = new JSONArray(str);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObj = provinceArray.optJSONObject(i);
                String province = provinceObj.getString("province");
                provinceBeanList.add(province);
                JSONArray cityArray = provinceObj.optJSONArray("city_list");
                cities = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    cityArray.optJSONObject(j);
                    // Each city entry is read as a plain string by index.
                    String city = cityArray.getString(j);
                    Log.i("cityArray", cityArray.getString(j));
                    cities.add(city);
                }
                cityList.add(cities);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Expects an array of objects with a "value" string; each value becomes one wheel entry, in
     * file order. The list is cleared first, so repeated opening does not duplicate.
     */
    public void parseProfessionJson(String str) {
        try {

            positionsList.clear();
            JSONArray professionArray = new JSONArray(str);
            for (int i = 0; i < professionArray.length(); i++) {
                JSONObject professionObj = professionArray.optJSONObject(i);
                String profession = professionObj.getString("value");
                KLog.i(LogTag.COMMON, profession);
                positionsList.add(profession);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按文件名读取并解析assets中的json数据
     */
    private void initJsonData(String fileName) {


        // Dispatches on exact file name; any other name reads nothing and leaves the lists as they
        // were.
        if ("city.json".equals(fileName)) {
            KLog.i(LogTag.API, "开始获取城市数据");
            String jsonStr = getJson(fileName);
            KLog.i(LogTag.API, jsonStr);
            parseCityJson(jsonStr);

        } else if ("direction.json".equals(fileName)) {
            KLog.i(LogTag.API, "开始获取职业数据");
            String jsonStr = getJson(fileName);
            KLog.i(LogTag.API, jsonStr);
            parseProfessionJson(jsonStr);
        }
    }

    /**
     * 读取assets中文件的内容
     */
    private String getJson(String fileName) {

        // Reads an asset file as one string. On an IOException it logs and returns what was read
        // so far, and the parse methods then catch the resulting JSONException.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // Lines are appended without separators, which is harmless for JSON because line
            // breaks only sit between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            KLog.w(LogTag.FILE, "读取文件出错" + e);
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * 职业选择
     */
    private void showProfessionPicker() {

        // 条件选择器初始化

        OptionsPickerView professionPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // One-column picker over positionsList, so only the first position is used. The chosen
            // name is sent as both modifyDirection arguments.
            @Override
            public void onOptionsSelect(int optionsPosition1, int optionsPosition2, int optionsPosition3, View v) {
                //返回的分别是三个级别的选中位置
                String option = positionsList.get(optionsPosition1);

                // The label changes before the request is sent; the reload on success then
                // replaces it with the server's value.
                tvOccupation.setText(option);
                //提交 给后台
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyDirection(option, option);
                // Runs initData only when the request succeeds.
                SnsRepository.getInstance().execute(objectCall, objectA -> {
                    initData();
                });


            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("职业选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不关闭
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        Log.i("数据", "" + provinceBeanList + cityList);
        Log.i("数据长度", "" + provinceBeanList.size() + cityList.size());

        //添加数据源
        professionPickerView.setPicker(positionsList);
        // A single list gives the picker one wheel.
        professionPickerView.show();

    }

    /**
     * 城市级联选择器
     */
    private void showCityPicker() {

        // 条件选择器初始化

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Two linked wheels: the first position indexes provinceBeanList and, with the second
            // position, picks a city from the matching row of cityList.
            @Override
            public void onOptionsSelect(int optionsPosition1, int optionsPosition2, int optionsPosition3, View v) {
                //返回的分别是三个级别的选中位置
                String optionsSelect = provinceBeanList.get(optionsPosition1) + " " + cityList.get(optionsPosition1).get(optionsPosition2);
                Log.i("optionsSelect", optionsSelect);
                // Writes the same "province-city" format initData shows.
                tvCity.setText(provinceBeanList.get(optionsPosition1) + "-" + cityList.get(optionsPosition1).get(optionsPosition2));

                //提交 给后台
                Call<ApiBean<Object>> objectCall = SnsRepository.getInstance().getUserService().modifyArea(provinceBeanList.get(optionsPosition1), cityList.get(optionsPosition1).get(optionsPosition2));
                // The success callback is empty, so no reload follows; the label set above is what
                // stays on screen.
                SnsRepository.getInstance().execute(objectCall, objectA -> {
                });


            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不关闭
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        //添加数据源
        pvOptions.setPicker(provinceBeanList, cityList);
        // Passing both lists links the second wheel to the first, showing only the selected
        // province's cities.
        pvOptions.show();

    }

    /**
     * Handles four results: picture selection (starts the crop), PHOTOREQUEST (shows a returned
     * bitmap), 666 (signature text) and the crop result (starts the upload).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes -1 and 666 skip the switch; 666 is handled in the else branch below.
        if (requestCode != -1 && requestCode != 666) {
            switch (requestCode) {
                case PictureSelector.SELECT_REQUEST_CODE:
                    if (data != null) {
                        // Pipeline: the selected file is decoded by BitmapHandleUtils.getimage,
                        // saved into MediaStore, and its content URI is cropped square into the
                        // cache file "cropped".
                        PictureBean pictureBean = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
                        String imgName = pictureBean.getPath();
                        // The same cache file name is used every time, so each crop overwrites the
                        // previous output.
                        Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
                        showLoading();
                        // insertImage returns a content URI string for the new MediaStore row,
                        // which Uri.parse turns into the crop source.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapHandleUtils.getimage(pictureBean.getPath()), imgName, null));
                        Crop.of(uri, destination).asSquare().start(this);
                    }
                    break;
                case PHOTOREQUEST:
                    // Reads the bitmap under the "data" extra and shows it directly, without any
                    // upload.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        ivEditAvatar.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 666 && data != null && data.getExtras() != null) {
            tvSignStatus.setText(Objects.requireNonNull(data.getExtras()).getString("signatureText"));
        }
        // Checked separately from the switch, so the crop result starts UploadHead whenever
        // cropping succeeded.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            KLog.i("图片uri路径", Crop.getOutput(data) + "");
            dismissLoading();
            UploadHead(data);
        }
        // Runs for every result, so the loading indicator shown before the crop only covers work
        // done within this call.
        dismissLoading();
    }

    /**
     * Uploads the cropped avatar in three steps: get a storage credential, upload the local file
     * with it, and on completion tell the server the uploaded file name.
     */
    private void UploadHead(Intent data) {
        // Local file path of the crop output, used as the upload source.
        final String finalSrcFileName = Crop.getOutput(data).getPath();
        //获取上传凭证
        Call<ApiBean<CosCredential>> cosCredentialCall = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");

        // Asks for a credential for a "headerImg" object of type "jpeg"; the callback receives the
        // credential on success.
        SnsRepository.getInstance().execute(cosCredentialCall, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential cosCredential) {
                ToastUtils.showShort("上传头像中");
                // runOnUiThread posts the view update to the main thread, or runs it at once when
                // already there. It previews the cropped image and shows the review label before
                // the upload finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivEditAvatar.setImageURI(Crop.getOutput(data));
                        tvAvatarStatus.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    // The upload reports progress, result and transfer state through the three
                    // listeners. Only the state listener drives the UI and the follow-up request.
                    CosUploadUtils.upload(cosCredential,
                            finalSrcFileName,
                            MeEditActivity.this,
                            new CosXmlProgressListener() {
                                @Override
                                public void onProgress(long progress, long max) {
                                    KLog.i(TAG, "CosCredential=" + progress + "," + max);
                                }
                            }, new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {

                                }
                            }, new TransferStateListener() {
                                @Override
                                public void onStateChanged(TransferState state) {
                                    KLog.i(TAG, "upload:" + finalSrcFileName + ",state=" + state);
                                    // FAILED, CANCELED, UNKNOWN and IN_PROGRESS each show a toast
                                    // and return; any state not listed here does nothing.
                                    if (state == TransferState.FAILED) {
                                        ToastUtils.showShort("上传失败");
                                        return;
                                    }
                                    if (state == TransferState.CANCELED) {
                                        ToastUtils.showShort("取消上传");
                                        return;
                                    }
                                    if (state == TransferState.UNKNOWN) {
                                        ToastUtils.showShort("未知错误");
                                        return;
                                    }
                                    if (state == TransferState.IN_PROGRESS) {
                                        ToastUtils.showShort("头像上传中...");
                                        return;
                                    }
                                    if (state == TransferState.COMPLETED) {
                                        // After COMPLETED the profile's "header_img" field is set
                                        // to the credential's upload file name, which links the
                                        // uploaded object to the account.
                                        Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyUserInfo("header_img", cosCredential.getUploadFileName());
                                        SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                ToastUtils.showShort("上传成功");
                                            }

                                            @Override
                                            public void onError(int code, String errorMessage) {
                                                ToastUtils.showShort("上传失败");

                                            }
                                        });

                                    }
                                }
                            });
                } catch (Exception e) {
                    // Catches exceptions thrown while starting the upload: it shows a failure
                    // toast, hides the review label and reloads the profile on the main thread.
                    Log.e("test--", String.valueOf(e.getMessage()), e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("上传失败");
                            tvAvatarStatus.setVisibility(View.GONE);
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * Stops audio when the screen is no longer visible but keeps the player, so a later tap can
     * release and replace it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Frees the native player when the activity is destroyed and nulls the field so later code
     * sees no player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
