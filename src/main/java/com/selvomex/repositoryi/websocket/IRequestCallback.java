/*
 * Receives the outcome of one request: its response text or a timeout reason.
 */
package com.selvomex.repositoryi.websocket;

/**
 * @description: request消息回调
 */

public interface IRequestCallback {
    void onResponse(Request request, String response);
    void onTimeout(Request request, String reason);
}
