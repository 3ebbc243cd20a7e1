// Part of the backend stand-in for the home tab: banner ads, promotion policies and joining them, best
// sellers, adding goods and counting the cart's kinds, surveys and the company-news page.
package com.gartevia.cms.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private static final String SURVEY = "/cms/mystatics/front/survey/";

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route(StubServer.APP + "ad/queryAdvertisement", true, req -> ads(s, req));
        s.route(StubServer.APP + "promotion/queryPolicyList", true, HomeRoutes::policies);
        s.route(StubServer.APP + "cart/queryPolicyGift", true, HomeRoutes::gifts);
        s.route(StubServer.APP + "promotion/addPolicyGoodsToCart", true, HomeRoutes::joinPolicy);
        s.route(StubServer.APP + "personal/querySaleRank", true, HomeRoutes::saleRank);
        s.route(StubServer.APP + "cart/addGoods", true, HomeRoutes::addGoods);
        s.route(StubServer.APP + "cart/queryGoodsTypes", true, req -> Envelope.ok("查询成功", req.dealer.cart.size()));
        s.route(SURVEY + "surveyPopApp", true, HomeRoutes::surveys);
        s.route(SURVEY + "page", false, HomeRoutes::surveyPage);
        s.route(SURVEY + "answer", false, HomeRoutes::answer);
        s.route("/cms/mystatics/app/news/appNewsList", false, HomeRoutes::news);
    }

    private static Object ads(StubServer s, Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Ad ad : req.state.ads) {
            rows.add(map("filePath", s.address() + ad.filePath, "goodsCode", ad.goodsCode));
        }
        return Envelope.ok("查询成功", map("rows", rows));
    }

    private static Object policies(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Policy p : req.state.policies) {
            long days = daysToStart(p);
            Map<String, Object> m = map("cmsPromotionPolicyId", p.id, "policyName", p.name, "policyDesc", p.desc,
                    "otherJoinDays", days > 0 ? String.valueOf(days) : null);
            State.Goods first = req.state.goods(p.gifts.get(0).goodsCode);
            m.put("proGiftList", Collections.singletonList(map("filePath", first.imgPath.substring("/cms".length()))));
            out.add(m);
        }
        return Envelope.ok("查询成功", out);
    }

    private static Object gifts(Request req) {
        State.Policy p = policy(req.state, req.get("policyId"));
        if (p == null) {
            return Envelope.fail("0x00500", "促销政策不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.CartLine gift : p.gifts) {
            State.Goods g = req.state.goods(gift.goodsCode);
            out.add(map("goodsCode", g.goodsCode, "materielName", g.materielName, "price", money(g.price),
                    "qty", gift.qty, "amt", money(g.price * gift.qty)));
        }
        return Envelope.ok("查询成功", out);
    }

    /** Adds the policy's gifts once the cart meets its limit; otherwise says what is still needed. */
    private static Object joinPolicy(Request req) {
        State.Policy p = policy(req.state, req.get("cmsPromotionPolicyId"));
        if (p == null || daysToStart(p) > 0) {
            return Envelope.fail("0x00500", "促销政策未开始或不存在");
        }
        if (!meets(req.state, req.dealer, p)) {
            List<Map<String, Object>> out = new ArrayList<>();
            if ("300".equals(p.limitType)) {
                for (String code : p.limitGoods) {
                    out.add(limit(p, req.state.goods(code).materielName, null));
                }
            } else {
                String brand = null;
                for (State.Goods g : req.state.goods) {
                    if (g.brandCode.equals(p.limitBrand)) {
                        brand = g.brandName;
                    }
                }
                out.add(limit(p, null, brand));
            }
            return Envelope.ok("未满足促销条件", out);
        }
        Map<String, Object> added = add(req, p.gifts);
        added.put("limittype", "100");
        added.put("cmsPromotionPolicyId", p.id);
        return Envelope.ok("添加成功", Collections.singletonList(added));
    }

    private static Map<String, Object> limit(State.Policy p, String materielName, String brandName) {
        return map("limittype", p.limitType, "cmsPromotionPolicyId", p.id, "limitQty", p.limitQty,
                "limitAmt", p.limitAmt, "materielName", materielName, "goodsBrandName", brandName);
    }

    private static Object addGoods(Request req) {
        State.Goods g = req.state.goods(req.get("goodsCode"));
        int qty = Integer.parseInt(req.get("qty"));
        if (g == null || qty <= 0) {
            return Envelope.fail("0x00500", "商品不存在或数量有误");
        }
        State.CartLine line = new State.CartLine();
        line.goodsCode = g.goodsCode;
        line.qty = qty;
        return Envelope.ok("添加成功", add(req, Collections.singletonList(line)));
    }

    /** Puts the lines into the cart; answers the cart's kinds and the started policies the cart now meets
     * (flag "I" for those met by this add). */
    static Map<String, Object> add(Request req, List<State.CartLine> lines) {
        List<State.Policy> before = met(req.state, req.dealer);
        for (State.CartLine l : lines) {
            req.state.addToCart(req.dealer, l.goodsCode, l.qty);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Policy p : met(req.state, req.dealer)) {
            list.add(map("policyName", p.name, "policyDesc", p.desc, "flag", before.contains(p) ? "Y" : "I"));
        }
        return map("goodsTypes", req.dealer.cart.size(), "proList", map("list", list));
    }

    private static List<State.Policy> met(State state, State.Dealer d) {
        List<State.Policy> out = new ArrayList<>();
        for (State.Policy p : state.policies) {
            if (daysToStart(p) <= 0 && meets(state, d, p)) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean meets(State state, State.Dealer d, State.Policy p) {
        int qty = 0;
        double amt = 0;
        for (State.CartLine l : d.cart) {
            State.Goods g = state.goods(l.goodsCode);
            boolean counts = "200".equals(p.limitType) ? g.brandCode.equals(p.limitBrand)
                    : !"300".equals(p.limitType) || p.limitGoods.contains(g.goodsCode);
            if (counts) {
                qty += l.qty;
                amt += g.price * l.qty;
            }
        }
        return qty >= p.limitQty && amt >= p.limitAmt;
    }

    private static long daysToStart(State.Policy p) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(p.startDate));
    }

    private static State.Policy policy(State state, String id) {
        for (State.Policy p : state.policies) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The top 10 goods by sales. */
    private static Object saleRank(Request req) {
        List<State.Goods> goods = new ArrayList<>(req.state.goods);
        goods.sort((a, b) -> b.sales - a.sales);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Goods g : goods.subList(0, Math.min(10, goods.size()))) {
            rows.add(map("goodsCode", g.goodsCode, "materielName", g.materielName, "description", g.brandName,
                    "goodsModal", g.unit, "price", money(g.price), "filePath", g.imgPath.substring("/cms".length())));
        }
        return Envelope.ok("查询成功", map("rows", rows));
    }

    /** The surveys the account has not answered; each opens the survey page. */
    private static Object surveys(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Survey s : req.state.surveys) {
            if (!s.answered.contains(req.get("loginCode"))) {
                out.add(map("surveyTitle", s.title,
                        "url", SURVEY + "page?id=" + s.id + "&loginCode=" + req.get("loginCode")));
            }
        }
        return Envelope.ok("查询成功", out);
    }

    private static Object surveyPage(Request req) {
        State.Survey s = survey(req);
        if (s == null) {
            return page("问卷调查", "<p>问卷不存在</p>");
        }
        return page(s.title, "<form action=\"" + SURVEY + "answer\"><p>" + s.question + "</p>"
                + "<input type=\"hidden\" name=\"id\" value=\"" + s.id + "\">"
                + "<input type=\"hidden\" name=\"loginCode\" value=\"" + req.get("loginCode") + "\">"
                + "<textarea name=\"answer\"></textarea><button>提交</button></form>");
    }

    private static Object answer(Request req) {
        State.Survey s = survey(req);
        if (s == null || req.get("loginCode") == null) {
            return page("问卷调查", "<p>问卷不存在</p>");
        }
        if (!s.answered.contains(req.get("loginCode"))) {
            s.answered.add(req.get("loginCode"));
        }
        return page("问卷调查", "<p>感谢您的参与！</p>");
    }

    private static State.Survey survey(Request req) {
        for (State.Survey s : req.state.surveys) {
            if (s.id.equals(req.get("id"))) {
                return s;
            }
        }
        return null;
    }

    private static Object news(Request req) {
        StringBuilder body = new StringBuilder();
        for (State.News n : req.state.news) {
            body.append("<h3>").append(n.title).append("</h3><p>").append(n.date).append("</p><p>")
                    .append(n.text).append("</p>");
        }
        return page("公司新闻", body.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
