package com.baozun.hub.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Baozun hub SDK's DefaultBaozunClient: an HTTP POST of the XML (UTF-8) to the url,
 * with the method name, the app key, a timestamp and a signature made with the secret key.
 */
public class DefaultBaozunClient implements BaozunClient {

    private final String url;
    private final String appKey;
    private final String secretKey;

    public DefaultBaozunClient(String url, String appKey, String secretKey) {
        this.url = url;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    @Override
    public String execute(String xmlRequest, String methodName) throws IOException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String query = "method=" + methodName + "&appKey=" + URLEncoder.encode(appKey, StandardCharsets.UTF_8)
            + "&timestamp=" + timestamp + "&sign=" + sign(secretKey, methodName, appKey, timestamp, xmlRequest);
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xmlRequest.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** HMAC-SHA256 of method, app key, timestamp and body, in hex. */
    public static String sign(String secretKey, String methodName, String appKey, String timestamp, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((methodName + appKey + timestamp + body).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
