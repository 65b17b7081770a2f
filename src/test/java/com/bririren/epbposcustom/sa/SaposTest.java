/*
 * Tests receipt printing by Sapos.printTwInvoice using rows loaded from sapos-test.sql into the
 * local database. Output goes to two places: the COM output, read back from target/sapos-com.txt,
 * and a network printer object read in Big5. The tests check the lines printed, how many copies
 * are printed, the sign of amounts on returns and refunds, reprints, a separate receipt for RAE
 * goods, deposit documents printed with the "DEP" report, how printType picks an output, and the
 * print log row. The network printer opens before the first test and closes after the last.
 */
package com.bririren.epbposcustom.sa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.framework.ApplicationHome;
import com.bririren.persistence.LocalPersistence;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.NetworkPrinter;

class SaposTest {

    /**
     * Output is decoded with the same charset name, "Big5", that is passed to printTwInvoice.
     */
    private static final Charset BIG5 = Charset.forName("Big5");
    private static final Path COM = Paths.get("target/sapos-com.txt");
    /**
     * The session user U1 is what the print log is expected to record.
     */
    private static final ApplicationHome HOME = new ApplicationHome("O1", "U1");
    private static NetworkPrinter networkPrinter;

    @BeforeAll
    static void setUp() throws Exception {
        // The test rows are loaded once before all tests, so each test reads the same documents.
        LocalPersistence.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/sapos-test.sql'");
        networkPrinter = new NetworkPrinter();
    }

    @AfterAll
    static void tearDown() throws Exception {
        networkPrinter.close();
    }

    // what the COM printer (a file) received from one call
    private static List<String> printCom(String docId, int printType, boolean isReprint, String twtaxinvitrReport, Date depositReturnDocDate) throws Exception {
        // The file is deleted first so only this call's output is read, and a call that prints
        // nothing leaves no file at all.
        Files.deleteIfExists(COM);
        Sapos.printTwInvoice(HOME, docId, "A", "Big5", printType, isReprint, twtaxinvitrReport, depositReturnDocDate);
        // A missing file gives an empty list.
        return Files.exists(COM) ? lines(new String(Files.readAllBytes(COM), BIG5)) : new ArrayList<String>();
    }

    private static List<String> lines(String text) {
        // Splitting "" would give one empty element, so empty text is mapped to an empty list;
        // \r?\n accepts both CRLF and LF endings.
        return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\r?\n"));
    }

    /**
     * Expected lines for a receipt printed two times in a row.
     */
    private static List<String> twice(String... lines) {
        List<String> copies = new ArrayList<String>(Arrays.asList(lines));
        copies.addAll(Arrays.asList(lines));
        return copies;
    }

    @Test
    void saleReceiptOnComPrinterAndPrintLog() throws Exception {
        // Each line is 20 columns. Width is counted in Big5 bytes, so the three-character name 筆記本
        // takes 6 columns plus 7 spaces, the same 13 columns as "Pen" plus 10 spaces. Two lines of
        // 60 and 45 give a total of 105, and the card number shows only its last four digits.
        assertEquals(twice(
            "\u001b@      Shop One      ",
            "SALE1     2026-11-02",
            "Pen          2    60",
            "筆記本       1    45",
            "TOTAL            105",
            "Card  ****1111    50",
            "CHANGE",
            "Cash              55",
            "CHANGE            45",
            "      EPB Org       "), printCom("SALE1", 0, false, null, null));
        // The first print of a document is logged with MAS_NO 1 and the session's user.
        assertEquals("U1", LocalPersistence.getSingleResult("SELECT USER_ID FROM POS_INVOICE_PRINT_LOG WHERE DOC_ID = ? AND MAS_NO = 1", "SALE1"));

        // An unknown document prints nothing and writes no log row.
        assertTrue(printCom("NO_SUCH_DOC", 0, false, null, null).isEmpty());
        assertEquals(null, LocalPersistence.getSingleResult("SELECT DOC_ID FROM POS_INVOICE_PRINT_LOG WHERE DOC_ID = 'NO_SUCH_DOC'"));
    }

