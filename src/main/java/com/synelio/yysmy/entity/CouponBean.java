/*
 * Holds the display data of one coupon as strings: number, product name, title, subtitle, image,
 * and start and end of validity. With no constructor, every field starts null and changes only
 * through setters. The begin and end times are kept as text, so comparing or formatting them, and
 * handling null, is left to the caller.
 */
package com.synelio.yysmy.entity;

public class CouponBean {

  private  String goodssubhead;//副标题
  private  String beginin;//开始使用时间
  private  String ticketno;//卡券号码
  private  String goodsname;//商品名称
  private  String goodsfront;//商品图片
  private  String goodstitle;//商品标题
  private  String expirein;//结束使用时间

    public String getGoodssubhead() {
        return goodssubhead;
    }

    public void setGoodssubhead(String goodssubhead) {
        this.goodssubhead = goodssubhead;
    }

    public String getTicketno() {
        return ticketno;
    }

    public void setTicketno(String ticketno) {
        this.ticketno = ticketno;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsfront() {
        return goodsfront;
    }

    public void setGoodsfront(String goodsfront) {
        this.goodsfront = goodsfront;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getExpirein() {
        return expirein;
    }

    public void setExpirein(String expirein) {
        this.expirein = expirein;
    }

    public String getBeginin() {
        return beginin;
    }

    public void setBeginin(String beginin) {
        this.beginin = beginin;
    }
}
