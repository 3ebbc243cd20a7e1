// Part of the backend stand-in: one call's form params (query string and urlencoded body) and its dealer.
package com.gartevia.cms.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final State state;
    public final Map<String, String> params = new HashMap<>();
    /** The dealer of the myToken param, or null when the token is unknown. */
    public final State.Dealer dealer;
    /** The caller's IP address. */
    public final String remote;

    Request(HttpExchange ex, State state) throws IOException {
        this.state = state;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(read(ex.getRequestBody()));
        }
        dealer = state.tokens.get(get("myToken"));
        remote = ex.getRemoteAddress().getAddress().getHostAddress();
    }

    public String get(String name) {
        return params.get(name);
    }

    private void parse(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
