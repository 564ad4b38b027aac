// Stand-in for the citylinkdata union-city SDK: a fixed union city list and the union city page.
package com.citylinkdata.citylib.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CLConfigure {

    /** The home city and the cities joined with it. */
    private static final String UNION_CITYS = "{\"id\":1,\"cityName\":\"余姚\",\"cityCode\":\"330281\","
            + "\"homePageId\":100,\"needPwd\":0,\"unionCitysList\":["
            + "{\"id\":2,\"cityName\":\"宁波\",\"cityCode\":\"330200\",\"homePageId\":101,\"needPwd\":0},"
            + "{\"id\":3,\"cityName\":\"慈溪\",\"cityCode\":\"330282\",\"homePageId\":102,\"needPwd\":0},"
            + "{\"id\":4,\"cityName\":\"绍兴\",\"cityCode\":\"330600\",\"homePageId\":103,\"needPwd\":0},"
            + "{\"id\":5,\"cityName\":\"杭州\",\"cityCode\":\"330100\",\"homePageId\":104,\"needPwd\":1}]}";

    /** Action of the Intent that asks for a union city's page. */
    private static final String ACTION_UNION_VIEW = "com.citylinkdata.citylib.UNION_VIEW";

    /**
     * success(json) follows on the main thread after this call returns.
     */
    public static void getUnionCitys(Context context, final UnionCitysCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.success(UNION_CITYS);
            }
        });
    }

    /**
     * Starts an Intent with ACTION_UNION_VIEW and the arguments as extras; nothing in this build
     * answers it.
     */
    public static void startUnionView(Activity activity, String cityCode, int homePageId, String userName,
                                      String appKey, String nickName) {
        Intent intent = new Intent(ACTION_UNION_VIEW);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("homePageId", homePageId);
        intent.putExtra("userName", userName);
        intent.putExtra("appKey", appKey);
        intent.putExtra("nickName", nickName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CLConfigure", "no page for union city " + cityCode, e);
        }
    }
}
