/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.synelio.yysmy.rpc.model;

public class CurrentUser {
}
