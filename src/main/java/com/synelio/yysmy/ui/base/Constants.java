/*
 * Integer tags that name value types, plus the name of the shared preferences file.
 */
package com.synelio.yysmy.ui.base;

public class Constants {

    public static final int TYPE_INT = 0x01;                  //int类型
    public static final int TYPE_STRING = 0x02;               //String类型
    public static final int TYPE_BOOLEAN = 0x03;              //boolean类型
    public static final int TYPE_FIRSTSTART_BOOLEAN = 0x07;              //boolean类型
    public static final int TYPE_FLOAT = 0x05;             // float类型
    public static final int TYPE_LONG = 0x06;               //long类型
	public static final String SHARED_PREFERENCE_NAME = "prefs";  //配置文件的名称
}
