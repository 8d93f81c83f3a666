// Part of the stand-in for the app's backend server: families with members, roles, join requests
// and their audit, conditions, prestige, family gifts, red packets, points, top messages and reports, and the welcome
// and notices it sends into a family's group chat when members join, quit, are kicked or get a role, and when the
// family is renamed or dissolved.
package sns.backend;

import static sns.backend.BackendServer.*;
import static sns.backend.Db.*;
import com.caltebex.sns.im.message.FamilyNoticeMessage;
import com.caltebex.sns.im.message.FamilyWelcomeMessage;
import com.google.gson.Gson;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import java.util.*;
import sns.backend.BackendServer.*;

final class Families {
    static final int OWNER = 99, VICE = 88, ELDER = 10, MEMBER = 0;
    /** Diamonds a top message costs (the group chat's hint: "置顶：20钻/条"). */
    static final int TOP_MSG_PRICE = 20;

    static void register() {
        on("family/applyFamily", q -> {
            R me = q.me();
            String name = q.need("name", "请输入家族名称");
            if (q.s("imgUrl") == null || q.s("imgUrl").isEmpty()) throw fail(400, "请上传家族图章");
            if (familyOf(me) != null) throw fail(409, "你已加入家族，不能再创建家族");
            if (first("family", "name", name) != null) throw fail(409, "家族名称已存在");
            R f = add("family", r("name", name, "imgUrl", url(q.s("imgUrl")), "declare", "欢迎加入" + name, "condit", 0, "boyCondit", 0, "girlCondit", 0, "uid", me.id()));
            f.put("groupId", "family_" + f.id());
            add("member", r("fid", f.id(), "uid", me.id(), "role", OWNER, "status", 0));
            return true;
        });
        on("family/getFamilyList", q -> families(q, false));
        on("family/getHotFamilyList", q -> families(q, true));
        on("family/myFamilyInfo", q -> {
            R f = familyOf(q.me());
            return f == null ? null : item(f).with("groupId", f.s("groupId"), "users", map(members(f), m -> who(m.i("uid")).with(m.pick("uid", "role"))));
        });
        on("family/getFamilyInfo", q -> {
            R me = q.me(), f = fam(q);
            int g = grade(f);
            return r("info", f.pick("name", "imgUrl", "declare", "groupId").with("grade", g, "userNum", members(f).size(), "endCondit", FAMILY_LEVELS[Math.min(g, FAMILY_LEVELS.length - 1)]),
                    "users", map(members(f), Families::person), "isJoin", member(f, me) != null, "totalPrestige", prestige(f, 0), "totalRank", rank(f, 0),
                    "weekRank", rank(f, now() - 7 * 86400000L));
        });
        on("family/queryFamily", q -> {
            q.me();
            String text = q.need("text", "请输入家族ID或者家族名称");
            List<R> l = filter(t("family"), f -> f.s("id").equals(text) || f.s("name").contains(text));
            return l.isEmpty() ? "" : l.get(0).s("id");
        });
        on("family/applyJoin", q -> {
            R me = q.me(), f = fam(q);
            if (member(f, me) != null) throw fail(409, "你已是该家族成员");
            if (familyOf(me) != null) throw fail(409, "你已加入其他家族");
            if (!canJoin(f, me)) throw fail(555, "你的等级未达到该家族的申请条件");
            if (first("audit", "fid", f.id(), "uid", me.id(), "status", 0) != null) throw fail(409, "已提交申请，请等待审核");
            add("audit", r("fid", f.id(), "uid", me.id(), "remark", q.s("desc"), "status", 0));
            return "申请已提交，请等待审核";
        });
        on("family/queryCanList", q -> {
            R me = q.me();
            List<R> l = map(slice(filter(t("family"), f -> f.id() != q.i("fid") && canJoin(f, me)), 1, 5), Families::item);
            return r("desc", l.isEmpty() ? "暂时没有可以加入的家族" : "以下家族可以直接申请加入", "groups", l);
        });
        on("family/reviewList", q -> {
            R f = fam(q);
            manager(f, q.me(), ELDER);
            return map(latestFirst(where("audit", "fid", f.id())), a -> person(a).with(ct(a, "remark", "status")).with("aid", a.id()));
        });
        on("family/getReviewNum", q -> where("audit", "fid", fam(q).id(), "status", 0).size());
        on("family/approve", q -> {
            R a = first("audit", "id", q.i("aid"));
            if (a == null) throw fail(404, "申请不存在");
            R f = family(a.i("fid")), u = user(a.i("uid"));
            manager(f, q.me(), ELDER);
            if (a.i("status") != 0) throw fail(409, "该申请已处理");
            int status = q.i("status") == 1 ? 1 : 2;
            if (status == 1 && familyOf(u) != null) throw fail(409, "对方已加入其他家族");
            a.put("status", status);
            if (status == 1) {
                add("member", r("fid", f.id(), "uid", u.id(), "role", MEMBER, "status", 0));
                notice(f, u, true, "欢迎" + u.s("nickName") + "加入家族");
            }
            return true;
        });
        on("family/getFamilyCondition", q -> fam(q).pick("condit", "boyCondit", "girlCondit"));
        on("family/modifyCondition", q -> {
            R f = fam(q);
            manager(f, q.me(), VICE);
            if (q.i("boyCondit") < 0 || q.i("girlCondit") < 0) throw fail(400, "请输入整数");
            f.with("condit", q.i("condit") == 0 ? 0 : 1, "boyCondit", q.i("boyCondit"), "girlCondit", q.i("girlCondit"));
            return "设置成功";
        });
        on("family/modifyFamilyAttr", q -> {
            R f = fam(q);
            manager(f, q.me(), VICE);
            String k = q.need("attrName", "请选择要修改的内容"), v = q.need("attrValue", "内容不能为空");
            if (!k.equals("name") && !k.equals("imgUrl") && !k.equals("declare")) throw fail(400, "不支持修改：" + k);
            if (k.equals("name") && !filter(t("family"), x -> x != f && v.equals(x.s("name"))).isEmpty()) throw fail(409, "家族名称已存在");
            f.put(k, k.equals("imgUrl") ? url(v) : v);
            if (k.equals("name")) notice(f, q.me(), false, q.me().s("nickName") + "将家族名称修改为" + v);
            return true;
        });
        on("family/getUserList", q -> users(q, false));
        on("family/getLastUsers", q -> users(q, true));
        on("family/getFamilyUserInfo", q -> {
            R f = fam(q), m = member(f, user(q.i("uid")));
            return r("role", m == null ? -1 : m.i("role"));
        });
        on("family/isFamilyRole", q -> {
            R me = q.me(), f = familyOf(me);
            return f != null && member(f, me).i("role") >= ELDER;
        });
        // the patriarch names vice patriarchs; a vice patriarch may also set and remove elders below him
        on("family/modifyRole", q -> {
            int role = q.i("role");
            if (role != VICE && role != ELDER && role != MEMBER) throw fail(400, "不支持的职位");
            R f = fam(q), m = target(q, f, role == VICE ? OWNER : VICE);
            m.put("role", role);
            notice(f, q.me(), false, users.get(m.i("uid")).s("nickName") + "被设为" + (role == VICE ? "副族长" : role == ELDER ? "长老" : "成员"));
            return "设置成功";
        });
        on("family/modifyMute", q -> {
            R m = target(q, fam(q), ELDER);
            m.put("status", q.i("status") == 1 ? 1 : 0);
            return m.i("status") == 1 ? "已禁言" : "已解除禁言";
        });
        on("family/outFamily", q -> {
            R f = fam(q), m = target(q, f, ELDER);
            notice(f, q.me(), false, users.get(m.i("uid")).s("nickName") + "被移出了家族");
            t("member").remove(m);
            return "已将该成员逐出家族";
        });
        on("family/quitFamily", q -> {
            R f = fam(q), m = in(f, q.me());
            if (m.i("role") == OWNER) throw fail(403, "族长不能退出家族，请先解散家族");
            notice(f, q.me(), false, q.me().s("nickName") + "退出了家族");
            t("member").remove(m);
            return "已退出家族";
        });
        on("family/disFamily", q -> {
            R f = fam(q);
            manager(f, q.me(), OWNER);
            notice(f, q.me(), false, "家族【" + f.s("name") + "】已解散");
            t("member").removeIf(m -> m.i("fid") == f.id());
            t("family").remove(f);
            return "家族已解散";
        });
        on("family/shareFamily", q -> {
            R f = fam(q);
            in(f, q.me());
            // the content of the FamilyInvitationMessage the app sends: text segments as its provider reads them
            return new Gson().toJson(r("data", List.of(r("text", "我在家族【" + f.s("name") + "】（ID：" + f.id() + "）等你，快来加入吧！", "color", "#333333"))));
        });
        on("family/canShareFamily", q -> {
            q.me();
            R u = ref(q.s("toUserId"));
            return familyOf(u) == null && canJoin(fam(q), u);
        });
        on("family/report", q -> {
            add("report", r("uid", q.me().id(), "fid", fam(q).id(), "typeId", q.i("typeId"), "type", q.i("type"), "desc", q.s("desc")));
            return "举报成功，我们会尽快处理";
        });
        // entering the family room: review count, top message, red packets not yet grabbed, and a member's free gift
        // (the cheapest gift, put in the backpack) on the first entry of the day
        on("family/interMessage", q -> {
            R me = q.me(), f = fam(q), m = member(f, me), top = f.get("topMsg") == null ? null : (R) f.get("topMsg"), free = null;
            if (m != null && first("freeGift", "uid", me.id(), "day", day(now())) == null) {
                add("freeGift", r("uid", me.id(), "day", day(now())));
                Money.addPack(me, GIFTS.get(0).id(), 1);
                free = GIFTS.get(0).pick("id", "name", "imgUrl", "svgUrl", "price").with("num", 1);
            }
            List<R> packs = map(filter(where("redPack", "fid", f.id()), p -> p.i("left") > 0 && first("redGrab", "rid", p.id(), "uid", me.id()) == null), p -> r("rid", p.id()));
            return r("reviewNum", m != null && m.i("role") >= ELDER ? where("audit", "fid", f.id(), "status", 0).size() : 0, "topMsg", top, "redPacks", packs, "freeGift", free);
        });
        on("family/chatFamily", q -> map(filter(where("redPack", "fid", fam(q).id()), p -> p.i("left") > 0), p -> r("rid", p.id())));
        on("family/sendTopMsg", q -> {
            R me = q.me(), f = fam(q);
            in(f, me);
            String content = q.need("content", "请输入置顶内容");
            spend(me, TOP_MSG_PRICE, 7005, "家族置顶消息", null);
            f.put("topMsg", r("nickName", me.s("nickName"), "headImgUrl", me.s("headImgUrl"), "content", content));
            return true;
        });
        on("family/squareInfo", q -> r("title", "家族广场", "content", "已有" + t("family").size() + "个家族，快来加入吧", "imgUrl", url("family/square.png")));
        // gifts, red packets and points
        on("family/queryByAll", q -> r("general", GIFTS, "backpack", Money.pack(q.me())));
        on("family/queryMyCyst", q -> Money.pack(q.me()));
        // to one member, or to every other member for toUserId -1; from the backpack while it holds the gift
        on("family/giveGift", q -> {
            R me = q.me(), f = fam(q), g = giftById(q.i("giftId"), GIFTS);
            List<R> to = "-1".equals(q.s("toUserId")) ? map(filter(members(f), m -> m.i("uid") != me.id()), m -> users.get(m.i("uid"))) : List.of(ref(q.s("toUserId")));
            if (member(f, me) == null || to.isEmpty() || to.stream().anyMatch(u -> member(f, u) == null)) throw fail(403, "只能给本家族成员赠送礼物");
            int count = q.i("count") <= 0 ? 1 : q.i("count");
            List<R> logs = new ArrayList<>();
            for (R u : to) {
                R p = first("pack", "uid", me.id(), "giftId", g.id());
                R log = Money.give(me, u, g, count, p != null && p.i("num") >= count, "family");
                log.put("fid", f.id());
                u.add("points", g.i("price") * count / 2);
                logs.add(r("logId", log.s("logId")));
            }
            return logs;
        });
        on("family/sendRedPack", q -> {
            R me = q.me(), f = fam(q);
            in(f, me);
            int total = q.i("totalPrice"), num = q.i("splitNum");
            if (num <= 0) throw fail(400, "请输入红包个数");
            if (total < num) throw fail(400, "每个红包至少1钻石");
            spend(me, total, 666, "家族红包", null);
            return add("redPack", r("fid", f.id(), "uid", me.id(), "totalPrice", total, "totalNum", num, "left", num, "leftPrice", total,
                    "remark", q.s("remark") == null || q.s("remark").isEmpty() ? "恭喜发财，大吉大利" : q.s("remark"))).id();
        });
        on("family/grabRedPack", q -> {
            R me = q.me(), p = first("redPack", "id", q.i("rid"));
            if (p == null) throw fail(404, "红包不存在");
            in(family(p.i("fid")), me);
            if (first("redGrab", "rid", p.id(), "uid", me.id()) != null) throw fail(409, "你已经抢过这个红包了");
            if (p.i("left") <= 0) throw fail(410, "红包已被抢完");
            int price = p.i("left") == 1 ? p.i("leftPrice") : p.i("leftPrice") / p.i("left");
            p.add("left", -1).add("leftPrice", -price);
            me.add("diamonds", price);
            add("redGrab", r("rid", p.id(), "uid", me.id(), "fromUid", p.i("uid"), "price", price));
            return r("rid", p.id(), "price", price, "remark", p.s("remark"));
        });
        on("family/queryRedPack", q -> {
            R me = q.me(), p = first("redPack", "id", q.i("rid"));
            if (p == null) throw fail(404, "红包不存在");
            List<R> grabs = where("redGrab", "rid", p.id());
            int max = grabs.stream().mapToInt(x -> x.i("price")).max().orElse(0);
            R my = first("redGrab", "rid", p.id(), "uid", me.id());
            return who(p.i("uid")).with(p.pick("remark", "totalNum", "totalPrice")).with("notGrabNum", p.i("left"), "notGrabPrice", p.i("leftPrice"), "myGrabPrice", my == null ? 0 : my.i("price"),
                    "users", map(grabs, x -> who(x.i("uid")).with("price", x.i("price"), "grabTime", time(x.get("time")), "max", p.i("left") == 0 && x.i("price") == max)));
        });
        on("family/queryIntegral", q -> r("balance", q.me().i("points")));
        on("family/convertDiamond", q -> {
            R me = q.me();
            int n = points(me, q.i("icon_diamonds"));
            me.add("diamonds", n);
            add("exchange", r("uid", me.id(), "desc", "积分兑换钻石", "optDiamonds", n));
            return "兑换成功";
        });
        on("family/convertMoney", q -> {
            R me = q.me();
            int n = points(me, q.i("money")); // the points to exchange, as the exchange screen asks for them
            me.put("balance", dec(me, "balance").add(yuan((double) n / DIAMONDS_PER_YUAN)));
            return "兑换成功";
        });
    }

