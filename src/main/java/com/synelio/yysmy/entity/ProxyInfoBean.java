/*
 * Holds one set of proxy figures: a status, two rates, a tdb value, an amount and a commission,
 * all as Strings. Values come from either the six-argument constructor or the setters. toString
 * prints every field for logging. Nothing is parsed as a number here, so any arithmetic on rates
 * or amounts needs conversion by the caller.
 */
package com.synelio.yysmy.entity;

public class ProxyInfoBean {

    public ProxyInfoBean() {
    }

    /**
     * Argument order is status, kRate, aRate, tdb, amount, commission. All six are Strings, so
     * swapped arguments still compile.
     */
    public ProxyInfoBean(String status, String kRate, String aRate, String tdb, String amount, String commission) {
        this.status = status;
        this.kRate = kRate;
        this.aRate = aRate;
        this.tdb = tdb;
        this.amount = amount;
        this.commission = commission;
    }

    private String status;
    private String kRate;
    private String aRate;
    private String tdb;
    private String amount;


    private String commission;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accessors keep the field's lower-case first letter (getkRate, getaRate), so bean tools may
     * report the property as kRate or KRate depending on their naming rules.
     */
    public String getkRate() {
        return kRate;
    }

    public void setkRate(String kRate) {
        this.kRate = kRate;
    }

    public String getaRate() {
        return aRate;
    }

    public void setaRate(String aRate) {
        this.aRate = aRate;
    }

    public String getTdb() {
        return tdb;
    }

    public void setTdb(String tdb) {
        this.tdb = tdb;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Prints all six fields in quotes. A null value shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ProxyInfoBean{" +
                "status='" + status + '\'' +
                ", kRate='" + kRate + '\'' +
                ", aRate='" + aRate + '\'' +
                ", tdb='" + tdb + '\'' +
                ", amount='" + amount + '\'' +
                ", commission='" + commission + '\'' +
                '}';
    }
}
