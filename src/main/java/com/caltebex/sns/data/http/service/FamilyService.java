/*
 * Declares the Retrofit calls for the family feature. These cover listing and searching families;
 * joining, creating, leaving and disbanding them; member roles, muting and approvals; red packets,
 * gifts, points conversion, sharing and reports. Each method form-POSTs under the family/ path and
 * returns an unstarted Call whose body is wrapped in ApiBean. A Call does nothing until execute()
 * or enqueue() is called, and it can run only once, so clone() is needed to resend it. A family is
 * identified by an int fid, but user ids vary by method: an int uid, a String toUserId, or a long
 * userId sent under the form key "long". Paged lists take pageNum and pageSize and return Page.
 * Nothing here enforces any order of calls.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AuditUserBean;
import com.caltebex.sns.data.http.model.CanJoinFamilyBean;
import com.caltebex.sns.data.http.model.FamilyConditionBean;
import com.caltebex.sns.data.http.model.FamilyEnterInfoBean;
import com.caltebex.sns.data.http.model.FamilyGiftBean;
import com.caltebex.sns.data.http.model.FamilyInfoBean;
import com.caltebex.sns.data.http.model.FamilyIntegralBean;
import com.caltebex.sns.data.http.model.FamilyListBean;
import com.caltebex.sns.data.http.model.FamilyRedListBean;
import com.caltebex.sns.data.http.model.FamilyRedLuckyBean;
import com.caltebex.sns.data.http.model.FamilyRobRedInfoBean;
import com.caltebex.sns.data.http.model.FamilySquareBean;
import com.caltebex.sns.data.http.model.FamilyUserBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.data.http.model.NewGiftBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInFamilyInfoBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Return types differ for similar actions. modifyCondition, modifyRole, modifyMute and outFamily
 * yield ApiBean<String>, while approve, modifyFamilyAttr and sendTopMsg yield ApiBean<Boolean>. A
 * response handler written for one group does not fit the other unchanged.
 */
public interface FamilyService {

    /**
     * 申请加入
     * @param fid 家族id
     * @param desc 描述
     */
    @FormUrlEncoded
    @POST("family/applyJoin")
    Call<ApiBean<String>> applyJoin(@Field("fid") int fid, @Field("desc") String desc);


    /**
     *家族列表
     * @param pageNum
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("family/getFamilyList")
    Call<ApiBean<Page<FamilyListBean>>> getFamilyList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     *热门
     * @param pageNum
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("family/getHotFamilyList")
    Call<ApiBean<Page<FamilyListBean>>> getHotFamilyList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     *我的家族
     * @param userId
     */
    @FormUrlEncoded
    @POST("family/myFamilyInfo")
    Call<ApiBean<MyFamilyInfoBean>> myFamilyInfo(@Field("long") long userId);


    /**
     * 进入家族
     * @param fid
     */
    @FormUrlEncoded
    @POST("family/interMessage")
    Call<ApiBean<FamilyEnterInfoBean>> interMessage(@Field("fid") int fid);

    /**
     * 家族红包开启
     * @param rid
     */
    @FormUrlEncoded
    @POST("family/grabRedPack")
    Call<ApiBean<FamilyRobRedInfoBean>> grabRedPack(@Field("rid") int rid);


    /**
     * 家族红包内容查看
     * @param rid
     */
    @FormUrlEncoded
    @POST("family/queryRedPack")
    Call<ApiBean<FamilyRedLuckyBean>> queryRedPack(@Field("rid") int rid);

    /**
     * 家族红包列表
     * @param fid
     */
    @FormUrlEncoded
    @POST("family/chatFamily")
    Call<ApiBean<List<FamilyRedListBean>>> chatFamily(@Field("fid") int fid);


    /**
     *送礼
     * @param toUserId
     * @param fid
     * @param giftId
     * @param count
     */
    @FormUrlEncoded
    @POST("family/giveGift")
    Call<ApiBean<List<FamilyGiftBean>>> giveGift(@Field("toUserId") String toUserId, @Field("fid") int fid, @Field("giftId") int giftId, @Field("count") int count);