    /** A welcome or notice from u into the family's group chat, as its provider reads it; the IM server hands it to every member. */
    private static void notice(R f, R from, boolean welcome, String text) {
        String data = new Gson().toJson(r("data", List.of(r("text", text, "color", "#333333"))));
        RongServer.deliver(from.s("userId"), f.s("groupId"), Conversation.ConversationType.GROUP,
                welcome ? FamilyWelcomeMessage.obtain(data) : FamilyNoticeMessage.obtain(data), memberIds(f));
    }

    private static List<String> memberIds(R f) {
        return map(members(f), m -> users.get(m.i("uid")).s("userId"));
    }

    /** The family group's members as userIds joined by "," (the IM stand-in asks: _backend/groupMembers). */
    static String groupMembers(String groupId) {
        R f = first("family", "groupId", groupId);
        return f == null ? "" : String.join(",", memberIds(f));
    }

    /** "1" when the user is a muted member of the family group (the IM stand-in asks: _backend/groupMuted). */
    static String groupMuted(String groupId, String userId) {
        R f = first("family", "groupId", groupId);
        return f != null && members(f).stream().anyMatch(m -> m.i("status") == 1 && users.get(m.i("uid")).s("userId").equals(userId)) ? "1" : "";
    }

    private static int points(R me, int n) {
        if (n <= 0) throw fail(400, "请输入兑换数量");
        if (me.i("points") < n) throw fail(400, "积分不足");
        me.add("points", -n);
        return n;
    }

