/*
 * Holds one account record as six String fields, with setters and getters in pairs. Nothing is
 * validated or converted. Every field is null until set, so callers must handle null for any value
 * the source did not provide.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:NFC信息实体
 */
public class PispAccountInfo {

    private String srcAcctCode;
    private String acctType;
    private String acctMobilePhone;
    /**
     * Activation type and state are kept as free text. Any meaning of their values lies with the
     * code that reads them.
     */
    private String  activeType;
    private String acctCertNbr;
    private String  state;

    public String getAcctCertNbr() {
        return acctCertNbr;
    }

    public void setAcctCertNbr(String acctCertNbr) {
        this.acctCertNbr = acctCertNbr;
    }

    public void setSrcAcctCode(String srcAcctCode) {
        this.srcAcctCode = srcAcctCode;
    }

    public String getSrcAcctCode() {
        return srcAcctCode;
    }

    public void setAcctMobilePhone(String acctMobilePhone) {
        this.acctMobilePhone = acctMobilePhone;
    }

    public String getAcctMobilePhone() {
        return acctMobilePhone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getAcctType() {
        return acctType;
    }

}
