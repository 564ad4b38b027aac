/*
 * Holds one public string, coltServPosIds, with no parsing done here.
 */
package com.synelio.yysmy.rpc.model;

public class DeleteServPos {
    public String coltServPosIds;//服务id
}
