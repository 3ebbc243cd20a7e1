// Part of the backend stand-in: the order list, order details, templates from orders, deliveries and
// their goods, returns and exchanges, owed-goods and ordered-goods statistics.
package com.gartevia.cms.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.route(StubServer.APP + "order/queryOrderList", true, OrderRoutes::list);
        s.route(StubServer.APP + "order/queryOrder", true, OrderRoutes::detail);
        s.route(StubServer.APP + "order/saveOrderToTemplate", true, OrderRoutes::saveTemplate);
        s.route(StubServer.APP + "order/queryOrderTrack", true, OrderRoutes::track);
        s.route(StubServer.APP + "order/qyeryDeliveryMaster", true, OrderRoutes::delivery);
        s.route(StubServer.APP + "order/qyeryDeliveryDetail", true, OrderRoutes::deliveryGoods);
        s.route(StubServer.APP + "order/queryBackOrExchangeGoods", true, OrderRoutes::afterSales);
        s.route(StubServer.APP + "personal/oweStatistics/queryOweList", true, req -> statistics(req, true));
        s.route(StubServer.APP + "personal/orderStatistics/queryOrderStatistics", true, req -> statistics(req, false));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static boolean unpaid(State.Order o) {
        return o.status == 200 || o.status == 210;
    }

    private static String label(int status) {
        switch (status) {
            case 200: return "提交";
            case 210: return "未划款";
            case 300: return "已划款";
            case 400: return "取消";
            default: return "过期";
        }
    }

    /** The image path the app puts after its /cms/ image base. */
    private static String filePath(State.Goods g) {
        return g.imgPath.replaceFirst("^/cms/", "");
    }

    private static State.Order order(Request req) {
        for (State.Order o : req.state.orders) {
            if (o.orderCode.equals(req.get("orderCode")) && o.account.equals(req.dealer.account)) {
                return o;
            }
        }
        return null;
    }

    private static State.Delivery delivery(State.Order o, String id) {
        for (State.Delivery d : o.deliveries) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static Object list(Request req) {
        String type = req.get("queryType");
        String code = req.get("orderCode") == null ? "" : req.get("orderCode");
        List<State.Order> found = new ArrayList<>();
        for (State.Order o : req.state.orders) {
            boolean wrongTab = "1".equals(type) && !unpaid(o) || "2".equals(type) && unpaid(o);
            if (o.account.equals(req.dealer.account) && o.orderCode.contains(code) && !wrongTab) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.createDate.compareTo(a.createDate));
        List<Object> rows = new ArrayList<>();
        for (State.Order o : page(found, req)) {
            List<Object> goods = new ArrayList<>();
            for (State.CartLine l : o.lines) {
                goods.add(map("goodsCode", l.goodsCode, "filePath", filePath(req.state.goods(l.goodsCode))));
            }
            rows.add(map("orderCode", o.orderCode, "status", String.valueOf(o.status), "orderStatus", label(o.status),
                    "typeNum", o.lines.size(), "orderBillAmt", money(o.amount), "goodsList", goods));
        }
        return Envelope.ok("查询成功", map("total", found.size(), "rows", rows));
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int size = Integer.parseInt(req.get("rowCount"));
        int from = Math.min(all.size(), (Integer.parseInt(req.get("current")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The answers' names of an order's sections (State.Sections.sections()): goods, gifts, allowance, trial. */
    private static final String[] SECTIONS = {"goods", "promotion", "allowance", "trial"};

    private static Object detail(Request req) {
        State.Order o = order(req);
        if (o == null) {
            return Envelope.fail("0x00500", "订单不存在");
        }
        State.Address a = null;
        for (State.Address x : req.dealer.addresses) {
            if (x.id.equals(o.addressId)) {
                a = x;
            }
        }
        double rate = req.dealer.dcRate;
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            Map<String, Integer> delivered = new TreeMap<>();
            Map<String, Integer> inTransit = new TreeMap<>();
            for (State.Delivery d : o.deliveries) {
                for (State.CartLine l : d.sections().get(i)) {
                    (d.received ? delivered : inTransit).merge(l.goodsCode, l.qty, Integer::sum);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (State.CartLine l : o.sections().get(i)) {
                State.Goods g = req.state.goods(l.goodsCode);
                int rk = delivered.getOrDefault(l.goodsCode, 0);
                int zt = inTransit.getOrDefault(l.goodsCode, 0);
                rows.add(map("goods_code", g.goodsCode, "goods_model", g.series, "materiel_name", g.materielName,
                        "file_path", filePath(g), "item_price", money(g.price), "item_dc_rate", rate,
                        "item_dc_amt", money(g.price * l.qty * rate), "item_amt", money(g.price * l.qty), "unit", g.unit,
                        "order_item_no", l.id, "item_qty", l.qty, "item_qty_rk", rk, "item_qty_zt", zt,
                        "item_qty_qh", Math.max(0, l.qty - rk - zt), "item_score", money(g.score * l.qty)));
            }
            out.put(SECTIONS[i] + "List", rows);
        }
        int score = 0;
        for (State.CartLine l : o.lines) {
            score += req.state.goods(l.goodsCode).score * l.qty;
        }
        out.put("orderMasterVo", map("orderCode", o.orderCode, "orderStatus", String.valueOf(o.status),
                "dealerCode", req.dealer.dealerCode, "dealerName", req.dealer.name, "branchCode", req.dealer.branchCode,
                "rdcCode", req.dealer.rdcCode, "receiverName", a == null ? "" : a.name, "mobileNo", a == null ? "" : a.phone,
                "province", a == null ? "" : a.region, "city", "", "district", "",
                "addressDetail", a == null ? "" : a.detail, "orderDate", o.createDate,
                "orderGoodsAmt", money(o.goodsBilled()), "orderGoodsDcAmt", money(CartRoutes.amount(req.state, o.lines) * rate),
                "orderBillAmt", money(o.amount), "carriageRealAmt", money(o.carriage), "serviceFeeAmt", money(o.serviceFee),
                "depositAmt", money(o.deposit), "orderPromotionAmt", money(CartRoutes.amount(req.state, o.giftLines)),
                "orderAllowanceAmt", money(CartRoutes.amount(req.state, o.allowLines)),
                "orderTrialAmt", money(CartRoutes.amount(req.state, o.trialLines)),
                "orderSupportAmt", money(0), "orderScoreAmt", String.valueOf(score), "orderGoodsCnt", o.lines.size(),
                "asCount", o.afterSales.size(), "promotionCount", o.giftLines.size()));
        List<Object> none = new ArrayList<>();
        out.put("supportList", none);
        out.put("salerList", none);
        return Envelope.ok("查询成功", out);
    }

    private static Object saveTemplate(Request req) {
        State.Order o = order(req);
        if (o == null) {
            return Envelope.fail("0x00500", "订单不存在");
        }
        State.Template t = new State.Template();
        t.id = req.state.nextId();
        t.name = o.orderCode;
        for (State.CartLine l : o.lines) {
            t.lines.add(req.state.line(l.goodsCode, l.qty));
        }
        req.dealer.templates.add(t);
        return Envelope.ok("已保存为模板", null);
    }

    private static Object track(Request req) {
        State.Order o = order(req);
        if (o == null) {
            return Envelope.fail("0x00500", "订单不存在");
        }
        List<Object> out = new ArrayList<>();
        for (State.Delivery d : o.deliveries) {
            out.add(map("cmsDeliveryMasterId", d.id, "deliveryCode", d.code, "nu", d.courierNo,
                    "msg", d.tracks.isEmpty() ? "" : d.tracks.get(0).context));
        }
        return Envelope.ok("查询成功", out);
    }

    private static Object delivery(Request req) {
        State.Order o = order(req);
        State.Delivery d = o == null ? null : delivery(o, req.get("cmsDeliveryMasterId"));
        if (d == null) {
            return Envelope.fail("0x00500", "发货单不存在");
        }
        List<Object> imgs = new ArrayList<>();
        for (State.CartLine l : d.lines) {
            imgs.add(map("goodsCode", l.goodsCode, "filePath", filePath(req.state.goods(l.goodsCode))));
        }
        Object kd = d.tracks.isEmpty() ? map("status", "400", "message", "暂无物流信息")
                : map("status", "200", "message", "ok", "data", d.tracks);
        return Envelope.ok("查询成功", map("deliveryCode", d.code, "status", d.received ? "已签收" : "运输中",
                "goodsImgs", imgs, "kdMsg", kd));
    }

    /** A delivery's lines, each in the section of the order it was sent for. */
    private static Object deliveryGoods(Request req) {
        State.Order o = order(req);
        State.Delivery d = o == null ? null : delivery(o, req.get("cmsDeliveryMasterId"));
        if (d == null) {
            return Envelope.fail("0x00500", "发货单不存在");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            List<Object> rows = new ArrayList<>();
            for (State.CartLine l : d.sections().get(i)) {
                State.Goods g = req.state.goods(l.goodsCode);
                rows.add(map("cmsDeliveryMasterId", d.id, "goodsCode", g.goodsCode, "materielName", g.materielName,
                        "goodsModel", g.series, "filePath", filePath(g), "itemPrice", money(g.price), "itemQty", l.qty));
            }
            out.put(SECTIONS[i] + "TypeNum", rows.size());
            out.put(SECTIONS[i] + "List", rows);
        }
        List<Object> none = new ArrayList<>();
        out.putAll(map("supportTypeNum", 0, "supportList", none, "salerTypeNum", 0, "salerList", none));
        return Envelope.ok("查询成功", out);
    }

    private static Object afterSales(Request req) {
        State.Order o = order(req);
        if (o == null) {
            return Envelope.fail("0x00500", "订单不存在");
        }
        List<Object> out = new ArrayList<>();
        for (State.AfterSale a : o.afterSales) {
            out.add(map("asCode", a.asCode, "asType", a.asType, "orderCode", o.orderCode, "createDate", a.createDate));
        }
        return Envelope.ok("查询成功", out);
    }

    /** The categories from the top level down to the given one. */
    private static List<State.Category> chain(State state, String code) {
        List<State.Category> out = new ArrayList<>();
        while (code != null && !code.isEmpty()) {
            State.Category found = null;
            for (State.Category c : state.categories) {
                if (c.code.equals(code)) {
                    found = c;
                }
            }
            if (found == null) {
                break;
            }
            out.add(0, found);
            code = found.parentCode;
        }
        return out;
    }

    /**
     * Owed goods: per goods, what paid orders (300) hold but no delivery carried yet. Ordered goods: per goods,
     * the quantity of placed orders (200/210/300), cancelled and expired ones left out. Both by order date
     * (startDate..endDate, yyyy-MM-dd) and category (goodsType1..3).
     */
    private static Object statistics(Request req, boolean owe) {
        Map<String, Integer> qty = new TreeMap<>();
        for (State.Order o : req.state.orders) {
            String day = o.createDate.substring(0, 10);
            if (!o.account.equals(req.dealer.account) || (owe ? o.status != 300 : o.status > 300)
                    || day.compareTo(req.get("startDate")) < 0 || day.compareTo(req.get("endDate")) > 0) {
                continue;
            }
            for (State.CartLine l : o.lines) {
                qty.merge(l.goodsCode, l.qty, Integer::sum);
            }
            if (owe) {
                for (State.Delivery d : o.deliveries) {
                    for (State.CartLine l : d.lines) {
                        qty.merge(l.goodsCode, -l.qty, Integer::sum);
                    }
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : qty.entrySet()) {
            State.Goods g = req.state.goods(e.getKey());
            List<State.Category> chain = chain(req.state, g.categoryCode);
            boolean match = e.getValue() > 0;
            for (int i = 1; i <= 3; i++) {
                String t = req.get("goodsType" + i);
                match &= t == null || (chain.size() >= i && chain.get(i - 1).code.equals(t));
            }
            if (match) {
                rows.add(map("MATERIEL_NAME", g.materielName, "GOODS_TYPE2", chain.size() > 1 ? chain.get(1).name : "",
                        owe ? "ITEM_QTY_QH" : "ITEM_QTY", e.getValue()));
            }
        }
        return Envelope.ok("查询成功", map("total", rows.size(), "rows", page(rows, req)));
    }

}
