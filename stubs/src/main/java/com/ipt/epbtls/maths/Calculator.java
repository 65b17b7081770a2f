package com.ipt.epbtls.maths;

import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the EPB host's Calculator: rounds to the decimal places of the org's home currency.
 */
public class Calculator {

    public static BigDecimal getHomeRoundedValue(String orgId, BigDecimal value) {
        Object decPlace = LocalPersistence.getSingleResult("SELECT C.DEC_PLACE FROM EP_ORG O, EP_CURR C "
            + "WHERE O.ORG_ID = ? AND C.CURR_ID = O.CURR_ID", orgId);
        return decPlace == null ? value : value.setScale((Integer) decPlace, RoundingMode.HALF_UP);
    }
}
