/*
 * Serializable region entry holding a display name and a target string that fastjson fills from
 * the innerAppId key.
 */
package com.synelio.yysmy.core.businessmodules.position.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Subregion implements Serializable{
    /**
     * 地区名称
     */
    public String name;
    /**
     * 地区前往的H5
     */
    @JSONField(name = "innerAppId")
    public String url;
}
