// Part of the backend stand-in for the fast order: the dealer's pending quick order, the goods search of its
// drawer (allowance and trial goods, last bought), promotions, and
// the quick-order submit.
package com.gartevia.cms.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FastOrderRoutes {

    private FastOrderRoutes() {
    }

    static void register(StubServer s) {
        s.route(StubServer.APP + "quickOrder/queryOrderDetails", true, FastOrderRoutes::details);
        s.route(StubServer.APP + "quickOrder/orderOff", true, FastOrderRoutes::orderOff);
        s.route(StubServer.APP + "quickOrder/lastBuyGoodsList", true, FastOrderRoutes::lastBought);
        s.route(StubServer.APP + "quickOrder/selectPromotion", true, FastOrderRoutes::selectPromotion);
        s.route(StubServer.APP + "quickOrder/promotion", true, FastOrderRoutes::commitPromotion);
        s.route(StubServer.APP + "quickOrder/quickOrderSubmit", true, FastOrderRoutes::submit);
        s.route(StubServer.APP + "goods/queryGoodsPhysicalInfo", true, req -> search(req, "allowance"));
        s.route(StubServer.APP + "goods/queryGoodsSampleInfo", true, req -> search(req, "trial"));
    }

    /** The order asked for, else the dealer's pending quick order, else a new one; returnFlag S, or N1 outside
     * the ordering hours, N2 no right to order, N3 no terms, N4 an unpaid order, N5 a cart order being built,
     * N6 a deposit owed (N1-N4 come without the order). */
    private static Object details(Request req) {
        State st = req.state;
        State.Dealer d = req.dealer;
        String code = req.get("orderCode");
        State.Order order = null;
        if (code != null) {
            order = order(st, d, code);
            if (order == null) {
                return Envelope.fail("0x00500", "订单不存在");
            }
        }
        State.QuickDeploy deploy = st.quickOrder.deploys.get(d.dealerCode);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String flag = "S";
        if (now.compareTo(st.quickOrder.openTime) < 0 || now.compareTo(st.quickOrder.closeTime) >= 0) {
            flag = "N1";
        } else if (d.noOrderRight) {
            flag = "N2";
        } else if (deploy == null) {
            flag = "N3";
        } else if (find(st, d, order, 200, 210) != null) {
            flag = "N4";
        } else if (find(st, d, order, 100, 100, 100) != null) {
            flag = "N5";
        } else if (d.depositOwed > 0) {
            flag = "N6";
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("returnFlag", flag);
        if (flag.matches("N[1-4]")) {
            return Envelope.ok("查询成功", out);
        }
        if (order == null) {
            order = pending(st, d);
        }
        if (order == null) {
            order = new State.Order();
            order.orderCode = "Q" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + st.nextId();
            order.account = d.account;
            order.status = 100;
            order.orderWays = 200;
            order.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            st.orders.add(order);
        }
        Map<String, Object> master = new LinkedHashMap<>();
        master.put("orderCode", order.orderCode);
        master.put("orderDate", order.createDate);
        master.put("orderStatus", String.valueOf(order.status));
        master.put("dealerCode", d.dealerCode);
        master.put("dealerName", d.name);
        master.put("branchCode", d.branchCode);
        master.put("branchName", d.branchName);
        master.put("rdcCode", d.rdcCode);
        master.put("rdcName", d.rdcName);
        out.put("orderMasterInfo", master);
        out.put("custDeploy", deploy);
        out.put("newDealerFlag", deploy.newDealerFlag);
        out.put("prevMonSale", String.valueOf(deploy.prevMonSale));
        out.put("depositAmt", String.valueOf(d.depositOwed));
        out.put("goodsList", lines(st, d, order.lines));
        out.put("allowList", lines(st, d, order.allowLines));
        out.put("trialList", lines(st, d, order.trialLines));
        return Envelope.ok("查询成功", out);
    }

    /** Cancels the dealer's cart order still being built, so the fast order can be used. */
    private static Object orderOff(Request req) {
        State.Order o = find(req.state, req.dealer, null, 100, 100, 100);
        Map<String, Object> out = new LinkedHashMap<>();
        if (o == null) {
            out.put("flag", "N");
            out.put("msg", "没有需要取消的订单");
        } else {
            req.state.orders.remove(o);
            out.put("flag", "Y");
        }
        return Envelope.ok("操作成功", out);
    }

    /** Goods of the dealer's submitted orders, newest first. */
    private static Object lastBought(Request req) {
        List<String> codes = new ArrayList<>();
        for (int i = req.state.orders.size() - 1; i >= 0; i--) {
            State.Order o = req.state.orders.get(i);
            if (o.account.equals(req.dealer.account) && o.status >= 200) {
                for (State.CartLine l : o.lines) {
                    if (!codes.contains(l.goodsCode)) {
                        codes.add(l.goodsCode);
                    }
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (String c : codes) {
            State.Goods g = req.state.goods(c);
            Map<String, Object> row = goodsRow(g, req.dealer);
            row.put("cmsGoodsMasterId", g.goodsCode);
            row.put("itemScore", String.valueOf(g.score));
            row.put("filePath", g.imgPath);
            rows.add(row);
        }
        return Envelope.ok("查询成功", page(rows.size(), rows));
    }

    private static Object selectPromotion(Request req) {
        Map<String, Integer> qty = quantities(req.get("data_goods"));
        List<Object> list = new ArrayList<>();
        for (State.QuickPromotion p : req.state.quickOrder.promotions) {
            List<Object> vos = new ArrayList<>();
            boolean bought = false;
            for (State.QuickPolicy pol : p.policies) {
                int have = qty.getOrDefault(pol.goodsCode, 0);
                bought |= have > 0;
                int times = have / pol.perQty;
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("cmsPromotionPolicyId", pol.id);
                vo.put("policyDesc", pol.desc);
                vo.put("isFul", times > 0 ? "Y" : "N");
                vo.put("limitType", "100");
                vo.put("analogyNum", times);
                vo.put("goodsNum", 0);
                if (times == 0) {
                    Map<String, Object> poor = new LinkedHashMap<>();
                    poor.put("goodsName", req.state.goods(pol.goodsCode).materielName);
                    poor.put("itemQty", pol.perQty - have);
                    vo.put("poorGoodList", Collections.singletonList(poor));
                }
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("filePath", req.state.goods(pol.giftCode).imgPath);
                vo.put("proGiftList", Collections.singletonList(gift));
                vos.add(vo);
            }
            if (bought) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("promotionName", p.name);
                item.put("bothFlag", p.bothFlag);
                item.put("policyVoList", vos);
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return Envelope.ok("查询成功", out);
    }

    /** Checks the chosen promotion quantities against the goods and keeps the goods on the pending order. */
    private static Object commitPromotion(Request req) {
        State.Order o = order(req.state, req.dealer, req.get("orderCode"));
        if (o == null || o.status >= 300) {
            return Envelope.fail("0x00500", "订单不存在或已完成");
        }
        Map<String, Integer> qty = quantities(req.get("data_goods"));
        if (qty.isEmpty()) {
            return Envelope.fail("0x00500", "请先添加商品");
        }
        for (JsonElement e : parse(req.get("data_promList"))) {
            JsonObject chosen = e.getAsJsonObject();
            State.QuickPromotion p = null;
            State.QuickPolicy pol = null;
            for (State.QuickPromotion x : req.state.quickOrder.promotions) {
                for (State.QuickPolicy y : x.policies) {
                    if (y.id.equals(chosen.get("cmsPromotionPolicyId").getAsString())) {
                        p = x;
                        pol = y;
                    }
                }
            }
            if (pol == null) {
                return Envelope.fail("0x00300", "促销已失效");
            }
            int max = qty.getOrDefault(pol.goodsCode, 0) / pol.perQty;
            if (chosen.get("analogyCnt").getAsInt() > max) {
                return Envelope.fail("0x00300", p.name + "<br>最多可选" + max + "份");
            }
        }
        o.lines = cartLines(req.state, req.get("data_goods"));
        o.giftLines = gifts(req.state, req.get("data_promList"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("flag", "Y");
        out.put("depositAmt", String.valueOf(req.dealer.depositOwed));
        return Envelope.ok("操作成功", out);
    }

    /** Submits the pending quick order: stock and budgets are checked, the stock taken, the order left unpaid. */
    private static Object submit(Request req) {
        State st = req.state;
        State.Order o = order(st, req.dealer, req.get("orderCode"));
        if (o == null || o.status >= 300) {
            return Envelope.fail("0x00500", "订单不存在或已完成");
        }
        State.Address addr = null;
        for (State.Address a : req.dealer.addresses) {
            if (a.code().equals(req.get("dealerAddressCode"))) {
                addr = a;
            }
        }
        if (addr == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        List<State.CartLine> goods = cartLines(st, req.get("data_goods"));
        List<State.CartLine> allow = cartLines(st, req.get("data_allowances"));
        List<State.CartLine> trial = cartLines(st, req.get("data_trials"));
        Map<String, Integer> need = new LinkedHashMap<>();
        // A changed unpaid order gives back the stock it took.
        List<List<State.CartLine>> had = o.status >= 200
                ? Arrays.asList(o.lines, o.allowLines, o.trialLines) : new ArrayList<>();
        for (List<State.CartLine> list : had) {
            for (State.CartLine l : list) {
                need.merge(l.goodsCode, -l.qty, Integer::sum);
            }
        }
        for (List<State.CartLine> list : Arrays.asList(goods, allow, trial)) {
            for (State.CartLine l : list) {
                need.merge(l.goodsCode, l.qty, Integer::sum);
            }
        }
        List<String> short_ = new ArrayList<>();
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            if (st.goods(e.getKey()).stock < e.getValue()) {
                short_.add(e.getKey());
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (!short_.isEmpty()) {
            out.put("resultFlag", "N");
            out.put("codes", String.join(",", short_));
            return Envelope.ok("库存不足", out);
        }
        State.QuickDeploy dep = st.quickOrder.deploys.get(req.dealer.dealerCode);
        double amt = CartRoutes.amount(st, goods);
        double rate = amt < dep.allowanceLimit ? 0 : amt >= dep.allowanceMaxLimit
                && ("Y".equals(dep.newDealerFlag) || dep.prevMonSale >= dep.allowanceMaxLimit)
                ? dep.allowanceMaxRate : dep.allowanceMinRate;
        double cosmetic = 0;
        for (State.CartLine l : goods) {
            if ("Y".equals(st.goods(l.goodsCode).cosmeticFlag)) {
                cosmetic += st.goods(l.goodsCode).price * l.qty;
            }
        }
        if (CartRoutes.amount(st, allow) > Math.round(amt * rate * 100) / 100.0) {
            return Envelope.fail("0x00300", "补差金额超出可用额度");
        }
        if (CartRoutes.amount(st, trial) > Math.floor(cosmetic * dep.trialRate)) {
            return Envelope.fail("0x00300", "试用金额超出可用额度");
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            st.goods(e.getKey()).stock -= e.getValue();
        }
        double carriage = 0;
        if (amt < dep.carriageFree && !"1".equals(req.get("dispatchGoods"))) {
            carriage = Math.min(dep.carriageMax, Math.max(dep.carriageMin,
                    Math.round((amt + CartRoutes.amount(st, allow)) * dep.carriageRate * 100) / 100.0));
        }
        o.lines = goods;
        o.allowLines = allow;
        o.trialLines = trial;
        o.giftLines = gifts(st, req.get("data_promList"));
        o.addressId = addr.id;
        // Goods, allowance and carriage by list prices, as the fast order and commit screens total them (the
        // dealer's rate only gives the discounted amount shown beside).
        o.amount = Math.round((amt + carriage + dep.serviceFee + req.dealer.depositOwed) * 100)
                / 100.0;
        o.carriage = carriage;
        o.serviceFee = dep.serviceFee;
        o.deposit = req.dealer.depositOwed;
        o.status = 200;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        o.createDate = f.format(new Date());
        o.payDeadline = f.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        out.put("resultFlag", "Y");
        return Envelope.ok("提交成功", out);
    }

    /** The allowance and trial goods: keyword, category levels, the sort params of goods/queryAll, pages. */
    private static Object search(Request req, String kind) {
        String key = req.get("codeOrName");
        String first = req.get("first");
        String second = req.get("second");
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : req.state.goods) {
            String parent = "";
            for (State.Category c : req.state.categories) {
                if (c.code.equals(g.categoryCode)) {
                    parent = c.parentCode;
                }
            }
            if (("allowance".equals(kind) && !"Y".equals(g.allowanceFlag))
                    || ("trial".equals(kind) && !"Y".equals(g.trialFlag))
                    || (key != null && !key.isEmpty() && !g.goodsCode.contains(key) && !g.materielName.contains(key))
                    || (first != null && !first.isEmpty() && !first.equals(parent) && !first.equals(g.categoryCode))
                    || (second != null && !second.isEmpty() && !second.equals(g.categoryCode))) {
                continue;
            }
            found.add(g);
        }
        found.sort((a, b) -> a.goodsCode.compareTo(b.goodsCode));
        CatalogRoutes.sort(found, req);
        int current = Integer.parseInt(req.params.getOrDefault("current", "1"));
        int count = Integer.parseInt(req.params.getOrDefault("rowCount", "15"));
        List<Object> rows = new ArrayList<>();
        for (int i = (current - 1) * count; i < Math.min(found.size(), current * count); i++) {
            State.Goods g = found.get(i);
            Map<String, Object> row = goodsRow(g, req.dealer);
            row.put("cmsGoodsMasterId", g.goodsCode);
            row.put("score", String.valueOf(g.score));
            row.put("goodsAvailableStock", g.stock);
            row.put("cmsGoodsType1", g.categoryCode);
            row.put("filePath", g.imgPath);
            rows.add(row);
        }
        return Envelope.ok("查询成功", page(found.size(), rows));
    }

    private static List<Object> children(State st, String parent) {
        List<Object> out = new ArrayList<>();
        for (State.Category c : st.categories) {
            if (parent.equals(c.parentCode == null ? "" : c.parentCode)) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("id", c.code);
                node.put("name", c.name);
                node.put("children", children(st, c.code));
                out.add(node);
            }
        }
        return out;
    }

    private static Map<String, Object> goodsRow(State.Goods g, State.Dealer d) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("goodsCode", g.goodsCode);
        row.put("materielName", g.materielName);
        row.put("unit", g.unit);
        row.put("price", g.price);
        row.put("dcRate", d.dcRate);
        row.put("goodsStock", g.stock);
        row.put("cosmeticFlag", g.cosmeticFlag);
        return row;
    }

    private static Map<String, Object> page(int total, List<Object> rows) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        out.put("rows", rows);
        return out;
    }

    private static List<Object> lines(State st, State.Dealer d, List<State.CartLine> lines) {
        List<Object> out = new ArrayList<>();
        for (State.CartLine l : lines) {
            State.Goods g = st.goods(l.goodsCode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsCode", g.goodsCode);
            m.put("materielName", g.materielName);
            m.put("unit", g.unit);
            m.put("filePath", g.imgPath);
            m.put("itemQty", l.qty);
            m.put("itemStock", g.stock);
            m.put("itemPrice", g.price);
            m.put("itemDcRate", d.dcRate);
            m.put("score", String.valueOf(g.score));
            m.put("cosmeticFlag", g.cosmeticFlag);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Integer> quantities(String json) {
        Map<String, Integer> qty = new LinkedHashMap<>();
        for (JsonElement e : parse(json)) {
            JsonObject o = e.getAsJsonObject();
            qty.merge(o.get("goodsCode").getAsString(), o.get("itemQty").getAsInt(), Integer::sum);
        }
        return qty;
    }

    private static List<State.CartLine> cartLines(State st, String json) {
        List<State.CartLine> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : quantities(json).entrySet()) {
            out.add(st.line(e.getKey(), e.getValue()));
        }
        return out;
    }

    /** The chosen promotions' gifts (data_promList): each policy's gift, once for each time it was taken. */
    private static List<State.CartLine> gifts(State st, String promList) {
        List<State.CartLine> out = new ArrayList<>();
        for (JsonElement e : parse(promList)) {
            JsonObject chosen = e.getAsJsonObject();
            for (State.QuickPromotion p : st.quickOrder.promotions) {
                for (State.QuickPolicy pol : p.policies) {
                    if (pol.id.equals(chosen.get("cmsPromotionPolicyId").getAsString()) && chosen.get("analogyCnt").getAsInt() > 0) {
                        out.add(st.line(pol.giftCode, chosen.get("analogyCnt").getAsInt()));
                    }
                }
            }
        }
        return out;
    }

    private static JsonArray parse(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    private static State.Order order(State st, State.Dealer d, String code) {
        for (State.Order o : st.orders) {
            if (o.account.equals(d.account) && o.orderCode.equals(code)) {
                return o;
            }
        }
        return null;
    }

    private static State.Order pending(State st, State.Dealer d) {
        return find(st, d, null, 100, 100, 200);
    }

    /** The dealer's order other than except with a status in [from, to] (and the given orderWays, if any). */
    private static State.Order find(State st, State.Dealer d, State.Order except, int from, int to, int... ways) {
        for (State.Order o : st.orders) {
            if (o != except && o.account.equals(d.account) && o.status >= from && o.status <= to
                    && (ways.length == 0 || o.orderWays == ways[0])) {
                return o;
            }
        }
        return null;
    }
}
