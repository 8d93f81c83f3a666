// Part of the stand-in for the app's backend server: accounts and sign-in, devices, system options,
// uploads, profile fields, settings, verification, reports, feedback, tasks and sign-ins.
package sns.backend;

import static sns.backend.BackendServer.*;
import static sns.backend.Db.*;
import java.time.*;
import java.util.*;
import sns.backend.BackendServer.*;

/**
 * Registers handlers for accounts, devices, system options, uploads, profile fields, settings,
 * verification, reports, feedback, tasks and sign-ins, all working on in-memory records. In
 * several places it does less than a live service would. Verification codes are generated and
 * stored but not delivered. Carrier one-key login always fails. A wx login code becomes the open
 * id directly, with no exchange. Upload credentials are random strings paired with a fixed bucket
 * and region.
 */
final class Users {
    private static final String PROFILE = " headImgUrl nickName signature birthday height weight income education occupation industry prov city marital_status accept_live"
            + " accept_tryst make_friends wxCode voiceMessageUrl ";

    static void register() {
        // accounts
        on("login/registerUser", q -> {
            String name = q.need("username", "账号不能为空"), pw = q.need("password", "密码不能为空");
            if (!name.matches("[A-Za-z][A-Za-z0-9]{7,15}")) throw fail(400, "账号为8-16位英文、数字，首字符需为英文字符");
            if (!pw.matches("[A-Za-z0-9]{8,16}")) throw fail(400, "密码为8-16位英文、数字");
            if (find("username", name) != null) throw fail(409, "该账号已被注册");
            if (q.has("mobile")) checkSms(q.s("mobile"), q.s("vcode"));
            R u = signUp(newUser().with("username", name, "password", pw), q);
            if (q.has("mobile")) u.with("mobile", q.s("mobile"), "verifyMobile", 1);
            return u.s("userId");
        });
        BackendServer.Api pwLogin = q -> {
            String name = q.need("username", "账号不能为空"), pw = q.need("password", "密码不能为空");
            R u = find("username", name);
            if (u == null) throw fail(404, "账号不存在");
            if (!pw.equals(u.s("password"))) throw fail(401, "账号或密码错误");
            return login(u);
        };
        on("login/loginUser", pwLogin);
        on("login/loginByUserName", pwLogin);
        BackendServer.Api wx = q -> {
            // The code is not exchanged with any service, so sending the same code again always
            // finds the same account through the wx- prefixed open id.
            String openId = "wx-" + q.need("code", "微信授权失败，请重试");
            R u = find("wxOpenId", openId);
            return login(u != null ? u : signUp(newUser().with("wxOpenId", openId), q));
        };
        on("loginWeChat", wx);
        on("login/loginWeChat", wx);
        on("loginOneKeyPass", q -> {
            if (q.s("mobile") != null) return sendSms(q.s("mobile"));
            throw fail(401, "一键登录不可用，请使用其他方式登录");
        });
        // Every request is rejected with 401, so number authentication through these two paths
        // never succeeds.
        BackendServer.Api yd = q -> {
            throw fail(401, "本机号码认证失败，请使用其他方式登录");
        };
        on("loginYDOneKeyPass", yd);
        on("login/loginYDOneKeyPass", yd);
        BackendServer.Api smsLogin = q -> {
            String mobile = q.need("mobile", "请输入手机号");
            checkSms(mobile, q.s("vcode"));
            R u = find("mobile", mobile);
            return login(u != null ? u : signUp(newUser().with("mobile", mobile, "verifyMobile", 1), q));
        };
        on("verifySms", smsLogin);
        on("login/verifySms", smsLogin);
        BackendServer.Api logout = q -> none(q.me() == null ? null : tokens.remove(q.token));
        on("logout", logout);
        on("login/logout_unauthorized", logout);
        // a deleted account keeps its id for the records that name it, but can't sign in again
        on("login/deleteUser", q -> {
            R u = q.me();
            tokens.values().removeIf(v -> v == u.id());
            for (String k : new String[]{"username", "password", "wxOpenId", "mobile", "idCardNum"}) u.remove(k);
            for (String k : new String[]{"follow", "black", "invisible", "member"}) t(k).removeIf(x -> x.i("uid") == u.id() || x.i("toUid") == u.id());
            return none(u.with("nickName", "已注销用户", "deleted", true));
        });
        on("system/randomNickName", q -> {
            while (true) {
                int n = nextCode++;
                String name = NICK_A[n % NICK_A.length] + NICK_B[n / NICK_A.length % NICK_B.length] + (n < 25 ? "" : n / 25);
                if (find("nickName", name) == null) return name;
            }
        });
        // devices and system
        BackendServer.Api dev = q -> {
            R d = q.has("unionDevId") ? first("device", "unionDevId", q.s("unionDevId")) : null;
            if (d == null) {
                d = add("device", r("brand", q.s("brand"), "model", q.s("model"), "version", q.s("version"), "androidId", q.s("androidId")));
                d.with("devId", "dev" + d.id(), "unionDevId", q.has("unionDevId") ? q.s("unionDevId") : "udev" + d.id());
            }
            return q.path.endsWith("V2") ? d.pick("devId", "unionDevId") : d.s("devId");
        };
        on("device/devRegister", dev);
        on("device/devRegisterV2", dev);
        on("userCheckCheat/check", q -> false);
        on("device/reportDevice", q -> add("pushReg", r("uid", q.uid(), "devId", q.s("devId"), "phoneType", q.s("phoneType"), "pushId", q.s("pushId"))) != null);
        on("system/option", q -> {
            String maintenance = System.getProperty("sns.backend.maintenance");
            if (maintenance != null) throw fail(503, maintenance);
            return sysOption();
        });
        on("system/updateCheck", q -> {
            R v = latestVersion();
            return v != null && v.i("versionCode") > q.i("versionCode") ? v : r("needUpdate", 0, "updateDesc", "已是最新版本");
        });
        // the pages system/option links to
        onPage("h5/service.html", q -> "<h1>用户服务协议</h1><p>欢迎使用本应用。注册或登录即表示你同意本协议：请使用真实信息注册，文明交友，"
                + "不发布违法、色情、诈骗或骚扰内容；违反协议的账号将被限制或封禁。钻石充值后不予退还，收益提现需完成实名认证。</p>");
        onPage("h5/privacy.html", q -> "<h1>隐私政策</h1><p>我们收集你提供的账号、资料、照片、动态和认证信息，以及设备信息和位置（用于附近的人与同城），"
                + "仅用于提供和改进服务；未经你同意不会向第三方提供，法律法规要求的除外。你可以在设置中修改资料或注销账号。</p>");
        onPage("h5/help.html", q -> "<h1>帮助</h1><p>首页：推荐的用户，可一键打招呼；动态：看和发布动态；消息：私信、语音和视频通话，"
                + "私信和通话按对方的价格花费钻石；我的：资料、钻石充值、收益与提现、家族、邀请好友和设置。收到的礼物、私信和通话计入收益，可提现或兑换钻石。</p>");
        onPage("h5/download.html", q -> {
            R v = latestVersion();
            return v == null ? "<p>当前已是最新版本</p>" : "<h1>下载新版本V" + v.s("newVersionName") + "</h1><p>" + v.s("updateDesc") + "</p>";
        });
        on("system/getBannerList", q -> new ArrayList<>());
        for (String p : new String[]{"system/log", "user/log", "user/app_log", "user/screenshot", "user/clickLog", "appLog/app_error_log"}) {
            on(p, q -> add("log", r("path", q.path, "uid", byToken(q.token) == null ? 0 : q.uid(), "form", q.f)) != null);
        }
        on("cos/getCredential", q -> {
            int uid = byToken(q.token) == null ? 0 : q.uid();
            String key = (q.has("imgType") ? q.s("imgType") : "file") + "/" + uid + "_" + add("upload", r("uid", uid)).id() + "." + (q.has("extName") ? q.s("extName") : "jpg");
            long s = now() / 1000;
            // These credentials come from no storage service: the secret id, key and session token
            // are fresh random UUIDs. Bucket and region are fixed, and the expiry is 1800 seconds
            // after the start time.
            return r("bucket", "sns-1250000000", "region", "ap-guangzhou", "uploadFileName", key, "tmpSecretId", "tmp-" + UUID.randomUUID(),
                    "tmpSecretKey", UUID.randomUUID().toString(), "sessionToken", UUID.randomUUID().toString(), "startTime", s, "expiredTime", s + 1800);
        });
        // profile
        on("user/myUserInfoSimple", q -> view(q.me(), q.me()));
        on("user/myUserInfo", q -> {
            R u = q.me();
            return view(u, u).with("realName", u.get("realName"), "idCardNum", u.get("idCardNum"), "wxCode", u.get("wxCode"),
                    "visitCount", String.valueOf(map(where("visit", "toUid", u.id()), v -> v.get("uid")).stream().distinct().count()));
        });
        on("user/userInit", q -> {
            R u = q.me();
            int sex = q.i("sex");
            if (sex != 1 && sex != 2) throw fail(400, "请选择性别");
            u.with("sex", sex, "nickName", nick(q.need("nickName", "请输入昵称")), "isInit", 1);
            if (q.has("headImgUrl")) u.put("headImgUrl", url(q.s("headImgUrl")));
            if (q.has("birthday")) u.put("birthday", date(q.s("birthday")));
            return view(u, u);
        });
        on("user/main", q -> {
            Social.chatUp(q.me().with("pushCid", q.s("cid"), "lastActive", now()), q.token);
            return true;
        });
        on("user/reportUserArea", q -> none(q.me().with("longitude", q.d("longitude"), "latitude", q.d("latitude"))));
        on("user/modifyUserInfo", q -> {
            String k = q.need("key", "请选择要修改的资料").replace("header_img", "headImgUrl");
            if (!PROFILE.contains(" " + k + " ") && !k.equals("photo")) throw fail(400, "不支持修改该资料：" + k);
            // uploaded avatars are also kept in the photo album (photo/photoDelete removes them)
            if (k.matches("headImgUrl|photo")) add("photo", r("uid", q.uid(), "name", k.equals("photo") ? "照片" : "头像", "imgUrl", url(q.need("value", "请上传图片")), "status", 1));
            return k.equals("photo") ? null : set(q.me(), k, q.s("value"));
        });
        modify("modifyNickName", "nickName", "nickName");
        modify("modifySignature", "signature", "signature");
        modify("modifyBirthday", "birthday", "birthday");
        modify("modifyHeight", "height", "height");
        modify("modifyIncome", "income", "income");
        modify("modifyMaritalStatus", "maritalStatus", "marital_status");
        modify("modifyAcceptLive", "acceptLive", "accept_live");
        modify("modifyAcceptTryst", "acceptTryst", "accept_tryst");
        modify("modifyMakeFriends", "makeFriends", "make_friends");
        modify("modifyVoiceMessageUrl", "voiceMessageUrl", "voiceMessageUrl");
        on("user/modifyWxCode", q -> set(q.me(), "wxCode", q.need("wxCode", "请输入您的微信号")) == null);
        on("user/modifyDirection", q -> none(q.me().with("occupation", q.need("occupation", "请选择职业"), "industry", q.s("industry"))));
        on("user/modifyArea", q -> none(q.me().with("prov", q.need("prov", "请选择省份"), "city", q.s("city"))));
        for (String k : new String[]{"Video", "Voice", "Mesg"})
            on("user/modifyPrice" + k, q -> {
                if (q.i("price") < 0) throw fail(400, "价格不能小于0");
                return none(q.me().put("price" + k, q.i("price")));
            });
        on("photo/photoDelete", q -> {
            R p = first("photo", "id", q.i("pictureId"), "uid", q.uid());
            if (p == null) throw fail(404, "图片不存在");
            return none(t("photo").remove(p));
        });
        on("user/getTextList", q -> r("texts", VOICE_TEXTS));
        on("user/typeList", q -> REPORT_TYPES);
        on("user/addNew", q -> add("report", r("uid", q.uid(), "typeId", q.need("typeId", "请选择举报类型"), "toUid", user(q.i("toUid")).id(), "type", q.i("type"),
                "callId", q.i("callId"), "desc", q.s("desc"))) != null);
        on("user/save", q -> add("feedback", r("uid", q.uid(), "content", q.need("content", "请输入反馈内容"))) != null);
        // mobile and identity verification
        on("user/sendSms", q -> q.me() != null && sendSms(q.s("mobile")));
        on("user/checkCode", q -> {
            R u = q.me();
            String mobile = q.need("mobile", "请输入手机号");
            checkSms(mobile, q.s("vcode"));
            if (find("mobile", mobile) != null && find("mobile", mobile) != u) throw fail(409, "该手机号已被其他账号绑定");
            u.with("mobile", mobile, "verifyMobile", 1);
            return true;
        });
        on("user/isUpload", q -> q.me().get("idCardBack") != null);
        on("user/verifyIdcard", q -> {
            R u = q.me();
            idCard(u, q.need("realName", "请输入正确的姓名"), q.s("idCardNum"));
            return view(u, u);
        });
        on("user/verifyIdcard2", q -> {
            R u = idPhotos(q);
            if (u.get("realName") == null) throw fail(400, "未能识别身份证信息，请上传清晰的身份证照片");
            return r("name", u.get("realName"), "card", u.get("idCardNum"));
        });
        on("user/verifyIdcard3", q -> idPhotos(q) != null);
        on("user/reportInfo", q -> {
            idCard(idPhotos(q), q.need("realName", "请输入正确的姓名"), q.s("idCardNum"));
            return true;
        });
        on("user/verifyIdcardInfo", q -> r("realName", q.me().get("realName"), "verifyldcard", q.me().i("verifyIdcard")));
        on("user/updateAliPayAccount", q -> {
            R u = q.me();
            String account = q.need("account", "请输入支付宝账号");
            if (u.i("verifyIdcard") == 0) throw fail(220, "请先完成实名认证");
            u.put("alipayAccount", account);
            return null;
        });
        on("user/getBankInfo", q -> q.me().pick("alipayAccount"));
        // settings
        on("settings/getMySettings", q -> q.me().pick("isVoice", "isVideo", "isOnlineRemind", "isOnlineSound", "guard").with("uid", q.me().id()));
        on("settings/getMyVideoSetting", q -> r("beauty", q.me().i("beauty"), "videoQuality", q.me().i("videoQuality")));
        setting("modifyVoiceStatus", "isAllowVoice", "isVoice");
        setting("modifyVideoStatus", "isAllowVideo", "isVideo");
        setting("modifyOnlineRemindStatus", "isOnlineNotification", "isOnlineRemind");
        setting("modifyOnlineSoundStatus", "isOnlineNotificationTone", "isOnlineSound");
        on("settings/onclickGuard", q -> none(q.me().put("guard", q.i("status"))) == null);
        on("settings/checkBeauty", q -> r("status", q.me().get("beautyPaid"), "message2", "开通美颜需要" + BEAUTY_PRICE + "钻石，永久有效"));
        on("settings/payBeautyOrder", q -> {
            R u = q.me();
            if (!Boolean.TRUE.equals(u.get("beautyPaid"))) spend(u, BEAUTY_PRICE, 7005, "开通美颜", null);
            u.put("beautyPaid", true);
            return true;
        });
        on("settings/reportSettingCanDrawOverlays", q -> none(q.me().with("sdkVersionCode", q.i("sdkVersionCode"), "canDrawOverlays", q.i("canDrawOverlays"))));
        // tasks and sign-ins
        on("user/getTaskList", q -> tasks(q.me()));
        on("user/isTodaySignIn", q -> r("status", signedToday(q.me()) ? 1 : 0, "msg", signedToday(q.me()) ? "今日已签到" : "今日未签到"));
        on("user/triggerSignIn", q -> {
            R u = q.me();
            if (signedToday(u)) throw fail(409, "今日已签到");
            int n = streak(u) + 1;
            add("signIn", r("uid", u.id(), "day", n));
            return r("status", 1, "msg", "签到成功，已连续签到" + n + "天");
        });
        on("user/signInList", q -> {
            R u = q.me();
            boolean done = signedToday(u);
            int s = streak(u), signed = s == 0 ? 0 : done ? (s - 1) % SIGN_DAYS + 1 : s % SIGN_DAYS;
            List<R> l = new ArrayList<>();
            for (int d = 1; d <= SIGN_DAYS; d++) l.add(r("status", d <= signed ? 1 : d == signed + 1 && !done ? 2 : 0, "msg", "第" + d + "天"));
            return l;
        });
    }

