package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of STKMAS: the properties that Sapos reads and sets.
 */
public class Stkmas {

    private Character raeFlg;

    public Character getRaeFlg() {
        return raeFlg;
    }

    public void setRaeFlg(Character raeFlg) {
        this.raeFlg = raeFlg;
    }
}
