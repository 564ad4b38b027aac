package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

import java.util.List;

/**
 * @Title: 应用分组（分组名称及其中的应用）
 */
public class AppList {

    /** 分组名称，"index" 为我的应用*/
    public String groupName;

    /** 分组中的应用*/
    public List<InnerApp> members;
}
