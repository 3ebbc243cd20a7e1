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
    /** Fast-order settings: ordering hours, each dealer's terms (custDeploy) and the promotions. */
    public QuickOrder quickOrder;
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
        public String branchCode;
        public String branchName;
        public String rdcCode;
        public String rdcName;
        /** Fast order: no right to order (N2); a deposit still owed (N6). */
        public boolean noOrderRight;
        public double depositOwed;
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
    }

    /** An order: built from the cart or a fast order, paid, tracked. status 100 being built (not submitted),
     * 200/210 unpaid, 300/400/500 done. */
    public static class Order {
        public String orderCode;
        public String account;
        public int status;
        /** 100 cart order, 200 fast order. */
        public int orderWays;
        public String createDate;
        public String payDeadline;
        public double amount;
        public String addressId;
        public List<CartLine> lines = new ArrayList<>();
        /** Fast order: allowance and trial lines and the chosen promotions (JSON the app sent). */
        public List<CartLine> allowLines = new ArrayList<>();
        public List<CartLine> trialLines = new ArrayList<>();
        public String promList;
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
        CartLine l = new CartLine();
        l.id = String.valueOf(++lastId);
        l.goodsCode = goodsCode;
        l.qty = qty;
        d.cart.add(l);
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
        /** "Y": earns the trial budget; may be taken as allowance goods; may be taken as a trial sample. */
        public String cosmeticFlag;
        public String allowanceFlag;
        public String trialFlag;
    }

    public static class QuickOrder {
        /** "HH:mm" opening and closing time of fast ordering. */
        public String openTime;
        public String closeTime;
        /** dealerCode -> terms; a dealer without terms has no policy in force (N3). */
        public Map<String, Deploy> deploys = new HashMap<>();
        public List<Promotion> promotions = new ArrayList<>();
    }

    /** The app's custDeploy: allowance and trial budgets, carriage and service fee. */
    public static class Deploy {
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
    public static class Promotion {
        public String name;
        public String bothFlag;
        public List<Policy> policies = new ArrayList<>();
    }

    /** Each perQty of goodsCode bought allows one gift of giftCode. */
    public static class Policy {
        public String id;
        public String desc;
        public String goodsCode;
        public int perQty;
        public String giftCode;
    }
}
