// Part of the stand-in for the app's backend server: user lists, follows, fans, visits, blacklists,
// invisibility, greetings (and the one-key chat-up), dynamics with likes, WeChat-code requests, chat info, paid
// messages and call records.
package sns.backend;

import static sns.backend.BackendServer.*;
import static sns.backend.Db.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import sns.backend.BackendServer.*;

final class Social {
    static void register() {
        // lists of users
        list("userList/zhuboListV3", 2, false);
        list("userList/userListV3", 1, false);
        list("userList/nearBoyV3", 1, true);
        list("userList/nearGirlV3", 2, true);
        on("userList/zuboDetail", q -> {
            R me = q.me(), u = ref(q.s("userId"));
            if (u != me) add("visit", r("uid", me.id(), "toUid", u.id()));
            return view(u, me);
        });
        on("userList/userDetailSimpleByUserId", q -> simple(ref(q.s("userId"))));
        on("userList/uidToUserId", q -> user(q.i("uid")).s("userId"));
        on("userList/click", q -> add("log", r("path", q.path, "uid", q.uid(), "tab", q.s("tab"), "toUid", q.i("toUid"), "tuiJianId", q.i("tuiJianId"))) != null);
        on("userList/userInvisible", q -> {
            R me = q.me(), u = user(q.i("toUid"));
            unlink("invisible", me, u);
            if (q.i("invisible") == 1) add("invisible", r("uid", me.id(), "toUid", u.id()));
            return true;
        });
        on("user/visitList", q -> {
            R me = q.me();
            Map<Integer, Object> last = new LinkedHashMap<>();
            for (R v : mine("visit", "toUid", me)) last.putIfAbsent(v.i("uid"), v.get("time"));
            return page(map(last.keySet(), k -> view(users.get(k), me).with("lastVisitTime", last.get(k))), q.page(), 20);
        });
        // follows and blacklists
        on("follow/follow", q -> {
            R me = q.me(), u = other(q);
            if (blocked(me.id(), u.id())) throw fail(403, "你们之间存在拉黑关系，无法关注");
            if (!rel("follow", me.id(), u.id())) add("follow", r("uid", me.id(), "toUid", u.id()));
            return null;
        });
        on("follow/unfollow", q -> unlink("follow", q.me(), user(q.i("toUid"))));
        on("follow/following", q -> people(q, "follow", "uid", "toUid"));
        on("follow/follower", q -> people(q, "follow", "toUid", "uid"));
        on("black/black", q -> {
            R me = q.me(), u = other(q);
            if (!rel("black", me.id(), u.id())) add("black", r("uid", me.id(), "toUid", u.id()));
            unlink("follow", me, u);
            return unlink("follow", u, me);
        });
        on("black/unblack", q -> unlink("black", q.me(), user(q.i("toUid"))));
        on("black/blackList", q -> people(q, "black", "uid", "toUid"));
        // greetings
        on("userList/chatUpTextList", q -> map(CHAT_UP, s -> r("text", s)));
        BackendServer.Api unsent = q -> map(unsent(q.me()), u -> view(u, q.me()));
        on("userList/unSendMesgUserList", unsent);
        on("auto_hello/userList", unsent);
        on("auto_hello/canUse", q -> q.me() != null);
        on("auto_hello/showAutoButton", q -> q.me().i("sex") == 2);
        for (String p : new String[]{"auto_hello/sendReport", "auto_hello/sendReport2", "chat_up/reportSuccess", "userList/reportSuccess", "chat_up/reportFail", "userList/reportFail"})
            on(p, q -> greet(q.me(), q.s(q.s("toUid") != null ? "toUid" : "userId"), !p.endsWith("Fail")));
        on("userList/batChatReport", q -> {
            for (String k : new String[]{"successUserId", "failUserId"})
                for (String id : (q.s(k) == null ? "" : q.s(k)).split(",")) if (!id.trim().isEmpty()) greet(q.me(), id, k.startsWith("s"));
            return true;
        });
        on("userList/getFateList", q -> map(greeters(q.me()), g -> simple(users.get(g.i("uid"))).with("areaMsg", users.get(g.i("uid")).get("city"),
                "unReplayMsg", !rel("chatUp", q.uid(), g.i("uid")) ? 1 : 0, "lastTime", time(g.get("time")))));
        on("im/unanswered", q -> map(filter(greeters(q.me()), g -> !rel("chatUp", q.uid(), g.i("uid"))),
                g -> ct(g, "uid").with(simple(users.get(g.i("uid"))))));
        on("userList/findMyList", q -> {
            int mid = q.uid();
            Map<Integer, R> friends = new LinkedHashMap<>();
            for (R g : t("giftLog")) {
                int o = g.i("uid") == mid ? g.i("toUid") : g.i("toUid") == mid ? g.i("uid") : 0;
                if (o != 0) friends.computeIfAbsent(o, k -> r("friendly", 0)).add("friendly", g.i("price")).put("time", g.get("time"));
            }
            for (R f : where("follow", "uid", mid))
                if (rel("follow", f.i("toUid"), mid)) friends.computeIfAbsent(f.i("toUid"), k -> r("friendly", 0, "time", f.get("time")));
            List<R> l = map(friends.keySet(), k -> users.get(k).pick("userId", "nickName", "headImgUrl", "city").with("province", users.get(k).get("prov"), "areaMsg", users.get(k).get("city"),
                    "friendly", friends.get(k).i("friendly"), "unReplayMsg", 0, "lastTime", time(friends.get(k).get("time"))));
            l.sort(Comparator.comparingInt(x -> -x.i("friendly")));
            return r("list", l);
        });
        // dynamics
        on("userList/save", q -> {
            List<String> imgs = map(filter(q.all("imgUrls"), s -> !s.isEmpty()), Db::url);
            String content = q.s("content") == null ? "" : q.s("content").trim();
            if (content.isEmpty() && imgs.isEmpty()) throw fail(400, "请输入动态内容或选择图片");
            return add("dynamic", r("uid", q.uid(), "content", content, "imgUrls", imgs, "longitude", q.d("longitude"), "latitude", q.d("latitude"), "status", 1)) != null;
        });
        on("dynamic/getAllList", q -> dynamics(q, d -> true, false));
        on("dynamic/getFollowList", q -> dynamics(q, d -> rel("follow", q.uid(), d.i("uid")), false));
        on("dynamic/getNearList", q -> dynamics(q, d -> true, true));
        on("dynamic/getItemInfo", q -> dynamic(dynamicById(q.i("id")), q.me()));
        on("dynamic/getLikeList", q -> slice(map(latestFirst(where("like", "dynamicId", dynamicById(q.i("id")).id())),
                x -> simple(users.get(x.i("uid"))).with("uid", x.i("uid"))), q.page(), q.size()));
        on("dynamic/getUserList", q -> {
            R u = user(q.i("uid"));
            return blocked(q.uid(), u.id()) ? List.of() : map(slice(mine("dynamic", "uid", u), q.page(), q.size()), d -> ct(d, "id", "content", "imgUrls"));
        });
        on("dynamic/getMyList", q -> map(slice(mine("dynamic", "uid", q.me()), q.page(), q.size()),
                d -> ct(d, "id", "uid", "content", "imgUrls", "status").with("likes", map(where("like", "dynamicId", d.id()), x -> x.pick("uid")))));
        on("userList/onClickLikes", q -> {
            R me = q.me(), d = dynamicById(q.i("contentId")), like = first("like", "uid", me.id(), "dynamicId", d.id());
            if (like != null) t("like").remove(like);
            else add("like", r("uid", me.id(), "dynamicId", d.id(), "toUid", d.i("uid")));
            return true;
        });
        // WeChat-code requests
        on("weixin/showButton", q -> {
            R me = q.me(), u = user(q.i("toUid")), o = lastOrder(me, u);
            int st = o == null ? -1 : o.i("status"), apply = st < 0 || st == 99 ? 0 : st == 0 ? 1 : st == 2 ? 2 : 3;
            return r("isShow", u != me && u.get("wxCode") != null, "apply", apply, "buttonName", apply == 3 ? "查看微信" : "索取微信", "orderId", o == null ? 0 : o.id());
        });
        on("weixin/canAskForCode", q -> {
            R u = user(q.i("toUid")), o = lastOrder(q.me(), u);
            return r("isAsk", u.get("wxCode") != null, "orderId", o == null ? "" : o.s("id"));
        });
        on("weixin/getGiftList", q -> WX_GIFTS);
        on("weixin/buyWeiXinCode", q -> {
            R me = q.me(), u = other(q), g = giftById(q.i("giftId"), WX_GIFTS), o = lastOrder(me, u);
            if (u.get("wxCode") == null) throw fail(400, "对方还未设置微信号");
            if (o != null && o.i("status") == 0) throw fail(409, "请勿重复索取，请先等待对方意见");
            spend(me, g.i("price"), 7005, "索要微信：" + g.s("name"), u);
            earn(u, g.i("price"), "incomeGift", r("fromUid", me.id(), "giftName", g.s("name"), "count", 1));
            o = add("wxOrder", r("uid", me.id(), "toUid", u.id(), "giftName", g.s("name"), "imgUrl", g.s("imgUrl"), "price", g.i("price"), "status", 0));
            return r("isAsk", true, "orderId", o.s("id"));
        });
        // askToList: the requests I sent; askForList: the requests for my code (as the two record tabs read them)
        on("weixin/askForList", q -> wxOrders(q, "toUid", "uid"));
        on("weixin/askToList", q -> wxOrders(q, "uid", "toUid"));
        on("weixin/feedback", q -> {
            R o = first("wxOrder", "id", q.i("orderId"));
            if (o == null || (o.i("uid") != q.uid() && o.i("toUid") != q.uid())) throw fail(404, "订单不存在");
            return add("feedback", r("uid", q.uid(), "orderId", o.id(), "content", q.need("content", "请输入反馈内容"))) != null;
        });
        // conversations
        on("im/chat", q -> {
            R me = q.me();
            String target = q.need("targetId", "请选择会话");
            if ("group".equalsIgnoreCase(q.s("convType"))) {
                R f = first("family", "groupId", target);
                int in = f != null && first("member", "fid", f.id(), "uid", me.id()) != null ? 1 : 0;
                return r("canChat", in, "showExtend", in, "noChatTip", in == 1 ? null : "你还不是该家族成员");
            }
            if (target.matches("system|online_notice|kefu")) return r("canChat", target.equals("kefu") ? 1 : 0, "showExtend", target.equals("kefu") ? 1 : 0, "noChatTip", "系统消息不能回复");
            R u = ref(target);
            int mid = me.id(), uid = u.id();
            boolean theyBlock = rel("black", uid, mid), poor = me.i("diamonds") < u.i("priceMesg");
            R v = view(u, me);
            return r("canChat", theyBlock || poor ? 0 : 1, "noChatTip", theyBlock ? "对方已将你拉黑，无法发送消息" : poor ? "钻石不足，请充值" : null, "targetUid", uid, "targetNickName", u.s("nickName"),
                    "targetHeadImgUrl", u.s("headImgUrl"), "targetAge", v.s("age"), "targetCity", u.s("city"), "targetSignature", u.s("signature"),
                    "targetIsPayUser", first("payOrder", "uid", uid, "status", 9) != null ? 1 : 0, "isBlack", v.get("isBlack"), "invisible", v.get("invisible"), "isShowInvisible", 1,
                    "showExtend", 1, "showNameCard", 1 - v.i("isChatUp"), "showChatTopTip", 1, "chatTopTip", sysOption().s("chatTopTip"));
        });
        on("im/conversationInfo", q -> {
            R u = ref(q.s("userId")), v = view(u, q.me());
            return r("userId", u.s("userId"), "tag1", u.s("city"), "tag2", u.get("birthday") == null ? null : v.s("age") + "岁", "tag3", u.s("occupation"), "like", v.get("isFollow"));
        });
        // calls
        on("call/callOutInfo", q -> callInfo(q, true));
        on("call/callInInfo", q -> callInfo(q, false));
        on("call/callOut", q -> {
            R u = ref(q.s("targetId"));
            int media = q.i("mediaType");
            return none(add("call", r("callId", q.need("callId", "缺少通话ID"), "uid", q.uid(), "toUid", u.id(), "mediaType", media, "price", u.i(media == 1 ? "priceVoice" : "priceVideo"))));
        });
        on("call/callConnected", q -> none(call(q).with("sessionId", q.s("sessionId"), "connectedAt", now())));
        on("call/callDisconnected", q -> end(call(q).with("reason", q.i("reason"))));
        on("call/callHandUp", q -> end(call(q)));
        on("call/callComment", q -> none(add("callComment", r("uid", q.uid(), "callId", q.i("callId"), "starTag", q.i("starTag"), "starTagStr", q.s("starTagStr"),
                "isFollow", q.i("isFollow"), "isAnonymous", q.i("isAnonymous")))));
        on("call/callRecLossRate", Social::stat);
        on("call/callSendLossRate", Social::stat);
        on("call/call_out_review", q -> none(add("review", r("uid", q.uid(), "imgUrl", url(q.need("uploadFileName", "请上传截图"))))));
        on("call/game_dice", q -> add("dice", r("uid", q.uid(), "roomId", q.s("roomId"), "num", ThreadLocalRandom.current().nextInt(1, 7))).pick("num"));
        on("call/suiliao_publish", q -> {
            String room = q.need("roomId", "缺少房间号");
            if (first("room", "roomId", room) == null) add("room", r("roomId", room, "uid", q.uid(), "state", "open"));
            return true;
        });
        on("call/suiliao_accept", q -> {
            R room = first("room", "roomId", q.need("roomId", "缺少房间号"));
            if (room == null || !"open".equals(room.s("state")) || room.i("uid") == q.uid()) throw fail(404, "对方已离开");
            room.with("state", "accepted", "toUid", q.uid());
            push(users.get(room.i("uid")), "SuiLiaoJoinRoomEvent", r("roomId", room.s("roomId"), "targetUserId", q.me().s("userId")));
            return true;
        });
        on("call/suiliao_cancel", q -> room(q, "canceled"));
        on("call/suiliao_refuse", q -> room(q, "refused"));
        on("call/callCheck", q -> {
            R room = q.me() == null ? null : first("room", "roomId", q.s("roomId"));
            return room == null ? null : room.s("state");
        });
        on("call/suliao_online_img", q -> map(slice(filter(others(q.me()), u -> tokens.containsValue(u.id())), 1, 9), u -> r("imgUrl", u.s("headImgUrl"))));
    }

