// Part of the stand-in for the app's backend server: gifts and backpacks, balances, recharge orders
// (created and left unpaid: no payment service here), exchanges, withdrawals, income records,
// invitation commission, the recharge lottery and the TMQQ couple game.
package sns.backend;

import static sns.backend.BackendServer.*;
import static sns.backend.Db.*;
import java.math.*;
import java.util.*;
import sns.backend.BackendServer.*;

final class Money {
    static final List<R> CHANNELS = List.of(r("name", "支付宝", "aisle", 1, "type", 1, "lowest", 10, "feeRate", 0.0, "status", 1, "desc", "提现到支付宝账号，1-3个工作日到账"));
    // grade name, its action, actions done to reach it; prize types as the app draws them: 1 voice, 2 video, 3 diamonds, 4 gift, 5 cash
    static final String[][] TMQQ_GRADES = {{"暧昧男女", "表白", "0"}, {"初牵小手", "牵手", "4"}, {"温柔抱抱", "拥抱", "10"}, {"甜蜜亲亲", "亲亲", "18"}, {"如胶似漆", "拥吻", "30"}};
    static final List<R> TMQQ_PRIZES = List.of(r("prizeId", 1, "prizeName", "5钻石", "prizeType", 3, "diamonds", 5), r("prizeId", 2, "prizeName", "语音通话3分钟", "prizeType", 1, "voiceMinute", 3),
            r("prizeId", 3, "prizeName", "视频通话1分钟", "prizeType", 2, "videoMinute", 1), r("prizeId", 4, "prizeName", "玫瑰×1", "prizeType", 4, "giftId", 1),
            r("prizeId", 5, "prizeName", "20钻石", "prizeType", 3, "diamonds", 20), r("prizeId", 6, "prizeName", "棒棒糖×1", "prizeType", 4, "giftId", 2));
    /** The love both give together for one action (a round); each action done earns one draw. */
    static final int DRAW_LOVE = 100;

