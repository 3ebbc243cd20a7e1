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
        public List<Template> templates = new ArrayList<>();
        /** The personal-centre profile: PersonalInfoModel's returnData fields (licence, premises, ...). */
        public Map<String, Object> profile = new HashMap<>();
        public List<Claim> claims = new ArrayList<>();
    }

    /** An order template: named goods lines that template/copyTemplateToCart puts in the cart. */
    public static class Template {
        public String id;
        public String name;
        public List<CartLine> lines = new ArrayList<>();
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
    }

    /** An order: built from the cart or a fast order, paid, tracked. status 200/210 unpaid, 300/400/500 done. */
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
    }
}
