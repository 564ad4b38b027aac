/*
 * A plain holder for a trade record with nine string fields. It is filled by the nine-argument
 * constructor or by setters and read back through matching getters. Nothing is converted or
 * validated, so dates, times and amounts stay in whatever text form the source supplied. Unlike
 * CardTradeRecord, it has no Parcelable support and no toString, so it cannot go into an Intent as
 * is and prints as the default object identity.
 */
package com.synelio.yysmy.entity;

public class CardTradeRecord1 {
    //标识
    private String flag;
    //卡号
    private String kh;
    //交易日期
    private String jyrq;
    //交易时间
    private String jysj;
    //交易金额
    private String jyje;
    //流水号
    private String biz_id;
    //码表号
    private String deptno;
    //交易识别码
    private String cflag;
    //交易渠道
    private String jyqd;

    public CardTradeRecord1() {
    }

    /**
     * Every argument is a String and is stored unchanged, so callers must match the parameter
     * order exactly. Swapping the date and time arguments would compile and go unnoticed.
     */
    public CardTradeRecord1(String flag, String kh, String jyrq, String jysj, String jyje, String biz_id, String deptno, String cflag, String jyqd) {
        this.flag = flag;
        this.kh = kh;
        this.jyrq = jyrq;
        this.jysj = jysj;
        this.jyje = jyje;
        this.biz_id = biz_id;
        this.deptno = deptno;
        this.cflag = cflag;
        this.jyqd = jyqd;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKh() {
        return kh;
    }

    public void setKh(String kh) {
        this.kh = kh;
    }

    public String getJyrq() {
        return jyrq;
    }

    public void setJyrq(String jyrq) {
        this.jyrq = jyrq;
    }

    public String getJysj() {
        return jysj;
    }

    public void setJysj(String jysj) {
        this.jysj = jysj;
    }

    public String getJyje() {
        return jyje;
    }

    public void setJyje(String jyje) {
        this.jyje = jyje;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getCflag() {
        return cflag;
    }

    public void setCflag(String cflag) {
        this.cflag = cflag;
    }

    public String getJyqd() {
        return jyqd;
    }

    public void setJyqd(String jyqd) {
        this.jyqd = jyqd;
    }
}