    /**
     * 礼物list
     * @param type
     */
    @FormUrlEncoded
    @POST("family/giftList")
    Call<ApiBean<List<Gift>>> giftList(@Field("type") int type);


    /**
     *家族详情
     * @param fid
     */
    @FormUrlEncoded
    @POST("family/getFamilyInfo")
    Call<ApiBean<FamilyInfoBean>> getFamilyInfo(@Field("fid") int fid);

    /**
     * 发红包
     * @param fid
     * @param totalPrice
     * @param splitNum
     * @param remark
     */
    @FormUrlEncoded
    @POST("family/sendRedPack")
    Call<ApiBean<Integer>> sendRedPack(@Field("fid") int fid, @Field("totalPrice") int totalPrice, @Field("splitNum") int splitNum, @Field("remark") String remark);


    /**
     *修改
     * @param fid
     * @param attrName
     * @param attrValue
     */
    @FormUrlEncoded
    @POST("family/modifyFamilyAttr")
    Call<ApiBean<Boolean>> modifyFamilyAttr(@Field("fid") int fid, @Field("attrName") String attrName, @Field("attrValue") String attrValue);


    /**
     * 申请创建家族
     * @param name
     * @param imgUrl
     */
    @FormUrlEncoded
    @POST("family/applyFamily")
    Call<ApiBean<Boolean>> applyFamily(@Field("name") String name, @Field("imgUrl") String imgUrl);


    /**
     * 置顶消息
     * @param fid
     * @param content
     */
    @FormUrlEncoded
    @POST("family/sendTopMsg")
    Call<ApiBean<Boolean>> sendTopMsg(@Field("fid") int fid, @Field("content") String content);


    /**
     *加入条件
     * @param fid
     */
    @FormUrlEncoded
    @POST("family/getFamilyCondition")
    Call<ApiBean<FamilyConditionBean>> getFamilyCondition(@Field("fid") int fid);

    /**
     *最近来访
     * @param fid
     * @param pageNum
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("family/getLastUsers")
    Call<ApiBean<Page<FamilyUserBean>>> getLastUsers(@Field("fid") int fid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     *用户列表
     * @param fid
     * @param pageNum
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("family/getUserList")
    Call<ApiBean<Page<FamilyUserBean>>> getUserList(@Field("fid") int fid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     *等级
     * @param userId
     */
    @FormUrlEncoded
    @POST("family/queryIntegral")
    Call<ApiBean<FamilyIntegralBean>> queryIntegral(@Field("long") long userId);

    /**
     *兑换金额
     * @param money
     */
    @FormUrlEncoded
    @POST("family/convertMoney")
    Call<ApiBean<String>> convertMoney(@Field("money") int money);


    /**
     *兑换
     * @param iconDiamonds
     */
    @FormUrlEncoded
    @POST("family/convertDiamond")
    Call<ApiBean<String>> convertDiamond(@Field("icon_diamonds") int iconDiamonds);

    /**
     *调整申请加入家族条件
     * @param fid
     * @param condit
     * @param boyCondit
     * @param girlCondit
     */
    @FormUrlEncoded
    @POST("family/modifyCondition")
    Call<ApiBean<String>> modifyCondition(@Field("fid") int fid, @Field("condit") int condit, @Field("boyCondit") int boyCondit, @Field("girlCondit") int girlCondit);


    /**
     *变更职位
     * @param fid
     * @param uid
     * @param role
     */
    @FormUrlEncoded
    @POST("family/modifyRole")
    Call<ApiBean<String>> modifyRole(@Field("fid") int fid, @Field("uid") int uid, @Field("role") int role);


    /**
     *禁言
     * @param fid
     * @param uid
     * @param status
     */
    @FormUrlEncoded
    @POST("family/modifyMute")
    Call<ApiBean<String>> modifyMute(@Field("fid") int fid, @Field("uid") int uid, @Field("status") int status);


    /**
     *踢出
     * @param fid
     * @param uid
     */
    @FormUrlEncoded
    @POST("family/outFamily")
    Call<ApiBean<String>> outFamily(@Field("fid") int fid, @Field("uid") int uid);

    /**
     *搜索家族
     * @param text
     */
    @FormUrlEncoded
    @POST("family/queryFamily")
    Call<ApiBean<String>> queryFamily(@Field("text") String text);

