package com.synelio.yysmy;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Test-only: the Alipay pay service paying the order. Like the real service it reports the payment
 * to the notify address the order names (trade_status TRADE_SUCCESS), then answers 9000. Tests that
 * need a paid order use it with {@code @Config(shadows = ShadowPaidPayTask.class,
 * instrumentedPackages = "com.alipay.sdk.app")}; everywhere else the stand-in answers cancelled.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws Exception {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] notify = ("out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount")
                + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(notify);
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("notify refused");
        }
        connection.disconnect();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
