/*
 * Holds profile strings, including both new and old password, in public fields.
 */
package com.synelio.yysmy.rpc.model;

public class EditUser {
    public String nickName;
    public String email;
    public String genderType;
    public String passwordNew;
    public String passwordOld;
    public String TEL;
}
