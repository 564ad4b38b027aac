/*
 * Lists the host NFCTradeRecordActivity's recharge records, building a new adapter from the host's
 * rechargeRecord each time the view is created.
 */
package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.nfccharge.NFCTradeRecordActivity;
import com.synelio.yysmy.ui.adpter.NFCRechargeRecordAdapter;

/**
 * NFC 卡内充值（圈存）记录。Same page as ConsumRecordFragment, showing the host's recharge list.
 */
public class RechargeRecordFragment extends Fragment {

    private ListView lvTradeRecord;
    private NFCRechargeRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nfc_trade_record, container, false);
        lvTradeRecord = (ListView) view.findViewById(R.id.lv_trade_record);
        // The host must be an NFCTradeRecordActivity or this cast throws. The adapter is handed
        // the host's rechargeRecord field as it is at view creation.
        NFCTradeRecordActivity activity = (NFCTradeRecordActivity) getActivity();
        adapter = new NFCRechargeRecordAdapter(activity, activity.rechargeRecord);
        lvTradeRecord.setAdapter(adapter);
        return view;
    }
}
