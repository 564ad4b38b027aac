/*
 * Event carrying an int type that is 1 unless set.
 */
package com.synelio.yysmy.core.businessmodules.login.entity;

public class ShanYanLoginEvent {
    public int type=1;
}