    private static void list(String path, int sex, boolean near) {
        on(path, q -> {
            R me = q.me();
            List<R> l = filter(latestFirst(others(me)), u -> u.i("sex") == sex);
            l.sort(Comparator.comparingInt(u -> tokens.containsValue(u.id()) ? 0 : 1));
            if (near && me.get("latitude") != null) l.sort(Comparator.comparingDouble(u -> dist(me, u)));
            return page(map(l, u -> view(u, me)), q.page(), 20);
        });
    }

    private static double dist(R a, R b) {
        Object lat = b.get("latitude");
        if (lat == null || (double) lat == 0) return Double.MAX_VALUE;
        double x = (double) a.get("latitude") - (double) lat, y = (double) a.get("longitude") - (double) b.get("longitude");
        return x * x + y * y;
    }

    private static R other(Q q) {
        R me = q.me(), u = user(q.i("toUid"));
        if (u == me) throw fail(400, "不能对自己进行此操作");
        return u;
    }

    private static Object unlink(String table, R a, R b) {
        t(table).removeIf(x -> x.i("uid") == a.id() && x.i("toUid") == b.id());
        return null;
    }

    private static R people(Q q, String table, String mine, String theirs) {
        return page(map(mine(table, mine, q.me()), x -> view(users.get(x.i(theirs)), q.me())), q);
    }

