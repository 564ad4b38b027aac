// Stand-in for the Baidu Map SDK: start-up call; the stand-in map needs no native engine or key.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
