/*
 * Exercises the hub client's five calls (identity check, quota check, place order, cancel order
 * and invoice QR url) against one local hub server, which is started before all tests and closed
 * after them. The hub is built with the test key and secret, four identity and appleId pairs, and
 * one campaign with a quota of 3. Hub state carries over between tests. Only the quota tests
 * change quotas, and each uses an identity (OIC3 or OIC4) that no other test touches, so test
 * order does not matter. Every call returns a map whose msgId is "OK" on success and otherwise
 * carries a code with a text in msg.
 */
package com.bririren.epbposcustom.sa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.epbposcustom.beans.BaozunOrderItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.BaozunHub;

class BaozunApiTest {

    /**
     * The hub is created with this same key and secret, so requests signed with them pass; the
     * wrong-secret test depends on that pairing.
     */
    private static final String KEY = "key";
    private static final String SECRET = "secret";
    /**
     * The campaign is given a quota of 3 in setUp, so a new identity starts at 3.
     */
    private static final String CAMPAIGN = "CP1";
    /**
     * These are shared by all tests, so an order placed in one test is still on the hub in the
     * next.
     */
    private static BaozunHub hub;
    private static String url;

    @BeforeAll
    static void setUp() throws Exception {
        // Only these identity and appleId pairs are registered; OIC1 with a2, for example, is
        // refused as not registered.
        hub = new BaozunHub(KEY, SECRET, Map.of("OIC1", "a1", "OIC2", "a2", "OIC3", "a3", "OIC4", "a4"), Map.of(CAMPAIGN, 3));
        url = hub.getUrl();
    }

    @AfterAll
    static void tearDown() {
        hub.close();
    }

    private static BaozunOrderItem item(String mpn, String srnId) {
        BaozunOrderItem item = new BaozunOrderItem();
        item.setMpn(mpn);
        // The UPC is built as "UPC-" plus the mpn, matching the "UPC-M1" that quota() asks about.
        item.setUpc("UPC-" + mpn);
        item.setSrnId(srnId);
        return item;
    }

    /**
     * Builds an order for the campaign with one MAIN line carrying serial SN1, plus `items` copies
     * of the M1 line that count against M1's quota. An order with 2 items takes 3 down to 1, so
     * MAIN does not count against it.
     */
    private static Map<String, String> placeOrder(String identity, String appleId, String orderNo, int items) {
        BaozunOrderItem[] orderItems = new BaozunOrderItem[items];
        // Arrays.fill puts the same item instance into every slot.
        Arrays.fill(orderItems, item("M1", null));
        return BaozunApi.placeOrder(url, KEY, SECRET, identity, appleId, CAMPAIGN, "T-" + orderNo, orderNo, "MAIN-" + orderNo,
            Collections.singletonList(item("MAIN", "SN1")), Arrays.asList(orderItems));
    }

    /**
     * Returns the remaining M1 quota as the text of the "quota" entry, such as "3".
     */
    private static String quota(String identity, String appleId) {
        return BaozunApi.quotaCheck(url, KEY, SECRET, identity, appleId, CAMPAIGN, "M1", "UPC-M1").get("quota");
    }

    @Test
    void identityCheck() {
        assertEquals(Map.of("msgId", "OK"), BaozunApi.identityCheck(url, KEY, SECRET, "OIC1", "a1"));
        // A registered identity paired with another identity's appleId fails.
        Map<String, String> result = BaozunApi.identityCheck(url, KEY, SECRET, "OIC1", "a2");
        assertEquals("Fail", result.get("msgId"));
        assertTrue(result.get("msg").contains("not registered"), result.get("msg"));
    }

    @Test
    void quotaCheck() {
        assertEquals("3", quota("OIC2", "a2"));
        // A campaign the hub does not know fails, even for a registered pair.
        Map<String, String> result = BaozunApi.quotaCheck(url, KEY, SECRET, "OIC2", "a2", "NO_SUCH_CAMPAIGN", "M1", "UPC-M1");
        assertEquals("Fail", result.get("msgId"));
        assertTrue(result.get("msg").contains("Unknown campaign"), result.get("msg"));
    }

