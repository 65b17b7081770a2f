package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for the EPB POS host's bean of POSMAS: the properties that Sapos reads and sets.
 */
public class Posmas {

    private String docId;
    private Date docDate;
    private Character transType;
    private String refDocId;
    private Date refDocDate;
    private String orgId;
    private String locId;
    private String shopId;
    private String shopName;
    private String posNo;
    private Integer masNo;
    private String masNoChr;
    private String createUserId;
    private Date createDate;
    private String empId1;
    private String empId2;
    private String vipId;
    private String name;
    private String classId;
    private BigDecimal vipDisc;
    private String refNo;
    private String remark;
    private String taxRefNo;
    private String taxInvNo;
    private String taxId;
    private BigDecimal taxRate;
    private String taxYear;
    private String taxPeriod;
    private String taxDocBarcode;
    private String currId;
    private BigDecimal currRate;
    private String qrCode;
    private String qrCode1;
    private String qrCode2;
    private String qrRandom;
    private String einvType;
    private String einvCode1;
    private String einvCode2;
    private String einvCode3;
    private BigDecimal totalStkQty;
    private BigDecimal beforeDisc;
    private BigDecimal totalDisc;
    private BigDecimal totalNet;
    private BigDecimal totalTax;
    private BigDecimal grantTotal;
    private BigDecimal receivable;
    private BigDecimal receive;
    private BigDecimal payMoney;
    private BigDecimal change;
    private BigDecimal totalPts;
    private BigDecimal cumPts;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getTransType() {
        return transType;
    }

    public void setTransType(Character transType) {
        this.transType = transType;
    }

    public String getRefDocId() {
        return refDocId;
    }

    public void setRefDocId(String refDocId) {
        this.refDocId = refDocId;
    }

    public Date getRefDocDate() {
        return refDocDate;
    }

    public void setRefDocDate(Date refDocDate) {
        this.refDocDate = refDocDate;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public Integer getMasNo() {
        return masNo;
    }

    public void setMasNo(Integer masNo) {
        this.masNo = masNo;
    }

    public String getMasNoChr() {
        return masNoChr;
    }

    public void setMasNoChr(String masNoChr) {
        this.masNoChr = masNoChr;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getEmpId1() {
        return empId1;
    }

    public void setEmpId1(String empId1) {
        this.empId1 = empId1;
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        this.empId2 = empId2;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTaxRefNo() {
        return taxRefNo;
    }

    public void setTaxRefNo(String taxRefNo) {
        this.taxRefNo = taxRefNo;
    }

    public String getTaxInvNo() {
        return taxInvNo;
    }

    public void setTaxInvNo(String taxInvNo) {
        this.taxInvNo = taxInvNo;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxYear() {
        return taxYear;
    }

    public void setTaxYear(String taxYear) {
        this.taxYear = taxYear;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getTaxDocBarcode() {
        return taxDocBarcode;
    }

    public void setTaxDocBarcode(String taxDocBarcode) {
        this.taxDocBarcode = taxDocBarcode;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode1() {
        return qrCode1;
    }

    public void setQrCode1(String qrCode1) {
        this.qrCode1 = qrCode1;
    }

    public String getQrCode2() {
        return qrCode2;
    }

    public void setQrCode2(String qrCode2) {
        this.qrCode2 = qrCode2;
    }

    public String getQrRandom() {
        return qrRandom;
    }

    public void setQrRandom(String qrRandom) {
        this.qrRandom = qrRandom;
    }

    public String getEinvType() {
        return einvType;
    }

    public void setEinvType(String einvType) {
        this.einvType = einvType;
    }

    public String getEinvCode1() {
        return einvCode1;
    }

    public void setEinvCode1(String einvCode1) {
        this.einvCode1 = einvCode1;
    }

    public String getEinvCode2() {
        return einvCode2;
    }

    public void setEinvCode2(String einvCode2) {
        this.einvCode2 = einvCode2;
    }

    public String getEinvCode3() {
        return einvCode3;
    }

    public void setEinvCode3(String einvCode3) {
        this.einvCode3 = einvCode3;
    }

    public BigDecimal getTotalStkQty() {
        return totalStkQty;
    }

    public void setTotalStkQty(BigDecimal totalStkQty) {
        this.totalStkQty = totalStkQty;
    }

    public BigDecimal getBeforeDisc() {
        return beforeDisc;
    }

    public void setBeforeDisc(BigDecimal beforeDisc) {
        this.beforeDisc = beforeDisc;
    }

    public BigDecimal getTotalDisc() {
        return totalDisc;
    }

    public void setTotalDisc(BigDecimal totalDisc) {
        this.totalDisc = totalDisc;
    }

    public BigDecimal getTotalNet() {
        return totalNet;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getReceivable() {
        return receivable;
    }

    public void setReceivable(BigDecimal receivable) {
        this.receivable = receivable;
    }

    public BigDecimal getReceive() {
        return receive;
    }

    public void setReceive(BigDecimal receive) {
        this.receive = receive;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getChange() {
        return change;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public BigDecimal getTotalPts() {
        return totalPts;
    }

    public void setTotalPts(BigDecimal totalPts) {
        this.totalPts = totalPts;
    }

    public BigDecimal getCumPts() {
        return cumPts;
    }

    public void setCumPts(BigDecimal cumPts) {
        this.cumPts = cumPts;
    }
}