    static void register() {
        // gifts
        on("system/giftList", q -> GIFTS);
        on("family/giftList", q -> GIFTS);
        on("gift/packList", q -> pack(q.me()));
        on("gift/getBannerList", q -> map(slice(latestFirst(t("giftLog")), 1, 20), g -> ct(g, "giftId", "giftName", "imgUrl", "count")
                .with("fromNickName", who(g.i("uid")).get("nickName"), "toNickName", who(g.i("toUid")).get("nickName"))));
        on("im/giveGift", q -> give(q.me(), ref(q.s("targetId")), giftById(q.i("giftId"), GIFTS), 1, false, "im").pick("logId"));
        on("im/givePackGift", q -> give(q.me(), ref(q.s("targetId")), giftById(q.i("giftId"), GIFTS), 1, true, "im").pick("logId"));
        // balances and records
        on("user/balance", q -> q.me().pick("diamonds", "diamonds2", "balance"));
        on("user/statToday", q -> r("unsettledCrystal", sum(filter(income(q.me()), x -> today(x.get("time"))), "revenue")));
        on("user/userIncomeList", q -> {
            Map<String, Integer> days = new LinkedHashMap<>();
            for (R x : latestFirst(income(q.me()))) days.merge(day(x.get("time")), x.i("revenue"), Integer::sum);
            return page(map(days.entrySet(), e -> r("statDay", e.getKey(), "totalRevenue", e.getValue())), q.page(), 20);
        });
        on("user/myList", q -> page(mine("reward", "uid", q.me()), q));
        on("user/takeMoneyList", q -> page(map(mine("takeMoney", "uid", q.me()), x -> ct(x, "optMoney", "aisle", "bankName", "bankRealName", "bankAccount", "status")), q.page(), 20));
        on("pay/getConsumerDetail", q -> consume(q, "consume"));
        on("pay/getConsumerDetailGreen", q -> consume(q, "consume2"));
        on("pay/exchangeDetail", q -> consume(q, "exchange"));
        on("takeMoney/convertList", q -> page(map(mine("exchange", "uid", q.me()), x -> ct(x, "optDiamonds")), q));
        on("income_detail/callIncomeDetail", q -> incomes(q, "incomeCall", "uid"));
        on("income_detail/giftIncomeDetail", q -> incomes(q, "incomeGift", "fromUid"));
        on("income_detail/messageIncomeDetail", q -> incomes(q, "incomeMsg", "fromUid"));
        on("income_detail/redPackDetail", q -> page(map(mine("redGrab", "uid", q.me()), x -> who(x.i("fromUid")).with("price", x.i("price"), "grabTime", time(x.get("time")))), q));
        // the menu's pages list the records of the user whose token the link carries (WebViewActivity sends none)
        BackendServer.Api menu = q -> List.of(r("title", "收益明细", "url", BackendServer.url() + "h5/income.html?token=" + q.token, "mark", 0),
                r("title", "提现记录", "url", BackendServer.url() + "h5/withdraw-list.html?token=" + q.token, "mark", 0));
        on("income/cusMenu", menu);
        on("income/cusMenuV2", menu);
        onPage("h5/income.html", q -> {
            StringBuilder b = new StringBuilder("<h1>收益明细</h1>");
            for (String[] t : new String[][]{{"消息收入", "messageIncomeDetail"}, {"礼物收入", "giftIncomeDetail"}, {"通话收入", "callIncomeDetail"}, {"红包收入", "redPackDetail"}}) {
                b.append("<h2>").append(t[0]).append("</h2>");
                for (R x : rows("income_detail/" + t[1], q))
                    b.append("<p>").append(x.get("grabTime") != null ? x.s("grabTime") + " " + x.s("nickName") + " +" + x.i("price") + "钻石" : x.s("ctime") + " " + x.s("nickName") + " "
                            + (x.get("giftName") != null ? x.s("giftName") + "*" + x.i("count") : x.s("desc")) + " +" + x.i("revenue") + "水晶").append("</p>");
            }
            return b.toString();
        });
        onPage("h5/withdraw-list.html", q -> "<h1>提现记录</h1>" + String.join("", map(rows("user/takeMoneyList", q), x -> "<p>" + x.s("ctime") + " " + x.s("bankName") + " "
                + x.s("bankRealName") + " " + x.s("bankAccount") + " " + x.s("optMoney") + "元 " + (x.i("status") == 0 ? "未转账" : "已转账") + "</p>")));
        // recharge: orders are created and stay unpaid
        on("product/list", q -> PRODUCTS);
        on("pay/payType", q -> r("wxPay", 1, "aliPay", 1, "wxPayAppId", "wx-standin", "openType", 0, "payFailUrl", BackendServer.url() + "h5/pay-help.html"));
        onPage("h5/pay-help.html", q -> "<h1>支付帮助</h1><p>充值页：选择钻石套餐和支付方式（微信或支付宝），确认后在微信或支付宝中付款，付款完成后钻石计入余额，首次充值另有赠送。</p>"
                + "<p>支付失败时：请确认已安装并登录微信或支付宝、网络正常，再回到充值页重新下单。未付款的订单不扣费、不发放钻石，可在充值记录中查看。</p>");
        on("pay/wxpay3", q -> {
            String no = order(q, "wxpay").s("orderNo");
            return r("appid", "wx-standin", "partnerid", "1900000000", "prepayid", no, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(now() / 1000), "sign", Integer.toHexString(no.hashCode()));
        });
        on("pay/alipay2", q -> {
            R o = order(q, "alipay");
            return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.s("orderNo") + "&total_amount=" + o.i("pay_amount") + "&subject=" + o.i("diamonds") + "钻石";
        });
        on("pay/failReport", q -> {
            add("payFail", r("uid", q.uid(), "payStyle", q.i("payStyle")));
            return where("payFail", "uid", q.uid()).size();
        });
        on("pay/getPayDetail", q -> page(map(mine("payOrder", "uid", q.me()), o -> o.pick("pay_amount", "diamonds", "thirdparty_type", "status", "pay_success_time")), q));
        on("pay/alipay_init", q -> {
            int id = add("certify", r("uid", q.uid(), "bizCode", q.s("bizCode"), "returnUrl", q.s("returnUrl"))).id();
            return r("certifyId", "cert" + id, "certifyUrl", BackendServer.url() + "h5/certify.html?certifyId=cert" + id);
        });
        // Alipay's face-check page for a certify record: the user who passes the check is sent back to the app's return link
        onPage("h5/certify.html", q -> {
            R c = first("certify", "id", certifyId(q));
            if (c == null) throw fail(404, "认证记录不存在");
            if (!q.has("passed")) return "<h1>支付宝身份验证</h1><p>请在支付宝中完成刷脸认证</p>";
            c.put("passed", true);
            return java.net.URI.create(c.s("returnUrl"));
        });
        on("pay/alipay_notify", q -> {
            R c = first("certify", "uid", q.uid(), "id", certifyId(q));
            if (c == null) throw fail(404, "认证记录不存在");
            if (c.get("passed") == null) return false;
            q.me().put("userCertify", 1);
            return true;
        });
        on("luckDraw/luckDrawInfo", q -> paid(q.me()) ? null : r("name", PRODUCTS.get(0).s("name"), "label", "首充专享", "showPrice", String.valueOf(PRODUCTS.get(0).i("price") / 100)));
        on("luckDraw/queryDraw", q -> lotteryDraws(q.me()) > 0 ? r("name", "") : null);
        on("luckDraw/luckDraw", q -> {
            R u = q.me();
            if (lotteryDraws(u) <= 0) throw fail(400, "抽奖次数已用完");
            int prize = new int[]{10, 20, 50}[where("luckDraw", "uid", u.id()).size() % 3];
            u.add("diamonds", prize);
            return add("luckDraw", r("uid", u.id(), "name", prize + "钻石")).pick("name");
        });
        // withdrawals and exchanges
        on("takeMoney/getConfig", q -> CHANNELS);
        on("takeMoney/getConfigV2", q -> {
            R u = q.me();
            List<R> st = new ArrayList<>();
            if (u.get("alipayAccount") == null) st.add(r("code", 100, "msg", "请先绑定支付宝账号"));
            if (u.i("verifyIdcard") == 0) st.add(r("code", 200, "msg", "请先完成实名认证"));
            return r("takeMoneyMoney", dec(u, q.i("type") == 1 ? "balance" : "commission"), "takeMoneyType", CHANNELS, "takeMoneyStatus", st);
        });
        on("takeMoney/notice", q -> r("title", "提现说明", "url", BackendServer.url() + "h5/withdraw.html"));
        onPage("h5/withdraw.html", q -> "<h1>提现说明</h1>" + String.join("", map(CHANNELS, c -> "<p>" + c.s("name") + "：" + c.s("desc") + "，每次最低" + c.i("lowest") + "元，不收手续费。</p>"))
                + "<p>提现前须完成实名认证并绑定支付宝账号；金额按整数元计，不能超过可提现的收益余额（邀请佣金提现则为佣金余额），提交后即从余额中扣除，记录显示为“未转账”。"
                + "收益按" + DIAMONDS_PER_YUAN + "水晶折合1元计入余额。</p>");
        for (String p : new String[]{"incomeTakeMoney", "incomeTakeMoneyV2", "comTakeMoney", "comTakeMoneyV2"}) on("takeMoney/" + p, q -> withdraw(q, p.startsWith("income")));
        on("takeMoney/exchangeDiamond", q -> exchange(q.me(), "balance", q.i("optMoney"), "收益兑换钻石"));
        on("share/exchangeDiamond", q -> exchange(q.me(), "commission", q.i("exchangeBalance"), "佣金兑换钻石"));
        on("share/animation", q -> map(slice(latestFirst(t("takeMoney")), 1, 20),
                x -> r("nickname", users.get(x.i("uid")).s("nickName"), "avatar", users.get(x.i("uid")).s("headImgUrl"), "amount", x.s("optMoney"))));
        // invitations
        // num: the diamonds the commission exchanges for (InviteExchangeActivity shows "可兑换" num)
        on("share/findMyCommission", q -> r("commission", dec(q.me(), "commission"), "num", dec(q.me(), "commission").intValue() * DIAMONDS_PER_YUAN));
        on("share/findThisRegUserList", q -> page(map(latestFirst(invitees(q.uid(), 0)), u -> view(u, q.me()).pick("id", "mobile", "nickName", "sex", "birthday", "headImgUrl",
                "occupation", "industry", "prov", "city", "signature", "isVideo", "isVoice", "onlineStatus", "userId", "age").with("isVip", 0, "ctime", time(u.get("ctime")),
                "updateTime", time(u.get("ctime")))), q).with("pageId", q.page()));
        on("share/myCommissionList", q -> r("list", slice(mine("commissionLog", "uid", q.me()), q.page(), q.size())));
        on("share/shareInfo", q -> {
            R me = q.me();
            return r("inviteCode", me.s("id"), "shareUrl", url("h5/invite.html?code=" + me.id()), "boysRules", "邀请的好友充值，你可获得佣金", "girlsRules", "邀请的好友获得收益，你可获得佣金",
                    "rule", "好友通过你的邀请码注册或绑定后成为你的邀请好友", "bind", me.get("inviter") != null,
                    "shareList", List.of(r("title", "邀请你一起来聊天", "desc", "我的邀请码：" + me.id(), "icon", url("share/icon.png"))), "posters", List.of(url("share/poster1.png")));
        });
        on("share/bindCode", q -> {
            R me = q.me();
            String code = q.need("code", "请输入邀请码");
            if (me.get("inviter") != null) throw fail(409, "你已绑定过邀请人");
            R u = code.matches("\\d{1,9}") ? users.get(Integer.parseInt(code)) : null;
            if (u == null) throw fail(404, "邀请码不存在");
            if (u == me) throw fail(400, "不能绑定自己的邀请码");
            me.put("inviter", u.id());
            return true;
        });
        long d1 = 86400000L;
        rank("share/dayRankCommission", d1);
        rank("share/weekRankCommission", 7 * d1);
        rank("share/monthRankCommission", 30 * d1);
        rank("share/totalRankCommission", 0);
        on("user/getShouHuList", q -> {
            Map<Integer, Integer> by = new LinkedHashMap<>();
            for (R g : where("giftLog", "toUid", user(q.i("zuboId")).id())) by.merge(g.i("uid"), g.i("price"), Integer::sum);
            List<R> l = map(by.keySet(), k -> r("fromUid", k, "fromHeadImgUrl", users.get(k).s("headImgUrl"), "fromNickName", users.get(k).s("nickName"), "total", by.get(k)));
            l.sort(Comparator.comparingInt(x -> -x.i("total")));
            return l;
        });
        // TMQQ couple game
        on("luckyDraw/showButton", q -> q.me() != null);
        on("luckyDraw/queryCardInfo", q -> {
            R me = q.me(), u = other(q), c = couple(me, u), boy = me.i("sex") == 2 ? u : me, girl = boy == me ? u : me;
            int g = grade(c), total = c.i("done");
            return r("gradeId", g, "gradeName", TMQQ_GRADES[g - 1][0], "svgName", TMQQ_GRADES[g - 1][1], "defaultGrawGrade", g, "boyUid", boy.id(), "boyNickName", boy.s("nickName"),
                    "boyHeadImgUrl", boy.s("headImgUrl"), "girlUid", girl.id(), "girlNickName", girl.s("nickName"), "girlHeadImgUrl", girl.s("headImgUrl"),
                    "boyLoveValue", c.i("love" + boy.id()), "girlLoveValue", c.i("love" + girl.id()), "loveValue", DRAW_LOVE, "totalDrawCount", total, "drawCount", draws(c),
                    "needDrawNum", g < TMQQ_GRADES.length ? Integer.parseInt(TMQQ_GRADES[g][2]) - total : 0);
        });
        on("luckyDraw/queryGiftList", q -> {
            int g = grade(couple(q.me(), other(q)));
            return map(GIFTS, x -> r("giftId", x.id(), "giftName", x.s("name"), "giftPrice", x.i("price"), "iconUrl", x.s("imgUrl"), "svgUrl", x.s("svgUrl"),
                    "needGrade", need(x), "lock", need(x) > g));
        });
        on("luckyDraw/loveList", q -> map(latestFirst(where("tmqqLog", "couple", couple(q.me(), other(q)).s("key"))), x -> ct(x, "id", "uid", "grade", "skey", "content")));
        on("luckyDraw/giveGift", q -> {
            R me = q.me(), u = other(q), c = couple(me, u), g = giftById(q.i("giftId"), GIFTS);
            if (need(g) > grade(c)) throw fail(400, "亲密等级不足，无法赠送该礼物");
            R log = give(me, u, g, 1, false, "tmqq");
            c.add("love" + me.id(), g.i("price"));
            tmqqLog(c, me, "gift", "赠送了" + g.s("name") + "，心动值+" + g.i("price"));
            if (love(c) >= DRAW_LOVE) {
                tmqqLog(c, me, "action", "完成了一次" + TMQQ_GRADES[grade(c) - 1][1]);
                c.replaceAll((k, v) -> k.startsWith("love") ? 0 : v);
                c.add("done", 1);
            }
            return log.pick("logId", "giftId", "giftName").with("toUserId", u.s("userId"), "giftUrl", g.s("imgUrl"), "giftSvgUrl", g.s("svgUrl"), "totalPrice", g.i("price"));
        });
        on("luckyDraw/queryGradePrizeInfo", q -> r("prizeList", TMQQ_PRIZES, "drawCount", draws(couple(q.me(), other(q)))));
        on("luckyDraw/drawAction", q -> {
            R me = q.me(), u = other(q), c = couple(me, u);
            int g = q.i("grade") > 0 ? q.i("grade") : grade(c);
            if (g > grade(c)) throw fail(400, "亲密等级不足");
            if (draws(c) <= 0) throw fail(400, "抽奖次数不足，赠送礼物可获得抽奖次数");
            R p = TMQQ_PRIZES.get(c.i("drawn") % TMQQ_PRIZES.size());
            c.add("drawn", 1);
            me.add("diamonds", p.i("diamonds")).add("freeVoice", p.i("voiceMinute")).add("freeVideo", p.i("videoMinute"));
            if (p.i("giftId") > 0) addPack(me, p.i("giftId"), 1);
            R log = add("tmqqDraw", new R().with(p).with("uid", me.id(), "toUid", u.id(), "grade", g, "status", 1, "money", 0, "remark", "与" + u.s("nickName") + TMQQ_GRADES[g - 1][1]));
            tmqqLog(c, me, "draw", "抽中了" + p.s("prizeName"));
            return log.pick("id", "prizeType", "diamonds", "money", "voiceMinute", "videoMinute").with("name", p.s("prizeName"), "desc", log.s("remark"));
        });
        on("luckyDraw/drawLog", q -> map(mine("tmqqDraw", "uid", q.me()), x -> new R().with(x).with("ctime", time(x.get("time")))));
        on("luckyDraw/queryGiftLog", q -> page(map(filter(mine("incomeGift", "toUid", q.me()), x -> "tmqq".equals(x.s("channel"))),
                x -> ct(x, "giftId", "revenue", "fromUid", "giftName", "status").with("totalPrice", x.i("price")).with(who(x.i("fromUid")))), q));
    }

