package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of POS_IO_MODEL: the properties that Sapos reads and sets.
 */
public class PosIoModel {

    private String printPort;

    public String getPrintPort() {
        return printPort;
    }

    public void setPrintPort(String printPort) {
        this.printPort = printPort;
    }
}