    /** The users of the other sex (any, for a user without one) that me has not chatted up yet: the first ten. */
    private static List<R> unsent(R me) {
        return slice(filter(others(me), u -> (me.i("sex") == 0 || u.i("sex") == 3 - me.i("sex")) && !rel("chatUp", me.id(), u.id())), 1, 10);
    }

    /**
     * Once per sign-in of a man, when his main screen first reports (user/main, his IM connected): the users he has not
     * chatted up yet, the first six (two rows of the dialog), with a greeting, to chat up with one key.
     */
    static void chatUp(R me, String token) {
        List<R> l = unsent(me);
        if (me.i("sex") != 1 || l.isEmpty() || token.equals(me.get("chatUpToken"))) return;
        me.put("chatUpToken", token);
        push(me, "CMDUserChatUpMessageEvent", r("txt", CHAT_UP.get(ThreadLocalRandom.current().nextInt(CHAT_UP.size())),
                "userList", map(slice(l, 1, 6), Db::simple)));
    }

    /**
     * The IM server's callback before it passes a private message from one user to another (RongServer.passes). A text,
     * image or voice costs the sender the receiver's message price, credited to the receiver's message income; the sender
     * who can't pay is refused, with a tip. Each paid message that leaves diamonds for fewer than three more tells the
     * sender the diamonds left, and his first message to a user tells him it is sent (a chat that asked for a voice
     * greeting first goes back to text).
     */
    static boolean message(String from, String to, String type) {
        R me = Users.find("userId", from), u = Users.find("userId", to);
        if (me == null || u == null || !List.of("RC:TxtMsg", "RC:ImgMsg", "RC:HQVCMsg").contains(type)) return true;
        int price = u.i("priceMesg");
        if (me.i("diamonds") < price) {
            push(me, "Balance2NoticeEvent", r("tips", "钻石不足，给TA发消息每条需要" + price + "钻石，请充值"));
            return false;
        }
        if (price > 0) {
            spend(me, price, 7005, "私信" + u.s("nickName"), u);
            earn(u, price, "incomeMsg", r("fromUid", me.id(), "desc", "私信消息"));
            if (me.i("diamonds") < price * 3) push(me, "BalanceNoticeEvent", r("diamonds", me.i("diamonds")));
        }
        if (!rel("message", me.id(), u.id())) {
            add("message", r("uid", me.id(), "toUid", u.id()));
            push(me, "FirstMesgEvent", r("fromUserId", from, "toUserId", to));
        }
        return true;
    }