    /** Sends count gifts from me to u, from diamonds (code 7005 when too few) or from the backpack; u earns from it. */
    static R give(R me, R u, R g, int count, boolean fromPack, String channel) {
        if (u == me) throw fail(400, "不能给自己送礼物");
        int price = g.i("price") * count;
        if (fromPack) {
            R p = first("pack", "uid", me.id(), "giftId", g.id());
            if (p == null || p.i("num") < count) throw fail(404, "背包中没有足够的" + g.s("name"));
            if (p.add("num", -count).i("num") == 0) t("pack").remove(p);
        } else spend(me, price, 7005, "赠送" + g.s("name") + "×" + count, u);
        earn(u, price, "incomeGift", r("fromUid", me.id(), "giftId", g.id(), "giftName", g.s("name"), "count", count, "price", price, "channel", channel));
        R log = add("giftLog", r("uid", me.id(), "toUid", u.id(), "giftId", g.id(), "giftName", g.s("name"), "imgUrl", g.s("imgUrl"), "count", count, "price", price, "channel", channel));
        return log.with("logId", "gift" + log.id());
    }

    static List<R> pack(R me) {
        return map(where("pack", "uid", me.id()), p -> giftById(p.i("giftId"), GIFTS).pick("id", "name", "imgUrl", "svgUrl", "price").with("num", p.i("num")));
    }

