package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of POS_PRINT_MODEL: the properties that Sapos reads and sets.
 */
public class PosPrintModel {

    private Integer printTimes;

    public Integer getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(Integer printTimes) {
        this.printTimes = printTimes;
    }
}
