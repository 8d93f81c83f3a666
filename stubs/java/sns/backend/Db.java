// Part of the stand-in for the app's backend server: the in-memory store, the user views every
// service answers with, and the catalogue configuration (gifts, products, report types, tasks...).
package sns.backend;

import static sns.backend.BackendServer.*;
import java.math.*;
import java.text.*;
import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import sns.backend.BackendServer.*;

final class Db {
    // ---- configuration (catalogue data the server needs to run) ----
    static final List<R> GIFTS = Arrays.asList(gift(1, "玫瑰", 10), gift(2, "棒棒糖", 20), gift(3, "爱心", 52), gift(4, "钻戒", 520), gift(5, "跑车", 1314));
    static final List<R> WX_GIFTS = Arrays.asList(gift(101, "微信礼盒", 200), gift(102, "心动礼盒", 520));
    static final List<R> PRODUCTS = Arrays.asList(product(1, 60, 600, 0, 0), product(2, 300, 3000, 1, 30), product(3, 980, 9800, 0, 100));
    static final List<R> REPORT_TYPES = Arrays.asList(r("id", "1", "name", "色情低俗"), r("id", "2", "name", "广告骚扰"), r("id", "3", "name", "诈骗"), r("id", "4", "name", "其他"));
    static final List<String> CHAT_UP = Arrays.asList("你好呀，很高兴认识你", "在干嘛呢？", "可以和你交个朋友吗？");
    static final List<String> VOICE_TEXTS = Arrays.asList("你好，很高兴在这里遇见你", "我喜欢旅行和美食，你呢？", "希望能遇到一个聊得来的人");
    static final String[] NICK_A = {"快乐的", "安静的", "温柔的", "阳光的", "勇敢的"}, NICK_B = {"小鹿", "星星", "海风", "橘子", "云朵"};
    static final int[] FAMILY_LEVELS = {0, 1000, 5000, 20000, 100000};
    static final int BEAUTY_PRICE = 30, SIGN_DAYS = 7, DIAMONDS_PER_YUAN = 10;

    static R sysOption() {
        R v = latestVersion();
        return r("fuwuUrl", BackendServer.url() + "h5/service.html", "yinsiUrl", BackendServer.url() + "h5/privacy.html", "helpPageUrl", BackendServer.url() + "h5/help.html",
                "shareDetailUrl", url("h5/share.html"), "zhuBoWeekInfoUrl", url("h5/week.html"), "shareDescBoy", "邀请好友一起来聊天",
                "shareDescGirl", "邀请好友一起来聊天", "chatTopTip", "请文明聊天，谨防诈骗", "bannerList", new ArrayList<>(),
                "startLogin", false, "showAccountLogin", 1).with(v == null || !Boolean.getBoolean("sns.backend.forceUpdate") ? new R()
                : r("forceDialogUrl", v.s("apkUrl"), "forceDialogTitle", "发现新版本V" + v.s("newVersionName"), "forceDialogDesc", v.s("updateDesc")));
    }

    /**
     * The latest app version published, or null: versionCode from the system property sns.backend.latestVersion, its
     * name from sns.backend.latestVersionName (read at each request, so a test or -D on the command line sets them).
     */
    static R latestVersion() {
        int code = Integer.getInteger("sns.backend.latestVersion", 0);
        String name = System.getProperty("sns.backend.latestVersionName", String.valueOf(code));
        return code <= 0 ? null : r("versionCode", code, "needUpdate", 1, "newVersionName", name, "updateDesc", "新版本V" + name + "已发布，请更新后使用",
                "apkUrl", BackendServer.url() + "h5/download.html");
    }

    private static R gift(int id, String name, int price) {
        return r("id", id, "name", name, "imgUrl", url("gift/" + id + ".png"), "svgUrl", url("gift/" + id + ".svga"), "price", price);
    }

    private static R product(int id, int diamonds, int fen, int isDefault, int give) {
        return r("id", id, "name", String.valueOf(diamonds), "price", fen, "diamonds", diamonds, "isDefault", isDefault, "giveDiamonds", give, "firstTimeDiamonds", give);
    }

    static R giftById(int id, List<R> from) {
        for (R g : from) if (g.id() == id) return g;
        throw fail(404, from == PRODUCTS ? "商品不存在" : "礼物不存在");
    }

