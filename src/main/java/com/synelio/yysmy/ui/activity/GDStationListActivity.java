/*
 * Loads station data through the StationInfo library and only logs the results. onCreate builds a
 * StationInfo from the application context, then asks for the station list of Line1 and for the
 * detail of station "22". Each listener writes either the response's toString or the error message
 * to the error log. Nothing beyond the layout is shown and no views are bound.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.norlalor.stationinfo.StationInfo;
import com.norlalor.stationinfo.data.Line;
import com.norlalor.stationinfo.data.Station;
import com.norlalor.stationinfo.data.StationDetail;
import com.norlalor.stationinfo.listener.OnStationDetailResponseListener;
import com.norlalor.stationinfo.listener.OnStationListResponseListener;

import java.util.List;

public class GDStationListActivity extends BaseNBPIActivity {
       StationInfo stationInfo;

       @Override
       protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_gdstaionlist);
                // Passes the application context, not the activity, to the StationInfo object.
                stationInfo=new StationInfo(getApplicationContext());
        stationInfo.getStationInfoList(Line.Line1, new OnStationListResponseListener() {
            @Override
            public void onResponse(List<Station> list) {
               Log.e("UTAG_onResponse_List", list.toString());
            }
            @Override
            public void onError(com.norlalor.stationinfo.data.Error error) {
               Log.e("UTAG_onError_List", error.getMessage());
            }
        });



        // Issued right after the list request rather than from its callback, so neither request
        // waits for or uses the other's result.
        stationInfo.getStationDetail("22", new OnStationDetailResponseListener() {
            @Override
            public void onResponse(StationDetail stationDetail) {
               Log.e("UTAG_onResponse_Detail", stationDetail.toString());
            }
            @Override
            public void onError(com.norlalor.stationinfo.data.Error error) {
               Log.e("UTAG_onError_Detail", error.getMessage());
            }
        });

       }
}
