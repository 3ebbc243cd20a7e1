// Part of the backend stand-in: the personal centre (profile, performance, addresses, favourites,
// order templates, QR-code claims).
package com.gartevia.cms.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalRoutes {

    private static final int MAX_ADDRESSES = 10;

    private PersonalRoutes() {
    }

    static void register(StubServer s) {
        String p = StubServer.APP + "personal/";
        s.route(p + "queryPersonalInfo", true, PersonalRoutes::personalInfo);
        s.route(p + "performance/performanceStatistics", true, PersonalRoutes::performanceStatistics);
        s.route(p + "performance/queryPerformance", true, PersonalRoutes::queryPerformance);
        s.route(p + "address/queryAddress", true, PersonalRoutes::queryAddress);
        s.route(p + "address/queryByCmsDealerAddressId", true, PersonalRoutes::addressDetail);
        s.route(p + "address/queryByRdcCode", true, req -> Envelope.ok("查询成功", regions(req.state.regions)));
        s.route(p + "address/saveAddress", true, PersonalRoutes::saveAddress);
        s.route(p + "address/setDefultFlagAddress", true, PersonalRoutes::setDefaultAddress);
        s.route(p + "address/deleteDealerAddress", true, PersonalRoutes::deleteAddress);
        s.route(p + "claim/saveClaim", true, PersonalRoutes::saveClaim);
        s.route(StubServer.APP + "favorite/queryFavoriteInfo", true, PersonalRoutes::favorites);
        s.route(StubServer.APP + "favorite/cancelFavoriteInfoByGoodsCode", true, PersonalRoutes::cancelFavorites);
        s.route(StubServer.APP + "template/queryTemplateList", true, PersonalRoutes::templates);
        s.route(StubServer.APP + "template/copyTemplateToCart", true, PersonalRoutes::copyTemplate);
        s.route(StubServer.APP + "template/deleteOrderTemplate", true, PersonalRoutes::deleteTemplates);
    }

    private static Object personalInfo(Request req) {
        Map<String, Object> info = new HashMap<>(req.dealer.profile);
        info.putIfAbsent("userPhotoZoomUrl", "");
        info.put("dealerName", req.dealer.name);
        info.put("dealerCode", req.dealer.dealerCode);
        return Envelope.ok("查询成功", info);
    }

    /** Paid orders (status 300 and above) created between from and to, both inclusive. */
    private static List<State.Order> paidOrders(Request req, LocalDate from, LocalDate to) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : req.state.orders) {
            if (!o.account.equals(req.dealer.account) || o.status < 300 || o.createDate == null) {
                continue;
            }
            LocalDate day = LocalDate.parse(o.createDate.substring(0, 10));
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object performanceStatistics(Request req) {
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        Map<String, Object> out = new HashMap<>();
        out.put("monthPerformanceAmt", money(sum(paidOrders(req, month, today))));
        out.put("quarterPerformanceAmt", money(sum(paidOrders(req, quarter, today))));
        return Envelope.ok("查询成功", out);
    }

    private static double sum(List<State.Order> orders) {
        double total = 0;
        for (State.Order o : orders) {
            total += o.amount;
        }
        return total;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** Goods sold in paid orders of the date range, one row per goods of the chosen category, paged. */
    private static Object queryPerformance(Request req) {
        String type = "";
        for (String key : new String[]{"cmsGoodsType1", "cmsGoodsType2", "cmsGoodsType3"}) {
            String v = req.get(key);
            if (v != null && !v.isEmpty()) {
                type = v;
            }
        }
        String start = req.get("startCalcDate");
        String end = req.get("endCalcDate");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        double sumAmt = 0;
        for (State.Order o : paidOrders(req, start == null || start.isEmpty() ? null : LocalDate.parse(start),
                end == null || end.isEmpty() ? null : LocalDate.parse(end))) {
            for (State.CartLine l : o.lines) {
                State.Goods g = req.state.goods(l.goodsCode);
                if (g == null || !inCategory(req.state, g.categoryCode, type)) {
                    continue;
                }
                Map<String, Object> row = rows.get(g.goodsCode);
                if (row == null) {
                    row = new HashMap<>();
                    row.put("materielName", g.materielName);
                    row.put("goodsTypeTwoName", categoryName(req.state, g.categoryCode));
                    row.put("totalQty", 0);
                    row.put("totalAmt", 0.0);
                    rows.put(g.goodsCode, row);
                }
                row.put("totalQty", (Integer) row.get("totalQty") + l.qty);
                row.put("totalAmt", (Double) row.get("totalAmt") + l.qty * g.price);
                sumAmt += l.qty * g.price;
            }
        }
        List<Map<String, Object>> all = new ArrayList<>(rows.values());
        int size = Integer.parseInt(req.get("rowCount"));
        int from = Math.min(all.size(), (Integer.parseInt(req.get("current")) - 1) * size);
        Map<String, Object> list = new HashMap<>();
        list.put("total", all.size());
        list.put("rows", all.subList(from, Math.min(all.size(), from + size)));
        Map<String, Object> out = new HashMap<>();
        out.put("sumAmt", sumAmt);
        out.put("list", list);
        return Envelope.ok("查询成功", out);
    }

    private static boolean inCategory(State state, String code, String type) {
        if (type.isEmpty()) {
            return true;
        }
        for (State.Category c = category(state, code); c != null; c = category(state, c.parentCode)) {
            if (c.code.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static State.Category category(State state, String code) {
        for (State.Category c : state.categories) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static String categoryName(State state, String code) {
        State.Category c = category(state, code);
        return c == null ? "" : c.name;
    }

    private static State.Address address(Request req) {
        String id = req.get("cmsDealerAddressId");
        for (State.Address a : req.dealer.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The default address first, as AddressFragment expects. Regions as names. */
    private static Object queryAddress(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Address a : req.dealer.addresses) {
            Map<String, Object> m = addressMap(a);
            List<State.Region> path = regionPath(req.state, a);
            m.put("province", path == null ? a.region : path.get(0).name);
            m.put("city", path == null ? "" : path.get(1).name);
            m.put("district", path == null ? "" : path.get(2).name);
            m.put("dealerAddressCode", a.code());
            m.put("dealerCode", req.dealer.dealerCode);
            m.put("dealerName", req.dealer.name);
            m.put("useFlag", "Y");
            out.add(a.isDefault ? 0 : out.size(), m);
        }
        return Envelope.ok("查询成功", out);
    }

    private static Map<String, Object> addressMap(State.Address a) {
        Map<String, Object> m = new HashMap<>();
        m.put("cmsDealerAddressId", a.id);
        m.put("receiverName", a.name);
        m.put("phoneNo", a.phone);
        m.put("postCode", a.postcode);
        m.put("addressDetail", a.detail);
        m.put("defultFlag", a.isDefault ? "Y" : "N");
        return m;
    }

    /** Regions as codes, which the edit screen saves back. */
    private static Object addressDetail(Request req) {
        State.Address a = address(req);
        if (a == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        Map<String, Object> m = addressMap(a);
        m.put("province", a.province);
        m.put("city", a.city);
        m.put("district", a.district);
        return Envelope.ok("查询成功", m);
    }

    private static List<State.Region> regionPath(State state, State.Address a) {
        List<State.Region> path = new ArrayList<>();
        List<State.Region> level = state.regions;
        for (String code : Arrays.asList(a.province, a.city, a.district)) {
            State.Region found = null;
            for (State.Region r : level == null ? new ArrayList<State.Region>() : level) {
                if (r.code.equals(code)) {
                    found = r;
                }
            }
            if (found == null) {
                return null;
            }
            path.add(found);
            level = found.children;
        }
        return path;
    }

    private static List<Map<String, Object>> regions(List<State.Region> level) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Region r : level) {
            Map<String, Object> m = new HashMap<>();
            m.put("dmId", r.code);
            m.put("dmValue", r.code);
            m.put("dmCode", r.code);
            m.put("dmName", r.name);
            m.put("children", r.children == null || r.children.isEmpty() ? null : regions(r.children));
            out.add(m);
        }
        return out;
    }

    private static Object saveAddress(Request req) {
        String id = req.get("cmsDealerAddressId");
        State.Address a = id == null || id.isEmpty() ? new State.Address() : address(req);
        if (a == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        if (a.id == null && req.dealer.addresses.size() >= MAX_ADDRESSES) {
            return Envelope.fail("0x00500", "最多只能添加10个收货地址");
        }
        State.Address region = new State.Address();
        region.province = req.get("province");
        region.city = req.get("city");
        region.district = req.get("district");
        List<State.Region> path = regionPath(req.state, region);
        String detail = req.get("addressDetail");
        if (path == null || detail == null || detail.length() < 5) {
            return Envelope.fail("0x00500", "请正确填写收货地址");
        }
        a.name = req.get("receiverName");
        a.phone = req.get("phoneNo");
        a.postcode = req.get("postCode");
        a.province = region.province;
        a.city = region.city;
        a.district = region.district;
        a.region = path.get(0).name + path.get(1).name + path.get(2).name;
        a.detail = detail;
        if (a.id == null) {
            a.id = req.state.nextId();
            a.isDefault = req.dealer.addresses.isEmpty();
            req.dealer.addresses.add(a);
        }
        if ("Y".equals(req.get("defultFlag"))) {
            makeDefault(req.dealer, a);
        }
        return Envelope.ok("保存成功", null);
    }

    private static void makeDefault(State.Dealer d, State.Address chosen) {
        for (State.Address a : d.addresses) {
            a.isDefault = a == chosen;
        }
    }

    private static Object setDefaultAddress(Request req) {
        State.Address a = address(req);
        if (a == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        makeDefault(req.dealer, a);
        return Envelope.ok("设置默认地址成功", null);
    }

    private static Object deleteAddress(Request req) {
        State.Address a = address(req);
        if (a == null) {
            return Envelope.fail("0x00500", "收货地址不存在");
        }
        if (a.isDefault) {
            return Envelope.fail("0x00500", "默认地址不允许删除");
        }
        req.dealer.addresses.remove(a);
        return Envelope.ok("删除成功", null);
    }

    private static Object saveClaim(Request req) {
        String qr = req.get("QRCode");
        String desc = req.get("claimDesc");
        if (qr == null || qr.isEmpty() || desc == null || desc.length() < 5) {
            return Envelope.fail("0x00500", "请完整填写投诉信息");
        }
        if (req.state.goods(req.get("calimGoodsCode")) == null) {
            return Envelope.fail("0x00500", "商品订购码不存在");
        }
        State.Claim c = new State.Claim();
        c.id = req.state.nextId();
        c.qrCode = qr;
        c.goodsCode = req.get("calimGoodsCode");
        c.desc = desc;
        c.state = 100;
        c.createDate = LocalDate.now().toString();
        req.dealer.claims.add(c);
        return Envelope.ok("提交成功", null);
    }

    /** Image paths relative to the app's image base (base + /cms/). */
    private static String filePath(State.Goods g) {
        return g.imgPath == null ? "" : g.imgPath.replaceFirst("^/cms/", "");
    }

    private static Object favorites(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String code : req.dealer.favorites) {
            State.Goods g = req.state.goods(code);
            if (g == null) {
                continue;
            }
            Map<String, Object> m = new HashMap<>();
            m.put("goodsCode", g.goodsCode);
            m.put("materielName", g.materielName);
            m.put("unit", g.unit);
            m.put("price", g.price);
            m.put("goodsStock", g.stock);
            m.put("filePath", filePath(g));
            rows.add(m);
        }
        Map<String, Object> out = new HashMap<>();
        out.put("rows", rows);
        return Envelope.ok("查询成功", out);
    }

    /** goodsCodes: comma-separated (a trailing comma may come). */
    private static Object cancelFavorites(Request req) {
        String codes = req.get("goodsCodes");
        if (codes == null || codes.isEmpty()) {
            return Envelope.fail("0x00500", "请选择要取消收藏的商品");
        }
        req.dealer.favorites.removeAll(Arrays.asList(codes.split(",")));
        return Envelope.ok("取消收藏成功", null);
    }

    private static Object templates(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Template t : req.dealer.templates) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (State.CartLine l : t.lines) {
                State.Goods g = req.state.goods(l.goodsCode);
                if (g == null) {
                    continue;
                }
                Map<String, Object> m = new HashMap<>();
                m.put("goodsCode", g.goodsCode);
                m.put("materielName", g.materielName);
                m.put("price", money(g.price));
                m.put("itemQty", l.qty);
                m.put("filePath", filePath(g));
                goods.add(m);
            }
            Map<String, Object> m = new HashMap<>();
            m.put("cmsTemplateMasterId", t.id);
            m.put("templateName", t.name);
            m.put("goodsList", goods);
            out.add(m);
        }
        return Envelope.ok("查询成功", out);
    }

    private static State.Template template(Request req, String id) {
        for (State.Template t : req.dealer.templates) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The cart is emptied, then filled with the template's goods; answers as cart/addGoods does (goodsTypes
     * and the policies the new cart reaches). */
    private static Object copyTemplate(Request req) {
        State.Template t = template(req, req.get("cmsTemplateMasterId"));
        if (t == null) {
            return Envelope.fail("0x00500", "订单模板不存在");
        }
        req.dealer.cart.clear();
        List<State.CartLine> lines = new ArrayList<>();
        for (State.CartLine l : t.lines) {
            if (req.state.goods(l.goodsCode) != null) {
                lines.add(l);
            }
        }
        return Envelope.ok("加入购物车成功", HomeRoutes.add(req, lines));
    }

    private static Object deleteTemplates(Request req) {
        String ids = req.get("cmsTemplateMasterIds");
        boolean removed = false;
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            removed |= req.dealer.templates.remove(template(req, id));
        }
        return removed ? Envelope.ok("删除成功", null) : Envelope.fail("0x00500", "订单模板不存在");
    }

}