    static void addPack(R me, int giftId, int n) {
        R p = first("pack", "uid", me.id(), "giftId", giftId);
        if (p == null) add("pack", r("uid", me.id(), "giftId", giftId, "num", n));
        else p.add("num", n);
    }

    private static List<R> income(R me) {
        List<R> l = new ArrayList<>();
        for (String k : new String[]{"incomeGift", "incomeCall", "incomeMsg"}) l.addAll(where(k, "toUid", me.id()));
        l.sort(Comparator.comparingLong(x -> ((Number) x.get("time")).longValue()));
        return l;
    }

    /** All pages of an endpoint's list, answered as to the user whose token the page's link carries. */
    @SuppressWarnings("unchecked")
    private static List<R> rows(String path, Q q) {
        List<R> all = new ArrayList<>();
        for (int p = 1; ; p++) {
            R page = (R) API.get(path).on(new Q(path, Map.of("pageNum", List.of(String.valueOf(p))), q.s("token")));
            all.addAll((List<R>) page.get("list"));
            if (p >= page.i("totalPage")) return all;
        }
    }

    private static R incomes(Q q, String table, String from) {
        return page(map(mine(table, "toUid", q.me()), x -> ct(x, from, "desc", "giftName", "count", "revenue", "status").with(who(x.i(from)))), q);
    }

