/*
 * Serializable holder of advert fields; getTotalTime returns fixedTime plus flexibleTime.
 */
package com.synelio.yysmy.rpc.model;

import java.io.Serializable;

public class ADModel implements Serializable {
    public String id;
    public long flexibleTime;
    public int urlType;
    public String imgUrl;
    public long fixedTime;
    public String createDate;
    public String linkUrl;
    public String title;
    public int type;
    public int newsType;
    public String advertLabel;

    /**
     * Sums as long: fixedTime 3000 with flexibleTime 2000 returns 5000.
     */
    public long getTotalTime() {
        return fixedTime + flexibleTime;
    }
}