    static R find(String k, String v) {
        for (R u : users.values()) if (v.equals(u.s(k))) return u;
        return null;
    }

    private static R signUp(R u, Q q) {
        u.with("channel", q.s("channel"), "regData", q.s("regData"), "appStore", q.s("appStore"));
        String inv = q.has("regData") ? q.s("regData").replaceAll("\\D", "") : "";
        if (!inv.isEmpty() && inv.length() < 10 && users.containsKey(Integer.parseInt(inv))) u.put("inviter", Integer.parseInt(inv));
        return u;
    }

    private static boolean sendSms(String mobile) {
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) throw fail(400, "请输入正确的手机号");
        // The six-digit code is only put into the sms map under the trimmed number; nothing in
        // this method delivers it. It is removed again only when checkSms matches it.
        String code = String.format("%06d", (Math.abs(UUID.randomUUID().hashCode()) % 1000000));
        sms.put(mobile.trim(), code);
        return true;
    }

    private static void checkSms(String mobile, String code) {
        if (code == null || code.trim().isEmpty()) throw fail(400, "请输入验证码");
        if (!code.trim().equals(sms.get(mobile.trim()))) throw fail(401, "验证码错误");
        sms.remove(mobile.trim());
    }

    private static void modify(String name, String field, String key) {
        on("user/" + name, q -> set(q.me(), key, q.s(field)));
    }

    private static void setting(String name, String field, String key) {
        on("settings/" + name, q -> none(q.me().put(key, q.i(field) != 0 ? 1 : 0)));
    }

    private static Object set(R u, String key, String value) {
        if (value == null || value.trim().isEmpty()) throw fail(400, "内容不能为空");
        value = value.trim();
        if (key.equals("nickName")) value = nick(value);
        if (key.equals("birthday")) value = date(value);
        if (key.equals("headImgUrl") || key.equals("voiceMessageUrl")) value = url(value);
        u.put(key, value);
        return null;
    }

    private static String nick(String name) {
        if (name.length() > 16) throw fail(400, "昵称不能超过16个字符");
        return name;
    }

    private static String date(String s) {
        try {
            LocalDate d = LocalDate.parse(s.trim().length() > 10 ? s.trim().substring(0, 10) : s.trim());
            if (d.isAfter(LocalDate.now())) throw fail(400, "生日不能晚于今天");
            return d.toString();
        } catch (java.time.format.DateTimeParseException e) {
            throw fail(400, "日期格式错误");
        }
    }

    private static void idCard(R u, String name, String card) {
        if (card == null || !card.trim().matches("\\d{17}[\\dXx]")) throw fail(400, "请输入正确的身份证号");
        R other = find("idCardNum", card.trim().toUpperCase());
        if (other != null && other != u) throw fail(409, "该身份证已被其他账号认证");
        u.with("realName", name, "idCardNum", card.trim().toUpperCase(), "verifyIdcard", 1);
    }

    private static R idPhotos(Q q) {
        R u = q.me();
        u.with("idCardBack", url(q.need("backPath", "请上传身份证反面照片")), "idCardFront", url(q.need("positivePath", "请上传身份证正面照片")));
        return u;
    }

    private static boolean signedToday(R u) {
        return !filter(where("signIn", "uid", u.id()), s -> today(s.get("time"))).isEmpty();
    }

    /** Days signed in a row up to today or yesterday. */
    private static int streak(R u) {
        List<String> days = map(where("signIn", "uid", u.id()), s -> day(s.get("time")));
        LocalDate d = LocalDate.parse(day(now()));
        if (!days.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static R tasks(R u) {
        int uid = u.id();
        boolean profile = !url("headerImg/default.png").equals(u.s("headImgUrl")) && u.get("birthday") != null && u.get("city") != null;
        List<R> newTask = List.of(task(1, "完善资料", "上传头像，填写生日和所在城市", "edit", profile, 0),
                task(2, "实名认证", "完成身份证实名认证", "auth", u.i("verifyIdcard") == 1, 0),
                task(3, "发布第一条动态", "发布一条动态，让更多人认识你", "dynamic", first("dynamic", "uid", uid) != null, 0));
        List<R> dayTask = List.of(task(11, "每日签到", "在任务中心签到", "task", signedToday(u), 1),
                task(12, "关注一位用户", "今天关注一位喜欢的用户", "home", where("follow", "uid", uid).stream().anyMatch(f -> today(f.get("time"))), 1),
                task(13, "发布动态", "今天发布一条动态", "dynamic", where("dynamic", "uid", uid).stream().anyMatch(d -> today(d.get("time"))), 1));
        return r("newTask", newTask, "dayTask", dayTask);
    }

    private static R task(int id, String name, String desc, String action, boolean done, int cycle) {
        return r("taskId", id, "name", name, "desc", desc, "remark", cycle == 1 ? "每日任务" : "新手任务", "actionCode", action, "isFinish", done,
                "buttonText", done ? "已完成" : "去完成", "optStep", done ? 1 : 0, "stepCount", 1, "cycle", cycle);
    }
}
