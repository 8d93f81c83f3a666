/*
 * Acts as the app's single data gateway: one shared instance hands out lazily created Retrofit
 * service proxies, runs their calls through execute overloads that unwrap ApiBean replies, keeps a
 * per-user greenDAO database and reads or writes many settings through SPUtils. loginSuccess
 * stores tokens and ids, opens the database for the stored id and configures the IM, Unicorn and
 * AppLog SDKs; the logout methods undo parts of that. User and conversation lookups try fixed
 * entries, a static memory cache, the database and then the network, saving network results.
 * Database methods need initDataBase to have run with a non-zero id.
 */
package com.caltebex.sns.data;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.bytedance.applog.AppLog;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.common.ResultCallback;
import com.caltebex.sns.data.db.CallLogDao;
import com.caltebex.sns.data.db.CallLogService;
import com.caltebex.sns.data.db.Conversation;
import com.caltebex.sns.data.db.ConversationDao;
import com.caltebex.sns.data.db.DaoMaster;
import com.caltebex.sns.data.db.DaoSession;
import com.caltebex.sns.data.db.TmqqMessage;
import com.caltebex.sns.data.db.TmqqMessageDao;
import com.caltebex.sns.data.db.UserInfoDao;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ConversationInfo;
import com.caltebex.sns.data.http.model.FamilySquareBean;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.UserAppSetting;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.data.http.service.AutoHelloService;
import com.caltebex.sns.data.http.service.CallService;
import com.caltebex.sns.data.http.service.CosService;
import com.caltebex.sns.data.http.service.DeviceService;
import com.caltebex.sns.data.http.service.FamilyService;
import com.caltebex.sns.data.http.service.GifService;
import com.caltebex.sns.data.http.service.IMService;
import com.caltebex.sns.data.http.service.IncomeDetailsService;
import com.caltebex.sns.data.http.service.LoginService;
import com.caltebex.sns.data.http.service.LuckDrawService;
import com.caltebex.sns.data.http.service.LuckyDrawService;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.data.http.service.ProductService;
import com.caltebex.sns.data.http.service.ShareService;
import com.caltebex.sns.data.http.service.SystemService;
import com.caltebex.sns.data.http.service.TakeMoneyService;
import com.caltebex.sns.data.http.service.UserBlackService;
import com.caltebex.sns.data.http.service.UserDynamicService;
import com.caltebex.sns.data.http.service.UserFollowService;
import com.caltebex.sns.data.http.service.UserListService;
import com.caltebex.sns.data.http.service.UserPhotoAlbumService;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.data.http.service.UserSettingsService;
import com.caltebex.sns.data.http.service.WeiXinService;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.im.IMManager;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.home.HomeFragment;
import com.caltebex.sns.ui.login.LoginActivity;
import com.caltebex.sns.utils.rwFileUtils;
import com.faceunity.nama.module.AccessBeautyParameterModel;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 数据仓库--包括网络请求，数据存取等;
 */
public class SnsRepository extends BaseModel {
    public static final String TAG = "SNS---SnsRepository";

    /**
     * Shared by every repository instance, so it survives init and every logout method. It holds
     * up to 256 user summaries, evicting the least recently used, and only network replies in
     * getUserInfoSimple fill it.
     */
    private static LruCache<String,UserInfoSimple> userCache = new LruCache<>(256);

    /**
     * volatile so that the unlocked first check in getInstance sees a fully built object; init may
     * replace it at any time.
     */
    private static volatile SnsRepository INSTANCE;

    /**
     * In-memory copy of the signed-in user's profile, filled by getMyUserInfo. logout resets it to
     * null; logout_unauthorized, logout2 and logout3 leave it as it is.
     */
    private UserInfo myUserInfo = null;