    @Test
    void placeOrderTakesItsItemsFromTheQuota() {
        // Two items out of 3 leave 1.
        assertEquals(Map.of("msgId", "OK"), placeOrder("OIC3", "a3", "O3", 2));
        assertEquals("1", quota("OIC3", "a3"));

        // The three calls run in list order. Reusing order number O3 is refused as already placed,
        // even with fewer items. Two items against the 1 left exceed the quota. OIC3 with a1 is
        // not registered.
        List<String> refused = Arrays.asList(placeOrder("OIC3", "a3", "O3", 1).get("msg"), placeOrder("OIC3", "a3", "O3B", 2).get("msg"),
            placeOrder("OIC3", "a1", "O3C", 1).get("msg"));
        // One assertion with the whole list as its message, so a failure shows all three texts.
        assertTrue(refused.get(0).contains("already placed") && refused.get(1).contains("Quota exceeded") && refused.get(2).contains("not registered"),
            refused.toString());
    }

    @Test
    void cancelOrderFreesItsQuota() {
        // Three items use the whole quota of 3.
        placeOrder("OIC4", "a4", "O4", 3);
        assertEquals("0", quota("OIC4", "a4"));
        // Cancelling by appleId and order number returns all 3 items to the quota.
        assertEquals(Map.of("msgId", "OK"), BaozunApi.cancelOrder(url, KEY, SECRET, "a4", "O4"));
        assertEquals("3", quota("OIC4", "a4"));
        // A second cancel of the same order fails.
        assertEquals("Fail", BaozunApi.cancelOrder(url, KEY, SECRET, "a4", "O4").get("msgId"));
    }

    @Test
    void orderInvoiceQRcodeUrl() {
        // Order O5 must exist before its invoice QR url can be fetched; the url is the hub url
        // plus "/invoice/O5".
        placeOrder("OIC1", "a1", "O5", 1);
        assertEquals(Map.of("msgId", "OK", "qrUrl", url + "/invoice/O5"), BaozunApi.orderInvoiceQRcodeUrl(url, KEY, SECRET, "a1", "S1", "O5"));
        // The hub's own error code comes back as msgId and also starts msg.
        Map<String, String> result = BaozunApi.orderInvoiceQRcodeUrl(url, KEY, SECRET, "a1", null, "NO_SUCH_ORDER");
        assertEquals("F08404", result.get("msgId"));
        assertTrue(result.get("msg").startsWith("F08404 Order NO_SUCH_ORDER not found"), result.get("msg"));
    }

    @Test
    void aWrongSecretIsRefusedAndAnUnreachableHubFails() throws Exception {
        // A signature made with the wrong secret is refused with a message, not an exception.
        assertTrue(BaozunApi.identityCheck(url, KEY, "wrong", "OIC1", "a1").get("msg").contains("Invalid app key or sign"));

        String closedUrl;
        // Binding port 0 picks a free port, and the socket closes right away, so nothing listens
        // there; cancelOrder then returns a Fail map whose msg starts with the method name.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/hub";
        }
        Map<String, String> result = BaozunApi.cancelOrder(closedUrl, KEY, SECRET, "a1", "O1");
        assertEquals("Fail", result.get("msgId"));
        assertTrue(result.get("msg").startsWith("Failed to cancelOrder:"), result.get("msg"));
    }

    @Test
    void mainPrintsTheSampleResponse() {
        // System.out is swapped to capture what main prints and restored in finally, even if main
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            BaozunApi.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the last line break and \R splits on any line break, so exactly these three
        // lines must be printed.
        assertEquals(Arrays.asList("response:1", "errorCode:OK", "quota:2"), Arrays.asList(printed.toString().trim().split("\\R")));
    }
}