    /**
     *判断 user 在族内
     * @param fid
     * @param uid
     */
    @FormUrlEncoded
    @POST("family/getFamilyUserInfo")
    Call<ApiBean<UserInFamilyInfoBean>> getFamilyUserInfo(@Field("fid") int fid, @Field("uid") int uid);


    /**
     *审核
     * @param aid
     * @param status
     */
    @FormUrlEncoded
    @POST("family/approve")
    Call<ApiBean<Boolean>> approve(@Field("aid") int aid, @Field("status") int status);


    /**
     *审核列表
     */
    @FormUrlEncoded
    @POST("family/reviewList")
    Call<ApiBean<List<AuditUserBean>>> reviewList(@Field("fid") int fid);


    /**
     * Sends only the user id, under the form key "long" that myFamilyInfo, queryIntegral and
     * squareInfo also use, and gets a Boolean back.
     */
    @FormUrlEncoded
    @POST("family/isFamilyRole")
    Call<ApiBean<Boolean>> isFamilyRole(@Field("long") long userId);


    /**
     * Takes a fid and returns ApiBean<List<Gift>>, the same element type that giftList returns for
     * its int type argument.
     */
    @FormUrlEncoded
    @POST("family/queryMyCyst")
    Call<ApiBean<List<Gift>>> queryMyCyst(@Field("fid") int fid);


    /**
     * Returns a FamilySquareBean for the user id sent under the form key "long". No paging fields
     * are sent, unlike getFamilyList and getHotFamilyList.
     */
    @FormUrlEncoded
    @POST("family/squareInfo")
    Call<ApiBean<FamilySquareBean>> squareInfo(@Field("long") long userId);


    /**
     * Sends four fields: fid, two separate ints named typeId and type, and a desc string. Retrofit
     * omits desc from the body if it is null.
     */
    @FormUrlEncoded
    @POST("family/report")
    Call<ApiBean<String>> report(@Field("fid") int fid, @Field("typeId") int typeId, @Field("type") int type, @Field("desc") String desc);

    /**
     * Sends only fid and returns ApiBean<String>. Unlike outFamily, which also sends a uid, no
     * user id is part of this request.
     */
    @FormUrlEncoded
    @POST("family/quitFamily")
    Call<ApiBean<String>> quitFamily(@Field("fid") int fid);

    /**
     * Like quitFamily, this sends only fid and returns ApiBean<String>. The two differ only in
     * their path.
     */
    @FormUrlEncoded
    @POST("family/disFamily")
    Call<ApiBean<String>> disFamily(@Field("fid") int fid);

    /**
     * shareFamily sends only fid and returns ApiBean<String>. canShareFamily below returns
     * ApiBean<Boolean> and also takes toUserId.
     */
    @FormUrlEncoded
    @POST("family/shareFamily")
    Call<ApiBean<String>> shareFamily(@Field("fid") int fid);

    /**
     * Fetches a CanJoinFamilyBean for the given fid. The request carries no user field.
     */
    @FormUrlEncoded
    @POST("family/queryCanList")
    Call<ApiBean<CanJoinFamilyBean>> queryCanList(@Field("fid") int fid);

    /**
     * Fetches a NewGiftBean for a fid, a different type from the List<Gift> that giftList and
     * queryMyCyst return.
     */
    @FormUrlEncoded
    @POST("family/queryByAll")
    Call<ApiBean<NewGiftBean>> queryByAll(@Field("fid") int fid);

    /**
     * toUserId is a String here, as in giveGift, while modifyRole, modifyMute, outFamily and
     * getFamilyUserInfo take an int uid. A caller holding an int must convert it first.
     */
    @FormUrlEncoded
    @POST("family/canShareFamily")
    Call<ApiBean<Boolean>> canShareFamily(@Field("fid") int fid,@Field("toUserId") String toUserId);


    /**
     * The count arrives as a boxed Integer, and unboxing it to int throws NullPointerException if
     * it is null.
     */
    @FormUrlEncoded
    @POST("family/getReviewNum")
    Call<ApiBean<Integer>> getReviewNum(@Field("fid") int fid);

}
