package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.nfccharge.NFCTradeRecordActivity;
import com.synelio.yysmy.ui.adpter.NFCConsumRecordAdapter;

/**
 * NFC 卡内消费记录。The records were read from the card by the host NFCTradeRecordActivity before
 * this page is created; nothing is requested here.
 */
public class ConsumRecordFragment extends Fragment {

    private ListView lvTradeRecord;
    private NFCConsumRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nfc_trade_record, container, false);
        lvTradeRecord = (ListView) view.findViewById(R.id.lv_trade_record);
        // The host must be NFCTradeRecordActivity; its list is filled in its onCreate.
        NFCTradeRecordActivity activity = (NFCTradeRecordActivity) getActivity();
        adapter = new NFCConsumRecordAdapter(activity, activity.conSumRecord);
        lvTradeRecord.setAdapter(adapter);
        return view;
    }
}
