package com.ipt.app.posn.internal;

import com.bririren.persistence.LocalPersistence;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Stand-in for the EPB POS host's PosInvoicePrint: records each printed invoice in POS_INVOICE_PRINT_LOG.
 */
public class PosInvoicePrint {

    public static void printLog(String orgId, String locId, String userId, String docId, Date docDate,
            String shopId, String shopName, String posNo, int masNo) throws SQLException {
        try (PreparedStatement statement = LocalPersistence.prepare("INSERT INTO POS_INVOICE_PRINT_LOG "
                + "(ORG_ID, LOC_ID, USER_ID, DOC_ID, DOC_DATE, SHOP_ID, SHOP_NAME, POS_NO, MAS_NO, PRINT_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{orgId, locId, userId, docId, docDate == null ? null : new Timestamp(docDate.getTime()),
                    shopId, shopName, posNo, masNo, new Timestamp(System.currentTimeMillis())})) {
            statement.executeUpdate();
        }
    }
}