    public static SnsRepository getInstance() {
        // Double-checked lazy creation: the outer check skips the lock once an instance exists,
        // and the inner one stops two threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SnsRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets the base URL on RetrofitClient, then always builds a fresh instance. This drops the
     * service proxies and myUserInfo held by the previous instance, while the static userCache is
     * kept.
     */
    public static void init(String baseUrl) {
        RetrofitClient.init(baseUrl);
        INSTANCE = new SnsRepository();
    }
    //数据库DAO
    private DaoSession daoSession;
    /**
     * Opens, or switches to, the database of the user whose id is stored under uid. An id of 0,
     * the stored default, means nobody is logged in and leaves daoSession as it was.
     */
    public void initDataBase(Context context) {
        int id = getId();
        if(id==0){
            KLog.i(TAG,"未登录，打开数据库失败");
            return;
        }
        // Closes the previous session's connection first, so switching users does not leave the
        // old file open.
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        // One file per account: id 12345 gives data_12345.db, so each login sees only its own
        // conversations, users, call logs and messages.
        String dbName = "data_"+id+".db";
        KLog.i(TAG,"OpenDb ，dbName="+dbName);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);

        // Asking for a writable database here lets the helper create the file and its tables on
        // first use.
        SQLiteDatabase db = helper.getWritableDatabase();
        // 注意：该数据库连接属于DaoMaster，所以多个 Session 指的是相同的数据库连接。
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Builds a new CallLogService around the current session's DAO on every call. daoSession is
     * null until initDataBase succeeds, so calling earlier throws.
     */
    public CallLogService getDbCallLogService(){
        CallLogDao callLogDao = daoSession.getCallLogDao();
        CallLogService callLogService = new CallLogService(callLogDao);
        return callLogService;
    }

    /**
     * Persists a server ConversationInfo by unpacking its fields into the five-argument upsert.
     */
    public void dbUpdateConversation(ConversationInfo info){
        dbUpdateConversation(info.getUserId(),info.getTag1(),info.getTag2(),info.getTag3(),info.getLike());
    }

    /**
     * Upsert keyed by userId. When no row is loaded it inserts one with both timestamps set;
     * otherwise it overwrites the three tags and like and refreshes only utime, so ctime keeps the
     * first insert time.
     */
    public void dbUpdateConversation(String userId,String tag1,String tag2,String tag3,int like){
        KLog.i(TAG,"con===="+userId);
        // An empty or null id is ignored, since it is the key passed to load.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        ConversationDao conversationDao = daoSession.getConversationDao();
        Conversation conversation = conversationDao.load(userId);
        if(conversation==null){
            conversation = new Conversation();
            conversation.setUserId(userId);
            conversation.setTag1(tag1);
            conversation.setTag2(tag2);
            conversation.setTag3(tag3);
            conversation.setLike(like);
            conversation.setCtime(new Date());
            conversation.setUtime(new Date());
            conversationDao.insert(conversation);
        }else{
            conversation.setTag1(tag1);
            conversation.setTag2(tag2);
            conversation.setTag3(tag3);
            conversation.setLike(like);
            conversation.setUtime(new Date());
            conversationDao.update(conversation);
        }
    }

    /**
     * Changes only the like value of an existing row. If no row exists for userId nothing is
     * written, whereas the five-argument form would insert one.
     */
    public void dbUpdateConversation(String userId,int like){
        ConversationDao conversationDao = daoSession.getConversationDao();
        Conversation conversation = conversationDao.load(userId);
        if(conversation!=null){
            conversation.setLike(like);
            conversation.setUtime(new Date());
            conversationDao.update(conversation);
        }
    }

    /**
     * Uses the same upsert pattern as dbUpdateConversation for the local user table. Any
     * exception, including one from a null daoSession, is caught and logged, so network callbacks
     * that call this are not interrupted.
     */
    public void dbUpdateUserinfo(String userId,String nickName,String headerImgUrl){
        if(TextUtils.isEmpty(userId)){
            return;
        }
        try{
            UserInfoDao userInfoDao = daoSession.getUserInfoDao();
            // Fully qualified because the imported UserInfo is the HTTP model, not this database
            // entity.
            com.caltebex.sns.data.db.UserInfo userInfo = userInfoDao.load(userId);
            if(userInfo==null){
                userInfo = new com.caltebex.sns.data.db.UserInfo();
                userInfo.setUserId(userId);
                userInfo.setNickName(nickName);
                userInfo.setHeaderImgUrl(headerImgUrl);
                userInfo.setCtime(new Date());
                userInfo.setUtime(new Date());
                userInfoDao.insert(userInfo);
            }else{
                userInfo.setNickName(nickName);
                userInfo.setHeaderImgUrl(headerImgUrl);
                userInfo.setUtime(new Date());
                userInfoDao.update(userInfo);
            }
        }catch (Exception e){
            KLog.e(TAG,"更新用户信息失败，"+e.getMessage());
        }

    }

    /**
     * 获取 Sns 相关数据,请求和存储
     */
    public DaoSession getDaoSession(){
        // Returns null before initDataBase has opened a session, including when it returned early
        // for id 0.
        return this.daoSession;
    }
    /**
     * Each service field below starts null and is filled by its getter on first use through
     * RetrofitClient's create; this repository instance then reuses that proxy.
     */
    private LoginService loginService = null;

    /**
     * Supplies the logout, logout_unauthorized calls used by the sign-out methods further down.
     */
    public LoginService getLoginService() {
        if (loginService == null) {
            loginService = RetrofitClient.getInstance().create(LoginService.class);
        }
        return loginService;
    }

    private UserService userService = null;

    /**
     * Backs the balance, profile and log calls made later in this class.
     */
    public UserService getUserService() {
        if (userService == null) {
            userService = RetrofitClient.getInstance().create(UserService.class);
        }
        return userService;
    }
    private UserListService userListService = null;

    public UserListService getUserListService() {
        if (userListService == null) {
            userListService = RetrofitClient.getInstance().create(UserListService.class);
        }
        return userListService;
    }
    private UserFollowService userFollowService = null;

    public UserFollowService getUserFollowService() {
        if (userFollowService == null) {
            userFollowService = RetrofitClient.getInstance().create(UserFollowService.class);
        }
        return userFollowService;
    }

    private UserBlackService userBlackService = null;

    public UserBlackService getUserBlackService() {
        if (userBlackService == null) {
            userBlackService = RetrofitClient.getInstance().create(UserBlackService.class);
        }
        return userBlackService;
    }

    private DeviceService deviceService = null;

    public DeviceService getDeviceService() {
        if (deviceService == null) {
            deviceService = RetrofitClient.getInstance().create(DeviceService.class);
        }
        return deviceService;
    }

    private CosService cosService = null;

    public CosService getCosService() {
        if (cosService == null) {
            cosService = RetrofitClient.getInstance().create(CosService.class);
        }
        return cosService;
    }

    private UserPhotoAlbumService userPhotoAlbumService = null;

    public UserPhotoAlbumService getUserPhotoAlbumService() {
        if (userPhotoAlbumService == null) {
            userPhotoAlbumService = RetrofitClient.getInstance().create(UserPhotoAlbumService.class);
        }
        return userPhotoAlbumService;
    }

    private SystemService systemService = null;

    /**
     * Used by postErrorLog, unlike the other log senders, which go through UserService.
     */
    public SystemService getSystemService() {
        if (systemService == null) {
            systemService = RetrofitClient.getInstance().create(SystemService.class);
        }
        return systemService;
    }

    private ProductService productService = null;

    public ProductService getProductService() {
        if (productService == null) {
            productService = RetrofitClient.getInstance().create(ProductService.class);
        }
        return productService;
    }

    private PayService payService = null;

    public PayService getPayService() {
        if (payService == null) {
            payService = RetrofitClient.getInstance().create(PayService.class);
        }
        return payService;
    }

    private ShareService shareService = null;

    public ShareService getShareService() {
        if (shareService == null) {
            shareService = RetrofitClient.getInstance().create(ShareService.class);
        }
        return shareService;
    }

    private IMService imService = null;

    /**
     * Supplies conversationInfo for the network step of getConversationInfo.
     */
    public IMService getIMService() {
        if (imService == null) {
            imService = RetrofitClient.getInstance().create(IMService.class);
        }
        return imService;
    }

    private CallService callService = null;

    public CallService getCallService() {
        if (callService == null) {
            callService = RetrofitClient.getInstance().create(CallService.class);
        }
        return callService;
    }

    private UserSettingsService userSettingsService = null;

    public UserSettingsService getUserSettingsService() {
        if (userSettingsService == null) {
            userSettingsService = RetrofitClient.getInstance().create(UserSettingsService.class);
        }
        return userSettingsService;
    }
    private IncomeDetailsService incomeDetailsService = null;

    public IncomeDetailsService getIncomeDetailsService() {
        if (incomeDetailsService == null) {
            incomeDetailsService = RetrofitClient.getInstance().create(IncomeDetailsService.class);
        }
        return incomeDetailsService;
    }

    private AutoHelloService autoHelloService = null;

    public AutoHelloService getAutoHelloService() {
        if (autoHelloService == null) {
            autoHelloService = RetrofitClient.getInstance().create(AutoHelloService.class);
        }
        return autoHelloService;
    }

    private LuckDrawService luckDrawService = null;

    /**
     * LuckDrawService and LuckyDrawService are separate interfaces, each with its own cached
     * proxy.
     */
    public LuckDrawService getLuckDrawService() {
        if (luckDrawService == null) {
            luckDrawService = RetrofitClient.getInstance().create(LuckDrawService.class);
        }
        return luckDrawService;
    }

    private TakeMoneyService takeMoneyService = null;

    public TakeMoneyService getTakeMoneyService() {
        if (takeMoneyService == null) {
            takeMoneyService = RetrofitClient.getInstance().create(TakeMoneyService.class);
        }
        return takeMoneyService;
    }

    private GifService gifService = null;

    public GifService getGifService() {
        if (gifService == null) {
            gifService = RetrofitClient.getInstance().create(GifService.class);
        }
        return gifService;
    }

    private FamilyService familyService = null;

    /**
     * Supplies squareInfo for the network step of getFamilySquare.
     */
    public FamilyService getFamilyService() {
        if (familyService == null) {
            familyService = RetrofitClient.getInstance().create(FamilyService.class);
        }
        return familyService;
    }

    private UserDynamicService userDynamicService = null;

    public UserDynamicService getUserDynamicService() {
        if (userDynamicService == null) {
            userDynamicService = RetrofitClient.getInstance().create(UserDynamicService.class);
        }
        return userDynamicService;
    }

    private WeiXinService weiXinService = null;

    public WeiXinService getWeiXinService() {
        if (weiXinService == null) {
            weiXinService = RetrofitClient.getInstance().create(WeiXinService.class);
        }
        return weiXinService;
    }

    private LuckyDrawService luckyDrawService = null;

    public LuckyDrawService getLuckyDrawService() {
        if (luckyDrawService == null) {
            luckyDrawService = RetrofitClient.getInstance().create(LuckyDrawService.class);
        }
        return luckyDrawService;
    }

    /**
     * Enqueues the call and unwraps the ApiBean envelope. On HTTP 200, a body code equal to
     * CODE_SUCCESS passes getData() to onSuccess, and any other body code goes to onError with the
     * server's code and message. Non-200 statuses and transport failures are only logged, so the
     * callback hears nothing in those cases, and no toast is shown.
     */
    public <M> void execute(Call<ApiBean<M>> call, final HttpCallBack<M> callBack){
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.i(TAG,call.request().url()+" ,http_response_code="+response.code());
                int code = response.code();
                if (code == 200) {
                    ApiBean<M> apiBean = response.body();
                    if(apiBean.getCode()==ApiBean.CODE_SUCCESS){
                        callBack.onSuccess(apiBean.getData());
                    }else{
                        callBack.onError(apiBean.getCode(),apiBean.getMessage());
                    }

                } else {
                    KLog.e(TAG,"Http Error="+call.request().url()+",code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG,"Http Error="+call.request().url()+"  mesg=" + t.getMessage());
            }
        });
    }

