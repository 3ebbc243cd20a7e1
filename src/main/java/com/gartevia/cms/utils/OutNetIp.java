package com.gartevia.cms.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's outside (public) IPv4 address, asked of IP echo pages; runs on a worker thread.
 */
public class OutNetIp {

    private static final String TAG = OutNetIp.class.getSimpleName();
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    /**
     * Echo pages relative to the app's base URL (public echo services are out of reach here).
     */
    private static final String[] ECHO_PATHS = {"/cms/app/ip"};

    /**
     * Asks echo page index and, when it fails or shows no address, the next one; after the last
     * it falls back to the device's own non-loopback IPv4 address, or "" when it has none.
     */
    public static String getOutNetIP(Context context, int index) {
        if (index >= ECHO_PATHS.length) {
            return localIp();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(UrlUtil.getUrl() + ECHO_PATHS[index]).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder body = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                } finally {
                    reader.close();
                }
                Matcher m = IPV4.matcher(body);
                if (m.find()) {
                    return m.group();
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("getOutNetIP: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return getOutNetIP(context, index + 1);
    }

    private static String localIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("localIp: " + e);
        }
        return "";
    }
}
