/*
 * Tells whether an Android Message exists and carries a non-null obj.
 */
package com.synelio.repository.base.utils;

import android.os.Message;

public class MessageNullVerifyUtil {

	public static boolean isEffectiveMessage(Message msg) {
		if (msg == null)
			return false;
		if (msg.obj == null)
			return false;
		return true;
	}
}
