package com.synelio.yysmy.entity;

/**
 * 类名描述:文件上传结果
 * resultCode "000000" means the upload worked; result then holds the file url.
 */
public class UploadNewFileResultDto {

    private String resultCode;//结果码
    private String result;//文件地址

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