    // ---- store ----
    static final Map<Integer, R> users = new LinkedHashMap<>();
    static final Map<String, Integer> tokens = new HashMap<>();
    static final Map<String, List<R>> tables = new HashMap<>();
    static final Map<String, Integer> ids = new HashMap<>();
    static final Map<String, String> sms = new HashMap<>();
    static int nextUid = 100000, nextCode = 0;

    static List<R> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds a row with the table's next id and the current time. */
    static R add(String table, R row) {
        row.putIfAbsent("id", ids.merge(table, 1, Integer::sum));
        row.putIfAbsent("time", now());
        t(table).add(row);
        return row;
    }

    static List<R> where(String table, Object... kv) {
        return t(table).stream().filter(row -> match(row, kv)).collect(Collectors.toList());
    }

    static R first(String table, Object... kv) {
        for (R row : t(table)) if (match(row, kv)) return row;
        return null;
    }

    private static boolean match(R row, Object[] kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) if (!Objects.equals(row.get((String) kv[k]), kv[k + 1])) return false;
        return true;
    }

    static <T> List<T> filter(Collection<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static <T, U> List<U> map(Collection<T> l, Function<T, U> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /** The rows of a table whose column k is the user's id, latest first. */
    static List<R> mine(String table, String k, R u) {
        return latestFirst(where(table, k, u.id()));
    }

    /** Name and avatar of a user (empty when gone). */
    static R who(int uid) {
        R u = users.get(uid);
        return u == null ? new R() : u.pick("nickName", "headImgUrl");
    }

    /** Picks keys of a row and adds its time as ctime. */
    static R ct(R x, String... keys) {
        return x.pick(keys).with("ctime", time(x.get("time")));
    }

    static <T> List<T> latestFirst(List<T> l) {
        List<T> c = new ArrayList<>(l);
        java.util.Collections.reverse(c);
        return c;
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String time(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) ms).longValue()));
    }

    static String day(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) ms).longValue()));
    }

    static boolean today(Object ms) {
        return day(ms).equals(day(now()));
    }

    /** An uploaded object key (cos/getCredential's uploadFileName) as the URL the app shows. */
    static String url(String key) {
        if (key == null || key.isEmpty()) return null;
        return key.matches("^[a-z]+://.*") ? key : BackendServer.url() + "cos/" + key;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A Page: {list, totalPage}. */
    static R page(List<?> all, int page, int size) {
        return r("list", slice(all, page, size), "totalPage", (all.size() + size - 1) / size);
    }

    static Object none(Object ignored) {
        return null;
    }

    static R page(List<?> all, Q q) {
        return page(all, q.page(), q.size());
    }

    static Object entry(String name, Q q) {
        if (name.equals("imSend")) return Social.message(q.s("from"), q.s("to"), q.s("type"));
        if (name.equals("smsCode")) return sms.getOrDefault(q.s("mobile"), "");
        if (name.equals("rongUser")) return RongTokens.issuedTo(String.valueOf(q.s("token")));
        if (name.equals("groupMembers")) return Families.groupMembers(q.s("groupId"));
        if (name.equals("groupMuted")) return Families.groupMuted(q.s("groupId"), q.s("userId"));
        return "";
    }

    // ---- users ----
    static R byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    static R user(int uid) {
        R u = users.get(uid);
        if (u == null) throw fail(404, "用户不存在");
        return u;
    }

    /** A user named by uid ("100001") or userId ("u100001"). */
    static R ref(String s) {
        if (s == null || s.trim().isEmpty()) throw fail(400, "请选择用户");
        s = s.trim();
        return user(s.matches("\\d+") ? Integer.parseInt(s) : s.matches("u\\d+") ? Integer.parseInt(s.substring(1)) : -1);
    }

    static R newUser() {
        int uid = ++nextUid;
        R u = r("id", uid, "userId", "u" + uid, "nickName", "用户" + uid, "headImgUrl", url("headerImg/default.png"), "sex", 0, "isInit", 0,
                "isVideo", 1, "isVoice", 1, "priceVideo", 0, "priceVoice", 0, "priceMesg", 0, "verifyIdcard", 0, "verifyMobile", 0, "userCertify", 0,
                "diamonds", 0, "diamonds2", 0, "balance", BigDecimal.ZERO.setScale(2), "commission", BigDecimal.ZERO.setScale(2), "points", 0,
                "isOnlineRemind", 1, "isOnlineSound", 1, "guard", 0, "beauty", 1, "videoQuality", 3, "beautyPaid", false, "ctime", now());
        users.put(uid, u);
        return u;
    }

    /** Signs the user in: a new session token and a new IM token, answered as LoginToken. */
    static R login(R u) {
        String token = "t" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id());
        u.put("lastLogin", now());
        R config = r("callVideoQuality", u.i("videoQuality"), "beautySetting", u.i("beauty"), "userHasNear", 1, "batChatStatus", 1, "qbtStaus", 1, "familyStatus", 1);
        return r("token", token, "rongToken", RongTokens.issue(u.s("userId")), "userInfo", view(u, u), "config", config);
    }

    static final String[] PUBLIC = {"id", "userId", "nickName", "headImgUrl", "sex", "birthday", "prov", "city", "signature", "mobile", "isInit",
            "isVideo", "isVoice", "priceVideo", "priceVoice", "priceMesg", "voiceMessageUrl", "height", "weight", "income", "education", "occupation",
            "industry", "marital_status", "accept_live", "accept_tryst", "make_friends", "verifyIdcard", "verifyMobile", "userCertify"};

    static boolean rel(String table, int a, int b) {
        return first(table, "uid", a, "toUid", b) != null;
    }

    static int bit(boolean b) {
        return b ? 1 : 0;
    }

    /** A UserInfo as the viewer sees it (follow, black and invisible flags, counts, photos, dynamics). */
    static R view(R u, R me) {
        int uid = u.id(), mid = me == null ? 0 : me.id();
        boolean online = tokens.containsValue(uid) && !rel("invisible", uid, mid);
        R v = u.pick(PUBLIC).with("age", age(u.s("birthday")), "isFollow", bit(rel("follow", mid, uid)), "isBlack", bit(rel("black", mid, uid)),
                "invisible", bit(rel("invisible", mid, uid)), "isShowInvisible", 1, "isChatUp", bit(rel("chatUp", mid, uid) || rel("chatUp", uid, mid)),
                "follower", where("follow", "toUid", uid).size(), "following", where("follow", "uid", uid).size(), "onlineStatus", bit(online), "onlineDesc", online ? "在线" : "离线",
                "tuhaoLevel", sum(where("giftLog", "uid", uid), "price") / 1000, "meiliLevel", sum(where("giftLog", "toUid", uid), "price") / 1000,
                "photoList", map(where("photo", "uid", uid), p -> p.pick("id", "name", "imgUrl", "status")), "userDynamics", map(mine("dynamic", "uid", u), d -> ct(d, "id", "content", "imgUrls")));
        if (uid != mid) v.remove("mobile");
        return v;
    }

    static R simple(R u) {
        return u.pick("id", "userId", "nickName", "headImgUrl");
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int sum(List<R> rows, String k) {
        return rows.stream().mapToInt(x -> x.i(k)).sum();
    }

    static boolean blocked(int a, int b) {
        return rel("black", a, b) || rel("black", b, a);
    }

    /** Other users the viewer may see in lists (not himself, not blocked either way). */
    static List<R> others(R me) {
        int mid = me.id();
        return filter(users.values(), u -> u.id() != mid && u.get("deleted") == null && !blocked(mid, u.id()));
    }

    // ---- money ----
    static BigDecimal dec(R u, String k) {
        Object v = u.get(k);
        return v instanceof BigDecimal ? (BigDecimal) v : BigDecimal.ZERO.setScale(2);
    }

    static BigDecimal yuan(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.DOWN);
    }

    /** Takes diamonds from u (failing with code/message when there are too few) and records the spending. */
    static void spend(R u, int diamonds, int code, String desc, R to) {
        if (diamonds <= 0) return;
        if (u.i("diamonds") < diamonds) throw fail(code, "钻石不足，请充值");
        u.add("diamonds", -diamonds);
        add("consume", r("uid", u.id(), "toUid", to == null ? 0 : to.id(), "desc", desc, "optDiamonds", diamonds));
    }

    /** Credits an earning to u: half the diamonds' value as withdrawable income, recorded in the given income table. */
    static int earn(R u, int diamonds, String table, R row) {
        int revenue = diamonds / 2;
        u.put("balance", dec(u, "balance").add(yuan((double) revenue / DIAMONDS_PER_YUAN)));
        add(table, row.with("toUid", u.id(), "revenue", revenue, "status", 1));
        return revenue;
    }
}
