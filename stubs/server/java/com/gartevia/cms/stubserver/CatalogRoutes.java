// Part of the backend stand-in: the category tree, goods search, product details, add to cart,
// favourites, reviews, and the goods web pages.
package com.gartevia.cms.stubserver;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogRoutes {
    private static final String PAGES = "/cms/mystatics/front/goodsSearch/";

    private CatalogRoutes() {
    }

    static void register(StubServer s) {
        s.route(StubServer.APP + "goodsType/queryAllGoodsType", true, req -> Envelope.ok("查询成功", tree(req.state, "")));
        s.route(StubServer.APP + "goods/queryAll", true, req -> queryAll(s, req));
        s.route(StubServer.APP + "goods/queryByCode", true, req -> queryByCode(s, req));
        s.route(StubServer.APP + "goods/queryAllEvaluation", true, CatalogRoutes::evaluations);
        s.route(StubServer.APP + "goods/addEvaluation", true, CatalogRoutes::addEvaluation);
        s.route(PAGES + "goodsDtlApp", false, req -> page(req, "商品详情"));
        s.route(PAGES + "SpecificationApp", false, req -> page(req, "规格参数"));
        s.route(PAGES + "seriesDescApp", false, req -> page(req, "系列介绍"));
        s.route(PAGES + "shareApp", false, req -> page(req, "商品分享"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String img(StubServer s, State.Goods g) {
        return s.address() + g.imgPath;
    }

    private static State.Category category(State st, String code) {
        for (State.Category c : st.categories) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Level after level: {id, name, children}. */
    private static List<Map<String, Object>> tree(State st, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Category c : st.categories) {
            if (parent.equals(c.parentCode == null ? "" : c.parentCode)) {
                out.add(map("id", c.code, "name", c.name, "children", tree(st, c.code)));
            }
        }
        return out;
    }

    /** The top-level category above code (code itself when it is one). */
    private static String root(State st, String code) {
        State.Category c = category(st, code);
        while (c != null && c.parentCode != null && !c.parentCode.isEmpty()) {
            code = c.parentCode;
            c = category(st, code);
        }
        return code;
    }

    private static boolean within(State st, String code, String ancestor) {
        while (code != null && !code.isEmpty()) {
            if (code.equals(ancestor)) {
                return true;
            }
            State.Category c = category(st, code);
            code = c == null ? null : c.parentCode;
        }
        return false;
    }

    private static Object queryAll(StubServer s, Request req) {
        String key = req.get("codeOrName") == null ? "" : req.get("codeOrName").trim().toLowerCase();
        String cat = "";
        for (String level : new String[]{"first", "second", "third"}) {
            if (req.get(level) != null && !req.get(level).isEmpty()) {
                cat = req.get(level);
            }
        }
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : req.state.goods) {
            if ((g.goodsCode.toLowerCase().contains(key) || g.materielName.toLowerCase().contains(key))
                    && (cat.isEmpty() || within(req.state, g.categoryCode, cat))) {
                found.add(g);
            }
        }
        sort(found, req);
        int size = Math.max(1, number(req.get("rowCount"), 15));
        int from = Math.max(0, (number(req.get("current"), 1) - 1) * size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Goods g : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            rows.add(map("goodsCode", g.goodsCode, "materielName", g.materielName, "goodsModel", g.goodsModel,
                    "unit", g.unit, "price", g.price, "score", String.valueOf(g.score), "goodsStock", g.stock,
                    "goodsAvailableStock", g.stock, "promotion", g.promotions.isEmpty() ? 0 : 1,
                    "cosmeticFlag", g.cosmeticFlag == null ? "N" : g.cosmeticFlag, "dcRate", req.dealer.dcRate,
                    "cmsGoodsMasterId", g.goodsCode, "cmsGoodsType1", root(req.state, g.categoryCode), "filePath", img(s, g)));
        }
        return Envelope.ok("查询成功", map("total", found.size(), "rows", rows));
    }

    /** Orders the goods by the request's sort[price], sort[item_qty] or sort[goods_code] (asc or desc). */
    static void sort(List<State.Goods> found, Request req) {
        Comparator<State.Goods> order = null;
        String dir = null;
        if (req.get("sort[price]") != null) {
            order = Comparator.comparingDouble(g -> g.price);
            dir = req.get("sort[price]");
        } else if (req.get("sort[item_qty]") != null) {
            order = Comparator.comparingInt(g -> g.sales);
            dir = req.get("sort[item_qty]");
        } else if (req.get("sort[goods_code]") != null) {
            order = Comparator.comparing(g -> g.goodsCode);
            dir = req.get("sort[goods_code]");
        }
        if (order != null) {
            found.sort("desc".equalsIgnoreCase(dir) ? order.reversed() : order);
        }
    }

    private static Object queryByCode(StubServer s, Request req) {
        State.Goods g = req.state.goods(req.get("goodsCode"));
        if (g == null) {
            return Envelope.fail("0x00500", "商品不存在");
        }
        List<Map<String, Object>> promotions = new ArrayList<>();
        for (String name : g.promotions) {
            promotions.add(map("policyName", name));
        }
        List<Map<String, Object>> series = new ArrayList<>();
        for (State.Goods o : req.state.goods) {
            if (o != g && o.series != null && o.series.equals(g.series)) {
                series.add(map("goodsCode", o.goodsCode, "materielName", o.materielName, "price", o.price,
                        "filePath", img(s, o)));
            }
        }
        Map<String, Object> details = map("cmsGoodsMasterId", "M" + g.goodsCode, "materielName", g.materielName,
                "price", g.price, "score", String.valueOf(g.score), "unit", g.unit, "goodsAvailableStock", g.stock,
                "promotion", promotions.isEmpty() ? 0 : 1, "favorite", req.dealer.favorites.contains(g.goodsCode) ? 1 : 0,
                "imgfilePath", Collections.singletonList(map("filePath", img(s, g))));
        return Envelope.ok("查询成功", map("num", String.valueOf(req.dealer.cart.size()), "details", details,
                "promotion", promotions, "series", map("rows", series)));
    }

    private static Object evaluations(Request req) {
        List<State.Evaluation> rows = new ArrayList<>();
        for (State.Evaluation e : req.state.evaluations) {
            if (e.goodsCode.equals(req.get("goodsCode"))) {
                rows.add(0, e);
            }
        }
        return Envelope.ok("查询成功", map("rows", rows.isEmpty() ? null : rows));
    }

    private static Object addEvaluation(Request req) {
        State.Goods g = req.state.goods(req.get("goodsCode"));
        int point = number(req.get("point"), 0);
        String comment = req.get("cmsComment") == null ? "" : req.get("cmsComment").trim();
        if (g == null || !("M" + g.goodsCode).equals(req.get("cmsGoodsMasterId"))) {
            return Envelope.fail("0x00500", "商品不存在");
        }
        if (point < 1 || point > 5 || comment.isEmpty()) {
            return Envelope.fail("0x00500", "请填写评分和评价内容");
        }
        State.Evaluation e = new State.Evaluation();
        e.goodsCode = g.goodsCode;
        e.userName = req.dealer.name;
        e.cmsComment = comment;
        e.point = point;
        e.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        req.state.evaluations.add(e);
        return Envelope.ok("评价成功", null);
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small HTML page about the goods of the code param. */
    private static Object page(Request req, String title) {
        State.Goods g = req.state.goods(req.get("code"));
        StringBuilder body = new StringBuilder();
        if (g == null) {
            body.append("<p>商品不存在</p>");
        } else if (title.equals("规格参数")) {
            State.Category c = category(req.state, g.categoryCode);
            body.append("<table><tr><td>规格</td><td>").append(esc(g.goodsModel)).append("</td></tr><tr><td>单位</td><td>")
                    .append(esc(g.unit)).append("</td></tr><tr><td>品牌</td><td>").append(esc(g.brandName))
                    .append("</td></tr><tr><td>分类</td><td>").append(esc(c == null ? "" : c.name)).append("</td></tr></table>");
        } else if (title.equals("系列介绍")) {
            body.append("<h2>系列 ").append(esc(g.series)).append("</h2><ul>");
            for (State.Goods o : req.state.goods) {
                if (g.series != null && g.series.equals(o.series)) {
                    body.append("<li>").append(esc(o.materielName)).append(" ¥").append(o.price).append("</li>");
                }
            }
            body.append("</ul>");
        } else {
            body.append("<img src=\"").append(esc(g.imgPath)).append("\"/><h2>").append(esc(g.materielName))
                    .append("</h2><p>货号 ").append(esc(g.goodsCode)).append("</p><p>¥").append(g.price)
                    .append("</p><p>积分 ").append(g.score).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
