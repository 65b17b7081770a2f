package com.bririren.persistence.utl;

import com.bririren.persistence.LocalPersistence;

/**
 * Stand-in for the EPB POS host's BusinessUtility: application settings from EP_APP_SETTING,
 * a location's own row before its org's.
 */
public class BusinessUtility {

    public static String getAppSetting(String appCode, String locId, String orgId, String settingName) {
        return (String) LocalPersistence.getSingleResult("SELECT SETTING_VALUE FROM EP_APP_SETTING WHERE APP_CODE = ? AND SETTING_NAME = ? "
            + "AND (LOC_ID = ? OR (LOC_ID IS NULL OR LOC_ID = '') AND ORG_ID = ?) ORDER BY LOC_ID DESC", appCode, settingName, locId, orgId);
    }
}
