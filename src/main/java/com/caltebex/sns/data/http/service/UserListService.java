/*
 * Retrofit declaration of the userList/ endpoints: four paged user lists, detail lookups, id
 * conversion, click and invisibility reports, chat-up texts and batch send reporting, friend and
 * fate lists, posting and likes. Each method is a form-encoded POST returning an unexecuted Call
 * over an ApiBean. save sends each imgUrls element as its own imgUrls pair and leaves out a null
 * longitude or latitude.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.CloseFriendBean;
import com.caltebex.sns.data.http.model.FastPeopleBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserListService {
    /**
     * The four V3 lists each send an int time and pageNum and return a Page of UserInfo; time is
     * passed through untouched.
     */
    @FormUrlEncoded
    @POST("userList/userListV3")
    Call<ApiBean<Page<UserInfo>>> userListV3(@Field("time") int time, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("userList/zhuboListV3")
    Call<ApiBean<Page<UserInfo>>> zhuboListV3(@Field("time") int time, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("userList/nearBoyV3")
    Call<ApiBean<Page<UserInfo>>> nearBoyV3(@Field("time") int time, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("userList/nearGirlV3")
    Call<ApiBean<Page<UserInfo>>> nearGirlV3(@Field("time") int time, @Field("pageNum") int pageNum);

    /**
     * Looks up by String userId, whereas uidToUserId converts an int uid into that String form.
     */
    @FormUrlEncoded
    @POST("userList/zuboDetail")
    Call<ApiBean<UserInfo>> zuboDetail(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("userList/userDetailSimpleByUserId")
    Call<ApiBean<UserInfoSimple>> userDetailSimpleByUserId(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("userList/uidToUserId")
    Call<ApiBean<String>> uidToUserId(@Field("uid") int uid);

    /**
     * tuiJianId is an int, the same type that UserInfo.getTuiJianId returns.
     */
    @FormUrlEncoded
    @POST("userList/click")
    Call<ApiBean<Boolean>> click(@Field("tab") String tab, @Field("toUid") int toUid, @Field("tuiJianId") int tuiJianId);

    @FormUrlEncoded
    @POST("userList/userInvisible")
    Call<ApiBean<Boolean>> userInvisible(@Field("toUid") int toUid, @Field("invisible") int invisible);

    @FormUrlEncoded
    @POST("userList/chatUpTextList")
    Call<ApiBean<List<ChatUpText>>> chatUpTextList(@Field("long") long l);

    @FormUrlEncoded
    @POST("userList/unSendMesgUserList")
    Call<ApiBean<List<UserInfo>>> unSendMesgUserList(@Field("long") long l);

    /**
     * successUserId and failUserId are each one String field, unlike the repeated field that save
     * sends for its array.
     */
    @FormUrlEncoded
    @POST("userList/batChatReport")
    Call<ApiBean<Boolean>> batChatReport(@Field("successUserId") String successUserId, @Field("failUserId") String failUserId);

    @FormUrlEncoded
    @POST("userList/reportSuccess")
    Call<ApiBean<Object>> reportSuccess(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("userList/reportFail")
    Call<ApiBean<Object>> reportFail(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("userList/findMyList")
    Call<ApiBean<CloseFriendBean>> findMyList(@Field("long") long l);

    @FormUrlEncoded
    @POST("userList/getFateList")
    Call<ApiBean<List<FastPeopleBean>>> getFateList(@Field("long") long l);

    /** Posts a dynamic: its text, the uploaded picture keys and where it was written. */
    @FormUrlEncoded
    @POST("userList/save")
    Call<ApiBean<Boolean>> save(@Field("content") String content, @Field("imgUrls") String[] imgUrls,
                                @Field("longitude") Double longitude, @Field("latitude") Double latitude);

    /**
     * Sends both an int toUid and an int contentId; the reply is a Boolean.
     */
    @FormUrlEncoded
    @POST("userList/onClickLikes")
    Call<ApiBean<Boolean>> onClickLikes(@Field("toUid") int toUid, @Field("contentId") int contentId);
}
