/*
 * Supports receipt printing in three ways: it tells a network printer port from a local one, looks
 * up a pay method with an all-organisation fallback, and masks payment references. Both masking
 * methods go through isMasked, so the same flag decides both placeholders.
 */
package com.bririren.epbposcustom.utls;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;

import java.util.List;
import java.util.regex.Pattern;

public class CommonUtility {

    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    private static final int PAY_REF_SHOWN = 4;

    // 网络打印机的Port为IP地址, 其它(COM/LPT/文件)为本地Port
    public static boolean isNetPort(String printPort) {
        return printPort != null && IPV4.matcher(printPort.trim()).matches();
    }

    // 付款方式(ORG_ID为空的付款方式适用于所有组织)
    public static PosPayMethod getPosPayMethod(String orgId, String pmId) {
        // The descending order puts this organisation's own row ahead of one with an empty ORG_ID,
        // and only the first row is returned.
        List<Object> entities = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD "
            + "WHERE PM_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY ORG_ID DESC", new Object[]{pmId, orgId});
        return entities.isEmpty() ? null : (PosPayMethod) entities.get(0);
    }

    // @PAY_REF@: 需遮蔽的付款参考号只显示最后四位
    public static String getPrintPayRef(PosPayMethod posPayMethod, String payRef) {
        if (payRef == null) return "";
        if (!isMasked(posPayMethod) || payRef.length() <= PAY_REF_SHOWN) return payRef;
        // For example, "1234567890123456" becomes twelve asterisks followed by "3456".
        return "*".repeat(payRef.length() - PAY_REF_SHOWN) + payRef.substring(payRef.length() - PAY_REF_SHOWN);
    }

    // @PAY_REF2@: 需遮蔽的付款参考号的最后四位(卡号末四码)
    public static String getPrintPayRef2(PosPayMethod posPayMethod, String payRef) {
        if (payRef == null || !isMasked(posPayMethod)) return "";
        // Math.max keeps short references whole, so "12" stays "12".
        return payRef.substring(Math.max(0, payRef.length() - PAY_REF_SHOWN));
    }

    private static boolean isMasked(PosPayMethod posPayMethod) {
        // Only an uppercase 'Y' masks, while a null method or a null flag leaves the reference as
        // it is.
        return posPayMethod != null && Character.valueOf('Y').equals(posPayMethod.getMaskFlg());
    }
}
