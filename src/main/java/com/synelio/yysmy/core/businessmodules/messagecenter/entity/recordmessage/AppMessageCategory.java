/*
 * Stores one app's message history: its name, an unread flag, a last-update timestamp and a
 * newest-first list of cells copied from incoming payloads.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage;

import com.synelio.yysmy.core.businessmodules.messagecenter.entity.receivemessage.ReceiveAppCategoryCell;

import java.util.ArrayList;
import java.util.List;

public class AppMessageCategory {

    public String name;
    public boolean isReaded = true; //默认不需要显示未读状态
    /**
     * nanoTime has no fixed origin, so these stamps order events within one run of the process but
     * cannot be compared across restarts.
     */
    public long timestamp = System.nanoTime(); //每次收到打开记录这个消息的时间戳，每次都不同。
    public List<AppMessageCell> message = new ArrayList<>();

    /**
     * Copies only content, time and icon URL, because the category already holds the name.
     */
    public void add(ReceiveAppCategoryCell receiveAppCategoryCell) {
        AppMessageCell appMessageCell = new AppMessageCell();
        appMessageCell.content = receiveAppCategoryCell.content;
        appMessageCell.time = receiveAppCategoryCell.time;
        appMessageCell.iconUrl = receiveAppCategoryCell.iconUrl;

        //每次新消息都往最上面放
        message.add(0, appMessageCell);
    }

    /**
     * Returns only the category-level flag and does not check each cell.
     */
    public boolean requestAllReaded() {
        return isReaded;
    }
}
