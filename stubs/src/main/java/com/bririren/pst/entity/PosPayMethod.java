package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of POS_PAY_METHOD: the properties that Sapos reads and sets.
 */
public class PosPayMethod {

    private Character changeFlg;
    private Character maskFlg;

    public Character getChangeFlg() {
        return changeFlg;
    }

    public void setChangeFlg(Character changeFlg) {
        this.changeFlg = changeFlg;
    }

    public Character getMaskFlg() {
        return maskFlg;
    }

    public void setMaskFlg(Character maskFlg) {
        this.maskFlg = maskFlg;
    }
}