    private static R consume(Q q, String table) {
        return page(map(mine(table, "uid", q.me()), x -> ct(x, "toUid", "desc", "optDiamonds").with(who(x.i("toUid")))), q);
    }

    private static R order(Q q, String type) {
        R me = q.me(), p = giftById(q.i("productId"), PRODUCTS);
        R o = add("payOrder", r("uid", me.id(), "productId", p.id(), "pay_amount", p.i("price") / 100, "diamonds", p.i("diamonds") + p.i(paid(me) ? "giveDiamonds" : "firstTimeDiamonds"),
                "thirdparty_type", type, "status", 1, "channelCode", q.s("channelCode"), "bindData", q.s("bindData")));
        return o.with("orderNo", "SNS" + (1000000 + o.id()));
    }

    /** The record id named by the certifyId field ("cert" + id). */
    private static int certifyId(Q q) {
        String id = q.need("certifyId", "缺少认证编号");
        return id.matches("cert\\d+") ? Integer.parseInt(id.substring(4)) : -1;
    }

    private static boolean paid(R u) {
        return first("payOrder", "uid", u.id(), "status", 9) != null;
    }

    /** Recharge lottery draws left: one per paid order. */
    private static int lotteryDraws(R u) {
        return where("payOrder", "uid", u.id(), "status", 9).size() - where("luckDraw", "uid", u.id()).size();
    }

