/*
 * Holds a card number and card type pair, both set once through the constructor.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:开通绿色账户租车时返回的卡信息
 */
public class CardInfo {

    private String cardNo;//卡号
    private String cardType;//卡类型

    public CardInfo(String cardNo, String cardType) {
        this.cardNo = cardNo;
        this.cardType = cardType;
    }
}