    @Test
    void saleReceiptOnNetworkPrinterInTheLocationsCharset() throws Exception {
        Sapos.printTwInvoice(HOME, "SALE2", "A", "Big5", 0, false);
        List<String> receipt = lines(networkPrinter.take(1, BIG5));
        assertEquals(14, receipt.size());
        assertEquals("SALE2     2026-11-03", receipt.get(1));
        assertEquals("筆記本       1    45", receipt.get(2));
    }

    @Test
    void returnPrintsNegativeAmountsAndItsReprintTheRepeatModelAsStored() throws Exception {
        // A return prints its quantity and amounts as negative.
        List<String> receipt = printCom("RET1", 0, false, null, null);
        assertTrue(receipt.containsAll(Arrays.asList("\u001b@      Shop One      ", "Pen         -1   -30", "Cash             -30")), receipt.toString());

        // The reprint has 7 lines instead of two copies, a REPRINT heading, and positive amounts.
        receipt = printCom("RET1", 0, true, null, null);
        assertEquals(7, receipt.size());
        assertTrue(receipt.containsAll(Arrays.asList("\u001b@      REPRINT       ", "Pen          1    30", "Cash              30")), receipt.toString());
    }

    @Test
    void raeGoodsPrintOnASecondReceiptAndLeaveTheFirst() throws Exception {
        // The first 14 lines are two copies of the normal receipt with only the Pen line; the Care
        // line prints alone on one following RAE receipt.
        Sapos.printTwInvoice(HOME, "RAE1", "A", "Big5", 0, false);
        List<String> receipts = lines(networkPrinter.take(2, BIG5));
        assertEquals(twice(
            "\u001b@      Shop One      ",
            "RAE1      2026-11-04",
            "Pen          1   100",
            "TOTAL            100",
            "Cash             100",
            "CHANGE             0",
            "      EPB Org       "), receipts.subList(0, 14));
        assertEquals(Arrays.asList(
            "\u001b@    RAE RECEIPT     ",
            "RAE1      2026-11-04",
            "Care         1   500",
            "TOTAL            500",
            "Cash             500",
            "CHANGE             0",
            "      EPB Org       "), receipts.subList(14, receipts.size()));
    }

    @Test
    void depositReturnsWithTheTaxInvoiceModel() throws Exception {
        // a refund: amounts negative
        List<String> receipt = printCom("DJ1", 0, false, "DEP", null);
        // With the "DEP" report a refund prints negative amounts.
        assertTrue(receipt.containsAll(Arrays.asList("DJ1       2026-11-11", "Deposit     -1  -500", "Cash            -500")), receipt.toString());

        // a return of a collection: the collection's lines and payments, its date as the ref date
        receipt = printCom("RH1", 0, false, "DEP", null);
        // For RH1 the collection COL1's number, lines and payments are printed, with the
        // collection's date on the REF line.
        assertTrue(receipt.containsAll(Arrays.asList("COL1      2026-11-20", "REF 2026-11-05      ", "Deposit      1   800", "Cash             800")), receipt.toString());

        // a return of a sale: amounts negative
        receipt = printCom("RET1", 0, false, "DEP", null);
        assertTrue(receipt.containsAll(Arrays.asList("RET1      2026-11-10", "Pen         -1   -30")), receipt.toString());

        // a deposit return: the deposit doc as stored, the return's date printed as the doc date
        receipt = printCom("COL1", 0, false, "DEP", java.sql.Date.valueOf("2026-12-01"));
        assertTrue(receipt.containsAll(Arrays.asList("COL1      2026-12-01", "REF 2026-11-05      ", "Deposit      1   800", "Cash             800")), receipt.toString());
    }

    @Test
    void printTypeSkipsTheRegistersOfTheOtherReport() throws Exception {
        // printType 1 prints D6 on the COM output only (the network printer gets ""); printType 2
        // is the reverse.
        assertEquals(14, printCom("D6", 1, false, null, null).size());
        assertEquals("", networkPrinter.take(1, BIG5));

        assertTrue(printCom("D6", 2, false, null, null).isEmpty());
        assertEquals(14, lines(networkPrinter.take(1, BIG5)).size());
    }
}
