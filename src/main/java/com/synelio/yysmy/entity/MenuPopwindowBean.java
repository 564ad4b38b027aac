/*
 * Pairs a public name string with a public int, both assigned by the sole constructor.
 */
package com.synelio.yysmy.entity;

public class MenuPopwindowBean {
    public String popName;
    public int popIconName;

    public MenuPopwindowBean(String popName, int popIconName) {
        this.popName = popName;
        this.popIconName = popIconName;
    }
}
