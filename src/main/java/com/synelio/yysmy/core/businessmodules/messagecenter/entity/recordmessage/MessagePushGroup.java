/*
 * Keeps the per-app message categories in most-recent-first order, along with read flags and
 * timestamps for three other message sections. addMessage finds a category by case-insensitive
 * name, or creates one. It then marks the category unread, stamps it, prepends the cell and moves
 * the category to the front. getCorrespondingCells looks up a category by exact name. The read
 * checks combine the category flags with the three section flags.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage;

import com.synelio.yysmy.core.businessmodules.messagecenter.entity.receivemessage.ReceiveAppCategoryCell;

import java.util.ArrayList;
import java.util.List;

public class MessagePushGroup {

    /**
     * Index 0 is always the category that received the latest message.
     */
    public List<AppMessageCategory> group = new ArrayList<>();

    //下面三个跟AppMessageCategory一样
    public boolean isDiscoverMessageReaded = true; //默认不需要显示未读状态
    public boolean isCustomerAssistantReaded = true; //默认不需要显示未读状态
    public boolean isSystemNoticeReaded = true;
    public long discoverMessageTimestamp = System.nanoTime();
    public long customerAssistantTimestamp = System.nanoTime();
    public long systemNoticeTimestamp = System.nanoTime();

    public List<AppMessageCell> getCorrespondingCells(String appName) {
        for (AppMessageCategory current : group) {
            // Uses an exact, case-sensitive match and returns the first matching category's own
            // list rather than a copy, or null if nothing matches.
            if (appName.equals(current.name)) {
                return current.message;
            }
        }
        return null;
    }

    public void addMessage(ReceiveAppCategoryCell receiveAppCategoryCell) {
        // -1 means no match was found, and the first case-insensitive match wins.
        int pos = -1;
        for (int i = 0; i < group.size(); i++) {
            if (receiveAppCategoryCell.name.equalsIgnoreCase(group.get(i).name)) {
                pos = i;
                break;
            }
        }

        if (pos != -1) {
            //找到了对应cell
            //cell作为整体提前
            AppMessageCategory c = group.remove(pos);
            c.isReaded = false;
            c.timestamp = System.nanoTime();
            c.add(receiveAppCategoryCell);
            group.add(0, c);
        } else {
            //没有找到对应的cell
            AppMessageCategory c = new AppMessageCategory();
            c.name = receiveAppCategoryCell.name;
            c.isReaded = false;
            c.timestamp = System.nanoTime();
            c.add(receiveAppCategoryCell);
            group.add(0, c);
        }
    }

    /**
     * Returns true for an empty group, and false as soon as one category is unread.
     */
    public boolean requestAppMessageReaded() {
        for (AppMessageCategory current : group) {
            if (!current.requestAllReaded()) {
                return false;
            }
        }
        return true;
    }

    public boolean requestAllMessageReaded() { //发现精彩、问题答复、系统通知和应用服务都已读时，才认为全部已读
        if (isDiscoverMessageReaded && isCustomerAssistantReaded && isSystemNoticeReaded && requestAppMessageReaded()) {
            return true;
        }
        return false;
    }
}
