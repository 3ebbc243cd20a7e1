// Part of the backend stand-in for the cart, promotions, preferential policies and committing an order,
// with the unpaid-order query, the address list and the goods lists these screens call.
package com.gartevia.cms.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartRoutes {
    private static final JsonParser PARSER = new JsonParser();

    private CartRoutes() {
    }

    static void register(StubServer s) {
        String a = StubServer.APP;
        s.route(a + "cart/showCart", true, req -> Envelope.ok("查询成功", cart(req.state, req.dealer)));
        s.route(a + "cart/addGoodsList", true, CartRoutes::changeCount);
        s.route(a + "cart/deleteByIds", true, CartRoutes::delete);
        s.route(a + "cart/addToFav", true, CartRoutes::addToFav);
        s.route(a + "cart/insertCart", true, CartRoutes::insert);
        s.route(a + "cart/queryByCodeForPromotion", true, req -> Envelope.ok("查询成功", goodsOf(req, false)));
        s.route(a + "cart/queryByBrandForPromotion", true, req -> Envelope.ok("查询成功", goodsOf(req, true)));
        s.route(a + "cart/batchAddGoods", true, CartRoutes::batchAdd);
        s.route(a + "cart/promotion", true, CartRoutes::promotion);
        s.route(a + "cart/intoPolicys", true, CartRoutes::intoPolicys);
        s.route(a + "cart/saveAllow", true, CartRoutes::saveAllow);
        s.route(a + "cart/queryOrderMaVo", true, CartRoutes::deposit);
        s.route(a + "cart/commitPolicys", true, CartRoutes::commit);
        // The IP echo page OutNetIp asks before a commit: the caller's address, as plain text.
        s.route(a + "ip", false, req -> req.remote);
    }

    // ---- cart ----

    private static Map<String, Object> cart(State st, State.Dealer d) {
        Map<String, Object> r = totals(st, d);
        List<Object> list = new ArrayList<>();
        for (State.CartLine l : d.cart) {
            State.Goods g = st.goods(l.goodsCode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cmsCartInfoId", l.id);
            m.put("dealerCode", d.dealerCode);
            m.put("goodsCode", g.goodsCode);
            m.put("materielName", g.materielName);
            m.put("unit", g.unit);
            m.put("model", g.series);
            m.put("filePath", g.imgPath);
            m.put("itemQty", l.qty);
            m.put("itemPrice", g.price);
            m.put("itemDcPrice", money(g.price * d.dcRate));
            m.put("itemScore", String.valueOf(g.score));
            m.put("goodsStock", g.stock);
            m.put("itemStock", g.stock);
            m.put("isPolicy", policiesOf(st, g).isEmpty() ? "N" : "Y");
            list.add(m);
        }
        r.put("orderCode", d.cartOrderCode);
        r.put("list", list);
        return r;
    }

    private static Map<String, Object> totals(State st, State.Dealer d) {
        Map<String, Object> r = new LinkedHashMap<>();
        double total = amount(st, d.cart);
        r.put("orderTotal", total);
        r.put("orderDcTotal", money(total * d.dcRate));
        r.put("goodsTypes", d.cart.size());
        return r;
    }

    private static Object changeCount(Request req) {
        JsonObject cart = PARSER.parse(req.get("cart")).getAsJsonObject();
        State.CartLine line = line(req.dealer, cart.get("cmsCartInfoId").getAsString());
        int qty = cart.get("itemQty").getAsInt();
        if (line == null) {
            return reply("0x00300", "购物车已变化，请刷新", null);
        }
        State.Goods g = req.state.goods(line.goodsCode);
        if (qty < 1 || qty > 999) {
            return Envelope.fail("0x00500", "数量须在1到999之间");
        }
        if (qty > g.stock) {
            return Envelope.fail("0x00500", g.materielName + "库存不足，仅剩" + g.stock + g.unit);
        }
        List<State.PromotionPolicy> before = reached(req.state, req.dealer);
        line.qty = qty;
        Map<String, Object> r = totals(req.state, req.dealer);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cmsCartInfoId", line.id);
        info.put("goodsCode", line.goodsCode);
        info.put("itemQty", line.qty);
        r.put("info", info);
        r.put("proList", changes(req.state, before, reached(req.state, req.dealer)));
        return Envelope.ok("修改成功", r);
    }

    private static Object delete(Request req) {
        List<State.PromotionPolicy> before = reached(req.state, req.dealer);
        List<String> ids = java.util.Arrays.asList(req.get("ids").split(","));
        req.dealer.cart.removeIf(l -> ids.contains(l.id));
        Map<String, Object> r = totals(req.state, req.dealer);
        r.put("proList", changes(req.state, before, reached(req.state, req.dealer)));
        return Envelope.ok("删除成功", r);
    }

    private static Object addToFav(Request req) {
        for (JsonElement e : PARSER.parse(req.get("list")).getAsJsonArray()) {
            String code = e.getAsJsonObject().get("goodsCode").getAsString();
            if (!req.dealer.favorites.contains(code)) {
                req.dealer.favorites.add(code);
            }
        }
        return Envelope.ok("已移入收藏", null);
    }

    private static State.CartLine line(State.Dealer d, String id) {
        for (State.CartLine l : d.cart) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** The lines at list price, to the cent. */
    static double amount(State st, List<State.CartLine> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.CartLine l : lines) {
            sum = sum.add(BigDecimal.valueOf(st.goods(l.goodsCode).price).multiply(BigDecimal.valueOf(l.qty)));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** v to the cent. */
    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static Map<String, Object> reply(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("exCode", code);
        m.put("message", message);
        m.put("returnData", data);
        return m;
    }

    private static State.Order unpaid(State st, State.Dealer d) {
        for (State.Order o : st.orders) {
            if (o.account.equals(d.account) && (o.status == 200 || o.status == 210)) {
                return o;
            }
        }
        return null;
    }

    // ---- promotions ----

    private static Object insert(Request req) {
        State st = req.state;
        State.Dealer d = req.dealer;
        Map<String, Object> r = new LinkedHashMap<>();
        if (d.cart.isEmpty()) {
            r.put("flag", "isNull");
            return reply("0x00300", "购物车中没有商品，请先添加商品", r);
        }
        State.Order o = unpaid(st, d);
        if (o != null) {
            r.put("flag", "NoPay");
            return reply("0x00300", "您有未支付的订单" + o.orderCode + "，请先完成支付", r);
        }
        // The order code the cart was shown with keeps the order; without it a new order is begun.
        if (d.cartOrderCode == null || !d.cartOrderCode.equals(req.get("orderCode"))) {
            d.cartOrderCode = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + st.nextId();
        }
        int old = Integer.MAX_VALUE;
        for (State.Promotion p : st.promotions) {
            if (p.daysAgo > 0) {
                old = Math.min(old, p.daysAgo);
            }
        }
        r.put("orderCode", d.cartOrderCode);
        r.put("date", day(0));
        r.put("newList", promotions(st, d, 0));
        if (old != Integer.MAX_VALUE) {
            r.put("oldDate", day(old));
            r.put("oldList", promotions(st, d, old));
        }
        return Envelope.ok("查询成功", r);
    }

    private static long day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static List<Object> promotions(State st, State.Dealer d, int daysAgo) {
        List<Object> out = new ArrayList<>();
        for (State.Promotion p : st.promotions) {
            if (p.daysAgo != daysAgo) {
                continue;
            }
            List<Object> policies = new ArrayList<>();
            for (State.PromotionPolicy pl : p.policies) {
                policies.add(evaluate(st, d, pl));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("promotionName", p.name);
            m.put("bothFlag", p.bothFlag);
            m.put("policyVoList", policies);
            out.add(m);
        }
        return out;
    }

    /** What the cart lacks for a policy, or how many times it is reached (analogyNum). */
    private static Map<String, Object> evaluate(State st, State.Dealer d, State.PromotionPolicy pl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cmsPromotionPolicyId", pl.id);
        m.put("policyDesc", pl.desc);
        m.put("limitType", pl.limitType);
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("filePath", st.goods(pl.giftCode).imgPath);
        List<Object> gifts = new ArrayList<>();
        gifts.add(gift);
        m.put("proGiftList", gifts);
        int times;
        if (!pl.goodsCodes.isEmpty()) {
            times = Integer.MAX_VALUE;
            List<Object> poor = new ArrayList<>();
            for (String code : pl.goodsCodes) {
                int have = qty(d.cart, code);
                times = Math.min(times, have / pl.qty);
                if (have < pl.qty) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("goodsName", st.goods(code).materielName);
                    p.put("itemQty", pl.qty - have);
                    poor.add(p);
                }
            }
            if (times == 0) {
                m.put("poorGoodCodes", String.join(",", pl.goodsCodes));
                m.put("poorGoodList", poor);
            }
        } else if (pl.target == null) {
            double have = amount(st, d.cart);
            times = (int) (have / pl.amount);
            if (times == 0) {
                m.put("poorAmt", String.valueOf(money(pl.amount - have)));
            }
        } else {
            List<String> codes = new ArrayList<>();
            for (State.Goods g : st.goods) {
                if (inTarget(pl, g)) {
                    codes.add(g.goodsCode);
                }
            }
            double have = 0;
            int kinds = 0;
            for (State.CartLine l : d.cart) {
                if (codes.contains(l.goodsCode)) {
                    have += st.goods(l.goodsCode).price * l.qty;
                    kinds++;
                }
            }
            times = kinds < pl.kinds ? 0 : (int) (have / pl.amount);
            if (times == 0) {
                m.put("poorGoodCodes", String.join(",", codes));
                if (have < pl.amount) {
                    m.put("poorBrand", String.valueOf(money(pl.amount - have)));
                }
                if (kinds < pl.kinds) {
                    m.put("poorTypes", String.valueOf(pl.kinds - kinds));
                }
            }
        }
        m.put("isFul", times > 0 ? "Y" : "N");
        m.put("analogyNum", times);
        m.put("goodsNum", 0);
        return m;
    }

    private static boolean inTarget(State.PromotionPolicy pl, State.Goods g) {
        return "200".equals(pl.limitType) ? pl.target.equals(g.brandCode) : g.categoryCode.startsWith(pl.target);
    }

    private static int qty(List<State.CartLine> lines, String code) {
        int n = 0;
        for (State.CartLine l : lines) {
            if (l.goodsCode.equals(code)) {
                n += l.qty;
            }
        }
        return n;
    }

    private static List<State.PromotionPolicy> policiesOf(State st, State.Goods g) {
        List<State.PromotionPolicy> out = new ArrayList<>();
        for (State.Promotion p : st.promotions) {
            for (State.PromotionPolicy pl : p.policies) {
                if (p.daysAgo == 0 && (pl.goodsCodes.contains(g.goodsCode) || pl.target != null && inTarget(pl, g))) {
                    out.add(pl);
                }
            }
        }
        return out;
    }

    /** Today's policies the cart reaches. */
    private static List<State.PromotionPolicy> reached(State st, State.Dealer d) {
        List<State.PromotionPolicy> out = new ArrayList<>();
        for (State.Promotion p : st.promotions) {
            for (State.PromotionPolicy pl : p.policies) {
                if (p.daysAgo == 0 && (int) evaluate(st, d, pl).get("analogyNum") > 0) {
                    out.add(pl);
                }
            }
        }
        return out;
    }

    /** Policies newly reached (flag I) or lost (flag D) by a cart change. */
    private static Map<String, Object> changes(State st, List<State.PromotionPolicy> before, List<State.PromotionPolicy> after) {
        List<Object> list = new ArrayList<>();
        for (State.Promotion p : st.promotions) {
            for (State.PromotionPolicy pl : p.policies) {
                if (before.contains(pl) != after.contains(pl)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("flag", after.contains(pl) ? "I" : "D");
                    m.put("policyName", p.name);
                    m.put("policyDesc", pl.desc);
                    list.add(m);
                }
            }
        }
        Map<String, Object> r = new HashMap<>();
        r.put("list", list);
        return r;
    }

    /** Candidate goods for a shortfall: the codes given, or (by brand) every goods of their brands. */
    private static List<Object> goodsOf(Request req, boolean byBrand) {
        List<String> codes = java.util.Arrays.asList(req.get("goodsCode").split(","));
        List<String> brands = new ArrayList<>();
        for (String c : codes) {
            State.Goods g = req.state.goods(c);
            if (g != null) {
                brands.add(g.brandCode);
            }
        }
        List<Object> out = new ArrayList<>();
        for (State.Goods g : req.state.goods) {
            if (byBrand ? brands.contains(g.brandCode) : codes.contains(g.goodsCode)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("goodsCode", g.goodsCode);
                m.put("materielName", g.materielName);
                m.put("price", String.valueOf(g.price));
                m.put("goodsAvailableStock", g.stock);
                List<Object> imgs = new ArrayList<>();
                imgs.add(java.util.Collections.singletonMap("filePath", g.imgPath));
                m.put("imgfilePath", imgs);
                out.add(m);
            }
        }
        return out;
    }

    private static Object batchAdd(Request req) {
        JsonArray carts = PARSER.parse(req.get("carts")).getAsJsonArray();
        for (JsonElement e : carts) {
            JsonObject o = e.getAsJsonObject();
            State.Goods g = req.state.goods(o.get("goodsCode").getAsString());
            int add = o.get("itemQty").getAsInt();
            if (g == null || add < 1) {
                return Envelope.fail("0x00500", "商品或数量有误");
            }
            if (qty(req.dealer.cart, g.goodsCode) + add > g.stock) {
                return Envelope.fail("0x00500", g.materielName + "库存不足");
            }
        }
        for (JsonElement e : carts) {
            JsonObject o = e.getAsJsonObject();
            req.state.addToCart(req.dealer, o.get("goodsCode").getAsString(), o.get("itemQty").getAsInt());
        }
        return Envelope.ok("添加成功", null);
    }

    private static Object promotion(Request req) {
        State st = req.state;
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(day(0)));
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : PARSER.parse(req.get("jsonList")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("cmsPromotionPolicyId").getAsString();
            int cnt = o.get("analogyCnt").getAsInt();
            State.Promotion p = null;
            State.PromotionPolicy pl = null;
            for (State.Promotion pr : st.promotions) {
                for (State.PromotionPolicy x : pr.policies) {
                    if (x.id.equals(id)) {
                        p = pr;
                        pl = x;
                    }
                }
            }
            if (pl == null || !new SimpleDateFormat("yyyyMMdd").format(new Date(day(p.daysAgo))).equals(req.get("date"))) {
                return reply("0x00300", "促销已变化，请返回购物车重新下单", null);
            }
            int max = (int) evaluate(st, req.dealer, pl).get("analogyNum");
            if (cnt > max) {
                return reply("0x00300", p.name + "<br>最多可选" + max + "份", null);
            }
            counts.put(id, cnt);
        }
        req.dealer.promotionCounts = counts;
        return Envelope.ok(date, null);
    }

    // ---- preferential policies ----

    private static Object intoPolicys(Request req) {
        State st = req.state;
        State.Dealer d = req.dealer;
        if (d.cart.isEmpty()) {
            return Envelope.fail("0x00500", "购物车中没有商品");
        }
        double goods = amount(st, d.cart);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderCode", d.cartOrderCode);
        Map<String, Object> maVo = new LinkedHashMap<>();
        maVo.put("orderCode", d.cartOrderCode);
        maVo.put("orderDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        maVo.put("dealerName", d.name);
        maVo.put("dealerCode", d.dealerCode);
        maVo.put("branchName", d.branchName);
        maVo.put("rdcName", d.rdcName);
        maVo.put("orderScoreAmt", score(st, d.cart));
        r.put("maVo", maVo);
        r.put("custDeploy", st.deploy);
        List<Object> addrs = addresses(d);
        r.put("list", addrs);
        for (int i = 0; i < d.addresses.size(); i++) {
            if (d.addresses.get(i).isDefault) {
                r.put("addressPosition", i);
            }
        }
        r.put("cartList", lines(st, d.cart));
        r.put("allowList", lines(st, d.allow));
        r.put("trialList", lines(st, d.trial));
        r.put("bpList", new ArrayList<>());
        r.put("orderGoodsAmt", money(goods * d.dcRate));
        r.put("orderGoodsDcAmt", money(goods * d.dcRate));
        r.put("orderScoreAmt", score(st, d.cart));
        r.put("allowance", d.allowance);
        r.put("orderTrial", trialBudget(st, d));
        r.put("depositAmt", d.deposit);
        r.put("serviceFeeAmt", st.deploy.serviceFee);
        Map<String, Integer> zyp = new HashMap<>();
        zyp.put("ZPM10002", st.deploy.zypAmount > 0 ? (int) (goods / st.deploy.zypAmount) : 0);
        r.put("zypMap", zyp);
        return Envelope.ok("查询成功", r);
    }

    private static double trialBudget(State st, State.Dealer d) {
        return money(amount(st, d.cart) * d.dcRate * st.deploy.trialRate);
    }

    private static int score(State st, List<State.CartLine> lines) {
        int s = 0;
        for (State.CartLine l : lines) {
            s += st.goods(l.goodsCode).score * l.qty;
        }
        return s;
    }

    private static List<Object> lines(State st, List<State.CartLine> lines) {
        List<Object> out = new ArrayList<>();
        for (State.CartLine l : lines) {
            State.Goods g = st.goods(l.goodsCode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsCode", g.goodsCode);
            m.put("materielName", g.materielName);
            m.put("goodsModel", g.series);
            m.put("unit", g.unit);
            m.put("filePath", g.imgPath);
            m.put("itemQty", l.qty);
            m.put("itemStock", g.stock);
            m.put("itemPrice", g.price);
            m.put("itemDcRate", 1);
            m.put("itemScore", String.valueOf(g.score));
            out.add(m);
        }
        return out;
    }

    /** Allowance or trial lines from the app's JSON ([{goodsCode,itemQty,...}]). */
    private static List<State.CartLine> parseLines(State st, String json) {
        List<State.CartLine> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        for (JsonElement e : PARSER.parse(json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            out.add(st.line(o.get("goodsCode").getAsString(), o.get("itemQty").getAsInt()));
        }
        return out;
    }

    private static Object saveAllow(Request req) {
        req.dealer.allow = parseLines(req.state, req.get("allow"));
        req.dealer.trial = parseLines(req.state, req.get("trial"));
        return Envelope.ok("保存成功", null);
    }

    private static Object deposit(Request req) {
        State.Dealer d = req.dealer;
        double due = "1".equals(req.get("payOnce")) ? d.deposit / req.state.deploy.instalments : d.deposit;
        return Envelope.ok("查询成功", java.util.Collections.singletonMap("queryDepositAmt", String.valueOf(money(due))));
    }

    // ---- commit ----

    private static Object commit(Request req) {
        State st = req.state;
        State.Dealer d = req.dealer;
        Map<String, Object> r = new LinkedHashMap<>();
        State.Order open = unpaid(st, d);
        if (open != null) {
            r.put("cause", "NoPay");
            return reply("0x00300", "您有未支付的订单" + open.orderCode + "，请先完成支付", r);
        }
        if (d.cart.isEmpty() || d.cartOrderCode == null) {
            return Envelope.fail("0x00500", "购物车中没有商品");
        }
        String dispatch = req.get("dispatchGoods");
        if (!"0".equals(dispatch) && !"1".equals(dispatch)) {
            return Envelope.fail("0x00500", "请选择发货或延迟发货");
        }
        State.Address addr = address(d, req.get("addrId"), false);
        if (addr == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        List<State.CartLine> allow = parseLines(st, req.get("allow"));
        List<State.CartLine> trial = parseLines(st, req.get("trial"));
        if (amount(st, allow) > d.allowance || amount(st, trial) > trialBudget(st, d)) {
            return Envelope.fail("0x00500", "补差品或试用品超出额度");
        }
        String unsoldCart = notForSale(st, d.cart);
        String unsoldExtra = notForSale(st, merge(allow, trial));
        if (!unsoldCart.isEmpty() || !unsoldExtra.isEmpty()) {
            return refuse(r, "noSales", unsoldCart, unsoldExtra, "商品不可销售");
        }
        String shortCart = shortOf(st, d.cart);
        String shortExtra = shortOf(st, merge(allow, trial));
        if (!shortCart.isEmpty() || !shortExtra.isEmpty()) {
            return refuse(r, "noStock", shortCart, shortExtra, "商品库存不足");
        }
        double goods = money(amount(st, d.cart) * d.dcRate);
        double carriage = "1".equals(dispatch) ? 0 : carriage(st.deploy, goods, amount(st, allow));
        double deposit = "1".equals(req.get("payOnce")) ? d.deposit / st.deploy.instalments
                : "0".equals(req.get("payOnce")) ? d.deposit : 0;
        State.Order o = order(st, d, d.cartOrderCode, 100, addr, d.cart);
        o.amount = money(goods + carriage + deposit + st.deploy.serviceFee);
        o.ip = req.get("ip");
        o.allowLines = allow;
        o.trialLines = trial;
        o.giftLines = gifts(st, d.promotionCounts);
        o.carriage = carriage;
        o.serviceFee = st.deploy.serviceFee;
        o.deposit = money(deposit);
        for (State.CartLine l : merge(allow, trial)) {
            st.goods(l.goodsCode).stock -= l.qty;
        }
        d.cart.clear();
        d.allow.clear();
        d.trial.clear();
        d.promotionCounts.clear();
        d.cartOrderCode = null;
        return Envelope.ok("下单成功", r);
    }

    /** The chosen promotions' gifts: each policy's gift, once for each time it was chosen. */
    private static List<State.CartLine> gifts(State st, Map<String, Integer> counts) {
        List<State.CartLine> out = new ArrayList<>();
        for (State.Promotion p : st.promotions) {
            for (State.PromotionPolicy pl : p.policies) {
                if (counts.getOrDefault(pl.id, 0) > 0) {
                    out.add(st.line(pl.giftCode, counts.get(pl.id)));
                }
            }
        }
        return out;
    }

    private static List<State.CartLine> merge(List<State.CartLine> a, List<State.CartLine> b) {
        List<State.CartLine> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    /** A commit refused for the cart's goods (itemType 0) or else the allowance and trial goods (1). */
    private static Object refuse(Map<String, Object> r, String cause, String cartCodes, String extraCodes, String message) {
        r.put("cause", cause);
        r.put("itemType", cartCodes.isEmpty() ? "1" : "0");
        r.put("codes", cartCodes.isEmpty() ? extraCodes : cartCodes);
        return reply("0x00300", message, r);
    }

    /** Codes of the lines' goods that are not for sale, comma separated. */
    private static String notForSale(State st, List<State.CartLine> lines) {
        List<String> codes = new ArrayList<>();
        for (State.CartLine l : lines) {
            if ("N".equals(st.goods(l.goodsCode).saleFlag) && !codes.contains(l.goodsCode)) {
                codes.add(l.goodsCode);
            }
        }
        return String.join(",", codes);
    }

    /** Codes of the goods whose stock is below the lines' quantity, comma separated. */
    private static String shortOf(State st, List<State.CartLine> lines) {
        List<String> codes = new ArrayList<>();
        for (State.CartLine l : lines) {
            if (st.goods(l.goodsCode).stock < qty(lines, l.goodsCode) && !codes.contains(l.goodsCode)) {
                codes.add(l.goodsCode);
            }
        }
        return String.join(",", codes);
    }

    private static double carriage(State.Deploy c, double goods, double service) {
        if (goods >= c.carriageFree) {
            return 0;
        }
        double v = Math.max(money((goods + service) * c.carriageRate), c.carriageMin);
        return Math.min(v, c.carriageMax);
    }

    private static State.Order order(State st, State.Dealer d, String code, int ways, State.Address addr,
                                     List<State.CartLine> lines) {
        State.Order o = new State.Order();
        o.orderCode = code;
        o.account = d.account;
        o.status = 200;
        o.orderWays = ways;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        o.createDate = f.format(new Date());
        o.payDeadline = f.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        o.addressId = addr.id;
        for (State.CartLine l : lines) {
            o.lines.add(st.line(l.goodsCode, l.qty));
            st.goods(l.goodsCode).stock -= l.qty;
        }
        st.orders.add(o);
        return o;
    }

    // ---- orders, addresses, goods ----

    private static State.Address address(State.Dealer d, String key, boolean byCode) {
        for (State.Address a : d.addresses) {
            if ((byCode ? a.code() : a.id).equals(key)) {
                return a;
            }
        }
        return null;
    }

    private static List<Object> addresses(State.Dealer d) {
        List<Object> out = new ArrayList<>();
        for (State.Address a : d.addresses) {
            String[] region = (a.region == null ? "" : a.region).split("\\s+", 3);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cmsDealerAddressId", a.id);
            m.put("dealerAddressCode", a.code());
            m.put("receiverName", a.name);
            m.put("phoneNo", a.phone);
            m.put("postCode", a.postcode);
            m.put("province", region[0]);
            m.put("city", region.length > 1 ? region[1] : "");
            m.put("district", region.length > 2 ? region[2] : "");
            m.put("addressDetail", a.detail);
            m.put("defultFlag", a.isDefault ? "Y" : "N");
            m.put("dealerCode", d.dealerCode);
            m.put("dealerName", d.name);
            m.put("useFlag", "Y");
            m.put("rownum", out.size() + 1);
            out.add(m);
        }
        return out;
    }

}
