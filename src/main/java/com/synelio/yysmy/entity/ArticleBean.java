/*
 * Models one article entry as a nested static bean of plain strings that a reader fills through
 * setters, while the outer class declares no fields of its own and only encloses it. Title,
 * content and update date can be read back through getters. No value is converted or checked on
 * the way in or out.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:公共自行车资讯（qryBikeArticles 返回的 atcs 列表）
 */
public class ArticleBean {

    /**
     * Being static, this nested class can be created without any ArticleBean instance, so entries
     * can be built directly.
     */
    public static class AtcsBean {
        private String atcTitle;//标题
        private String atcContent;//内容
        private String atcContentNP;//纯文本内容
        private String atcType;//资讯类型
        private String srcType;//来源类型
        private String contInstId;//内容实例id
        private String extLink;//外部链接
        private String state;//状态
        private String effDate;//生效时间
        private String updateDate;//更新时间

        public String getAtcTitle() {
            return atcTitle;
        }

        public void setAtcTitle(String atcTitle) {
            this.atcTitle = atcTitle;
        }

        public String getAtcContent() {
            return atcContent;
        }

        public void setAtcContent(String atcContent) {
            this.atcContent = atcContent;
        }

        public void setAtcContentNP(String atcContentNP) {
            this.atcContentNP = atcContentNP;
        }

        public void setAtcType(String atcType) {
            this.atcType = atcType;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public void setContInstId(String contInstId) {
            this.contInstId = contInstId;
        }

        public void setExtLink(String extLink) {
            this.extLink = extLink;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setEffDate(String effDate) {
            this.effDate = effDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
