// Part of the backend stand-in for paying an order, and the pay server under /pay. The pay server
// is a billing stand-in: it lists channels and takes pay applications but never marks an order paid;
// an order counts as paid only once its status is 300 or more, which only a test sets.
package com.gartevia.cms.stubserver;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {
    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Object NO_ORDER = Envelope.fail("0x00500", "订单不存在");
    private static final Object SUBMITTED = Envelope.fail("0x00500", "订单已提交，不能再操作");

    private PayRoutes() {
    }

    static void register(StubServer s) {
        s.route(StubServer.APP + "cart/pay", true, req -> withOrder(req, false, o -> Envelope.ok("查询成功", payView(req, o))));
        s.route(StubServer.APP + "cart/orderOff", true, req -> withOrder(req, true, o -> {
            undoDeposit(req.dealer, o);
            giveBackStock(req.state, o);
            req.state.orders.remove(o);
            return Envelope.ok("订单已取消", null);
        }));
        s.route(StubServer.APP + "cart/updateOrder", true, req -> withOrder(req, true, o -> {
            undoDeposit(req.dealer, o);
            if (o.orderWays == 100) {
                backToCart(req.state, req.dealer, o);
            }
            return Envelope.ok("订单可修改", null);
        }));
        s.route(StubServer.APP + "cart/queryPoliyForPay", true, req -> withOrder(req, false, o ->
                Envelope.ok("查询成功", o.policyNotice == null ? map("flag", "Y") : map("flag", "N", "msg", o.policyNotice))));
        s.route(StubServer.APP + "cart/queryDeposite", true, req -> withOrder(req, false, o ->
                Envelope.ok("查询成功", o.depositDeduct == null && req.dealer.deposit > 0
                        ? map("flag", "N", "depositAmtStr", String.format("%.2f", req.dealer.deposit)) : map("flag", "Y"))));
        s.route(StubServer.APP + "cart/yesDeposite", true, req -> withOrder(req, true, o -> answerDeposit(req.dealer, o, true)));
        s.route(StubServer.APP + "cart/noDeposite", true, req -> withOrder(req, true, o -> answerDeposit(req.dealer, o, false)));
        s.route(StubServer.APP + "cart/orderPay", true, req -> withOrder(req, true, o -> {
            o.status = 210;
            return Envelope.ok("订单已提交", null);
        }));
        s.route(StubServer.APP + "cart/confirmOrder", true, req -> withOrder(req, false, o ->
                Envelope.ok("查询成功", map("user", frontUser(req.dealer), "maVo", maVo(req, o), "goodsList", goods(req.state, o.lines),
                        "salesList", goods(req.state, o.giftLines), "allowList", goods(req.state, o.allowLines), "trialList", goods(req.state, o.trialLines)))));
        s.route("/pay/queryAppPaysAction.action", false, req -> channels(req.state, req.get("cpny")));
        s.route("/pay/npsPaysApplyAction.action", false, req -> apply(req, s.address()));
        s.route("/pay/queryOrderAction.action", false, PayRoutes::queryPaid);
        s.route("/pay/qrPay", false, req -> "扫码支付（测试页面，不收款）：订单 " + req.get("cmsOrderCode"));
    }

    private interface OrderHandler {
        Object handle(State.Order o);
    }

    /** Runs h on the dealer's order named by orderCode; unpaidOnly refuses orders already submitted or paid. */
    private static Object withOrder(Request req, boolean unpaidOnly, OrderHandler h) {
        State.Order o = find(req.state, req.get("orderCode"));
        if (o == null || !o.account.equals(req.dealer.account)) {
            return NO_ORDER;
        }
        return unpaidOnly && o.status != 200 ? SUBMITTED : h.handle(o);
    }

    private static State.Order find(State state, String code) {
        for (State.Order o : state.orders) {
            if (o.orderCode.equals(code)) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> payView(Request req, State.Order o) {
        State.Address a = address(req.dealer, o);
        return map("expiryDate", deadline(o), "maVo", maVo(req, o), "frontUser", frontUser(req.dealer),
                "address", a == null ? map() : map("receiverName", a.name, "phoneNo", a.phone, "province", a.region, "addressDetail", a.detail),
                "goodsList", goods(req.state, o.lines), "salesList", goods(req.state, o.giftLines),
                "allowList", goods(req.state, o.allowLines), "trialList", goods(req.state, o.trialLines));
    }

    private static Map<String, Object> frontUser(State.Dealer d) {
        return map("dealerName", d.name, "dealerCode", d.dealerCode, "branchType", d.branchType, "branchName", d.branchName, "rdcName", d.rdcName);
    }

    /** The order master, with the dealer and delivery fields the pay-success page reads too: the goods as billed,
     * and at the dealer's rate. */
    private static Map<String, Object> maVo(Request req, State.Order o) {
        int score = 0;
        for (State.CartLine l : o.lines) {
            score += l.qty * req.state.goods(l.goodsCode).score;
        }
        State.Dealer d = req.dealer;
        State.Address a = address(d, o);
        Map<String, Object> m = map("orderCode", o.orderCode, "orderDate", o.createDate, "orderStatus", String.valueOf(o.status),
                "orderWays", String.valueOf(o.orderWays), "corporationCode", d.corporationCode, "orderBillAmt", String.valueOf(o.amount),
                "orderGoodsAmt", String.valueOf(o.goodsBilled()),
                "orderGoodsDcAmt", String.valueOf(CartRoutes.money(CartRoutes.amount(req.state, o.lines) * d.dcRate)), "carriageRealAmt", String.valueOf(o.carriage),
                "serviceFeeAmt", String.valueOf(o.serviceFee), "depositAmt", String.valueOf(o.deposit), "orderScoreAmt", String.valueOf(score),
                "orderPromotionAmt", String.valueOf(CartRoutes.amount(req.state, o.giftLines)),
                "orderAllowanceAmt", String.valueOf(CartRoutes.amount(req.state, o.allowLines)),
                "orderTrialAmt", String.valueOf(CartRoutes.amount(req.state, o.trialLines)),
                "dealerName", d.name, "dealerCode", d.dealerCode, "branchName", d.branchName, "rdcName", d.rdcName);
        if (a != null) {
            m.putAll(map("receiverName", a.name, "mobileNo", a.phone, "province", a.region, "addressDetail", a.detail));
        }
        return m;
    }

    /** The order's delivery address, else the dealer's default one. */
    private static State.Address address(State.Dealer d, State.Order o) {
        State.Address a = null;
        for (State.Address x : d.addresses) {
            if (x.id.equals(o.addressId) || a == null && x.isDefault) {
                a = x;
            }
        }
        return a;
    }

    private static List<Object> goods(State state, List<State.CartLine> lines) {
        List<Object> list = new ArrayList<>();
        for (State.CartLine l : lines) {
            State.Goods g = state.goods(l.goodsCode);
            list.add(map("goodsCode", g.goodsCode, "materielName", g.materielName, "unit", g.unit, "filePath", image(g),
                    "itemQty", l.qty, "itemPrice", g.price, "itemScore", String.valueOf(g.score * l.qty)));
        }
        return list;
    }

    private static String image(State.Goods g) {
        return g.imgPath.replaceFirst("^/cms/", "");
    }

    private static long deadline(State.Order o) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return o.payDeadline != null ? f.parse(o.payDeadline).getTime() : f.parse(o.createDate).getTime() + DAY;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object answerDeposit(State.Dealer d, State.Order o, boolean yes) {
        if (o.depositDeduct == null) {
            o.depositDeduct = yes ? Math.min(d.deposit, o.amount) : 0;
            d.deposit -= o.depositDeduct;
            o.amount -= o.depositDeduct;
        }
        return Envelope.ok("设置成功", map("flag", "Y"));
    }

    /** A cart order goes back into the dealer's cart to be built again under its code: its goods join the cart,
     * its allowance goods and samples are the chosen ones again, and the stock it took returns. */
    private static void backToCart(State st, State.Dealer d, State.Order o) {
        for (State.CartLine l : o.lines) {
            st.addToCart(d, l.goodsCode, l.qty);
        }
        giveBackStock(st, o);
        d.allow = o.allowLines;
        d.trial = o.trialLines;
        d.cartOrderCode = o.orderCode;
        st.orders.remove(o);
    }

    /** The stock the order's goods, allowance goods and samples took returns. */
    private static void giveBackStock(State st, State.Order o) {
        for (List<State.CartLine> lines : Arrays.asList(o.lines, o.allowLines, o.trialLines)) {
            for (State.CartLine l : lines) {
                st.goods(l.goodsCode).stock += l.qty;
            }
        }
    }

    /** The order goes back to unanswered: a deducted deposit returns to the dealer. */
    private static void undoDeposit(State.Dealer d, State.Order o) {
        if (o.depositDeduct != null) {
            d.deposit += o.depositDeduct;
            o.amount += o.depositDeduct;
            o.depositDeduct = null;
        }
    }

    private static List<State.PayChannel> channels(State state, String cpny) {
        List<State.PayChannel> list = new ArrayList<>();
        for (State.PayChannel c : state.payChannels) {
            if (c.cpny.equals(cpny)) {
                list.add(c);
            }
        }
        return list;
    }

    /** A pay application: checks the order, amount, date and channel, and answers what the channel's app needs. */
    private static Object apply(Request req, String base) {
        State.Order o = find(req.state, req.get("cmsOrderCode"));
        String payCode = req.get("payCode");
        boolean known = false;
        for (State.PayChannel c : channels(req.state, req.get("cpny"))) {
            known |= c.payCode.equals(payCode);
        }
        if (o == null || o.status >= 300 || !known || !day(o).equals(req.get("orderDate"))
                || Double.parseDouble(req.get("orderBillAmt")) != o.amount) {
            return map("respCode", "FAIL", "respMsg", "支付申请无效：订单、金额或支付方式不符");
        }
        o.payCode = payCode;
        String code = o.orderCode;
        Map<String, Object> out = map("respCode", "SUCCESS", "respMsg", "申请成功");
        if ("LSYWT".equals(payCode)) {
            out.put("requestData", GSON.toJson(map("orderNo", code, "amount", String.valueOf(o.amount), "date", day(o), "cpny", req.get("cpny"))));
        } else if ("ZFB".equals(payCode)) {
            out.put("biz_content", GSON.toJson(map("qrCode", base + "/pay/qrPay?cmsOrderCode=" + encode(code))));
        } else if ("WXXCX".equals(payCode)) {
            String trade = Base64.getEncoder().encodeToString((code + "|" + o.amount).getBytes(StandardCharsets.UTF_8));
            out.put("biz_content", GSON.toJson(map("cmbMiniAppId", "gh_cmbpay", "cmbOrderId", "CMB" + code, "orderId", code,
                    "encryptedTradeInfo", trade, "merId", req.get("cpny"), "encryptedCmbOrderId", trade)));
        } else if ("YSF".equals(payCode)) {
            out.put("biz_content", GSON.toJson(map("tn", "TN" + code + req.state.nextId())));
        }
        return out;
    }

    /** The settlement query: "0" only for an order a test has marked paid. */
    private static Object queryPaid(Request req) {
        State.Order o = find(req.state, req.get("cmsOrderCode"));
        if (o == null || !day(o).equals(req.get("orderDate"))) {
            return map("queryrspCode", "FAIL", "queryrspMsg", "订单不存在");
        }
        boolean paid = o.status >= 300;
        return map("queryrspCode", "SUC0000", "queryrspMsg", paid ? "支付成功" : "订单未支付", "queryorderNo", o.orderCode,
                "queryorderStatus", paid ? "0" : "2", "queryorderAmount", String.valueOf(o.amount));
    }

    private static String day(State.Order o) {
        return o.createDate.substring(0, 10).replace("-", "");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
