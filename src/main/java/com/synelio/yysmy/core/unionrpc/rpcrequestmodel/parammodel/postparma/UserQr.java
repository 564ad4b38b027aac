/*
 * Carries socketId, initialized to an empty string instead of null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class UserQr {
    /**<设备标识>*/
    public String socketId = "";
}
