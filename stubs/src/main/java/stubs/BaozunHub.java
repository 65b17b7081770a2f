package stubs;

import com.baozun.hub.api.DefaultBaozunClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the Baozun hub: a small HTTP server on loopback. It checks each request's app key and
 * signature, and keeps the registered order identities, each campaign's quota per Apple ID and the
 * orders placed, answering identity_check, quota_check, place_order, cancel_order and
 * order_invoice_qrcode_url in the hub's XML.
 */
public class BaozunHub implements Closeable {

    private static final String INVOICE_METHOD = "order_invoice_qrcode_url";

    private final String appKey;
    private final String secretKey;
    private final Map<String, String> appleIdByIdentity;
    private final Map<String, Integer> quotaByCampaign;
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final HttpServer server;

    private static class Order {
        String appleId;
        String campaignNo;
        int items;
        boolean cancelled;
    }

    /** appleIdByIdentity: each registered orderIdentityCode with its Apple ID; quotaByCampaign: each campaign's quota per Apple ID. */
    public BaozunHub(String appKey, String secretKey, Map<String, String> appleIdByIdentity, Map<String, Integer> quotaByCampaign) throws IOException {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.appleIdByIdentity = appleIdByIdentity;
        this.quotaByCampaign = quotaByCampaign;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hub";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = query.getOrDefault("method", "");
        String answer;
        if (!appKey.equals(query.get("appKey")) || !DefaultBaozunClient.sign(secretKey, method, appKey, query.get("timestamp"),
                new String(body, StandardCharsets.UTF_8)).equals(query.get("sign"))) {
            answer = fail(method, "E001", "Invalid app key or sign");
        } else {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                answer = answer(method, dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement());
            } catch (Exception ex) {
                answer = fail(method, "E002", "Invalid request: " + ex.getMessage());
            }
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String method, Element request) {
        String appleId = text(request, "appleId");
        String campaignNo = text(request, "campaignNo");
        String orderNo = text(request, "thirdPartyOrderNo");
        boolean registered = appleId.equals(appleIdByIdentity.get(text(request, "orderIdentityCode")));
        Order order;
        switch (method) {
            case "identity_check":
                return registered ? ok("") : fail(method, "E101", "Order identity not registered for this Apple ID");
            case "quota_check":
                if (!quotaByCampaign.containsKey(campaignNo)) return fail(method, "E201", "Unknown campaign " + campaignNo);
                return ok("<quotaCheckResponse><quota>" + quotaLeft(appleId, campaignNo) + "</quota></quotaCheckResponse>");
            case "place_order":
                int items = request.getElementsByTagName("item").getLength();
                if (!registered) return fail(method, "E101", "Order identity not registered for this Apple ID");
                if (orders.containsKey(orderNo)) return fail(method, "E301", "Order " + orderNo + " already placed");
                if (!quotaByCampaign.containsKey(campaignNo)) return fail(method, "E201", "Unknown campaign " + campaignNo);
                if (items > quotaLeft(appleId, campaignNo)) return fail(method, "E302", "Quota exceeded");
                order = new Order();
                order.appleId = appleId;
                order.campaignNo = campaignNo;
                order.items = items;
                orders.put(orderNo, order);
                return ok("");
            case "cancel_order":
                order = orders.get(orderNo);
                if (order == null || order.cancelled || !order.appleId.equals(appleId)) return fail(method, "E401", "No live order " + orderNo + " for this Apple ID");
                order.cancelled = true;
                return ok("");
            case INVOICE_METHOD:
                String orderCode = text(request, "orderCode");
                order = orders.get(orderCode);
                if (order == null || !order.appleId.equals(appleId)) return fail(method, "F08404", "Order " + orderCode + " not found");
                return "<orderInvoiceQRcodeUrlResponse><status>1</status><url>" + getUrl() + "/invoice/" + orderCode + "</url></orderInvoiceQRcodeUrlResponse>";
            default:
                return fail(method, "E404", "Unknown method " + method);
        }
    }

    private int quotaLeft(String appleId, String campaignNo) {
        int left = quotaByCampaign.get(campaignNo);
        for (Order order : orders.values()) {
            if (!order.cancelled && order.appleId.equals(appleId) && order.campaignNo.equals(campaignNo)) {
                left -= order.items;
            }
        }
        return left;
    }

    private static String ok(String content) {
        return "<response><response>1</response><errorCode></errorCode><errorMsg></errorMsg>" + content + "</response>";
    }

    private static String fail(String method, String errorCode, String errorMsg) {
        String error = "<errorCode>" + errorCode + "</errorCode><errorMsg>" + errorMsg + "</errorMsg>";
        return INVOICE_METHOD.equals(method)
            ? "<orderInvoiceQRcodeUrlResponse><status>0</status>" + error + "</orderInvoiceQRcodeUrlResponse>"
            : "<response><response>0</response>" + error + "</response>";
    }

    private static String text(Element element, String tagName) {
        Node node = element.getElementsByTagName(tagName).item(0);
        return node == null ? "" : node.getTextContent();
    }
}
