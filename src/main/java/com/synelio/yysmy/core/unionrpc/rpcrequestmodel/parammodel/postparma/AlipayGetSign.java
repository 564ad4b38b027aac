/*
 * Holds one public string, content, with no defaults or logic.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class AlipayGetSign {

  public String content;

}