    private static Object withdraw(Q q, boolean income) {
        R u = q.me();
        if (u.i("verifyIdcard") == 0) throw fail(income ? 200 : 546, "提现前请先完成实名认证");
        if (u.get("alipayAccount") == null) throw fail(400, "请先绑定支付宝账号");
        R ch = CHANNELS.stream().filter(c -> c.i("aisle") == q.i("aisle")).findFirst().orElseThrow(() -> fail(400, "请选择提现方式"));
        int money = q.i("optMoney");
        if (money < ch.i("lowest")) throw fail(400, "提现金额最低为" + ch.i("lowest") + "元");
        take(u, income ? "balance" : "commission", money, "可提现余额不足");
        add("takeMoney", r("uid", u.id(), "optMoney", money, "aisle", ch.i("aisle"), "bankName", ch.s("name"), "bankRealName", u.s("realName"), "bankAccount", u.s("alipayAccount"),
                "status", 0, "type", income ? "balance" : "commission"));
        return true;
    }

    private static void take(R u, String k, int yuan, String tooFew) {
        if (yuan <= 0) throw fail(400, "请输入金额");
        if (dec(u, k).compareTo(BigDecimal.valueOf(yuan)) < 0) throw fail(400, tooFew);
        u.put(k, dec(u, k).subtract(BigDecimal.valueOf(yuan)));
    }

