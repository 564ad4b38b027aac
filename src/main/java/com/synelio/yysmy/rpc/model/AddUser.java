/*
 * Plain holder of four public strings: login name, email, password, TEL.
 */
package com.synelio.yysmy.rpc.model;

public class AddUser {
    public String loginName;
    public String email;
    public String password;
    public String TEL;
}
