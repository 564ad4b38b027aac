/*
 * Listener with a no-argument failure method and a method that receives one string.
 */
package com.github.lzyzsd.jsbridge;

public interface ReceiveListener {
	void onFailure();
	void doSomething(String param);
}
