/*
 * Carries the temporary credentials, bucket, region and naming details that a file-server upload
 * needs.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

/**
 * @Title: 文件服务器（OSS）上传所需的临时授权
 */
public class OssStsResponse {

    public String accessKeyId;

    public String accessKeySecret;

    public String stsToken;

    /** 上传后的对象名称*/
    public String objectName;

    public String bucket;

    /** 访问上传文件的域名*/
    public String sourceDomain;

    public String region;
}