    static R fam(Q q) {
        q.me();
        return family(q.i("fid"));
    }

    static R in(R f, R u) {
        R m = member(f, u);
        if (m == null) throw fail(403, "你不是该家族成员");
        return m;
    }

    static R family(int fid) {
        R f = first("family", "id", fid);
        if (f == null) throw fail(404, "家族不存在");
        return f;
    }

    static R member(R f, R u) {
        return first("member", "fid", f.id(), "uid", u.id());
    }

    static R familyOf(R u) {
        R m = first("member", "uid", u.id());
        return m == null ? null : first("family", "id", m.i("fid"));
    }

    static List<R> members(R f) {
        List<R> l = where("member", "fid", f.id());
        l.sort(Comparator.comparingInt(m -> -m.i("role")));
        return l;
    }

    private static void manager(R f, R me, int role) {
        if (in(f, me).i("role") < role) throw fail(403, "你没有权限进行此操作");
    }

    /** The member the request names (uid), which my role must outrank. */
    private static R target(Q q, R f, int need) {
        R me = q.me(), m = member(f, user(q.i("uid"))), mine = member(f, me);
        if (m == null) throw fail(404, "该用户不是家族成员");
        if (mine == null || mine.i("role") < need || mine.i("role") <= m.i("role")) throw fail(403, "你没有权限进行此操作");
        return m;
    }