    /**
     * Fire-and-forget form: the reply body is never read, and only the URL and status or the
     * failure message are logged.
     */
    public <M> void execute(Call<ApiBean<M>> call){
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.e(TAG,"Http Success="+call.request().url()+",code=" + response.code());
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG,"Http Error="+call.request().url()+"  mesg=" + t.getMessage());
            }
        });
    }

    /**
     * Variant for callers that handle only success. Every other outcome is dealt with here by
     * logging and a long toast, and the callback receives nothing.
     */
    public <M> void execute(Call<ApiBean<M>> call, final HttpSuccessCallBack<M> callBack){
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.i(TAG,call.request().url()+" ,http_response_code="+response.code());
                int code = response.code();
                if (code == 200) {
                    ApiBean<M> apiBean = response.body();
                    if(apiBean.getCode()== ApiBean.CODE_SUCCESS){
                        callBack.onSuccess(apiBean.getData());
                    }else{
                        KLog.e(TAG,"请求失败："+apiBean.getCode()+","+apiBean.getMessage());
                        // Body code 777 ends the session locally instead of showing the server
                        // message: it disconnects RongIM, shows a timeout toast and posts
                        // LogoutMessageEvent for subscribers.
                        if (apiBean.getCode() == 777){
                            KLog.i("--SnsRepository", "账号已在其他设备登录");
                            RongIM.getInstance().logout();
                            ToastUtils.showLong("登录状态超时，请重新登录");
                            EventBus.getDefault().post(new LogoutMessageEvent());
                        }else{
                            ToastUtils.showLong(""+apiBean.getMessage());
                        }
                    }
                } else {
                    KLog.e(TAG,"Http Error="+call.request().url()+",code=" + response.code());
                    // Non-200 HTTP statuses show the numeric status in the toast, e.g. a 502 reply
                    // shows code=502.
                    ToastUtils.showLong("服务器出错：code="+response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG,"Http Error="+call.request().url()+"  mesg=" + t.getMessage());
                // Tells connection failures apart by the exception text. A message containing
                // Failed to connect to gets the network hint, and anything else shows its raw
                // message; a null or empty message also takes the else branch.
                if(!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Failed to connect to")){
                    ToastUtils.showLong("网络连接不畅通，请检查您的网络");
                }else{
                    ToastUtils.showLong("服务器出错："+t.getMessage());
                }

            }
        });
    }

    /**
     * Routes outcomes like the two-argument HttpCallBack form, but shows a LoadingDialog built on
     * context before enqueueing and dismisses it in either callback.
     */
    public <M> void execute(Call<ApiBean<M>> call, Context context,final HttpCallBack<M> callBack){
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                // Dismiss failures are swallowed so that the reply still reaches the callback
                // below.
                try {
                    dialog.dismiss();
                }catch (Exception e){

                }
                int code = response.code();
                if (code == 200) {
                    ApiBean<M> apiBean = response.body();
                    if(apiBean.getCode()==ApiBean.CODE_SUCCESS){
                        callBack.onSuccess(apiBean.getData());
                    }else{
                        callBack.onError(apiBean.getCode(),apiBean.getMessage());
                    }
                } else {
                    KLog.e(TAG,"Http Error="+call.request().url()+",code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                try {
                    dialog.dismiss();
                }catch (Exception e){

                }
                KLog.e(TAG,"Http Error="+call.request().url()+",mesg=" + t.getMessage());
                // Unlike the form without context, a transport failure here shows a short toast,
                // but onError is still not called.
                ToastUtils.showShort("出错了："+t.getMessage());
            }
        });
    }

    /**
     * Combines the loading dialog with success-only handling. A non-success body code shows the
     * server message in a short toast, and code 777 additionally starts LoginActivity from
     * context.
     */
    public <M> void execute(Call<ApiBean<M>> call, Context context,final HttpSuccessCallBack<M> callBack){
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                try {
                    dialog.dismiss();
                }catch (Exception e){
                    KLog.e(TAG,e);
                }
                int code = response.code();
                if (code == 200) {
                    ApiBean<M> apiBean = response.body();
                    if(apiBean.getCode()==ApiBean.CODE_SUCCESS){
                        callBack.onSuccess(apiBean.getData());
                    }else{
                        ToastUtils.showShort("出错了："+apiBean.getMessage());
                        if(apiBean.getCode() == 777){
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    KLog.e(LogTag.API,"Http Error="+call.request().url()+",code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(LogTag.API,"Http Error="+call.request().url()+",mesg=" + t.getMessage());
                ToastUtils.showLong("出错了："+t.getMessage());
                // Here dismiss comes last and is not wrapped, so the toast appears before the
                // dialog closes.
                dialog.dismiss();
            }
        });
    }

    /*
     *  sp相关存储
     */
    public void setUserToken(String userToken) {
        // Stored under the key named by SnsApplication.USER_TOKEN_NAME; the logout methods pass
        // null here.
        SPUtils.getInstance().put(SnsApplication.USER_TOKEN_NAME, userToken);
    }

    /**
     * Order matters: setId runs before initDataBase because initDataBase reads the id back from
     * preferences. Reversed, it would open the previous user's database or none at all.
     * setRongToken also starts the IM connection right away.
     */
    public void loginSuccess(LoginToken jsonToken,Application app){
        String token = jsonToken.getToken();
        String rongToken = jsonToken.getRongToken();
        UserAppSetting userAppSetting = jsonToken.getConfig();
        getInstance().setUserToken(token);
        getInstance().setRongToken(rongToken);
        getInstance().setUserSex(jsonToken.getUserInfo().getSex());
        getInstance().setUserId(jsonToken.getUserInfo().getUserId());
        getInstance().setId(jsonToken.getUserInfo().getId());
        getInstance().initDataBase(app);
        // Message alerts are switched back on at every login, whatever was saved before.
        getInstance().setOpenMessageWarring(true);
        getInstance().setBeauty(userAppSetting.getBeautySetting()); //美颜
        getInstance().setVideo(userAppSetting.getCallVideoQuality());
        getInstance().setBatChatStatus(userAppSetting.getBatChatStatus());
        getInstance().setUserHasNear(userAppSetting.getUserHasNear());
        getInstance().setQbtStatus(userAppSetting.getQbtStaus());
        getInstance().setFamilyStatus(userAppSetting.getFamilyStatus());
        //自定义配置
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.uiCustomization = new UICustomization();
        ysfOptions.uiCustomization.rightAvatar = jsonToken.getUserInfo().getHeadImgUrl();//替换默认右侧多方 图标
        Unicorn.updateOptions(ysfOptions);
        //用户信息
        YSFUserInfo userInfo = new YSFUserInfo();
        // The identity given to Unicorn uses the numeric id stored above, not the string userId.
        userInfo.userId = ""+getInstance().getId();
        userInfo.authToken = "auth-token-from-user-server";
        // Built by hand as a JSON array. Only the nick name goes through JSONObject.quote, which
        // adds quotes and escapes; the other values are wrapped in literal quotes unescaped. A sex
        // of 1 is written as 男 and any other value as 女.
        userInfo.data = "[{\"key\":\"real_name\",\"value\":"+JSONObject.quote(jsonToken.getUserInfo().getNickName())
                +"},{\"key\":\"avatar\",\"value\":\""+jsonToken.getUserInfo().getHeadImgUrl()
                +"\"},{\"index\":0,\"key\":\"account\","+"\"label\":\"uid\",\"value\":\""+getInstance().getId()
                +"\"},{\"index\":1,\"key\":\"userId\",\"label\":\"userId\",\"value\":\""+getInstance().getUserId()
                +"\"},{\"index\":2,\"key\":\"sex\",\"label\":\"性别\",\"value\":\""
                +(getInstance().getUserSex()==1?"男":"女")
                +"\"},{\"index\":3,\"key\":\"version\",\"label\":\"APP\",\"value\":\""+"SNS_JRYY"
                +"\"},{\"index\":4,\"key\":\"version\",\"label\":\"版本号\",\"value\":\""+301004
                +"\"}]";
        Unicorn.setUserInfo(userInfo);
        KLog.i(TAG, "七鱼信息："+userInfo.data);

        // AppLog is keyed by the numeric id as text; logout sets it back to an empty string.
        AppLog.setUserUniqueID(jsonToken.getUserInfo().getId()+"");

        // sex is sent as an AppLog profile property. A JSONException on put is only printed, and
        // the object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("sex",jsonToken.getUserInfo().getSex());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.profileSet(object);

    }

    public String getUserToken() {
        return SPUtils.getInstance().getString(SnsApplication.USER_TOKEN_NAME);
    }

    /**
     * No default is passed, so before any login the result is SPUtils' own default. loginSuccess
     * treats 1 as male when building the Unicorn data.
     */
    public int getUserSex() {
        return  SPUtils.getInstance().getInt("use_sex");
    }

    public void setUserSex(int sex) {
        SPUtils.getInstance().put("use_sex",sex);
    }

    public String getUserId() {
        return SPUtils.getInstance().getString("user_id");
    }

    public void setUserId(String user_id) {
        SPUtils.getInstance().put("user_id",user_id);
    }

    public String getFid(){
        // Returns an empty string when fid was never stored and the int as text otherwise, e.g. 42
        // becomes "42". The contains check keeps an unset fid from showing up as a number.
        return SPUtils.getInstance().contains("fid") ? String.valueOf(SPUtils.getInstance().getInt("fid")) : "";
    }

    public void setFid(int fid){
        SPUtils.getInstance().put("fid",fid);
    }

    public int getId(){
        // 0 is the default, and initDataBase reads it as signed out.
        return SPUtils.getInstance().getInt("uid",0);
    }

    public void setId(int id){
        SPUtils.getInstance().put("uid",id);
    }

    public boolean IsOnekeyGreeting(){
        return SPUtils.getInstance().getBoolean("oneKey");
    }

    public void setOnekeyGreeting(boolean onekeyGreeting){
        SPUtils.getInstance().put("oneKey",onekeyGreeting);
    }

    public void setOpenMessageWarring(boolean txt){
        SPUtils.getInstance().put("messageTip",txt);
    }

    public boolean isOpenMessageWarring(){
        // Defaults to true, so alerts are on before any choice is saved; loginSuccess also resets
        // it to true.
        return SPUtils.getInstance().getBoolean("messageTip",true);
    }

    public void setFamilyDontDisturb(boolean txt){
        SPUtils.getInstance().put("familyDontDisturb",txt);
    }

    public boolean isFamilyDontDisturb(){
        // Defaults to true when the key is missing.
        return SPUtils.getInstance().getBoolean("familyDontDisturb",true);
    }

    public void setAutoOpenChat(boolean autoOpenChat){
        SPUtils.getInstance().put("autoChat",autoOpenChat);
    }

    public boolean isAutoOpenChat(){
        // Defaults to true when never set.
        return SPUtils.getInstance().getBoolean("autoChat",true);
    }

    public void setRongToken(String rongToken) {
        // Stores the token first and connects only when it is non-empty. The logout methods pass
        // null, which stores null and skips the connection. Each non-empty call starts a new
        // connect attempt, and 5 is passed to connectIM unchanged.
        SPUtils.getInstance().put(SnsApplication.RONG_TOKEN_NAME, rongToken);
        if (TextUtils.isEmpty(rongToken)) {
            return;
        }
        //建立融云的连接
        IMManager.getInstance().connectIM(rongToken, 5, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.i(TAG, "connect success,userId=" + s);
            }

            @Override
            public void onFail(int i) {
                KLog.e(TAG, "connect Fail," + i);
            }
        });
    }

    /**
     * Fetches the current balance and compares it with diamonds. For diamonds 100, a balance of
     * 100 calls onEnough(100) and a balance of 99 calls onUnEnough(99). Errors are toasted by the
     * success-only execute, and then the callback gets neither method.
     */
    public void isEnoughDiamonds(int diamonds,EnoughDiamondsCallBack callback){
        execute(getUserService().balance(System.currentTimeMillis()), new HttpSuccessCallBack<UserBalance>() {

            @Override
            public void onSuccess(UserBalance userBalance) {
                if (userBalance.getDiamonds() >= diamonds) {
                    callback.onEnough(userBalance.getDiamonds());
                } else {
                    callback.onUnEnough(userBalance.getDiamonds());
                }
            }
        });
    }

    /**
     * Looks up tags and like for a conversation partner, database first and network second. With
     * no open session it logs and returns without calling back at all.
     */
    public void getConversationInfo(String userId,ConversationCallback callback){
        // 这些信息都是从数据库优先取，再去网络请求，然后插入数据库
        DaoSession daoSession = this.daoSession ;
        if(daoSession==null){
            KLog.e(TAG,"数据库连接错误");
            return;
        }
        ConversationDao conversationDao = daoSession.getConversationDao();
        Conversation conversation = conversationDao.load(userId);
        // A stored row is used whatever its age. There is no expiry, so server changes reach the
        // caller only after the row is rewritten through dbUpdateConversation.
        if(conversation!=null){
            ConversationInfo info = new ConversationInfo();
            info.setTag1(conversation.getTag1());
            info.setTag2(conversation.getTag2());
            info.setTag3(conversation.getTag3());
            info.setLike(conversation.getLike());
            // 从数据库获取成功，回调结果
            callback.onGotConversationInfo(info);
            return;
        }
        try{
            Call call = getInstance().getIMService().conversationInfo(userId);
            // The network result goes to the caller first and is then upserted under the userId
            // inside the reply, not the requested one.
            getInstance().execute(call, new HttpSuccessCallBack<ConversationInfo>() {
                @Override
                public void onSuccess(ConversationInfo conversationInfo) {
                    Log.i(TAG, "ConversationInfo："+userId+",from http"+conversationInfo.getTag1());
                    //从http获取成功，回调结果
                    callback.onGotConversationInfo(conversationInfo);
                    //数据库存一份
                    dbUpdateConversation(conversationInfo.getUserId(),conversationInfo.getTag1(),conversationInfo.getTag2(),conversationInfo.getTag3(),conversationInfo.getLike());
                }
            });
        }catch (Exception e){
            // Catches only errors raised while building or enqueuing the call; errors in the reply
            // are handled inside execute.
            KLog.e(LogTag.COMMON+"获取用户信息失败",e);
        }
    }

    /**
     * Resolves name and avatar in a fixed order: three built-in ids, the static LRU cache, the
     * local database and finally the network. The first source that yields a result calls back
     * once and returns.
     */
    public void getUserInfoSimple(String userId,UserInfoSimpleCallback callback){
        KLog.i(LogTag.IM,"获取用户信息,SnsRepository："+userId+",getUserInfoSimple");
        //客服
        if("kefu".equals(userId)){
            UserInfoSimple simple = new UserInfoSimple();
            simple.setUserId("kefu");
            simple.setNickName("客服");
            simple.setHeadImgUrl("http://file-cdn.example/headerImg/kefu.png");
            callback.onGotUserInfoSimple(simple);
            return;
        }
        //上线通知消息
        if("online_notice".equals(userId)){
            UserInfoSimple simple = new UserInfoSimple();
            simple.setUserId("online_notice");
            simple.setNickName("用户上线通知");
            simple.setHeadImgUrl("http://file-cdn.example/headerImg/online_notice.png");
            callback.onGotUserInfoSimple(simple);
            return;
        }
        //系统消息
        if("system".equals(userId)){
            UserInfoSimple simple = new UserInfoSimple();
            simple.setUserId("system");
            simple.setNickName("系统消息");
            simple.setHeadImgUrl("http://file-cdn.example/headerImg/sytem.png");
            callback.onGotUserInfoSimple(simple);
            return;
        }
        // 从内存取
        UserInfoSimple simple = userCache.get(userId);
        if(simple!=null){
            callback.onGotUserInfoSimple(simple);
            return;
        }
        // 从数据库取
        try{
            // A null daoSession throws here and is caught, letting the lookup fall through to the
            // network.
            UserInfoDao userInfoDao = daoSession.getUserInfoDao();
            com.caltebex.sns.data.db.UserInfo userInfo = userInfoDao.load(userId);
            if(userInfo!=null){
                UserInfoSimple dbSimple = new UserInfoSimple();
                dbSimple.setUserId(userId);
                dbSimple.setNickName(userInfo.getNickName());
                dbSimple.setHeadImgUrl(userInfo.getHeaderImgUrl());
                callback.onGotUserInfoSimple(dbSimple);
                return;
            }
        }catch (Exception e){
            KLog.e(TAG+" 从数据库获取用户信息失败",e);
        }

        // 网络获取
        try{
            Call call = getInstance().getUserListService().userDetailSimpleByUserId(userId);
            getInstance().execute(call, new HttpSuccessCallBack<UserInfoSimple>() {
                @Override
                public void onSuccess(UserInfoSimple userInfoSimple) {
                    KLog.i(TAG, "获取用户信息："+userId+",from http");
                    //从http获取成功，回调结果
                    userCache.put(userId,userInfoSimple);
                    callback.onGotUserInfoSimple(userInfoSimple);
                    try{
                        dbUpdateUserinfo(userInfoSimple.getUserId(),userInfoSimple.getNickName(),userInfoSimple.getHeadImgUrl());
                    }catch (Exception e){
                        KLog.e(TAG,e);
                    }
                }
            });
        }catch (Exception e){
            KLog.e(LogTag.COMMON+"获取用户信息失败",e);
        }
    }

    public void getMyUserInfo(HttpSuccessCallBack<UserInfo> callBack) {
        // Returns the stored profile synchronously when present; otherwise fetches it and keeps it
        // for later calls. Two calls made before the first reply arrives both send requests.
        if (myUserInfo != null) {
            callBack.onSuccess(myUserInfo);
            return;
        }
        execute(getUserService().myUserInfoSimple(System.currentTimeMillis()), new HttpSuccessCallBack<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                myUserInfo = userInfo;
                callBack.onSuccess(userInfo);
            }
        });
    }

    public void addTmqqMessage(TmqqMessage message) {
        // These message helpers use the current session directly and throw if initDataBase has not
        // opened one.
        DaoSession daoSession = getDaoSession();
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        tmqqMessageDao.insert(message);
    }

    public void removeTmqqMessage(TmqqMessage message) {
        DaoSession daoSession = getDaoSession();
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        tmqqMessageDao.delete(message);
    }

    /**
     * Deletes every stored message whose end time is now or earlier, so an end time equal to the
     * current millisecond counts as expired. Loads the whole table into memory and deletes row by
     * row.
     */
    public void removeInvalidTmqqMessage() {
        DaoSession daoSession = getDaoSession();
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        List<TmqqMessage> tmqqMessages = tmqqMessageDao.loadAll();
        for(TmqqMessage item :tmqqMessages) {
            if (System.currentTimeMillis() >= item.getEndTime().getTime()) {
                tmqqMessageDao.delete(item);
            }
        }
    }

    /**
     * Returns messages addressed to toUid, latest end time first.
     */
    public List<TmqqMessage> queryTmqqMessage(int toUid) {
        DaoSession daoSession = getDaoSession();
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        List<TmqqMessage> list = tmqqMessageDao.queryBuilder()
                .orderDesc(TmqqMessageDao.Properties.EndTime)
                .where(TmqqMessageDao.Properties.ToUid.eq(toUid)).list();
        return list;
    }

    public void updateTmqqMessage(TmqqMessage tmqqMessage) {
        DaoSession daoSession = getDaoSession();
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        tmqqMessageDao.update(tmqqMessage);
    }

    public UserInfo getMyUserInfo() {
        return myUserInfo;
    }

    /**
     * The log senders share one shape: they send the text through a service call and only log the
     * server's answer or error code locally. Transport failures are logged by execute and never
     * reach these callbacks.
     */
    public void postLog(String logStr) {
        Call<ApiBean<Object>> call = getUserService().log(logStr);
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode,String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode+",message="+message);
            }
        });
    }

    public void screenshot(String logStr) {
        Call<ApiBean<Object>> call = getUserService().screenshot(logStr);
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode,String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode+",message="+message);
            }
        });
    }

    public void appLog(String logStr) {
        Call<ApiBean<Object>> call = getUserService().app_log(logStr);
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode,String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode+",message="+message);
            }
        });
    }

    public void postClickLog(String action,String param) {
        // action and param go to clickLog as two separate arguments.
        Call<ApiBean<Object>> call = getUserService().clickLog(action,param);
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "action="+action+","+param + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode,String message) {
                KLog.e(LogTag.COMMON, "action="+action+","+param + ",errCode=" + errCode+",message="+message);
            }
        });
    }

    public void postErrorLog(String logStr) {
        // Goes through SystemService rather than UserService, unlike the senders above.
        Call<ApiBean<Object>> call = getSystemService().log(logStr);
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                KLog.i(TAG, "ErrorLogStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode,String message) {
                KLog.e(TAG, "ErrorLogStr=" + logStr + ",errCode=" + errCode+",message="+message);
            }
        });
    }

    /**
     * Full sign-out. It disconnects RongIM and Unicorn and sets HomeFragment.hasNear to -1 at
     * once, then asks the server to log out. Tokens and myUserInfo are cleared and
     * LogoutMessageEvent is posted whether the server accepts or rejects; if the request itself
     * fails, neither callback runs and the stored tokens stay.
     */
    public void logout(){
        RongIM.getInstance().logout();
        Unicorn.logout();
        HomeFragment.hasNear = -1;
        Call<ApiBean<Object>> call = getLoginService().logout(System.currentTimeMillis());
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                setRongToken(null);
                setUserToken(null);
                myUserInfo = null;
                KLog.i(TAG, "清除客服用户客服信息");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }

            @Override
            public void onError(int errCode, String message) {
                setRongToken(null);
                setUserToken(null);
                myUserInfo = null;
                KLog.i(TAG, "清除客服用户客服信息");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });
        // Runs right after enqueueing, before the server replies.
        AppLog.setUserUniqueID("");
    }

    /**
     * Variant through a separate endpoint. It leaves Unicorn, hasNear, myUserInfo and AppLog
     * untouched.
     */
    public void logout_unauthorized(){
        RongIM.getInstance().logout();
        Call<ApiBean<Object>> call = getLoginService().logout_unauthorized(System.currentTimeMillis());
        execute(call, new HttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                setRongToken(null);
                setUserToken(null);
                KLog.i(TAG, "退出登录 ");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }

            @Override
            public void onError(int errCode, String message) {
                setRongToken(null);
                setUserToken(null);
                EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });
    }

    /**
     * Clears the tokens only when the server reports success. A rejected logout is toasted by
     * execute, the tokens stay and no event is posted.
     */
    public void logout2(){
        RongIM.getInstance().logout();
        Call<ApiBean<Object>> call = getLoginService().logout(System.currentTimeMillis());
        execute(call, new HttpSuccessCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                setRongToken(null);
                setUserToken(null);
            }
        });
    }

    /**
     * Local-only sign-out with no server call and no event.
     */
    public void logout3(){
        RongIM.getInstance().logout();
        setRongToken(null);
        setUserToken(null);
    }

    public String getRongToken() {
        return SPUtils.getInstance().getString(SnsApplication.RONG_TOKEN_NAME);
    }

    /**
     * Cached after the first non-empty read. An empty result is not kept, so each call retries the
     * file until one exists.
     */
    String myDevId = null;

    public String getDevId() {
        if (StringUtils.isEmpty(myDevId)) {
            myDevId = getDevData();
        }
        return myDevId;
    }

    /**
     * Cached the same way as myDevId, but read from the separate union file.
     */
    String myUnitfDevId = null;

    public String getUnionDevId() {
        if (StringUtils.isEmpty(myUnitfDevId)) {
            myUnitfDevId = getUnionDevData();
        }
        return myUnitfDevId;
    }

    /**
     * Reads the whole id file under the root of external storage in 1024-byte chunks. A missing
     * file returns an empty string; read errors are printed and return whatever was read so far.
     */
    private String getDevData() {
        StringBuilder data = new StringBuilder();
        String parenFile = "/JRYY/DevId/";
        String fileName = parenFile + "devId.txt";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        try {
            if (!new File(path).exists()) {
                KLog.i(TAG, path + " 文件不存在");
                return "";
            }
            FileInputStream fin = new FileInputStream(path);
            byte[] buffers = new byte[1024];
            int len = fin.read(buffers);
            while (len > 0) {
                // Each chunk is decoded on its own with the platform default charset.
                data.append(new String(buffers, 0, len));
                len = fin.read(buffers);
            }
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Creates the folder tree if needed, then writes devid into devId.txt through rwFileUtils.
     * myDevId is not updated, so a running instance keeps returning any id it has already cached.
     */
    public void setDevId(String devid) {
        String parenFile = "/JRYY/DevId/";
        String fileName = parenFile + "devId.txt";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JRYY/DevId/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        rwFileUtils.saveFileData(fullPath, devid);
    }

    /**
     * Unlike getDevData, this makes no existence check itself and leaves reading to rwFileUtils.
     */
    private String getUnionDevData() {
        String parenFile = "/CSMX/DevId/";
        String fileName = parenFile + "devId.txt";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        String data = rwFileUtils.readFileData(path);
        return data;
    }

    /**
     * Mirror of setDevId for the union file; the value cached by getUnionDevId is likewise not
     * updated.
     */
    public void setUnionDevId(String devid) {
        String parenFile = "/CSMX/DevId/";
        String fileName = parenFile + "devId.txt";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CSMX/DevId/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        rwFileUtils.saveFileData(fullPath, devid);
    }

    public void setPushId(String pushId){
        SPUtils.getInstance().put("pushId", pushId);
    }

    public String getPushId() {
        return SPUtils.getInstance().getString("pushId");
    }

    public AccessBeautyParameterModel getFaceBeautyModule() {
        // Builds a new model from the application context on every call.
        return new AccessBeautyParameterModel(SnsApplication.getContext());
    }

    public String getSignTime(){
        return SPUtils.getInstance().getString("signTime");
    }

    public void setSignTime(String signTime){
        SPUtils.getInstance().put("signTime", signTime);
    }

    public int getBeauty(){
        // Defaults to 1 until loginSuccess stores the server's beauty setting.
        return SPUtils.getInstance().getInt("beautySetting",1);
    }

    public void setBeauty(int isOn){
        SPUtils.getInstance().put("beautySetting",isOn);
    }

    public int getVideo(){
        // Defaults to 3 until loginSuccess stores the server's call video quality.
        return SPUtils.getInstance().getInt("call_video_quality",3);
    }

    public void setVideo(int isOn){
        SPUtils.getInstance().put("call_video_quality",isOn);
    }

    public boolean getProtocolAgree(){
        return SPUtils.getInstance().getBoolean("isProtocolAgree",false);
    }

    public void setProtocolAgree(boolean isAgree){
        SPUtils.getInstance().put("isProtocolAgree",isAgree);
    }

    public boolean getStartLogin(){
        return SPUtils.getInstance().getBoolean("startLogin",false);
    }

    public void setStartLogin(boolean show){
        SPUtils.getInstance().put("startLogin",show);
    }

    public int getShowAccountLogin(){
        return SPUtils.getInstance().getInt("showAccountLogin",0);
    }

    public void setShowAccountLogin(int show){
        SPUtils.getInstance().put("showAccountLogin",show);
    }

    public long getLastPostTime() {
        // This and the later millisecond timestamps read 0 when never stored.
        return SPUtils.getInstance().getLong("lastPostTime",0);
    }

    public void setLastPostTime(long time) {
        SPUtils.getInstance().put("lastPostTime",time);
    }

    public void setUserHasNear(int userHasNear) {
        // This status and the three below are rewritten from the server settings at each
        // loginSuccess and read 0 until then.
        SPUtils.getInstance().put("user_has_near",userHasNear);
    }

    public int getUserHasNear() {
        return SPUtils.getInstance().getInt("user_has_near",0);
    }

    public void setBatChatStatus(int batChatStatus) {
        SPUtils.getInstance().put("bat_chat_status",batChatStatus);
    }

    public int getBatChatStatus() {
        return SPUtils.getInstance().getInt("bat_chat_status",0);
    }

    public void setQbtStatus(int qbtStatus) {
        SPUtils.getInstance().put("qbt_status",qbtStatus);
    }

    public int getQbtStatus() {
        return SPUtils.getInstance().getInt("qbt_status",0);
    }

    public void setFamilyStatus(int familyStatus) {
        SPUtils.getInstance().put("family_status",familyStatus);
    }

    public int getFamilyStatus() {
        return SPUtils.getInstance().getInt("family_status",0);
    }

    public boolean isClearFamilyMessage() {
        // Defaults to true when never set.
        return SPUtils.getInstance().getBoolean("isClearFamilyMessage",true);
    }

    public void setClearFamilyMessage(boolean isClearFamilyMessage) {
        SPUtils.getInstance().put("isClearFamilyMessage",isClearFamilyMessage);
    }

    public boolean isFollowSystemFontSize() {
        return SPUtils.getInstance().getBoolean("isFollowSystemFontSize",true);
    }

    public void setFollowSystemFontSize(boolean isFollowSystemFontSize) {
        SPUtils.getInstance().put("isFollowSystemFontSize",isFollowSystemFontSize);
    }

    public long getClearFamilyMessageTime() {
        return SPUtils.getInstance().getLong("clearMessageTime",0);
    }

    public void setClearFamilyMessageTime(long clearMessageTime) {
        SPUtils.getInstance().put("clearMessageTime",clearMessageTime);
    }

    public long getFaceDetectTime() {
        return SPUtils.getInstance().getLong("faceDetectTime",0);
    }

    public void setFaceDetectTime(long faceDetectTime) {
        SPUtils.getInstance().put("faceDetectTime",faceDetectTime);
    }

    public long getRequestGiftNoticeTime() {
        return SPUtils.getInstance().getLong("requestGiftNoticeTime",0);
    }

    public void setRequestGiftNoticeTime(long requestGiftNoticeTime) {
        SPUtils.getInstance().put("requestGiftNoticeTime",requestGiftNoticeTime);
    }

    public void setTmqqCloseTime(long tmqqCloseTime) {
        SPUtils.getInstance().put("tmqqCloseTime",tmqqCloseTime);
    }

    public long getTmqqCloseTime() {
        return SPUtils.getInstance().getLong("tmqqCloseTime",0);
    }


    /**
     * Receives the result of getFamilySquare: synchronously on the cache path, or later from the
     * network reply.
     */
    public interface OnGetSquareInfo{
        void onSuccess(FamilySquareBean familySquareBean);
    }

    /**
     * Holds the latest listener passed to getFamilySquare; the network reply calls its own
     * captured parameter, not this field.
     */
    private OnGetSquareInfo onGetSquareInfo;

    /**
     * True when both times fall on the same local calendar day. The first check rejects pairs a
     * full day or more apart, then each time becomes a local day index. With a default zone of
     * UTC+8, times 0 and 57,600,000 are 16 hours apart but give indexes 0 and 1, so the result is
     * false.
     */
    public static boolean isSameDay(long oldTime, long newTime) {
        long sub = (newTime - oldTime);
        boolean result = sub < (24 * 60 * 60 * 1000) && sub > (-(24 * 60 * 60 * 1000));
        if (!result) {
            return false;
        }
        return (millis2Days(newTime) == millis2Days(oldTime)) ? true : false;
    }

    private static long millis2Days(long millis) {
        // Adds the zone offset at that instant, daylight saving included, then divides by the
        // milliseconds in a day. With UTC+8, 1,000 gives (1,000 + 28,800,000) / 86,400,000 = 0.
        return ((millis + TimeZone.getDefault().getOffset(millis)) / (1000 * 60 * 60 * 24));
    }

    /**
     * Serves the square banner from preferences when the saved content is non-empty and recent
     * enough. Otherwise it fetches the banner and saves the reply together with the current time.
     */
    public void getFamilySquare(OnGetSquareInfo onGetSquareInfo){
        this.onGetSquareInfo = onGetSquareInfo;

        String saveImgUrl = SPUtils.getInstance().getString("squareImg");
        String saveTitle = SPUtils.getInstance().getString("squareTitle");
        String saveContent = SPUtils.getInstance().getString("squareContent");
        long saveTime = SPUtils.getInstance().getLong("squareSaveTime",0);
        // 缓存15分钟内有效
        if (!TextUtils.isEmpty(saveContent) && System.currentTimeMillis() - saveTime <= 900000) {
            FamilySquareBean familySquareBean = new FamilySquareBean();
            familySquareBean.setImgUrl(saveImgUrl);
            familySquareBean.setTitle(saveTitle);
            familySquareBean.setContent(saveContent);
            onGetSquareInfo.onSuccess(familySquareBean);
            KLog.i(TAG,"获取缓存中广场信息");
        } else {
            Call call = getInstance().getFamilyService().squareInfo(System.currentTimeMillis());
            getInstance().execute(call, new HttpSuccessCallBack<FamilySquareBean>() {
                @Override
                public void onSuccess(FamilySquareBean familySquareBean) {
                    // All four keys are written together, so image, title and content in the cache
                    // come from the same reply as the saved time.
                    SPUtils.getInstance().put("squareImg",familySquareBean.getImgUrl());
                    SPUtils.getInstance().put("squareTitle",familySquareBean.getTitle());
                    SPUtils.getInstance().put("squareContent",familySquareBean.getContent());
                    SPUtils.getInstance().put("squareSaveTime",System.currentTimeMillis());
                    onGetSquareInfo.onSuccess(familySquareBean);
                    KLog.i(TAG,"获取网络中广场信息");
                }
            });
        }
    }
}
