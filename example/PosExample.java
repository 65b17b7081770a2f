/*
 * Runs one scripted session from start to finish. It first seeds the local database from a
 * classpath SQL script, then prints a sale's invoice to a COM file and to a loopback network
 * printer, then drives a loopback hub through five client calls. Each try-with-resources block
 * owns one local server, and that server closes before the next step starts.
 */
import com.bririren.epbposcustom.beans.BaozunOrderItem;
import com.bririren.epbposcustom.sa.BaozunApi;
import com.bririren.epbposcustom.sa.Sapos;
import com.bririren.framework.ApplicationHome;
import com.bririren.persistence.LocalPersistence;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import stubs.BaozunHub;
import stubs.NetworkPrinter;

/*
 * The EPB POS host's part, in short: loads sample POS data into the local database, starts the
 * network-printer and Baozun hub stand-ins on loopback, prints the sale's Taiwan invoice, then
 * calls the five Baozun hub methods.
 */
public class PosExample {

    private static final String APP_KEY = "epbpos";
    private static final String SECRET_KEY = "sample-secret";
    private static final String APPLE_ID = "buyer@example.com";

    public static void main(String[] args) throws Exception {
        // Raising the root logger to WARNING keeps library log lines from mixing into the receipts
        // printed below.
        Logger.getLogger("").setLevel(Level.WARNING);
        // The script runs on the local connection before any other step reads data.
        LocalPersistence.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/sample.sql'");
        // Both printers' bytes are decoded as Big5, the same encoding name passed to
        // printTwInvoice.
        Charset big5 = Charset.forName("Big5");
        // The network printer has to be listening before printTwInvoice runs, so the print call
        // sits inside this block.
        try (NetworkPrinter networkPrinter = new NetworkPrinter()) {
            Sapos.printTwInvoice(new ApplicationHome("TW01", "CASHIER1"), "S0001", "A", "Big5", 0, false);
            System.out.println("== COM printer (target/com1-receipt.txt) ==");
            // The COM output is written to a file, so it is read back as raw bytes and then
            // decoded.
            System.out.print(new String(Files.readAllBytes(Paths.get("target/com1-receipt.txt")), big5));
            System.out.println("== Network printer (127.0.0.1:9100): the sale and its RAE receipt ==");
            // The count of 2 matches the two documents named in the heading above.
            System.out.print(networkPrinter.take(2, big5));
        }

        // The hub gets the same app key and secret that every client call sends, plus its own
        // lookup maps.
        try (BaozunHub hub = new BaozunHub(APP_KEY, SECRET_KEY, Map.of("OIC001", APPLE_ID), Map.of("CP2026", 2))) {
            // Every call below targets this loopback URL.
            String url = hub.getUrl();
            BaozunOrderItem item = new BaozunOrderItem();
            item.setMpn("MYMJ3ZP/A");
            item.setUpc("195949000001");
            System.out.println("identityCheck: " + BaozunApi.identityCheck(url, APP_KEY, SECRET_KEY, "OIC001", APPLE_ID));
            System.out.println("quotaCheck: " + BaozunApi.quotaCheck(url, APP_KEY, SECRET_KEY, "OIC001", APPLE_ID, "CP2026", item.getMpn(), item.getUpc()));
            // The first item list is empty and the second holds the one item.
            System.out.println("placeOrder: " + BaozunApi.placeOrder(url, APP_KEY, SECRET_KEY, "OIC001", APPLE_ID, "CP2026", "T0001", "S0001", "",
                Collections.<BaozunOrderItem>emptyList(), Collections.singletonList(item)));
            System.out.println("cancelOrder: " + BaozunApi.cancelOrder(url, APP_KEY, SECRET_KEY, APPLE_ID, "S0001"));
            System.out.println("orderInvoiceQRcodeUrl: " + BaozunApi.orderInvoiceQRcodeUrl(url, APP_KEY, SECRET_KEY, APPLE_ID, "S001", "S0001"));
        }
    }
}
