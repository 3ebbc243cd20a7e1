// Part of the backend stand-in: the in-memory data, seeded from data.json. Tests may change it between calls
// (synchronize on it while the server runs).
package com.gartevia.cms.stubserver;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    public Version version;
    public List<Dealer> dealers;
    public List<Category> categories;
    public List<Goods> goods;
    public List<Order> orders;
    /** The pay server's channels, per company (cpny). */
    public List<PayChannel> payChannels;
    /** Fast-order settings: ordering hours, each dealer's terms (custDeploy) and the promotions. */
    public QuickOrder quickOrder;
    public List<Region> regions;
    /** token -> dealer */
    public final transient Map<String, Dealer> tokens = new HashMap<>();
    /** The upgrade package served at version.updateLink. */
    public transient byte[] apk = new byte[0];

    static State load(String file) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        }
    }

    public Dealer dealer(String account) {
        for (Dealer d : dealers) {
            if (d.account.equals(account)) {
                return d;
            }
        }
        return null;
    }

    public String login(Dealer d) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, d);
        return token;
    }

    public void remove(Dealer d) {
        dealers.remove(d);
        tokens.values().removeIf(v -> v == d);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Dealer {
        public String account;
        /** MD5 hex of the password, as the app sends it in mypwd. */
        public String pwdMd5;
        public String name;
        public String dealerCode;
        public List<CartLine> cart = new ArrayList<>();
        public List<String> favorites = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        /** Cart path: the order code handed out by cart/insertCart until the order is committed. */
        public String cartOrderCode;
        /** Price rate of this dealer (0.9 = 10% off). */
        public double dcRate = 1;
        /** Allowance (physical compensation) budget per order; the performance deposit, owed on a cart
         * order and deducted from an order on the pay screen. */
        public double allowance;
        public double deposit;
        /** Allowance and trial goods chosen for the cart order (cart/saveAllow). */
        public List<CartLine> allow = new ArrayList<>();
        public List<CartLine> trial = new ArrayList<>();
        /** Promotion policy id -> chosen count (cart/promotion). */
        public Map<String, Integer> promotionCounts = new HashMap<>();
        /** "40006" is a dealer department (pays through cart/orderPay, no online payment). */
        public String branchType;
        public String branchName;
        public String rdcName;
        /** The company the dealer's orders are paid to (the pay server's cpny). */
        public String corporationCode;
        public String branchCode;
        public String rdcCode;
        /** Fast order: no right to order (N2); a deposit still owed (N6). */
        public boolean noOrderRight;
        public double depositOwed;
        public List<Template> templates = new ArrayList<>();
        /** The personal-centre profile: PersonalInfoModel's returnData fields (licence, premises, ...). */
        public Map<String, Object> profile = new HashMap<>();
        public List<Claim> claims = new ArrayList<>();
    }

    /** A QR-code complaint. state 100 pending, 200 processed. */
    public static class Claim {
        public String id;
        public String qrCode;
        public String goodsCode;
        public String desc;
        public int state;
        public String createDate;
    }

    /** A province, city or district of the address region picker (code = the value saved in addresses). */
    public static class Region {
        public String code;
        public String name;
        public List<Region> children = new ArrayList<>();
    }

    /** One cart line: the shared cart that home, catalog, personal and the cart tab change. */
    public static class CartLine {
        public String id;
        public String goodsCode;
        public int qty;
    }

    public static class Address {
        public String id;
        public String name;
        public String phone;
        public String postcode;
        public String region;
        public String detail;
        public boolean isDefault;
        /** Region codes; region holds their names joined. */
        public String province;
        public String city;
        public String district;

        /** The address code the app sends as dealerAddressCode (the id is cmsDealerAddressId). */
        public String code() {
            return "DZ" + id;
        }
    }

    /** Goods, promotion-gift, allowance and trial lines: an order's sections, and what a delivery carries of each. */
    public static class Sections {
        public List<CartLine> lines = new ArrayList<>();
        public List<CartLine> giftLines = new ArrayList<>();
        public List<CartLine> allowLines = new ArrayList<>();
        public List<CartLine> trialLines = new ArrayList<>();

        /** The four, in the order the order-detail and delivery answers list them. */
        public List<List<CartLine>> sections() {
            return Arrays.asList(lines, giftLines, allowLines, trialLines);
        }
    }

    /** An order: built from the cart or a fast order, paid, tracked. status 100 being built (not submitted),
     * 200/210 unpaid, 300/400/500 done. */
    public static class Order extends Sections {
        public String orderCode;
        public String account;
        public int status;
        /** 100 cart order, 200 fast order. */
        public int orderWays;
        public String createDate;
        public String payDeadline;
        public double amount;
        /** The device address the app sent with the order (ip). */
        public String ip;
        /** Carriage, service fee and performance deposit the order was committed with (all within amount). */
        public double carriage;
        public double serviceFee;
        public double deposit;
        public String addressId;
        /** Deposit deducted from amount when paying; null until the dealer answered the question. */
        public Double depositDeduct;
        /** A notice on the order's preferential policies, shown before paying; null when none. */
        public String policyNotice;
        /** The pay channel last applied for at the pay server. */
        public String payCode;
        public List<Delivery> deliveries = new ArrayList<>();
        /** Returns and exchanges (after-sales records) of this order. */
        public List<AfterSale> afterSales = new ArrayList<>();

        /** The goods part of the bill: amount (before a deposit deduction) less carriage, service fee and deposit. */
        public double goodsBilled() {
            return CartRoutes.money(amount + (depositDeduct == null ? 0 : depositDeduct) - carriage - serviceFee - deposit);
        }
    }

    /** One shipment of an order: courier number, goods, whether it arrived, and its courier track. */
    public static class Delivery extends Sections {
        public String id;
        public String code;
        public String courierNo;
        public boolean received;
        public List<Track> tracks = new ArrayList<>();
    }

    public static class Track {
        public String time;
        public String context;
    }

    public static class AfterSale {
        public String asCode;
        /** e.g. 退货 (return) or 换货 (exchange). */
        public String asType;
        public String createDate;
    }

    /** An order template of a dealer (saved from an order, copied to the cart). */
    public static class Template {
        public String id;
        public String name;
        public List<CartLine> lines = new ArrayList<>();
    }

    public static class PayChannel {
        public String cpny;
        public String payCode;
        public String payName;
        public String payDesc;
        public String cardType;
    }

    public Goods goods(String code) {
        for (Goods g : goods) {
            if (g.goodsCode.equals(code)) {
                return g;
            }
        }
        return null;
    }

    /** Adds qty of a goods to the dealer's cart, merging with an existing line. */
    public CartLine addToCart(Dealer d, String goodsCode, int qty) {
        for (CartLine l : d.cart) {
            if (l.goodsCode.equals(goodsCode)) {
                l.qty += qty;
                return l;
            }
        }
        CartLine l = line(goodsCode, qty);
        d.cart.add(l);
        return l;
    }

    /** A new line of qty of a goods. */
    public CartLine line(String goodsCode, int qty) {
        CartLine l = new CartLine();
        l.id = nextId();
        l.goodsCode = goodsCode;
        l.qty = qty;
        return l;
    }

    /** A new id for a cart line, address, order line and the like. */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    private transient int lastId = 1000;

    public static class Version {
        public int curVersion;
        public String versionName;
        public String updateRequired;
        public String updateMsg;
        public String noticeFlag;
        public String noticeMsg;
        public String updateLink;
        public String docName;
        public long docSize;
    }

    public static class Category {
        public String code;
        public String name;
        public String parentCode;
    }

    public static class Goods {
        public String goodsCode;
        public String materielName;
        public String categoryCode;
        public String unit;
        public double price;
        public int stock;
        public String brandCode;
        public String brandName;
        /** Points earned per unit. */
        public int score;
        public int sales;
        public String series;
        public String imgPath;
        /** Specification shown under the name (goodsModel). */
        public String goodsModel;
        /** Names of the promotions the goods takes part in. */
        public List<String> promotions = new ArrayList<>();
        /** "Y": earns the trial budget; may be taken as allowance goods; may be taken as a trial sample. */
        public String cosmeticFlag;
        public String allowanceFlag;
        public String trialFlag;
        /** "N": not for sale; a commit holding it is refused (noSales). */
        public String saleFlag;
    }

    public List<Evaluation> evaluations = new ArrayList<>();

    /** A dealer's review of a goods: point 1-5. */
    public static class Evaluation {
        public String goodsCode;
        public String userName;
        public String cmsComment;
        public String createDate;
        public int point;
    }

    // Home: promotion policies, banner ads, surveys, company news.
    public List<Policy> policies = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Survey> surveys = new ArrayList<>();
    public List<News> news = new ArrayList<>();

    /** A promotion policy: the cart must hold limitQty items worth limitAmt (of a brand, of some goods or
     * of any goods) before joining; joining adds its gift goods to the cart. */
    public static class Policy {
        public String id;
        public String name;
        public String desc;
        /** yyyy-MM-dd; the policy cannot be joined before. */
        public String startDate;
        /** "200" goods of limitBrand, "300" the goods in limitGoods, "900" any goods. */
        public String limitType;
        public String limitBrand;
        public List<String> limitGoods = new ArrayList<>();
        public int limitQty;
        public double limitAmt;
        public List<CartLine> gifts = new ArrayList<>();
    }

    public static class Ad {
        public String filePath;
        /** The advertised goods, or null for an ad that opens nothing. */
        public String goodsCode;
    }

    public static class Survey {
        public String id;
        public String title;
        public String question;
        /** Accounts that answered. */
        public List<String> answered = new ArrayList<>();
    }

    public static class News {
        public String date;
        public String title;
        public String text;
    }

    public List<Promotion> promotions = new ArrayList<>();
    public Deploy deploy = new Deploy();

    /** A promotion of a day (daysAgo 0 today, more for an earlier date) with its policies. */
    public static class Promotion {
        public String name;
        public int daysAgo;
        /** "Y": the counts are fixed by the server (analogyNum), not chosen by the dealer. */
        public String bothFlag = "N";
        public List<PromotionPolicy> policies = new ArrayList<>();
    }

    /** One threshold and its gift. limitType 100/900: buy qty of each goodsCodes (none: order amount);
     * 200: amount and kinds of brand target; 300: of category target. */
    public static class PromotionPolicy {
        public String id;
        public String desc;
        public String limitType;
        public List<String> goodsCodes = new ArrayList<>();
        public int qty;
        public String target;
        public double amount;
        public int kinds;
        public String giftCode;
    }

    /** Carriage, service fee, trial budget rate, deposit instalments and support products. */
    public static class Deploy {
        public double carriageFree;
        public double carriageMax;
        public double carriageMin;
        public double carriageRate;
        public double serviceFee;
        public double trialRate;
        public int instalments = 1;
        /** Goods amount per support product granted. */
        public double zypAmount;
    }

    public static class QuickOrder {
        /** "HH:mm" opening and closing time of fast ordering. */
        public String openTime;
        public String closeTime;
        /** dealerCode -> terms; a dealer without terms has no policy in force (N3). */
        public Map<String, QuickDeploy> deploys = new HashMap<>();
        public List<QuickPromotion> promotions = new ArrayList<>();
    }

    /** The app's custDeploy: allowance and trial budgets, carriage and service fee. */
    public static class QuickDeploy {
        public double allowanceLimit;
        public double allowanceMaxLimit;
        public double allowanceMinRate;
        public double allowanceMaxRate;
        public double trialRate;
        public double carriageFree;
        public double carriageRate;
        public double carriageMin;
        public double carriageMax;
        public double serviceFee;
        public String newDealerFlag;
        public double prevMonSale;
    }

    /** bothFlag "Y": applied as a whole, the dealer picks no quantity. */
    public static class QuickPromotion {
        public String name;
        public String bothFlag;
        public List<QuickPolicy> policies = new ArrayList<>();
    }

    /** Each perQty of goodsCode bought allows one gift of giftCode. */
    public static class QuickPolicy {
        public String id;
        public String desc;
        public String goodsCode;
        public int perQty;
        public String giftCode;
    }
}
