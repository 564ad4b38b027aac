/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.synelio.yysmy.utils;

public class TODOConstants {
}
