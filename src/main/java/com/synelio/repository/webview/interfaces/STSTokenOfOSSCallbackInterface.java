/*
 * Receives temporary storage credentials and the upload target (endpoint, bucket, object key),
 * each passed as a string.
 */
package com.synelio.repository.webview.interfaces;

public interface STSTokenOfOSSCallbackInterface {
  void onGetSTSTokenResponse(
          String accessKeyId,
          String accessKeySecret,
          String securityToken,
          String expiration,
          String endpoint,
          String bucketName,
          String objectKey);
}
