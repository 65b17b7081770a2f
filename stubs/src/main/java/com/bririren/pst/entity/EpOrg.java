package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of EP_ORG: the properties that Sapos reads and sets.
 */
public class EpOrg {

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
