package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of POS_REG_IO: the properties that Sapos reads and sets.
 */
public class PosRegIo {

    private String iomodelId;
    private String printmodelId;
    private String remark;

    public String getIomodelId() {
        return iomodelId;
    }

    public void setIomodelId(String iomodelId) {
        this.iomodelId = iomodelId;
    }

    public String getPrintmodelId() {
        return printmodelId;
    }

    public void setPrintmodelId(String printmodelId) {
        this.printmodelId = printmodelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
