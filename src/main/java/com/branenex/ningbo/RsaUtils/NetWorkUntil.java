/*
 * Reports whether an available active network exists. It shows a short toast and returns false
 * when the connectivity service or an available active network is missing, and returns true
 * otherwise.
 */
package com.branenex.ningbo.RsaUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetWorkUntil {

    public static boolean isNetworkAvailable(Context context) {
        boolean on = true;
        // The system service is looked up through the application context, while the toasts use
        // the context that was passed in.
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT)
                    .show();
            on = false;
        } else {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if ("WIFI".equals(networkInfo.getTypeName())) {

                }
            } else {

                Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT)
                        .show();

                on = false;
            }
        }
        return on;
    }


}
