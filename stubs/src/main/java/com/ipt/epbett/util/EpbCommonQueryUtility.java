package com.ipt.epbett.util;

import com.bririren.persistence.LocalPersistence;

/**
 * Stand-in for the EPB host's EpbCommonQueryUtility: names of locations and orgs.
 */
public class EpbCommonQueryUtility {

    public static String getLocName(String locId) {
        Object name = LocalPersistence.getSingleResult("SELECT NAME FROM EP_LOC WHERE LOC_ID = ?", locId);
        return name == null ? "" : (String) name;
    }

    public static String getOrgName(String orgId) {
        Object name = LocalPersistence.getSingleResult("SELECT NAME FROM EP_ORG WHERE ORG_ID = ?", orgId);
        return name == null ? "" : (String) name;
    }
}
