/*
 * Retrofit declaration of the user/ endpoints, each a form-encoded POST returning an unexecuted
 * Call over an ApiBean. They span profile reads and first-time init, startup and logging reports,
 * per-field profile edits, prices, voice texts, visitor and other lists, reports, SMS codes,
 * identity checks, the payout account and income, and tasks and sign-in. Many reads send only the
 * form field named long. Edits send one or two string or int fields and mostly reply with Object,
 * so nothing typed comes back beyond the ApiBean itself. A Call runs once, on execute or enqueue;
 * clone it to resend.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.IdCardBean;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.data.http.model.RewardBean;
import com.caltebex.sns.data.http.model.ShouHuList;
import com.caltebex.sns.data.http.model.TaskBean;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.data.http.model.TodayStat;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserBankInfo;
import com.caltebex.sns.data.http.model.UserIncome;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoVisit;
import com.caltebex.sns.data.http.model.UserTakeMoney;
import com.caltebex.sns.data.http.model.VerifyIdCardInfoBean;
import com.caltebex.sns.data.http.model.VoiceSignatureBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {
    /**
     * myUserInfoSimple returns a full UserInfo while myUserInfo returns MyUserInfo; both send only
     * the long field.
     */
    @FormUrlEncoded
    @POST("user/myUserInfoSimple")
    Call<ApiBean<UserInfo>> myUserInfoSimple(@Field("long") long l);

    @FormUrlEncoded
    @POST("user/myUserInfo")
    Call<ApiBean<MyUserInfo>> myUserInfo(@Field("long") long l);

    /**
     * sex and type go out as ints and birthday as a string, so the caller chooses the date format;
     * the reply is a UserInfo.
     */
    @FormUrlEncoded
    @POST("user/userInit")
    Call<ApiBean<UserInfo>> userInit(@Field("sex") int sex, @Field("nickName") String nickName, @Field("headImgUrl") String headImgUrl,
                                     @Field("birthday") String birthday, @Field("type") int type);

    /**
     * Sends the long field together with webParam and cid; a null string among them is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("user/main")
    Call<ApiBean<Boolean>> main(@Field("long") long l, @Field("webParam") String webParam, @Field("cid") String cid);

    @FormUrlEncoded
    @POST("user/balance")
    Call<ApiBean<UserBalance>> balance(@Field("long") long l);

    /**
     * log, app_log and screenshot each post one free-form str field and reply with Object.
     */
    @FormUrlEncoded
    @POST("user/log")
    Call<ApiBean<Object>> log(@Field("str") String str);

    @FormUrlEncoded
    @POST("user/app_log")
    Call<ApiBean<Object>> app_log(@Field("str") String str);

    @FormUrlEncoded
    @POST("user/screenshot")
    Call<ApiBean<Object>> screenshot(@Field("str") String str);

    @FormUrlEncoded
    @POST("user/clickLog")
    Call<ApiBean<Object>> clickLog(@Field("action") String action, @Field("param") String param);

    /**
     * Coordinates are primitive doubles here, so both are always sent, unlike the nullable Double
     * pair of UserListService.save.
     */
    @FormUrlEncoded
    @POST("user/reportUserArea")
    Call<ApiBean<Object>> reportUserArea(@Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * A generic key and value edit; the specific modify calls below send fixed field names
     * instead, such as maritalStatus for the marital_status value that UserInfo holds.
     */
    @FormUrlEncoded
    @POST("user/modifyUserInfo")
    Call<ApiBean<Object>> modifyUserInfo(@Field("key") String key, @Field("value") String value);

    @FormUrlEncoded
    @POST("user/modifyNickName")
    Call<ApiBean<Object>> modifyNickName(@Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("user/modifySignature")
    Call<ApiBean<Object>> modifySignature(@Field("signature") String signature);

    @FormUrlEncoded
    @POST("user/modifyBirthday")
    Call<ApiBean<Object>> modifyBirthday(@Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("user/modifyHeight")
    Call<ApiBean<Object>> modifyHeight(@Field("height") String height);

    @FormUrlEncoded
    @POST("user/modifyIncome")
    Call<ApiBean<Object>> modifyIncome(@Field("income") String income);

    @FormUrlEncoded
    @POST("user/modifyMaritalStatus")
    Call<ApiBean<Object>> modifyMaritalStatus(@Field("maritalStatus") String maritalStatus);

    @FormUrlEncoded
    @POST("user/modifyAcceptLive")
    Call<ApiBean<Object>> modifyAcceptLive(@Field("acceptLive") String acceptLive);

    @FormUrlEncoded
    @POST("user/modifyAcceptTryst")
    Call<ApiBean<Object>> modifyAcceptTryst(@Field("acceptTryst") String acceptTryst);

    @FormUrlEncoded
    @POST("user/modifyMakeFriends")
    Call<ApiBean<Object>> modifyMakeFriends(@Field("makeFriends") String makeFriends);

    @FormUrlEncoded
    @POST("user/modifyDirection")
    Call<ApiBean<Object>> modifyDirection(@Field("occupation") String occupation, @Field("industry") String industry);

    @FormUrlEncoded
    @POST("user/modifyArea")
    Call<ApiBean<Object>> modifyArea(@Field("prov") String prov, @Field("city") String city);

    /**
     * modifyWxCode replies with a Boolean, unlike the Object replies of the other modify calls.
     */
    @FormUrlEncoded
    @POST("user/modifyWxCode")
    Call<ApiBean<Boolean>> modifyWxCode(@Field("wxCode") String wxCode);

    @FormUrlEncoded
    @POST("user/modifyVoiceMessageUrl")
    Call<ApiBean<Object>> modifyVoiceMessageUrl(@Field("voiceMessageUrl") String voiceMessageUrl);

    /**
     * Prices go out as whole ints, the same type UserInfo stores; for example 30 is sent as
     * price=30.
     */
    @FormUrlEncoded
    @POST("user/modifyPriceVideo")
    Call<ApiBean<Object>> modifyPriceVideo(@Field("price") int price);

    @FormUrlEncoded
    @POST("user/modifyPriceVoice")
    Call<ApiBean<Object>> modifyPriceVoice(@Field("price") int price);

    @FormUrlEncoded
    @POST("user/modifyPriceMesg")
    Call<ApiBean<Object>> modifyPriceMesg(@Field("price") int price);

    @FormUrlEncoded
    @POST("user/getTextList")
    Call<ApiBean<VoiceSignatureBean>> getTextList(@Field("long") long l);

    /**
     * visitList pages by pageNum alone and yields UserInfoVisit entries that carry lastVisitTime.
     */
    @FormUrlEncoded
    @POST("user/visitList")
    Call<ApiBean<Page<UserInfoVisit>>> visitList(@Field("pageNum") int pageNum);

    /**
     * getShouHuList is keyed by an int zuboId and returns plain ShouHuList items.
     */
    @FormUrlEncoded
    @POST("user/getShouHuList")
    Call<ApiBean<List<ShouHuList>>> getShouHuList(@Field("zuboId") int zuboId);

    @FormUrlEncoded
    @POST("user/typeList")
    Call<ApiBean<List<ReportTypeBean>>> typeList(@Field("long") long l);

    /**
     * addNew sends typeId as a String but type and callId as ints.
     */
    @FormUrlEncoded
    @POST("user/addNew")
    Call<ApiBean<Boolean>> addNew(@Field("toUid") int toUid, @Field("typeId") String typeId, @Field("type") int type,
                                  @Field("callId") int callId, @Field("desc") String desc);

    @FormUrlEncoded
    @POST("user/save")
    Call<ApiBean<Boolean>> save(@Field("content") String content);

    /**
     * sendSms and checkCode share the mobile field; nothing here ties the two, so the caller
     * passes the same number to both.
     */
    @FormUrlEncoded
    @POST("user/sendSms")
    Call<ApiBean<Boolean>> sendSms(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/checkCode")
    Call<ApiBean<Boolean>> checkCode(@Field("mobile") String mobile, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("user/isUpload")
    Call<ApiBean<Boolean>> isUpload(@Field("long") long l);

    /**
     * The identity calls differ in inputs and replies: verifyIdcard takes a name, number and image
     * URL and returns a UserInfo, verifyIdcard2 returns an IdCardBean from two image paths, and
     * verifyIdcard3 returns a Boolean from the same two paths, while reportInfo sends the name,
     * the number and both paths.
     */
    @FormUrlEncoded
    @POST("user/verifyIdcard")
    Call<ApiBean<UserInfo>> verifyIdcard(@Field("realName") String realName, @Field("idCardNum") String idCardNum, @Field("imgUrl") String imgUrl);

    @FormUrlEncoded
    @POST("user/verifyIdcard2")
    Call<ApiBean<IdCardBean>> verifyIdcard2(@Field("backPath") String backPath, @Field("positivePath") String positivePath);

    @FormUrlEncoded
    @POST("user/verifyIdcard3")
    Call<ApiBean<Boolean>> verifyIdcard3(@Field("backPath") String backPath, @Field("positivePath") String positivePath);

    @FormUrlEncoded
    @POST("user/reportInfo")
    Call<ApiBean<Boolean>> reportInfo(@Field("realName") String realName, @Field("idCardNum") String idCardNum,
                                      @Field("backPath") String backPath, @Field("positivePath") String positivePath);

    @FormUrlEncoded
    @POST("user/verifyIdcardInfo")
    Call<ApiBean<VerifyIdCardInfoBean>> verifyIdcardInfo(@Field("long") long l);

    /**
     * updateAliPayAccount sends the form field account, and getBankInfo reads back a UserBankInfo
     * holding alipayAccount.
     */
    @FormUrlEncoded
    @POST("user/updateAliPayAccount")
    Call<ApiBean<Object>> updateAliPayAccount(@Field("account") String account);

    @FormUrlEncoded
    @POST("user/getBankInfo")
    Call<ApiBean<UserBankInfo>> getBankInfo(@Field("long") long l);

    @FormUrlEncoded
    @POST("user/statToday")
    Call<ApiBean<TodayStat>> statToday(@Field("long") long l);

    /**
     * userIncomeList and takeMoneyList page by pageNum only, while myList also sends pageSize.
     */
    @FormUrlEncoded
    @POST("user/userIncomeList")
    Call<ApiBean<Page<UserIncome>>> userIncomeList(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("user/myList")
    Call<ApiBean<Page<RewardBean>>> myList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("user/takeMoneyList")
    Call<ApiBean<Page<UserTakeMoney>>> takeMoneyList(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("user/getTaskList")
    Call<ApiBean<TaskBean>> getTaskList(@Field("long") long l);

    /**
     * isTodaySignIn, triggerSignIn and signInList all reply with TaskMsg, the last as a list.
     */
    @FormUrlEncoded
    @POST("user/isTodaySignIn")
    Call<ApiBean<TaskMsg>> isTodaySignIn(@Field("long") long l);

    @FormUrlEncoded
    @POST("user/triggerSignIn")
    Call<ApiBean<TaskMsg>> triggerSignIn(@Field("long") long l);

    @FormUrlEncoded
    @POST("user/signInList")
    Call<ApiBean<List<TaskMsg>>> signInList(@Field("long") long l);
}
