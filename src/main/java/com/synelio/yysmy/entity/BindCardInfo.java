/*
 * Holds one card binding record as five raw strings filled through setters, four of which can be
 * read back through getters. None is parsed, so the industry values stay in whatever text form
 * they were given.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绑定卡信息
 */
public class BindCardInfo {

    private String cardNo;//卡号
    private String cardType;//卡类型
    private String allowIndustry;//允许绑定的行业
    private String bindingIndustry;//已绑定的行业
    /**
     * This flag is stored exactly as given and has no getter in this class.
     */
    private String isRecog;//是否识别

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAllowIndustry() {
        return allowIndustry;
    }

    public void setAllowIndustry(String allowIndustry) {
        this.allowIndustry = allowIndustry;
    }

    public String getBindingIndustry() {
        return bindingIndustry;
    }

    public void setBindingIndustry(String bindingIndustry) {
        this.bindingIndustry = bindingIndustry;
    }

    public void setIsRecog(String isRecog) {
        this.isRecog = isRecog;
    }
}