    private static boolean greet(R me, String ref, boolean ok) {
        return add(ok ? "chatUp" : "chatUpFail", r("uid", me.id(), "toUid", ref(ref).id())) != null;
    }

    /** The latest greeting from each user to me. */
    private static List<R> greeters(R me) {
        Map<Integer, R> last = new LinkedHashMap<>();
        for (R g : mine("chatUp", "toUid", me)) last.putIfAbsent(g.i("uid"), g);
        return new ArrayList<>(last.values());
    }

    private static R dynamicById(int id) {
        R d = first("dynamic", "id", id);
        if (d == null) throw fail(404, "动态不存在");
        return d;
    }

    private static R dynamic(R d, R me) {
        R u = users.get(d.i("uid"));
        return ct(d, "id", "uid", "content", "imgUrls").with(u.pick("userId", "nickName", "headImgUrl", "sex")).with("city", u.get("city") == null ? "" : u.get("city"), "age", age(u.s("birthday")),
                "likes", where("like", "dynamicId", d.id()).size(), "comNum", where("comment", "dynamicId", d.id()).size(),
                "like", first("like", "uid", me.id(), "dynamicId", d.id()) != null, "chatUp", rel("chatUp", me.id(), u.id()) ? 1 : 0);
    }

    private static List<R> dynamics(Q q, Predicate<R> which, boolean near) {
        R me = q.me();
        List<R> l = filter(latestFirst(t("dynamic")), d -> !blocked(me.id(), d.i("uid")) && which.test(d));
        if (near && me.get("latitude") != null) l.sort(Comparator.comparingDouble(d -> dist(me, d)));
        return map(slice(l, q.page(), q.i("pageSize") > 0 ? q.i("pageSize") : 10), d -> dynamic(d, me));
    }

