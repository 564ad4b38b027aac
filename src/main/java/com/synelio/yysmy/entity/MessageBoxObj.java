/*
 * Data classes for a message box reply. MessageBoxObj holds a success flag in JsonBean, a message
 * count, a timestamp and a list of MSGLISTBean entries. Each entry carries one message's ids,
 * text, category, jump targets and display state. No method checks the values. The count is stored
 * apart from the list and is never compared with the list's size.
 */
package com.synelio.yysmy.entity;

import java.io.Serializable;
import java.util.List;

public class MessageBoxObj {

    /**
     * Wraps the success flag in a nested object instead of holding a bare boolean, so readers go
     * through getJson().isSuccess(); getJson() is null until setJson is called.
     */
    private JsonBean json;
    /**
     * Message count as a plain int. It is 0 until set and is kept apart from MSGLIST, so nothing
     * ties it to MSGLIST.size().
     */
    private int MSGNUM;
    private String timeStamp;
    /**
     * Upper-case field names are kept exactly as written, so any reflection mapping by field name
     * sees the keys MSGNUM and MSGLIST. The list is null, not empty, until set.
     */
    private List<MSGLISTBean> MSGLIST;


    public int getMSGNUM() {
        return MSGNUM;
    }

    public void setMSGNUM(int MSGNUM) {
        this.MSGNUM = MSGNUM;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public JsonBean getJson() {
        return json;
    }

    public void setJson(JsonBean json) {
        this.json = json;
    }

    public List<MSGLISTBean> getMSGLIST() {
        return MSGLIST;
    }

    public void setMSGLIST(List<MSGLISTBean> MSGLIST) {
        this.MSGLIST = MSGLIST;
    }

    /**
     * Nested holder for the success flag. The flag is false by default, so an unset JsonBean reads
     * as not successful.
     */
    public static class JsonBean {
        /**
         * success : true
         */

        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }


    }

    /**
     * One message entry. It implements Serializable and every field is a String or boolean, so
     * Java serialization covers the whole entry. The enclosing MessageBoxObj is not Serializable,
     * so only single entries can go through that path.
     */
    public static class MSGLISTBean implements Serializable {

        private String userId;
        private String deviceId;
        private String title;
        private String content;
        private String createDate;
        private String ntcCatg;
        private String type;
        private String categoryUrl;
        private String ntcCatgName;
        /**
         * Unread state as a String, not a boolean. Callers compare text values, and null means not
         * set.
         */
        private String isunread;
        /**
         * Local selection flag with no String counterpart like the others. It defaults to false
         * and is read and written through isSelect() and setSelect(), so bean-style tools see it
         * as the property select.
         */
        private boolean isSelect;
        private String noticeId;
        private String pubUserId;
        private String msgParam;
        private String jumpId;
        private String jumpValue;
        private String readsSaveDays;
        private String advertId;
        private String popuUrl;
        private String appjumpUrl;
        private String appDownloadUrl;
        /**
         * Folder key is stored like the other string ids. No accessor here derives or checks it.
         */
        private String folderKey;

        /**
         * The accessor pair is named APPJumpUrl while the field is appjumpUrl. Tools that map by
         * accessor name and tools that map by field name therefore see different property names
         * for the same value.
         */
        public String getAPPJumpUrl() {
            return appjumpUrl;
        }

        public void setAPPJumpUrl(String appjumpUrl) {
            this.appjumpUrl = appjumpUrl;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getAdvertId() {
            return advertId;
        }

        public String getPopuUrl() {
            return popuUrl;
        }

        public void setPopuUrl(String popuUrl) {
            this.popuUrl = popuUrl;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getTitle() {
            return title;
        }

        public String getFolderKey() {
            return folderKey;
        }

        public void setFolderKey(String folderKey) {
            this.folderKey = folderKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsgParam() {
            return msgParam;
        }

        public void setMsgParam(String msgParam) {
            this.msgParam = msgParam;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getNtcCatg() {
            return ntcCatg;
        }

        public void setNtcCatg(String ntcCatg) {
            this.ntcCatg = ntcCatg;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public String getNtcCatgName() {
            return ntcCatgName;
        }

        public void setNtcCatgName(String ntcCatgName) {
            this.ntcCatgName = ntcCatgName;
        }

        public String getReadsSaveDays() {
            return readsSaveDays;
        }

        public void setReadsSaveDays(String readsSaveDays) {
            this.readsSaveDays = readsSaveDays;
        }

        public String getIsunread() {
            return isunread;
        }

        public void setIsunread(String isunread) {
            this.isunread = isunread;
        }

        /**
         * The boolean getter uses the is prefix and matches the field name directly, so there is
         * no getIsSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getPubUserId() {
            return pubUserId;
        }

        public void setPubUserId(String pubUserId) {
            this.pubUserId = pubUserId;
        }
    }
}
