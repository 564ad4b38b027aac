/*
 * Holds one public int, type, which starts at 1 in every new instance.
 */
package com.synelio.yysmy.entity;

public class LoginEvent {

    public int type = 1;
}
