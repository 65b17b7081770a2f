package com.bririren.pst.entity;

import java.math.BigDecimal;

/**
 * Stand-in for the EPB POS host's bean of POSPAY: the properties that Sapos reads and sets.
 */
public class Pospay {

    private Integer lineNo;
    private String pmId;
    private String subPmId;
    private String name;
    private String payCurrId;
    private BigDecimal payCurrRate;
    private BigDecimal payCurrMoney;
    private BigDecimal payMoney;
    private BigDecimal payReceive;
    private BigDecimal payChange;
    private String payRef;
    private String ref1;
    private String ref2;
    private String ref3;
    private String ref4;

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getSubPmId() {
        return subPmId;
    }

    public void setSubPmId(String subPmId) {
        this.subPmId = subPmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayCurrId() {
        return payCurrId;
    }

    public void setPayCurrId(String payCurrId) {
        this.payCurrId = payCurrId;
    }

    public BigDecimal getPayCurrRate() {
        return payCurrRate;
    }

    public void setPayCurrRate(BigDecimal payCurrRate) {
        this.payCurrRate = payCurrRate;
    }

    public BigDecimal getPayCurrMoney() {
        return payCurrMoney;
    }

    public void setPayCurrMoney(BigDecimal payCurrMoney) {
        this.payCurrMoney = payCurrMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getPayReceive() {
        return payReceive;
    }

    public void setPayReceive(BigDecimal payReceive) {
        this.payReceive = payReceive;
    }

    public BigDecimal getPayChange() {
        return payChange;
    }

    public void setPayChange(BigDecimal payChange) {
        this.payChange = payChange;
    }

    public String getPayRef() {
        return payRef;
    }

    public void setPayRef(String payRef) {
        this.payRef = payRef;
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        this.ref4 = ref4;
    }
}
