package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;

import com.norlalor.stationinfo.StationInfo;
import com.norlalor.stationinfo.data.Error;
import com.norlalor.stationinfo.data.StationDetail;
import com.norlalor.stationinfo.listener.OnStationDetailResponseListener;
import com.synelio.yysmy.ui.activity.GDStationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Transit stations over the station SDK (GDStationListActivity is built but opened by nothing). */
@RunWith(RobolectricTestRunner.class)
public class StationTest extends AppTestSupport {

    @Test
    public void stationListAndDetailArriveThroughTheEncryptedApi() {
        Robolectric.buildActivity(GDStationListActivity.class).setup();
        waitUntil(() -> !ShadowLog.getLogsForTag("UTAG_onResponse_List").isEmpty()
                && !ShadowLog.getLogsForTag("UTAG_onResponse_Detail").isEmpty());
        assertEquals("[Station{stationId='11', stationName='高桥西', lineNo=1}, Station{stationId='12', stationName='鼓楼', lineNo=1}, "
                        + "Station{stationId='13', stationName='东门口', lineNo=1}, Station{stationId='14', stationName='宁波火车站', lineNo=1}]",
                ShadowLog.getLogsForTag("UTAG_onResponse_List").get(0).msg);
        assertEquals("StationDetail{stationId='22', stationName='鼓楼', detail='{\"LineNo\":\"2\",\"StationId\":\"22\","
                        + "\"StationName\":\"鼓楼\",\"Transfer\":\"1号线\"}'}",
                ShadowLog.getLogsForTag("UTAG_onResponse_Detail").get(0).msg);
    }

    @Test
    public void anUnknownStationReportsTheFailure() {
        String[] message = new String[1];
        new StationInfo(RuntimeEnvironment.getApplication()).getStationDetail("99", new OnStationDetailResponseListener() {
            @Override
            public void onResponse(StationDetail stationDetail) {
            }

            @Override
            public void onError(Error error) {
                message[0] = error.getMessage();
            }
        });
        waitUntil(() -> message[0] != null);
        assertEquals("数据请求失败,请稍后重试。", message[0]);
    }
}
