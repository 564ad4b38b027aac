/*
 * Two maps created at construction, so msgBody and msgHeader start empty, not null.
 */
package com.synelio.yysmy.rpc.model;

import java.util.HashMap;
import java.util.Map;

public class NbcardPlatfrom {
    public Map<String, Object> msgBody = new HashMap<String, Object>();
    public Map<String, String> msgHeader = new HashMap<String, String>();
}
