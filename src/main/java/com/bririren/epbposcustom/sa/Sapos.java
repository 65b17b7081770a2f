/*
 * Prints a stored POS document as one or more text receipts, each laid out by template rows read
 * from the database and sent to printers configured for the document's POS number. printTwInvoice
 * loads the header, lines and payments for a document ID. It may swap in a referenced document and
 * picks an action code that controls amount signs, then splits the lines into two groups using the
 * stock flag read by boolRaeStk and builds a separate header and payment list for each group. For
 * each configured printer row it resolves a port and sends each non-empty group through
 * printReceipt, which chooses a socket or a device stream from the port string; each receipt copy
 * is rendered by printReceiptHead (types A, H, U), printReceiptSaleDtl and printReceiptPay in that
 * order. The comtype, encoding, shop and org values are static fields set during each
 * printTwInvoice call and read by the rendering methods, so they always hold the values of the
 * most recent call.
 */
package com.bririren.epbposcustom.sa;

import com.bririren.epbposcustom.utls.CommonUtility;
import com.bririren.epbutl.string.EpbStringParser;
import com.bririren.framework.ApplicationHome;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.PosIoModel;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosPrintModel;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.ipt.app.posn.internal.PosInvoicePrint;
import com.ipt.epbett.util.EpbCommonQueryUtility;
import com.ipt.epbett.util.EpbCommonSysUtility;
import com.ipt.epbtls.EpbApplicationUtility;
import com.ipt.epbtls.maths.Calculator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All members are static; the two printTwInvoice overloads are the only public entry points, and
 * every other method is a helper reached from them.
 */
public class Sapos {
    private final static Log LOG = LogFactory.getLog(Sapos.class);
    /**
     * Passed as the last argument of every EpbStringParser.setStringAlignment call in the
     * rendering methods.
     */
    private final static String STRING_YES = "Y";
    /**
     * Used as the default for null template fields, and appended with + to turn values into text;
     * that concatenation renders a null value as the four letters null, so fields without an
     * explicit null check can print that word.
     */
    private final static String EMPTY = "";
    
    private final static BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Used only by getConvertedNumForReturnPrint to flip the sign of printed amounts for the
     * actions and transaction types that require it.
     */
    private final static BigDecimal MINUS_ONE = new BigDecimal(-1);

    // 台湾POS报表
    private final static String TW_REPORT_IO1 = "IO";
    /**
     * Matched against the REMARK column of POS_REG_IO rows: printType 1 skips rows whose remark
     * equals IO2, printType 2 skips rows whose remark equals IO, and any other printType prints
     * through every row.
     */
    private final static String TW_REPORT_IO2 = "IO2";

    /**
     * Both values are copied from the printTwInvoice arguments before any query runs. A comtype
     * equal to B makes print commands go through getSplitAsciiString and enables the QR length
     * bytes; a non-empty encoding is used to encode lines written to a device stream, while the
     * socket path uses its own charset.
     */
    private static String appSettingComtype;
    private static String appSettingEncoding;
    /**
     * Loaded by printTwInvoice after the document and before any printing, then read by
     * printReceiptHead for the shop and org placeholders; the rendering methods therefore depend
     * on printTwInvoice having set them first.
     */
    private static PosShopMas posShopMas;
    private static EpOrg epOrg;
    
    /**
     * Compared with Posmas.getTransType(): a current document of type REFUND selects
     * REFUND_DEPOSIT, and a referenced document of type COLLECTION selects RETURN_COLLECTION.
     */
    private final static Character COLLECTION = new Character('H');
    private final static Character REFUND = new Character('J');

    /**
     * Action codes chosen in printTwInvoice and passed down to every amount placeholder.
     * ACTION_NONE applies when no report override is given; RETURN_DEPOSIT and RETURN_COLLECTION
     * keep amounts as stored, while RETURN_SALES and REFUND_DEPOSIT negate them in
     * getConvertedNumForReturnPrint.
     */
    private final static int ACTION_NONE = -1;
    private final static int RETURN_SALES = 0;
    private final static int RETURN_DEPOSIT = 1;
    private final static int RETURN_COLLECTION = 2;
    private final static int REFUND_DEPOSIT = 3;

    /**
     * Passes null for both the report override and the deposit-return date, so the action stays
     * ACTION_NONE, the receive-amount check for types A, G and H applies, and the template comes
     * from each printer row.
     */
    public static void printTwInvoice(ApplicationHome applicationHome, String docId, String comtype, String encoding, int printType, boolean isReprint) {
        printTwInvoice(applicationHome, docId, comtype, encoding, printType, isReprint, null, null);
    }

    /**
     * A non-empty twtaxinvitrReport replaces every printer row's template ID, forces the SALE
     * template family and triggers action selection; depositReturnDocDate, when given for a
     * document that is not a REFUND, becomes the printed document date. Every failure, including
     * missing data and exceptions, ends the call without a result, so callers get no signal of
     * whether anything printed.
     */
    public static void printTwInvoice(ApplicationHome applicationHome, String docId, String comtype, String encoding, int printType, boolean isReprint, String twtaxinvitrReport, Date depositReturnDocDate) {
        try {
            List<Posline> poslineList = new ArrayList<Posline>();
            List<Pospay> pospayList = new ArrayList<Pospay>();

            appSettingComtype = comtype;
            appSettingEncoding = encoding;

            // With no header row the call returns before any static field is set apart from
            // comtype and encoding.
            List<Object> entities = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE DOC_ID = ?", new Object[]{docId});
            if (entities == null || entities.isEmpty()) return;
            Posmas posmas = (Posmas) entities.get(0);
            
            // A document with no lines prints nothing; lines are ordered by LINE_NO so receipts
            // list them in entry order.
            entities = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{docId});
            if (entities == null || entities.isEmpty()) return;
            for (Object o : entities) {
                poslineList.add((Posline) o);
            }

            // A document with no payment rows also prints nothing; payments are ordered by
            // LINE_NO, which matters because the later allocation loop consumes them in this
            // order.
            entities = LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{docId});
            if (entities == null || entities.isEmpty()) return;
            for (Object o : entities) {
                pospayList.add((Pospay) o);
            }

