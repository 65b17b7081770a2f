package com.ipt.epbett.util;

import com.bririren.persistence.LocalPersistence;

/**
 * Stand-in for the EPB host's EpbCommonSysUtility: display names of coded values, from EP_SYS_CONST.
 */
public class EpbCommonSysUtility {

    public static String getConstantName(String tableName, String columnName, String value) {
        Object name = LocalPersistence.getSingleResult("SELECT CONST_NAME FROM EP_SYS_CONST "
            + "WHERE TABLE_NAME = ? AND COLUMN_NAME = ? AND CONST_VALUE = ?", tableName, columnName, value);
        return name == null ? "" : (String) name;
    }
}
