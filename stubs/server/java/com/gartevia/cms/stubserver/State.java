// Part of the backend stand-in: the in-memory data, seeded from data.json. Tests may change it between calls
// (synchronize on it while the server runs).
package com.gartevia.cms.stubserver;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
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
    }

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
    }
}