            // Action selection runs only when a report override is given; without one the action
            // stays ACTION_NONE and only the receive-amount check in the else branch applies.
            int action = ACTION_NONE;
            if (twtaxinvitrReport != null && !twtaxinvitrReport.isEmpty()) {
                // Captures the current document's date before posmas may be replaced, so the
                // collection path can print the referenced document under the date of the current
                // one.
                Date returnDocDate = posmas.getDocDate();
                // A REFUND document keeps its own lines and payments, and all amount placeholders
                // are later negated.
                if (REFUND.equals(posmas.getTransType())) {
                    action = REFUND_DEPOSIT;
                } else {
                    // Moves the stored date into refDocDate and the supplied date into docDate on
                    // the loaded bean, so @REF_DOC_DATE@ prints the original date and @DOC_DATE@
                    // prints the return date; this happens before the bean is copied into
                    // raePosmas and invPosmas, which is why both receipts show it.
                    if (depositReturnDocDate != null) {
                        posmas.setRefDocDate(posmas.getDocDate());
                        posmas.setDocDate(depositReturnDocDate);
                        action = RETURN_DEPOSIT;
                    } else {
                        // A blank reference leaves the action at ACTION_NONE, so amounts print
                        // with the ACTION_NONE sign rules.
                        String refDocId = posmas.getRefDocId();
                        if (refDocId == null || refDocId.trim().length() == 0) {
                            // Do nothing;
                        } else {
                            // A referenced ID that matches no header also leaves the action at
                            // ACTION_NONE.
                            Posmas xPosmas = (Posmas)EpbApplicationUtility.getSingleEntityBeanResult(
                                    Posmas.class, "SELECT * FROM POSMAS WHERE DOC_ID = ?", Arrays.asList(new Object[]{refDocId}));
                            if (xPosmas != null) {
                                // When the referenced document is a COLLECTION, its header, lines
                                // and payments are printed instead of the current document's,
                                // amounts keep their stored sign, docDate becomes the current
                                // document's date and refDocDate holds the referenced document's
                                // own date.
                                if (COLLECTION.equals(xPosmas.getTransType())) {
                                    action = RETURN_COLLECTION;
                                    
                                    // From here on every use of posmas, including the shop, org,
                                    // POS number, printer lookup, taxRefNo and the final printLog
                                    // call, refers to the referenced document.
                                    posmas = xPosmas;
                                    poslineList.clear();
                                    pospayList.clear();
                                    
                                    posmas.setRefDocDate(posmas.getDocDate());
                                    posmas.setDocDate(returnDocDate);
                                    
                                    // Lines and payments are refilled from the referenced
                                    // document; if it has none, the lists stay empty.
                                    List<Object> beans = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{xPosmas.getDocId()});
                                    if (beans == null || beans.isEmpty()) {
                                        // Do nothing
                                    } else {
                                        for (Object bean : beans) {
                                            poslineList.add((Posline) bean);
                                        }
                                    }
                                    beans.clear();
                                    
                                    beans = LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{xPosmas.getDocId()});
                                    if (beans == null || beans.isEmpty()) {
                                        // Do nothing
                                    } else {
                                        for (Object bean : beans) {
                                            pospayList.add((Pospay) bean);
                                        }
                                    }
                                    beans.clear();
                                    
                                } else {
                                    // Any other referenced type keeps the current document's data
                                    // and negates all amount placeholders.
                                    action = RETURN_SALES;
                                }
                            }
                        }
                    }
                }
            } else {
                //Return Deposit Only for Taiwan
                if (Character.valueOf('A').equals(posmas.getTransType())
                        || Character.valueOf('G').equals(posmas.getTransType())
                        || Character.valueOf('H').equals(posmas.getTransType())) {
                    // Without a report override, types A, G and H print only when a nonzero
                    // receive amount is recorded; a null or zero receive ends the call here, while
                    // every other transaction type continues.
                    if (posmas.getReceive() != null && ZERO.compareTo(posmas.getReceive()) != 0) {
                        // print deposit reimburse
                    } else {
                        return;
                    }
                }
            }

            // The shop master is stored in the static field read by printReceiptHead; a missing
            // shop ends the call silently.
            entities = LocalPersistence.getResultList(PosShopMas.class, "SELECT * FROM POS_SHOP_MAS WHERE SHOP_ID = ?", new Object[]{posmas.getShopId()});
            if (entities == null || entities.isEmpty()) return;
            posShopMas = (PosShopMas) entities.get(0);

            // The org master is stored statically for the @ORG_REMARK@ placeholder; a missing org
            // ends the call silently.
            entities = LocalPersistence.getResultList(EpOrg.class, "SELECT * FROM EP_ORG WHERE ORG_ID = ?", new Object[]{posmas.getOrgId()});
            if (entities == null || entities.isEmpty()) return;
            epOrg = (EpOrg) entities.get(0);

            // The rae lists and the inv lists receive separate receipts; each document line goes
            // into exactly one of the two line lists.
            List<Posline> raePoslineList = new ArrayList<Posline>();
            List<Pospay> raePospayList = new ArrayList<Pospay>();
            List<Posline> invPoslineList = new ArrayList<Posline>();
            List<Pospay> invPospayList = new ArrayList<Pospay>();
            // The classification uses the org ID of applicationHome, not the document's org, to
            // look up the stock flag.
            for (Posline line : poslineList) {
                if (boolRaeStk(applicationHome.getOrgId(), line.getStkId())) {
                    raePoslineList.add(line);
                } else {
                    invPoslineList.add(line);
                }
            }
            // BeanUtils.copyProperties(dest, orig) fills both new headers with every property of
            // the loaded header, including IDs, dates and taxRefNo; only the totals set below
            // differ between the two receipts.
            Posmas raePosmas = new Posmas();
            Posmas invPosmas = new Posmas();
            BeanUtils.copyProperties(raePosmas, posmas);
            BeanUtils.copyProperties(invPosmas, posmas);

            BigDecimal raeTotalNet = ZERO;
            BigDecimal raeTotalTax = ZERO;
            BigDecimal raeTotalAftdisc = ZERO;
            BigDecimal raeTotal = ZERO;
            BigDecimal raeTotalStkQty =  ZERO;
            // Sums the rae lines; stock quantity counts only lines of type S or N. Example: two
            // rae lines with net 60 and 40, tax 3 and 2, where one is type S with quantity 2 and
            // the other has another type, give net 100, tax 5 and quantity 2.
            for (Posline posline : raePoslineList) {
                raeTotalNet = raeTotalNet.add(posline.getLineTotalNet());
                raeTotalTax = raeTotalTax.add(posline.getLineTax());
                raeTotalAftdisc = raeTotalAftdisc.add(posline.getLineTotalAftdisc());
                raeTotal = raeTotal.add(posline.getLineTotal());
                if (Character.valueOf('S').equals(posline.getLineType()) || Character.valueOf('N').equals(posline.getLineType()))
                    raeTotalStkQty = raeTotalStkQty.add(posline.getStkQty());
            }
            // Every payable field of the rae header is net plus tax, with change and discount
            // zero. Example: net 100 and tax 5 set receivable, receive, pay money and
            // before-discount to 105, while the grand total stays at the summed line totals.
            raePosmas.setTotalNet(raeTotalNet);
            raePosmas.setTotalTax(raeTotalTax);
            raePosmas.setGrantTotal(raeTotal);
            raePosmas.setReceivable(raeTotalNet.add(raeTotalTax));
            raePosmas.setReceive(raeTotalNet.add(raeTotalTax));
            raePosmas.setPayMoney(raeTotalNet.add(raeTotalTax));
            raePosmas.setChange(ZERO);
            raePosmas.setBeforeDisc(raeTotalNet.add(raeTotalTax));
            raePosmas.setTotalDisc(ZERO);
            raePosmas.setTotalStkQty(raeTotalStkQty);

            // The rae receipt always has exactly one payment, copied from the first payment row so
            // it carries that row's method and references, with its amounts set to net plus tax.
            // The copy is taken before the allocation loop below changes the original rows, so it
            // keeps the first row's original field values.
            Pospay pospay = new Pospay();
            BeanUtils.copyProperties(pospay, pospayList.get(0));
            pospay.setPayReceive(raeTotalNet.add(raeTotalTax));
            pospay.setPayCurrMoney(raeTotalNet.add(raeTotalTax));
            pospay.setPayMoney(raeTotalNet.add(raeTotalTax));
            pospay.setPayChange(ZERO);
            raePospayList.add(pospay);

            // Stock quantity for the inv receipt is counted from its own lines rather than by
            // subtraction, using the same S or N line-type rule.
            BigDecimal invTotalStkQty =  ZERO;
            for (Posline posline : invPoslineList) {
                if (Character.valueOf('S').equals(posline.getLineType()) || Character.valueOf('N').equals(posline.getLineType()))
                    invTotalStkQty = invTotalStkQty.add(posline.getStkQty());
            }
            // Each inv total is the original total minus the rae total, while change and total
            // discount are kept whole from the original. Example: original receive 300 and rae
            // receive 105 give an inv receive of 195.
            invPosmas.setTotalNet(posmas.getTotalNet().subtract(raePosmas.getTotalNet()));
            invPosmas.setTotalTax(posmas.getTotalTax().subtract(raePosmas.getTotalTax()));
            invPosmas.setGrantTotal(posmas.getGrantTotal().subtract(raePosmas.getGrantTotal()));
            invPosmas.setReceivable(posmas.getReceivable().subtract(raePosmas.getReceivable()));
            invPosmas.setReceive(posmas.getReceive().subtract(raePosmas.getReceive()));
            invPosmas.setPayMoney(posmas.getPayMoney().subtract(raePosmas.getPayMoney()));
            invPosmas.setChange(posmas.getChange());
            invPosmas.setBeforeDisc(posmas.getBeforeDisc().subtract(raePosmas.getBeforeDisc()));
            invPosmas.setTotalDisc(posmas.getTotalDisc());
            invPosmas.setTotalStkQty(invTotalStkQty);

            // Removes the rae amount from the original payments in order, changing those Pospay
            // objects directly. Example: rae amount 105 with payments 50 then 100: the first is
            // cut to 0 and reduceAmt becomes 50; the second is at least the remaining 55, so it
            // drops to 45 and reduceAmt reaches 105; later payments are left unchanged.
            BigDecimal reduceAmt = ZERO;
            for(Pospay p : pospayList) {
                if (raeTotalNet.add(raeTotalTax).subtract(reduceAmt).compareTo(ZERO) > 0) {
                    if (p.getPayMoney().compareTo(raeTotalNet.add(raeTotalTax).subtract(reduceAmt)) >= 0) {
                        BigDecimal remainAmt = raeTotalNet.add(raeTotalTax).subtract(reduceAmt);
                        reduceAmt = reduceAmt.add(remainAmt);
                        p.setPayMoney(p.getPayMoney().subtract(remainAmt));
                        p.setPayCurrMoney(p.getPayCurrMoney().subtract(remainAmt));
                        p.setPayReceive(p.getPayReceive().subtract(remainAmt));
                    } else {
                        BigDecimal payMoney = p.getPayMoney();
                        reduceAmt = reduceAmt.add(payMoney);
                        // Subtracting the value from itself yields zero while keeping the value's
                        // scale.
                        p.setPayMoney(payMoney.subtract(payMoney));
                        p.setPayCurrMoney(p.getPayCurrMoney().subtract(payMoney));
                        p.setPayReceive(p.getPayReceive().subtract(payMoney));
                    }
                }
                // Every original payment goes into the inv list, even one reduced to zero, so
                // zero-amount payment lines still print on the inv receipt.
                invPospayList.add(p);
            }

            // A report override forces the SALE family for any transaction type; type E without an
            // override uses RETURN, and any other type gets an empty type, which ends the call at
            // the return below before anything prints or is logged.
            String printModelType;
            if (Character.valueOf('A').equals(posmas.getTransType()) || (twtaxinvitrReport != null && twtaxinvitrReport.length() > 0)) {
                printModelType = "SALE";
            } else if (Character.valueOf('E').equals(posmas.getTransType())) {
                // Sales return
                printModelType = "RETURN";
            } else {
                printModelType = "";
            }

            String regIoPrintmodelType;
            String regIoPrintmodelTypeRepeat;
            LOG.info("Sapos printModelType:" + printModelType + ",twtaxinvitrReport:" + twtaxinvitrReport + ",transType:" + posmas.getTransType());
            // These strings are matched against PRINTMODEL_TYPE in POS_REG_IO; each family has a
            // normal key and a reprint key.
            if ("SALE".equals(printModelType)) {
                regIoPrintmodelType = "PRINTMODEL_ID_SALE";
                regIoPrintmodelTypeRepeat = "PRINTMODEL_ID_REPEAT";
            } else if ("RETURN".equals(printModelType)) {
                regIoPrintmodelType = "PRINTMODEL_ID_RETURN";
                regIoPrintmodelTypeRepeat = "PRINTMODEL_ID_RETURN_REPEAT";
            } else {
                return;
            }
            LOG.info("regIoPrintmodelType:" + regIoPrintmodelType + ",regIoPrintmodelTypeRepeat:" + regIoPrintmodelTypeRepeat);
            
            if ("SALE".equals(printModelType) || "RETURN".equals(printModelType)) {
                // 获取打印机的Port和打印模板(重打印时，有重印模板则使用重印模板)
                if (isReprint && ("SALE".equals(printModelType) || "RETURN".equals(printModelType))) {
                    // On reprint, this first query only tests whether the POS number has rows
                    // under the reprint key; if it has any, those rows are used, otherwise the
                    // call falls back to the normal key. Both queries skip rows with an empty IO
                    // model or template and sort by REC_KEY, so printers are driven in a stable
                    // order.
                    List<Object> countEntities = LocalPersistence.getResultList(PosRegIo.class, "SELECT IOMODEL_ID, PRINTMODEL_ID, REMARK FROM POS_REG_IO "
                            + "WHERE POS_NO = ? AND PRINTMODEL_TYPE = ? "
                            + " AND IOMODEL_ID IS NOT NULL AND LENGTH(IOMODEL_ID) > 0 "
                            + "AND PRINTMODEL_ID IS NOT NULL AND LENGTH(PRINTMODEL_ID) > 0 "
                            + "ORDER BY REC_KEY ASC", new Object[]{posmas.getPosNo(), regIoPrintmodelTypeRepeat});
                    
                    entities = LocalPersistence.getResultList(PosRegIo.class, "SELECT IOMODEL_ID, PRINTMODEL_ID, REMARK FROM POS_REG_IO "
                            + "WHERE POS_NO = ? AND PRINTMODEL_TYPE = ? "
                            + " AND IOMODEL_ID IS NOT NULL AND LENGTH(IOMODEL_ID) > 0 "
                            + "AND PRINTMODEL_ID IS NOT NULL AND LENGTH(PRINTMODEL_ID) > 0 "
                            + "ORDER BY REC_KEY ASC", new Object[]{posmas.getPosNo(), countEntities.isEmpty() ? regIoPrintmodelType : regIoPrintmodelTypeRepeat});
                } else {
                    entities = LocalPersistence.getResultList(PosRegIo.class, "SELECT IOMODEL_ID, PRINTMODEL_ID, REMARK FROM POS_REG_IO "
                            + "WHERE POS_NO = ? AND PRINTMODEL_TYPE = ? "
                            + " AND IOMODEL_ID IS NOT NULL AND LENGTH(IOMODEL_ID) > 0 "
                            + "AND PRINTMODEL_ID IS NOT NULL AND LENGTH(PRINTMODEL_ID) > 0 "
                            + "ORDER BY REC_KEY ASC", new Object[]{posmas.getPosNo(), regIoPrintmodelType});
                }

                // Each remaining printer row is handled on its own; a row that is filtered out or
                // has no port does not stop the rows after it.
                if (!entities.isEmpty()) {
                    for (Object entity : entities) {
                        // Example: printType 1 with a row whose remark is IO2 skips that row;
                        // printType 2 skips rows remarked IO; any other printType filters nothing.
                        if (printType == 1 ? TW_REPORT_IO2.equals(((PosRegIo)entity).getRemark()) : printType == 2 ? TW_REPORT_IO1.equals(((PosRegIo)entity).getRemark()) : false) {
                            continue;
                        }

                        // 获取打印机的Port
                        String printPort = getPrintPort(((PosRegIo)entity).getIomodelId());

                        // getPrintPort returns an empty string when the IO model matches no row or
                        // several rows, so such printer rows are skipped silently.
                        if ((printPort != null) && (printPort.length() > 0)) {
                            // A report override replaces the template of every printer row, so all
                            // printers use the same template in that case.
                            String printModeId = (twtaxinvitrReport != null && twtaxinvitrReport.length() != 0) ? twtaxinvitrReport : ((PosRegIo)entity).getPrintmodelId();
                            // The inv receipt prints only when some lines were not flagged; the
                            // boolean result of printReceipt is not checked, so a failed printer
                            // does not stop later rows.
                            if (invPoslineList != null && !invPoslineList.isEmpty()) {
                                LOG.info("printPort:" + printPort + ",printModeId:" + printModeId);
                                printReceipt(printPort, printModeId, invPosmas, invPoslineList, invPospayList, isReprint, action);                                
                            }
                            
                            if (raePoslineList != null && !raePoslineList.isEmpty()) {
                                // The rae template ID is the base template ID with the prefix
                                // added, so a base X becomes RAE_X; without such a template the
                                // rae lines are not printed on this printer.
                                String raePrintmodelId = PREFIX_RAE + printModeId;
                                if (existsPrintmodel(raePrintmodelId)) {
                                    LOG.info("Rae printPort:" + printPort + ",raePrintmodelId:" + raePrintmodelId);
                                    // The calling thread blocks for one second between the inv
                                    // receipt and the rae receipt on the same port, once for each
                                    // printer row that prints rae lines.
                                    Thread.sleep(1000);
                                    printReceipt(printPort, raePrintmodelId, raePosmas, raePoslineList, raePospayList, isReprint, action);                                
                                }
                            }
                        }
                    }
                }

                // Runs once per call after the printer loop, even when no printer row matched or
                // every print failed, and logs whichever header posmas holds at this point,
                // including the referenced document and replaced date on the collection path.
                PosInvoicePrint.printLog(
                    posmas.getOrgId(), posmas.getLocId(), applicationHome.getUserId(), posmas.getDocId(), posmas.getDocDate(), posmas.getShopId(), posmas.getShopName(), posmas.getPosNo(), posmas.getMasNo().intValue());
            }
        } catch (Throwable thrl) {
            // Any error, including a failing printLog, is only logged here.
            LOG.error("error printTwInvoice", thrl);
        }
    }

    /**
     * The port string alone chooses the transport: CommonUtility.isNetPort decides between a
     * socket connection and a device opened as a file, and the chosen path's success flag is
     * returned.
     */
    private static boolean printReceipt(String printPort, String printModelId, Posmas posmas, 
            List<Posline> poslineList, List<Pospay> pospayList, boolean isReprint, int action) {
        if (CommonUtility.isNetPort(printPort)) {
            return printReceiptNetPrinter(printPort, printModelId, posmas, poslineList, pospayList, isReprint, action);
        } else {
            return printReceiptCOMPrinter(printPort, printModelId, posmas, poslineList, pospayList, isReprint, action);
        }
    }

    /**
     * Treats printPort as a host and sends text on port 9100. Returns false when the template is
     * missing or any step throws, and true once every copy's sections have run; the socket is
     * closed in every case.
     */
    private static boolean printReceiptNetPrinter(String printPort, String printModelId, Posmas posmas, 
            List<Posline> poslineList, List<Pospay> pospayList, boolean isReprint, int action) {
        try {
            Socket client = new Socket();
            PrintWriter socketWriter = null;
            
            try {
                String defaultEncoding = System.getProperty("file.encoding");
                // The PRNCHARSET setting under POSIOSET for the document's location and org
                // selects the socket charset; when it is empty the JVM's file.encoding is used,
                // and appSettingEncoding is not consulted on this path.
                String appSettingPrnCharset = BusinessUtility.getAppSetting("POSIOSET", posmas.getLocId(), posmas.getOrgId(), "PRNCHARSET");
                LOG.info("defaultEncoding:" + defaultEncoding + ",appSettingPrnCharset:" + appSettingPrnCharset);

                // The connect timeout is 1000 milliseconds; failing to connect throws into the
                // catch below and the method returns false.
                client.connect(new InetSocketAddress(printPort, 9100), 1000);
                // The writer is created with auto-flush on println, and the rendering methods also
                // call flush after each line.
                socketWriter = new PrintWriter(
                        new OutputStreamWriter(client.getOutputStream(), (appSettingPrnCharset == null || appSettingPrnCharset.length() == 0 ? defaultEncoding : appSettingPrnCharset)), true);
                if (socketWriter == null) {
                    LOG.info("socketWriter is empty");
                    return false;
                }

                // 获取打印模板的PrintTimes
                List<Object> list = LocalPersistence.getResultList(PosPrintModel.class, "SELECT * FROM POS_PRINT_MODEL "
                    + "WHERE PRINTMODEL_ID = ? ", new Object[]{printModelId});
                // The template check happens after connecting, so a missing template still opens
                // and closes a connection without printing anything.
                if (list == null || list.isEmpty()) return false;
                // A print count of zero or less is treated as one copy; larger values repeat all
                // five sections once per copy.
                int printTimes = ((PosPrintModel) list.get(0)).getPrintTimes();

                // 打印明细
                for (int i = 0; i < (printTimes <= 0 ? 1 : printTimes); i++) {
                    // 打印头部
                    printReceiptHead(null, printModelId, "A", posmas, socketWriter, isReprint, action);
                    // 打印商品
                    printReceiptSaleDtl(null, printModelId, posmas, poslineList, socketWriter, isReprint, action);
                    // 打印头部尾碼
                    printReceiptHead(null, printModelId, "H", posmas, socketWriter, isReprint, action);
                    // 打印支付
                    printReceiptPay(null, printModelId, posmas, pospayList, socketWriter, isReprint, action);
                    // 打印尾部
                    printReceiptHead(null, printModelId, "U", posmas, socketWriter, isReprint, action);
                }
                
                // The section methods' results are ignored, so a section that prints nothing or
                // fails part way does not turn this result into false.
                return true;
            } catch (Throwable thrl) {
                LOG.error("error printReceipt", thrl);
                return false;
            } finally {
                LOG.info("close the connect of startToNetPrintReceipt");
                // Closing the socket also closes its output stream; the writer is closed
                // afterwards, after the close outcome has been logged.
                if (client != null) {
                    client.close();
                }

                if (client == null || client.isClosed()) {
                    LOG.info("client closed OK");
                } else {
                    LOG.info("Failed to Close client!");
                }

                if (socketWriter != null) {
                    socketWriter.close();
                }
            }
        } catch (Throwable ex) {
            // The outer catch also covers socket creation and an IOException thrown by close
            // inside the finally block.
            LOG.error("Failed to printReceiptNetPrinter", ex);
            return false;
        }
    }

    /**
     * Treats printPort as a path and writes bytes to it through a FileOutputStream. Sections get a
     * null socket writer, so they encode each line themselves; the stream is closed in every case.
     */
    private static boolean printReceiptCOMPrinter(String printPort, String printModelId, Posmas posmas, 
            List<Posline> poslineList, List<Pospay> pospayList, boolean isReprint, int action) {
        FileOutputStream ioPrint = null;
        try {
            try {
                // An open failure is logged and turned into a false result instead of an
                // exception.
                ioPrint = new FileOutputStream(printPort);
            } catch (Throwable ex) {
                LOG.error("error to open " + printPort, ex);
                ioPrint = null;
            }
            if (ioPrint == null) return false;
            
            // 获取打印模板的PrintTimes
            List<Object> list = LocalPersistence.getResultList(PosPrintModel.class, "SELECT * FROM POS_PRINT_MODEL "
                + "WHERE PRINTMODEL_ID = ? ", new Object[]{printModelId});
            // A missing template returns false after the device was opened; the finally block
            // still closes it.
            if (list == null || list.isEmpty()) return false;
            int printTimes = ((PosPrintModel) list.get(0)).getPrintTimes();

            // 打印明细
            for (int i = 0; i < (printTimes <= 0 ? 1 : printTimes); i++) {
                // 打印头部
                printReceiptHead(ioPrint, printModelId, "A", posmas, null, isReprint, action);
                // 打印商品
                printReceiptSaleDtl(ioPrint, printModelId, posmas, poslineList, null, isReprint, action);
                // 打印头部尾碼
                printReceiptHead(ioPrint, printModelId, "H", posmas, null, isReprint, action);
                // 打印支付
                printReceiptPay(ioPrint, printModelId, posmas, pospayList, null, isReprint, action);
                // 打印尾部
                printReceiptHead(ioPrint, printModelId, "U", posmas, null, isReprint, action);
            }

            // As on the socket path, section results are ignored once the copies loop finishes.
            return true;
        } catch (Throwable thrl) {
            LOG.error("error printReceipt", thrl);
            return false;
        } finally {
            // A close failure is only logged and does not change the returned value.
            if (ioPrint != null) {
                try {
                    ioPrint.close();
                } catch (IOException ex) {
                    LOG.error("error close printer", ex);
                }
            }
        }
    }

    // 打印头部、头部尾码及尾部
    private static Boolean printReceiptHead(FileOutputStream ioprint, String printmodelid, String type, Posmas posmas, PrintWriter socketWriter, boolean isReprint, int action) {
        // Renders every template row of one section type for the header: A before the items, H
        // between items and payments, U at the end. Template items sharing a LINE_NO are
        // concatenated into one printed line. Returns false when there is no template ID, no
        // output target or no matching row, and false on any exception after writing whatever
        // lines were already sent.
        try {
            // An empty template ID prints nothing for this section.
            if (printmodelid == null || "".equals(printmodelid)) return false;
            // Exactly one of the two outputs is expected: the device stream for the file path or
            // the writer for the socket path.
            if (ioprint == null && socketWriter == null) return false;

            /*
             * 查询指定打印项的行号。
             */
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL "
                + "WHERE PRINTMODEL_ID = ? AND TYPE = ? "
                + (((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)') " : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)') "))
                + " ORDER BY LINE_NO ", new Object[]{printmodelid, type});
            // The DESCRIPTION filter hides rows tagged VALH(TAX_REF_NO) when the header has a
            // taxRefNo and rows tagged NVLH(TAX_REF_NO) when it does not; a template with no rows
            // left prints nothing.
            if (list1 == null || list1.isEmpty()) return false;

            for (int i = 0; i < list1.size(); i++) {
                // A null result row maps to -1, and -1 lines are skipped.
                int lineNo = (list1.get(i) == null) ? -1 : ((PosPrintModelDtl) list1.get(i)).getLineNo();

                if (lineNo != -1) {
                    // The same DESCRIPTION filter is applied again per line, and ORDER_NO fixes
                    // the left-to-right order of the items within the printed line.
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL "
                        + "WHERE PRINTMODEL_ID = ? AND TYPE = ? AND LINE_NO = ? "
                        + (((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')"))
                        + " ORDER BY ORDER_NO", new Object[]{printmodelid, type, lineNo});

                    /*
                     * 打印明细
                     */
                    String line = EMPTY;
                    // Set by the QR_CODE1 and QR_CODE2 items; on the device stream the whole line
                    // is then written in BIG5 and appSettingEncoding is ignored. The socket path
                    // does not use this flag.
                    boolean forceConvertToBig5 = false;
                    for (int j = 0; j < list2.size(); j++) {
                        PosPrintModelDtl posprintmodeldtl = (PosPrintModelDtl) list2.get(j);

                        /*
                         * 参数设定。
                         */
                        String printCommand = posprintmodeldtl.getPrintCommand() == null ? EMPTY : posprintmodeldtl.getPrintCommand();
                        String const1 = posprintmodeldtl.getConst1() == null ? EMPTY : posprintmodeldtl.getConst1();
                        String const2 = posprintmodeldtl.getConst2() == null ? EMPTY : posprintmodeldtl.getConst2();
                        String varialbe = posprintmodeldtl.getVariable() == null ? EMPTY : posprintmodeldtl.getVariable();
                        // A variable of the form A\B prints B when the header has a taxRefNo and A
                        // when it does not. Example: @SHOP_NAME@\@TAX_REF_NO@ prints the tax
                        // reference number only for headers that carry one.
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex != -1) {
                            varialbe = (posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? varialbe.substring(signIndex + 1, varialbe.length()) : varialbe.substring(0, signIndex);
                        }
                        String description = posprintmodeldtl.getDescription() == null ? EMPTY : posprintmodeldtl.getDescription();
                        // Applies the same tag rule in Java that the query applied, so a tagged
                        // item contributes nothing, not even its print command.
                        if ((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? (description == null || (!description.equals("VALH(TAX_REF_NO)"))) : (description == null || (!description.equals("NVLH(TAX_REF_NO)")))) {
                            String format = posprintmodeldtl.getFormat() == null ? EMPTY : posprintmodeldtl.getFormat();
                            Integer lineLength = posprintmodeldtl.getLenth();
                            String align = posprintmodeldtl.getAlign() == null ? EMPTY : posprintmodeldtl.getAlign().toString();
                            String breakFlg = posprintmodeldtl.getBreakFlg() == null ? EMPTY : posprintmodeldtl.getBreakFlg().toString();
                            String output = EMPTY;

                            /*
                             * 打印指令。
                             */
                            if ((printCommand != null) && (!"".equals(printCommand))) {
                                // With comtype B the command is read as space-separated ASCII
                                // codes through getSplitAsciiString; with any other comtype it
                                // goes through getSplitString.
                                if ("B".equals(appSettingComtype)) {
                                    line += EpbStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    line += EpbStringParser.getSplitString(printCommand);
                                }
                            }

                            /*
                             * 公共头
                             */
                            if ("@SHOP_ID@".equals(varialbe)) {
                                // The first placeholder that matches decides the value; any text
                                // that matches no placeholder is printed as literal text by the
                                // final else.
                                output = posmas.getShopId();
                            } else if ("@SHOP_NAME@".equals(varialbe)) {
                                output = posmas.getShopName();
                            } else if ("@SHOP_NAME_LANG@".equals(varialbe)) {
                                output = posShopMas.getShopNameLang() == null ? EMPTY : posShopMas.getShopNameLang();
                            } else if ("@POS_NO@".equals(varialbe)) {
                                output = posmas.getPosNo();
                            } else if ("@MAS_NO@".equals(varialbe)) {
                                if ((format != null) && (!"".equals(format))) {
                                    // The format is a java.util.Formatter pattern stored on the
                                    // template row; without one the value's own string form is
                                    // printed.
                                    output = String.format(format, posmas.getMasNo());
                                } else {
                                    output = posmas.getMasNo() + EMPTY;
                                }
                            } else if ("@USER_ID@".equals(varialbe)) {
                                output = posmas.getCreateUserId();
                            } else if ("@EMP1@".equals(varialbe)) {
                                output = (posmas.getEmpId1() == null) ? EMPTY : posmas.getEmpId1();
                            } else if ("@EMP_NAME1@".equals(varialbe)) {
                                // Names come from getEmpName, so a blank or unknown employee ID
                                // prints as empty text.
                                output = getEmpName(posmas.getOrgId(), posmas.getEmpId1());
                            } else if ("@EMP2@".equals(varialbe)) {
                                output = (posmas.getEmpId2() == null) ? EMPTY : posmas.getEmpId2();
                            } else if ("@EMP_NAME2@".equals(varialbe)) {
                                output = getEmpName(posmas.getOrgId(), posmas.getEmpId2());
                            } else if ("@VIP_ID@".equals(varialbe)) {
                                output = (posmas.getVipId() == null) ? EMPTY : posmas.getVipId();
                            } else if ("@CLASS_ID@".equals(varialbe)) {
                                output = (posmas.getClassId() == null) ? EMPTY : posmas.getClassId();
                            } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                                if (format != null && (!format.equals(""))) {
                                    output = String.format(format, posmas.getVipDisc());
                                } else {
                                    output = posmas.getVipDisc() + EMPTY;
                                }
                            } else if (varialbe.equals("@MAS_NO@")) {
                                output = posmas.getMasNo() + EMPTY;
                            } else if (varialbe.equals("@REF_NO@")) {
                                output = posmas.getRefNo() + EMPTY;
                            } else if (varialbe.equals("@DOC_ID@")) {
                                output = posmas.getDocId();
                            } else if (varialbe.equals("@DOC_DATE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getDocDate());
                                } else {
                                    output = posmas.getDocDate() + EMPTY;
                                }
                            } else if (varialbe.equals("@REF_DOC_ID@")) {
                                output = posmas.getRefDocId();
                            } else if (varialbe.equals("@REF_DOC_DATE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getRefDocDate());
                                } else {
                                    output = posmas.getRefDocDate() + EMPTY;
                                }
                            } else if (varialbe.equals("@CREATE_DATE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getCreateDate());
                                } else {
                                    output = posmas.getCreateDate() + EMPTY;
                                }
                            } else if (varialbe.equals("@QR_CODE@")) {
                                output = posmas.getQrCode();
                            } else if (varialbe.equals("@QR_CODE1@")) {
                                forceConvertToBig5 = true;
                                // 需要强制先编码为Big5，方便后续计算打印指令
                                byte[] fullByte = posmas.getQrCode1().getBytes("BIG5");
                                output = new String(fullByte, "BIG5");
                            } else if (varialbe.equals("@QR_CODE2@")) {
                                forceConvertToBig5 = true;
                                // 需要强制先编码为Big5，方便后续计算打印指令
                                byte[] fullByte = posmas.getQrCode2().getBytes("BIG5");
                                output = new String(fullByte, "BIG5");
                            } else if (varialbe.equals("@QR_CODE1_LENGTH@")) {
                                // 数据长度加3个Byte
                                int length = EpbStringParser.getLengthStringBig5(posmas.getQrCode1()) + 3;
                                String hex = Integer.toHexString(length);
                                if ("B".equals(appSettingComtype)) {
                                    line += EpbStringParser.getSplitAsciiString((hex.length() == 1 ? ("0" + hex) : hex) + " 00 31 50 30", " ");
                                }
                            } else if (varialbe.equals("@QR_CODE2_LENGTH@")) {
                                // 数据长度加3个Byte
                                int length = EpbStringParser.getLengthStringBig5(posmas.getQrCode2()) + 3;
                                String hex = Integer.toHexString(length);
                                if ("B".equals(appSettingComtype)) {
                                    line += EpbStringParser.getSplitAsciiString((hex.length() == 1 ? ("0" + hex) : hex) + " 00 31 50 30", " ");
                                }
                            } else if (varialbe.equals("@QR_RANDOM@")) {
                                output = posmas.getQrRandom();
                            } else if (varialbe.equals("@EINV_TYPE@")) {
                                // Trans and e-invoice types are printed as the constant names
                                // registered for the POSMAS columns, not as raw codes.
                                output = EpbCommonSysUtility.getConstantName("POSMAS", "EINV_TYPE", posmas.getEinvType());
                            } else if (varialbe.equals("@EINV_CODE1@")) {
                                output = posmas.getEinvCode1();
                            } else if (varialbe.equals("@EINV_CODE2@")) {
                                output = posmas.getEinvCode2();
                            } else if (varialbe.equals("@EINV_CODE3@")) {
                                output = posmas.getEinvCode3();
                            } else if (varialbe.equals("@TAX_DOC_BARCODE@")) {
                                // Trimmed so padding stored with the barcode does not shift the
                                // alignment below.
                                output = posmas.getTaxDocBarcode() == null ? "" :
                                        posmas.getTaxDocBarcode().trim();
                            } else if (varialbe.equals("@TAX_YEAR@")) {
                                output = posmas.getTaxYear();
                            } else if (varialbe.equals("@TAX_PERIOD@")) {
                                output = posmas.getTaxPeriod();
                            } else if (varialbe.equals("@MAS_NO_CHR@")) {
                                output = posmas.getMasNoChr();
                            } else if (varialbe.equals("@TRANS_TYPE@")) {
                                output = EpbCommonSysUtility.getConstantName("POSMAS", "TRANS_TYPE", posmas.getTransType() + EMPTY);
                            } else if (varialbe.equals("@PRINT_TIME@")) {
                                if ((format != null) && (!"".equals(format))) {
                                    // Uses the time of printing, so each copy and each reprint can
                                    // show a different value.
                                    output = String.format(format, new Date());
                                } else {
                                    output = new Date() + EMPTY;
                                }
                            } else if (varialbe.equals("@TAX_ID@")) {
                                output = posmas.getTaxId();
                            } else if (varialbe.equals("@TAX_RATE@")) {
                                output = posmas.getTaxRate() + EMPTY;
                            } else if (varialbe.equals("@CURR_ID@")) {
                                output = posmas.getCurrId() + EMPTY;
                            } else if (varialbe.equals("@CURR_RATE@")) {
                                if ((format != null) && (!"".equals(format))) {
                                    output = String.format(format, posmas.getCurrRate());
                                } else {
                                    output = posmas.getCurrRate() + EMPTY;
                                }
                            } else if (varialbe.equals("@TOTAL_PTS@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getTotalPts());
                                } else {
                                    output = posmas.getTotalPts() + EMPTY;
                                }
                            } else if (varialbe.equals("@CUM_PTS@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getCumPts());
                                } else {
                                    output = posmas.getCumPts() + EMPTY;
                                }
                            } else if (varialbe.equals("@TOTAL_STK_QTY@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getTotalStkQty());
                                } else {
                                    output = posmas.getTotalStkQty() + EMPTY;
                                }
                            } else if (varialbe.equals("@RECEIVABLE@")) {
                                // Example: format %.2f with a receivable of 12.5 prints 12.50.
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getReceivable());
                                } else {
                                    output = posmas.getReceivable() + EMPTY;
                                }
                            } else if (varialbe.equals("@TOTAL_NET@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getTotalNet());
                                } else {
                                    output = posmas.getTotalNet() + EMPTY;
                                }
                            } else if (varialbe.equals("@TOTAL_TAX@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getTotalTax());
                                } else {
                                    output = posmas.getTotalTax() + EMPTY;
                                }
                            } else if (varialbe.equals("@GRAND_TOTAL@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, posmas.getGrantTotal());
                                } else {
                                    output = posmas.getGrantTotal() + EMPTY;
                                }
                            } else if (varialbe.equals("@SHOP_TAX_REG_NO@")) {
                                output = posShopMas.getTaxRegNo() == null ? EMPTY : posShopMas.getTaxRegNo();
                            } else if (varialbe.equals("@ADDRESS1@")) {
                                output = posShopMas.getAddress1() == null ? EMPTY : posShopMas.getAddress1();
                            } else if (varialbe.equals("@TAX_REF_NO@")) {
                                output = posmas.getTaxRefNo() == null ? EMPTY : posmas.getTaxRefNo();
                            } else if ("@VIP_NAME@".equals(varialbe)) {
                                output = posmas.getName() == null ? EMPTY : posmas.getName();
                            } else if ("@PHONE@".equals(varialbe)) {
                                output = posShopMas.getPhone() == null ? EMPTY : posShopMas.getPhone();
                            } else if ("@LOC_NAME@".equals(varialbe)) {
                                output = EpbCommonQueryUtility.getLocName(posmas.getLocId());
                            } else if ("@ORG_NAME@".equals(varialbe)) {
                                output = EpbCommonQueryUtility.getOrgName(posmas.getOrgId());
                            } else if (varialbe.equals("@TAX_INV_NO@")) {
                                output = posmas.getTaxInvNo();
                            } else if ("@NV_TAX_INV_NO@".equals(varialbe)) {
                                // Inserts a hyphen after the first two characters when the number
                                // is longer than two characters. Example: AB12345678 prints as
                                // AB-12345678; two characters or fewer, or null, pass through
                                // unchanged.
                                output = (posmas.getTaxInvNo() == null || posmas.getTaxInvNo().length() <= 2) ? posmas.getTaxInvNo() : posmas.getTaxInvNo().substring(0, 2) + '-' + posmas.getTaxInvNo().substring(2, posmas.getTaxInvNo().length());
                            } else if ("@REMARK@".equals(varialbe)) {
                                output = posmas.getRemark() == null ? EMPTY : posmas.getRemark();
                            } else if (varialbe.equals("@SHOP_REMARK@")) {
                                // An empty shop remark falls back to the shop name.
                                output = (posShopMas.getRemark() == null || "".equals(posShopMas.getRemark())) ? posShopMas.getShopName() : posShopMas.getRemark();
                            } else if (varialbe.equals("@ORG_REMARK@")) {
                                // An empty org remark prints nothing rather than falling back.
                                output = (epOrg.getRemark() == null || "".equals(epOrg.getRemark())) ? "" : epOrg.getRemark();
                            } else {
                                // Any text that matches no placeholder, including an empty
                                // variable, is printed as is, which lets templates hold fixed
                                // labels.
                                output = varialbe;
                            }

                            //变量前后常量处理
                            if ((const1 != null && !"".equals(const1) || const2 != null && !"".equals(const2)) && (output == null || "".equals(output)) && (varialbe != null && !"".equals(varialbe))) {
                                output = "";
                            } else {
                                output = const1 + output + const2;
                            }

                            //格式化
                            if (printCommand == null || "".equals(printCommand)) {
                                output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                            } else if (output == null || "".equals(output)) {
                                //do nothing
                            } else {
                                output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                            }
                            line += (output);
                        }
                    }

                    //打印每行
                    if (socketWriter != null) {
                        // Lines written to the socket use println, so the JVM line separator ends
                        // them, while the device path below always ends lines with CR LF.
                        LOG.info("line:" + line);
                        socketWriter.println(line);
                        socketWriter.flush();
                    } else {
                        // On the device stream a line containing QR data is written in BIG5;
                        // otherwise a non-empty appSettingEncoding is used, and the platform
                        // default charset applies when it is empty.
                        if (forceConvertToBig5) {
                            ioprint.write(line.getBytes("BIG5"));
                            ioprint.write("\r\n".getBytes());
                        } else {
                            if (appSettingEncoding != null && appSettingEncoding.length() != 0) {
                                ioprint.write((line + "\r\n").getBytes(appSettingEncoding));
                            } else {
                                ioprint.write((line + "\r\n").getBytes());
                            }
                        }
                    }
                }
            }

            // True only means no exception was thrown; lines skipped by the tag filter still count
            // as success.
            return true;
        } catch (Throwable ex) {
            LOG.error("error printReceiptHeadWithCOMPrinter", ex);
            return false;
        }

    }


    // 打印明细
    private static Boolean printReceiptSaleDtl(FileOutputStream ioprint, String printmodelid, Posmas posmas, List<Posline> poslineList, PrintWriter socketWriter, boolean isReprint, int action) {
        // Renders the TYPE E template once for every document line: each template line number is
        // printed for each Posline in order, so a two-line template and three items give six
        // printed lines plus any overflow lines. Unlike the head and payment sections there is no
        // DESCRIPTION tag filter here. Returns false on a missing template or any exception.
        try {
            if (printmodelid == null || "".equals(printmodelid)) return false;

            /*
             * 查询指定打印项
             */
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL "
                + "WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[]{printmodelid});
            // No item rows in the template means no item lines at all, even when the document has
            // lines.
            if (list1 == null || list1.isEmpty()) return false;

            // 打印行数
            for (int i = 0; i < poslineList.size(); i++) {
                Posline posline = poslineList.get(i);
                // 打印修饰项
                for (int j = 0; j < list1.size(); j++) {

                    PosPrintModelDtl dtl = (PosPrintModelDtl) list1.get(j);
                    // Each distinct template line number is queried again for every document line,
                    // so the number of queries grows with both counts.
                    int lineNo = dtl.getLineNo() == null ? -1 : dtl.getLineNo();

                    List<Object> list2
                        = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL "
                        + "WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? "
                        + "ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});

                    // The line text, overflow list and accumulated width all restart for each
                    // template line of each document line.
                    String line = EMPTY;
                    boolean canSplitLine;
                    List<String> outputList = new ArrayList<String>();
                    int fixedLength = 0;
                    // 打印的明细项
                    for (int k = 0; k < list2.size(); k++) {
                        PosPrintModelDtl posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                        // 参数设定
                        String printCommand = posprintmodeldtl.getPrintCommand() == null ? EMPTY : posprintmodeldtl.getPrintCommand();
                        String const1 = posprintmodeldtl.getConst1() == null ? EMPTY : posprintmodeldtl.getConst1();
                        String const2 = posprintmodeldtl.getConst2() == null ? EMPTY : posprintmodeldtl.getConst2();
                        String varialbe = posprintmodeldtl.getVariable() == null ? EMPTY : posprintmodeldtl.getVariable();
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex != -1) {
                            varialbe = (posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? varialbe.substring(signIndex + 1, varialbe.length()) : varialbe.substring(0, signIndex);
                        }
                        String format = posprintmodeldtl.getFormat() == null ? EMPTY : posprintmodeldtl.getFormat();
                        Integer lineLength = posprintmodeldtl.getLenth();
                        String align = posprintmodeldtl.getAlign() == null ? EMPTY : posprintmodeldtl.getAlign().toString();
                        String breakFlg = posprintmodeldtl.getBreakFlg() == null ? EMPTY : posprintmodeldtl.getBreakFlg().toString();
                        // Read in the same way as the other template columns; the alignment calls
                        // below do not take it.
                        String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? EMPTY : posprintmodeldtl.getFillBlankFlg().toString();

                        //打印指令
                        if ((printCommand != null) && (!"".equals(printCommand))) {
                            if ("B".equals(appSettingComtype)) {
                                line += EpbStringParser.getSplitAsciiString(printCommand, " ");
                            } else {
                                line += EpbStringParser.getSplitString(printCommand);
                            }
                        }

                        //变量
                        canSplitLine = false;
                        String output = "";
                        fixedLength += lineLength;  // accumulated width, used when splitting overflow into follow-up lines
                        if (varialbe.equals("@LINE_NO@")) {
                            output = posline.getLineNo() + EMPTY;
                        } else if (varialbe.equals("@PLU_ID@")) {
                            output = posline.getPluId();
                        } else if (varialbe.equals("@STK_ID@")) {
                            output = posline.getStkId();
                        } else if (varialbe.equals("@STK_NAME@")) {
                            output = posline.getName();
                        } else if (varialbe.equals("@MODEL@")) {
                            output = posline.getModel();
                        } else if ("@MODEL+STK_NAME@".equals(varialbe)) {
                            // Prints the name, a space, then the model; a null model prints as the
                            // word null after the space.
                            output = posline.getName() + " " + posline.getModel();
                        } else if (varialbe.equals("@STK_QTY@")) {
                            if (format != null && (!format.equals(""))) {
                                // Quantities pass through getConvertedNumForReturnPrint, so their
                                // sign follows the same action and trans-type rules as the money
                                // amounts.
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getStkQty(), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getStkQty(), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@UOM_ID@")) {
                            output = posline.getUomId();
                        } else if (varialbe.equals("@LIST_PRICE@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, posline.getListPrice());
                            } else {
                                output = posline.getListPrice() + EMPTY;
                            }
                        } else if (varialbe.equals("@DISC_CHR@")) {
                            output = posline.getDiscChr();
                        } else if (varialbe.equals("@DISC_NUM@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, posline.getDiscNum());
                            } else {
                                output = posline.getDiscNum() + EMPTY;
                            }
                        } else if (varialbe.equals("@DISC_TYPE@")) {
                            output = posline.getDiscType() + EMPTY;
                        } else if (varialbe.equals("@NET_PRICE@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, posline.getNetPrice());
                            } else {
                                output = posline.getNetPrice() + EMPTY;
                            }
                        } else if (varialbe.equals("@NET_PRICE2@")) {
                            boolean taxRefFlg = !(posmas.getTaxRefNo() == null || posmas.getTaxRefNo().length() == 0);
                            // Unit price including tax when the header has no taxRefNo, and
                            // excluding tax when it has one, computed to six decimals half-up and
                            // then rounded by the org's home rounding; zero quantity prints zero.
                            // Example: net 100, tax 5, quantity 3, no taxRefNo gives 35.000000
                            // before home rounding. This value is not sign-converted.
                            BigDecimal netPrice = Calculator.getHomeRoundedValue(posmas.getOrgId(), (posline.getStkQty().compareTo(ZERO) == 0) ? ZERO :
                            (taxRefFlg ? posline.getLineTotalNet() : posline.getLineTotalNet().add(posline.getLineTax())).divide(posline.getStkQty(), 6, BigDecimal.ROUND_HALF_UP));
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, netPrice);
                            } else {
                                output = netPrice + EMPTY;
                            }
                        } else if (varialbe.equals("@UNTAXED_PRICE@")) {
                            // Net amount per unit, to six decimals half-up then home rounded.
                            // Example: net 100 over quantity 3 gives 33.333333 before home
                            // rounding; zero quantity prints zero.
                            BigDecimal netPrice = (posline.getStkQty().compareTo(ZERO) == 0) ? ZERO :
                            Calculator.getHomeRoundedValue(posmas.getOrgId(), posline.getLineTotalNet().divide(posline.getStkQty(), 6, BigDecimal.ROUND_HALF_UP));
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, netPrice);
                            } else {
                                output = netPrice + EMPTY;
                            }
                        } else if (varialbe.equals("@UNIT_DISCOUNT@")) {
                            // List price minus net price per unit, printed without sign
                            // conversion.
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, posline.getListPrice().subtract(posline.getNetPrice()));
                            } else {
                                output = posline.getListPrice().subtract(posline.getNetPrice()) + EMPTY;
                            }
                        } else if (varialbe.equals("@BATCH_ID1@")) {
                            output = posline.getBatchId1();
                        } else if (varialbe.equals("@BATCH_ID2@")) {
                            output = posline.getBatchId2();
                        } else if (varialbe.equals("@BATCH_ID3@")) {
                            output = posline.getBatchId3();
                        } else if (varialbe.equals("@BATCH_ID4@")) {
                            output = posline.getBatchId4();
                        } else if (varialbe.equals("@SRN_ID@")) {
                            output = posline.getSrnId();
                        } else if (varialbe.equals("@MC_ID@")) {
                            output = posline.getMcId();
                        } else if (varialbe.equals("@SUB_MC_ID@")) {
                            output = posline.getSubMcId();
                        } else if (varialbe.equals("@SUB_MC_REMARK@")) {
                            output = posline.getSubMcRemark();
                        } else if (varialbe.equals("@VIP_ID@")) {
                            // Uses the header's VIP ID, so every item line shows the same value.
                            output = posmas.getVipId();
                        } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                            output = posline.getVipDisc() + EMPTY;
                        } else if (varialbe.equals("@LINE_TOTAL@")) {
                            if (format != null && (!format.equals(""))) {
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotal(), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotal(), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_AFTDISC@")) {
                            if (format != null && (!format.equals(""))) {
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalAftdisc(), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalAftdisc(), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@LINE_TAX@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTax(), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTax(), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_NET@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalNet(), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalNet(), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@LINE_GRAND_TOTAL@")) {
                            if ((format != null) && (!"".equals(format))) {
                                // Net plus tax for the line, with the same sign rules as the other
                                // line amounts.
                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalNet().add(posline.getLineTax()), action));
                            } else {
                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, posline.getLineTotalNet().add(posline.getLineTax()), action) + EMPTY;
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_DISC@")) {
                            // A zero discount prints as empty text, which the constant rule below
                            // turns into a dropped item. Example: line total 120 and
                            // after-discount 100 print 20.
                            BigDecimal lineTotalDisc = posline.getLineTotal().subtract(posline.getLineTotalAftdisc());
                            if ((format != null) && (!"".equals(format))) {
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : String.format(format, lineTotalDisc);
                            } else {
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : lineTotalDisc + EMPTY;
                            }
                        } else if (varialbe.equals("@DEPOSIT@")) {
                            if ((format != null) && (!"".equals(format))) {
                                output = String.format(format, posline.getDeposit());
                            } else {
                                output = posline.getDeposit() + EMPTY;
                            }
                        } else if (varialbe.equals("@REMARK@")) {
                            output = posmas.getRemark() == null ? EMPTY : posmas.getRemark();
                        } else if (varialbe.equals("@REF1@")) {
                            output = posline.getRef1();
                        } else if (varialbe.equals("@REF2@")) {
                            output = posline.getRef2();
                        } else if (varialbe.equals("@REF3@")) {
                            output = posline.getRef3();
                        } else if (varialbe.equals("@REF4@")) {
                            output = posline.getRef4();
                        } else if (varialbe.equals("@REF5@")) {
                            output = posline.getRef5();
                        } else if (varialbe.equals("@REF6@")) {
                            output = posline.getRef6();
                        } else if (varialbe.equals("@REF7@")) {
                            output = posline.getRef7();
                        } else if (varialbe.equals("@REF8@")) {
                            output = posline.getRef8();
                        } else if (varialbe.equals("@LINE_REMARK@")) {
                            output = posline.getRemark();
                        } else {
                            output = varialbe;
                        }

                        //变量前后常量处理
                        if ((const1 != null && !const1.equals("")) || (const2 != null && !const2.equals(""))) {
                            if ((output == null || output.equals("")) && (!varialbe.equals(""))) {
                                output = "";
                            } else {
                                output = const1 + output + const2;
                            }
                        } else {
                            output = const1 + output + const2;
                        }

                        //格式化
                        if (printCommand == null || printCommand.equals("")) {
                            // Items without a command are always aligned to their length, so line
                            // columns stay fixed even when a value is empty.
                            output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                        } else if (output == null || output.equals("")) {
                            //do nothing
                        } else {
                            if (canSplitLine && output.length() > lineLength) {
                                String stkNameVariale = output;
                                output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                                outputList = EpbStringParser.getOutputList(stkNameVariale, align, lineLength, breakFlg, fixedLength, 3);
                            } else
                                output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                        }
                        line += (output);
                    }

                    //打印每行
                    if (socketWriter != null) {
                        LOG.info("line:" + line);
                        socketWriter.println(line);
                        socketWriter.flush();
                    } else {
                        // Item lines never use BIG5 forcing; only appSettingEncoding or the
                        // platform default applies on the device stream.
                        if (appSettingEncoding != null && appSettingEncoding.length() != 0) {
                            ioprint.write((line + "\r\n").getBytes(appSettingEncoding));
                        } else {
                            ioprint.write((line + "\r\n").getBytes());
                        }
                    }

                    // Any overflow lines collected for this template line print right after the
                    // main line, each on its own line, and the list is cleared so the next
                    // template line starts empty.
                    if (outputList != null && !outputList.isEmpty()) {
                        for (String op : outputList) {
                            if (socketWriter != null) {
                                socketWriter.println(op);
                                socketWriter.flush();
                            } else {
                                if (appSettingEncoding != null && appSettingEncoding.length() != 0) {
                                    ioprint.write((op + "\r\n").getBytes(appSettingEncoding));
                                } else {
                                    ioprint.write((op + "\r\n").getBytes());
                                }
                            }
                        }
                        outputList.clear();
                    }
                }
            }

            return true;
        } catch (Throwable ex) {
            LOG.error("error printReceiptSaleDtlPage", ex);
            return false;
        }

    }

    // 打印支付
    private static Boolean printReceiptPay(FileOutputStream ioprint, String printmodelid, Posmas posmas, List<Pospay> pospayList, PrintWriter socketWriter, boolean isReprint, int action) {
        // Renders the TYPE L template once for every payment, like the item section, and
        // additionally filters items by the payment's ref3: NVLH(REF3) items appear only when ref3
        // is non-empty and VALH(REF3) items only when it is empty. Returns false on a missing
        // output, template or row, or on any exception.
        try {
            if(ioprint == null && socketWriter == null) return false;
            if (printmodelid == null || "".equals(printmodelid)) return false;

            /*
             * 查询指定打印项
             */
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL "
                + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' "
                + (((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')"))
                + " ORDER BY LINE_NO ", new Object[]{printmodelid});
            // The query uses the same taxRefNo tag filter as the head section.
            if (list1 == null || list1.isEmpty()) return false;

            //打印每行
            for (int i = 0; i < pospayList.size(); i++) {
                Pospay pospay = pospayList.get(i);
                // The payment method is looked up once per payment and may be null; it controls
                // whether change prints and how pay references are formatted.
                PosPayMethod posPayMethod = CommonUtility.getPosPayMethod(posmas.getOrgId(), pospay.getPmId());
                
                // 打印修饰项
                for (int j = 0; j < list1.size(); j++) {

                    int lineNo = (list1.get(j) == null) ? -1 : ((PosPrintModelDtl) list1.get(j)).getLineNo();

                    if (lineNo != -1) {
                        List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL "
                            + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' AND LINE_NO = ? "
                            + (((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')"))
                            + " ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});

                        /*
                         * 打印明细
                         */
                        String line = EMPTY;
                        boolean skipPrintLine = false;
                        // 打印的明细项
                        for (int k = 0; k < list2.size(); k++) {
                            skipPrintLine = false;
                            PosPrintModelDtl posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                            // 参数设定
                            String printCommand = posprintmodeldtl.getPrintCommand() == null ? EMPTY : posprintmodeldtl.getPrintCommand();
                            String const1 = posprintmodeldtl.getConst1() == null ? EMPTY : posprintmodeldtl.getConst1();
                            String const2 = posprintmodeldtl.getConst2() == null ? EMPTY : posprintmodeldtl.getConst2();
                            String varialbe = posprintmodeldtl.getVariable() == null ? EMPTY : posprintmodeldtl.getVariable();
                            int signIndex = varialbe.indexOf("\\");
                            if (signIndex != -1) {
                                varialbe = (posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? varialbe.substring(signIndex + 1, varialbe.length()) : varialbe.substring(0, signIndex);
                            }
                            String description = posprintmodeldtl.getDescription() == null ? EMPTY : posprintmodeldtl.getDescription();
                            // An item hidden by either the tax-reference or the ref3 tag adds
                            // nothing to the line, not even its print command.
                            if ((posmas.getTaxRefNo() != null && !"".equals(posmas.getTaxRefNo())) ? !"VALH(TAX_REF_NO)".equals(description) : !"NVLH(TAX_REF_NO)".equals(description)) {
                                if (!"NVLH(REF3)".equals(description) || (pospay.getRef3() != null && pospay.getRef3().length() != 0)) {
                                    if (!"VALH(REF3)".equals(description) || (pospay.getRef3() == null || pospay.getRef3().length() == 0)) {

                                        String format = posprintmodeldtl.getFormat() == null ? EMPTY : posprintmodeldtl.getFormat();
                                        Integer lineLength = posprintmodeldtl.getLenth();
                                        String align = posprintmodeldtl.getAlign() == null ? EMPTY : posprintmodeldtl.getAlign().toString();
                                        String breakFlg = posprintmodeldtl.getBreakFlg() == null ? EMPTY : posprintmodeldtl.getBreakFlg().toString();
                                        String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? EMPTY : posprintmodeldtl.getFillBlankFlg().toString();

                                        //打印指令
                                        if ((printCommand != null) && (!"".equals(printCommand))) {
                                            if ("B".equals(appSettingComtype)) {
                                                line += EpbStringParser.getSplitAsciiString(printCommand, " ");
                                            } else {
                                                line += EpbStringParser.getSplitString(printCommand);
                                            }
                                        }

                                        //变量
                                        String output = "";
                                        if (varialbe.equals("@LINE_NO@")) {
                                            output = pospay.getLineNo() + EMPTY;
                                        } else if (varialbe.equals("@PM_ID@")) {
                                            output = pospay.getPmId() + EMPTY;
                                        } else if (varialbe.equals("@PM_NAME@")) {
                                            output = pospay.getName();
                                        } else if (varialbe.equals("@SUB_PM_ID@")) {
                                            output = pospay.getSubPmId() + EMPTY;
                                        } else if (varialbe.equals("@PAY_CURR_ID@")) {
                                            output = pospay.getPayCurrId();
                                        } else if (varialbe.equals("@PAY_CURR_RATE@")) {
                                            if ((format != null) && (!"".equals(format))) {
                                                output = String.format(format, pospay.getPayCurrRate());
                                            } else {
                                                output = pospay.getPayCurrRate() + EMPTY;
                                            }
                                        } else if (varialbe.equals("@PAY_CURR_MONEY@")) {
                                            if (format != null && (!format.equals(""))) {
                                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayCurrMoney(), action));
                                            } else {
                                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayCurrMoney(), action) + EMPTY;
                                            }
                                        } else if (varialbe.equals("@PAY_MONEY@")) {
                                            if (format != null && (!format.equals(""))) {
                                                // Prints received minus change, not the stored pay
                                                // money. Example: received 500 with change 45 prints
                                                // 455, before sign conversion.
                                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayReceive().subtract(pospay.getPayChange()), action));
                                            } else {
                                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayReceive().subtract(pospay.getPayChange()), action) + EMPTY;
                                            }
                                        } else if (varialbe.equals("@PAY_RECEIVE@")) {
                                            if (format != null && (!format.equals(""))) {
                                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayReceive(), action));
                                            } else {
                                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayReceive(), action) + EMPTY;
                                            }
                                        } else if (varialbe.equals("@PAY_CHANGE@")) {
                                            // For a method whose change flag is N, the continue
                                            // skips this whole item, including its already
                                            // appended command and its constants, and moves on to
                                            // the next item.
                                            if (posPayMethod != null && Character.valueOf('N').equals(posPayMethod.getChangeFlg())) {
                                                continue;
                                            }
                                            if (format != null && (!format.equals(""))) {
                                                output = String.format(format, getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayChange(), action));
                                            } else {
                                                output = getConvertedNumForReturnPrint(isReprint, posmas.getTransType() + EMPTY, pospay.getPayChange(), action) + EMPTY;
                                            }
                                        } else if (varialbe.equals("@PAY_REF@")) {
                                            // Both pay reference placeholders delegate formatting
                                            // of the raw pay reference to CommonUtility using the
                                            // method looked up above.
                                            output = CommonUtility.getPrintPayRef(posPayMethod, pospay.getPayRef());
                                        } else if (varialbe.equals("@PAY_REF2@")) {
                                            output = CommonUtility.getPrintPayRef2(posPayMethod, pospay.getPayRef());
                                        } else if (varialbe.equals("@REMARK@")) {
                                            output = posmas.getRemark() == null ? EMPTY : posmas.getRemark();
                                        } else if (varialbe.equals("@REF1@")) {
                                            output = pospay.getRef1() == null ? EMPTY : pospay.getRef1();
                                        } else if (varialbe.equals("@REF2@")) {
                                            output = pospay.getRef2() == null ? EMPTY : pospay.getRef2();
                                        } else if (varialbe.equals("@REF3@")) {
                                            output = pospay.getRef3() == null ? EMPTY : pospay.getRef3();
                                        } else if (varialbe.equals("@REF4@")) {
                                            output = pospay.getRef4() == null ? EMPTY : pospay.getRef4();
                                        } else if (varialbe.equals("@SA_PAY_RECEIVE@")) {
                                            // Subtracts ref4, parsed as a decimal number, from the
                                            // received amount when ref4 is non-blank. Example:
                                            // received 500 with ref4 20 prints 480. A non-numeric
                                            // ref4 throws, which ends the whole payment section
                                            // with false.
                                            if (pospay.getPayReceive() != null && pospay.getRef4() != null && pospay.getRef4().trim().length() != 0) {
                                                BigDecimal saPayReceive = pospay.getPayReceive().subtract(new BigDecimal(pospay.getRef4()));
                                                if (format != null && (!"".equals(format))) {
                                                    output = String.format(format, saPayReceive);
                                                } else {
                                                    output = saPayReceive + EMPTY;
                                                }
                                            } else {
                                                if (format != null && (!"".equals(format))) {
                                                    output = String.format(format, pospay.getPayReceive());
                                                } else {
                                                    output = pospay.getPayReceive() + EMPTY;
                                                }
                                            }
                                        } else {
                                            output = varialbe;
                                        }

                                        //变量前后常量处理
                                        if ((const1 != null && !"".equals(const1) || const2 != null && !"".equals(const2)) && (output == null || "".equals(output)) && (varialbe != null && !"".equals(varialbe))) {
                                            output = "";
                                        } else {
                                            output = const1 + output + const2;
                                        }

                                        //格式化
                                        if (printCommand == null || "".equals(printCommand)) {
                                            // Items without a command are always aligned to their
                                            // length; items with a command are aligned only when
                                            // they produced text.
                                            output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                                        } else if (output == null || "".equals(output)) {
                                            //do nothing
                                        } else {
                                            output = EpbStringParser.setStringAlignment(output, align, lineLength, breakFlg, STRING_YES);
                                        }
                                        line += (output);
                                    }
                                }
                            }
                        }

                        if (!skipPrintLine) {
                            //打印每行
                            if (socketWriter != null) {
                                // The assembled line is printed once per template line even when
                                // every item in it was filtered out, giving an empty line.
                                LOG.info("line:" + line);
                                socketWriter.println(line);
                                socketWriter.flush();
                            } else {
                                if (appSettingEncoding != null && appSettingEncoding.length() != 0) {
                                    ioprint.write((line + "\r\n").getBytes(appSettingEncoding));
                                } else {
                                    ioprint.write((line + "\r\n").getBytes());
                                }
                            }
                        }
                    }
                }
            }

            // True means only that no exception occurred across all payments.
            return true;
        } catch (Throwable ex) {
            LOG.error("error printReceiptPayWithCOMPrinter", ex);
            return false;
        }

    }
    
    /**
     * With ACTION_NONE, amounts for trans types E and J are negated on a first print and left
     * unchanged on a reprint; other types are unchanged. With any other action the reprint flag is
     * ignored: RETURN_DEPOSIT and RETURN_COLLECTION keep the sign, RETURN_SALES and REFUND_DEPOSIT
     * negate it. Example: line total 100 with type E prints -100 first and 100 on reprint. Null
     * stays null, and a null trans type arrives as the text null and matches neither code.
     */
    private static BigDecimal getConvertedNumForReturnPrint(boolean isReprint, String transType, BigDecimal oriNumber, int action) {
        if (action == ACTION_NONE) {
            // 返货重印时采用正数
            if ("E".equals(transType) || "J".equals(transType)) {
                if (oriNumber != null && !isReprint) {
                    return MINUS_ONE.multiply(oriNumber);
                } else {
                    return oriNumber;
                }
            } else {
                return oriNumber;
            }
        } else {
            if (oriNumber == null) {
                return oriNumber;
            }
            
            if (RETURN_DEPOSIT == action || RETURN_COLLECTION ==action) {
                return oriNumber;
            } else {
                return oriNumber.multiply(MINUS_ONE);
            }
        }
    }

    /**
     * Reads RAE_FLG for the stock item from a row of the given org or a row with no org, and
     * answers true only when the first row returned holds Y; a blank stock ID or no row gives
     * false, so such lines go to the inv receipt.
     */
    private static boolean boolRaeStk(String orgId, String stkId) {
        if (stkId == null || stkId.length() == 0) return false;
        List<Object> entities = LocalPersistence.getResultList(Stkmas.class,
            "SELECT RAE_FLG FROM STKMAS WHERE STK_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?)", new Object[]{stkId, orgId});
        if (entities == null || entities.isEmpty()) {
            return false;
        } else {
            return Character.valueOf('Y').equals(((Stkmas)entities.get(0)).getRaeFlg());
        }
    }
    // 获取打印机的Port(根据POS_IO_MODEL)
    private static String getPrintPort(String ioModel) {
        // Returns the configured port only when exactly one IO model row matches; no row or
        // several rows give an empty string, which the caller treats as no printer.
        List<Object> entities = LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL "
            + "WHERE IOMODEL_ID = ?", new Object[]{ioModel});

        if (entities.isEmpty()) {
            return EMPTY;
        } else if (entities.size() > 1) {
            return EMPTY;
        } else {
            return ((PosIoModel) entities.get(0)).getPrintPort();
        }
    }

    /**
     * Used only to decide whether a RAE_-prefixed template exists; any matching row counts,
     * whatever its contents.
     */
    private static boolean existsPrintmodel(String printModelId) {
        List<Object> list = LocalPersistence.getResultList(PosPrintModel.class, "SELECT * FROM POS_PRINT_MODEL "
            + "WHERE PRINTMODEL_ID = ? ", new Object[]{printModelId});
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Prepended to the printer row's template ID to find the separate template for the rae
     * receipt.
     */
    private static final String PREFIX_RAE = "RAE_";
    
    /**
     * Returns the employee's name from EP_EMP_ALL for the given org, or empty text when the ID is
     * blank or no employee matches, so name placeholders never fail for missing employees.
     */
    private static String getEmpName(String orgId, String empId) {
        if (empId == null || "".equals(empId)) return "";
        EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP_ALL WHERE ORG_ID = ? AND EMP_ID = ?", Arrays.asList(new Object[]{orgId, empId}));
        if (epEmp == null) {
            return "";
        } else {
            return epEmp.getName();
        }
    }

}
