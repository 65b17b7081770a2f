/*
 * Holds one order line's identifiers as plain, unvalidated mutable strings. The example fills only
 * MPN and UPC and then passes the item to the quota-check and order calls.
 */
package com.bririren.epbposcustom.beans;

public class BaozunOrderItem {

    private String mpn;
    private String upc;
    private String srnId;

    public String getMpn() {
        return mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getSrnId() {
        return srnId;
    }

    public void setSrnId(String srnId) {
        this.srnId = srnId;
    }
}