    private static R lastOrder(R me, R u) {
        List<R> l = where("wxOrder", "uid", me.id(), "toUid", u.id());
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static R wxOrders(Q q, String mine, String theirs) {
        return page(map(mine("wxOrder", mine, q.me()), o -> ct(o, "giftName", "imgUrl", "price", "status").with("orderId", o.id()).with(who(o.i(theirs)))), q);
    }

    private static R callInfo(Q q, boolean out) {
        R me = q.me(), u = ref(q.s("targetId"));
        int media = q.i("mediaType"), price = (out ? u : me).i(media == 1 ? "priceVoice" : "priceVideo");
        R info = u.pick("education", "height", "weight", "income", "prov", "city").with("errCode", 0, "price", price, "freeTime", 0, "targetUserId", u.s("userId"),
                "targetNickName", u.s("nickName"), "targetHeadImgUrl", u.s("headImgUrl"), "targetMaritalStatus", u.s("marital_status"), "targetWork", u.s("occupation"));
        for (String k : new String[]{"education", "height", "weight", "income"}) if (info.containsKey(k)) info.put("target" + Character.toUpperCase(k.charAt(0)) + k.substring(1), info.remove(k));
        String err = !out ? null : u == me ? "不能呼叫自己" : blocked(me.id(), u.id()) ? "你们之间存在拉黑关系，无法通话"
                : u.i(media == 1 ? "isVoice" : "isVideo") == 0 ? "对方已关闭" + (media == 1 ? "语音" : "视频") + "通话" : null;
        if (err != null) return info.with("errCode", 9, "errMessage", err);
        return out && me.i("diamonds") < price ? info.with("errCode", 3, "errMessage", "钻石不足，请充值") : info;
    }

    private static R call(Q q) {
        R c = first("call", "callId", q.need("callId", "缺少通话ID"));
        if (c == null || (c.i("uid") != q.uid() && c.i("toUid") != q.uid())) throw fail(404, "通话不存在");
        return c;
    }

    /**
     * Ends a call once, charging the caller by the started minute at the callee's price; a connected call's
     * settlement goes to the caller as a CallCommentEvent command, to rate the callee.
     */
    private static Object end(R c) {
        if (c.get("endedAt") != null) return null;
        c.put("endedAt", now());
        if (c.get("connectedAt") == null) return null;
        R from = users.get(c.i("uid")), to = users.get(c.i("toUid"));
        long ms = now() - ((Number) c.get("connectedAt")).longValue(), minutes = (ms + 59999) / 60000;
        int cost = (int) Math.min(minutes * c.i("price"), from.i("diamonds"));
        String desc = (c.i("mediaType") == 1 ? "语音" : "视频") + "通话" + minutes + "分钟";
        spend(from, cost, 7005, desc, to);
        if (cost > 0) earn(to, cost, "incomeCall", r("uid", from.id(), "desc", desc));
        c.put("cost", cost);
        push(from, "CallCommentEvent", r("callId", c.id(), "uid", to.id(), "userNickName", to.s("nickName"), "userHeadImgUlr", to.s("headImgUrl"),
                "callTime", ms / 1000, "diamond", cost, "tagList", CALL_TAGS));
        return null;
    }

    private static final List<R> CALL_TAGS = List.of(r("tag", "声音好听", "start", 4), r("tag", "很有礼貌", "start", 4), r("tag", "聊得开心", "start", 4),
            r("tag", "幽默风趣", "start", 4), r("tag", "善解人意", "start", 4), r("tag", "颜值很高", "start", 4),
            r("tag", "态度冷淡", "start", 0), r("tag", "不说话", "start", 0), r("tag", "敷衍了事", "start", 0),
            r("tag", "言语粗俗", "start", 0), r("tag", "环境嘈杂", "start", 0), r("tag", "与照片不符", "start", 0));

    /** A server command to the user to, from the system account: the app posts data as the event of that name (IMManager). */
    private static void push(R to, String event, R data) {
        io.rong.imlib.RongServer.deliver("system", to.s("userId"), io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                io.rong.message.CommandMessage.obtain(event, new com.google.gson.Gson().toJson(data)));
    }

    private static Object stat(Q q) {
        return none(add("callStat", r("uid", q.uid(), "sessionId", q.s("sessionId"), "lossRate", q.i("lossRate"), "rtt", q.i("rtt"))));
    }

    private static Object room(Q q, String state) {
        R room = first("room", "roomId", q.need("roomId", "缺少房间号"));
        if (q.me() != null && room != null && !"accepted".equals(room.s("state"))) room.put("state", state);
        return true;
    }
}