    private static Object exchange(R u, String k, int yuan, String desc) {
        take(u, k, yuan, "可兑换余额不足");
        u.add("diamonds", yuan * DIAMONDS_PER_YUAN);
        add("exchange", r("uid", u.id(), "desc", desc, "optDiamonds", yuan * DIAMONDS_PER_YUAN, "money", yuan));
        return true;
    }

    private static List<R> invitees(int uid, long since) {
        return filter(users.values(), u -> u.i("inviter") == uid && ((Number) u.get("ctime")).longValue() >= since);
    }

    private static void rank(String path, long window) {
        on(path, q -> {
            long since = q.me() == null || window == 0 ? 0 : now() - window;
            List<R> l = filter(map(users.values(), u -> who(u.id()).with("inviteNum", invitees(u.id(), since).size(), "commission", dec(u, "commission"))), x -> x.i("inviteNum") > 0);
            l.sort(Comparator.comparingInt(x -> -x.i("inviteNum")));
            return r("list", slice(l, q.page(), q.size()));
        });
    }

    private static R other(Q q) {
        R me = q.me(), u = user(q.i("toUid"));
        if (u == me) throw fail(400, "不能和自己互动");
        return u;
    }

    private static R couple(R a, R b) {
        String key = Math.min(a.id(), b.id()) + "-" + Math.max(a.id(), b.id());
        R c = first("couple", "key", key);
        return c != null ? c : add("couple", r("key", key, "drawn", 0, "done", 0));
    }

    private static void tmqqLog(R c, R me, String key, String what) {
        add("tmqqLog", r("couple", c.s("key"), "uid", me.id(), "grade", grade(c), "skey", key, "content", me.s("nickName") + what));
    }

    private static int need(R gift) {
        return Math.max(1, GIFTS.indexOf(gift));
    }

    private static int love(R c) {
        return c.keySet().stream().filter(k -> k.startsWith("love")).mapToInt(c::i).sum();
    }

    private static int draws(R c) {
        return c.i("done") - c.i("drawn");
    }

    private static int grade(R c) {
        int g = 1;
        while (g < TMQQ_GRADES.length && c.i("done") >= Integer.parseInt(TMQQ_GRADES[g][2])) g++;
        return g;
    }
}
