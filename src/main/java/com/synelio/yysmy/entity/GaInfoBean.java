/*
 * Holds three strings, autoPayStatus, greenStatus and amt, each with a getter and setter, and
 * implements Serializable so Java serialization can write it, for example as an Intent extra.
 */
package com.synelio.yysmy.entity;

import java.io.Serializable;

public class GaInfoBean implements Serializable {

    private String autoPayStatus;
    private String greenStatus;
    private String amt;

    public String getAutoPayStatus() {
        return autoPayStatus;
    }

    public void setAutoPayStatus(String autoPayStatus) {
        this.autoPayStatus = autoPayStatus;
    }

    public String getGreenStatus() {
        return greenStatus;
    }

    public void setGreenStatus(String greenStatus) {
        this.greenStatus = greenStatus;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