    private static boolean canJoin(R f, R u) {
        if (f.i("condit") == 0) return true;
        R v = view(u, u);
        return u.i("sex") == 1 ? v.i("tuhaoLevel") >= f.i("boyCondit") : v.i("meiliLevel") >= f.i("girlCondit");
    }

    private static int prestige(R f, long since) {
        return sum(filter(where("giftLog", "fid", f.id()), g -> ((Number) g.get("time")).longValue() >= since), "price");
    }

    private static int grade(R f) {
        int g = 1, p = prestige(f, 0);
        while (g < FAMILY_LEVELS.length && p >= FAMILY_LEVELS[g]) g++;
        return g;
    }

    private static R item(R f) {
        return f.pick("name", "imgUrl", "declare").with("fid", f.id(), "grade", grade(f), "userNum", members(f).size(),
                "dayPrestige", prestige(f, java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    /** Hot: all families by today's prestige; else (同城) the families whose patriarch lives in my city. */
    private static R families(Q q, boolean hot) {
        R me = q.me();
        List<R> l = map(filter(latestFirst(t("family")), f -> hot || me.get("city") != null && me.get("city").equals(users.get(f.i("uid")).get("city"))), Families::item);
        if (hot) l.sort(Comparator.comparingInt(x -> -x.i("dayPrestige")));
        return page(l, q.page(), q.size());
    }

    private static R users(Q q, boolean recent) {
        R me = q.me(), f = fam(q);
        List<R> l = filter(members(f), m -> !recent || m.i("uid") != me.id());
        if (recent) l.sort(Comparator.comparingLong(m -> -((Number) m.get("time")).longValue()));
        return page(map(l, m -> person(m).with(m.pick("status")).with("userId", users.get(m.i("uid")).s("userId"), "grade", grade(f),
                "totalPrestige", sum(where("giftLog", "fid", f.id(), "uid", m.i("uid")), "price"))), q);
    }

    /** A member or applicant row as the user it names, with the row's role. */
    private static R person(R m) {
        R u = users.get(m.i("uid"));
        return r("uid", u.id(), "nickName", u.s("nickName"), "headImgUrl", u.s("headImgUrl"), "sex", u.i("sex"), "age", age(u.s("birthday")), "role", m.i("role"));
    }

    private static int rank(R f, long since) {
        return (int) t("family").stream().filter(x -> prestige(x, since) > prestige(f, since)).count() + 1;
    }
}
