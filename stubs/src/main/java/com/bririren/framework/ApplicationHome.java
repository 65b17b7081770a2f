package com.bririren.framework;

/**
 * Stand-in for the EPB POS host's ApplicationHome: the POS session's org and user.
 */
public class ApplicationHome {

    private final String orgId;
    private final String userId;

    public ApplicationHome(String orgId, String userId) {
        this.orgId = orgId;
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }
}
