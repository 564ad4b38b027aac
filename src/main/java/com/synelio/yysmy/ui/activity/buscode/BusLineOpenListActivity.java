/*
 * Shows a searchable list of bus lines loaded from the server. onCreate binds the views, starts
 * the request through UserHttpManager with mHandler as the reply channel, and registers a text
 * watcher on the search box. When the handler gets the result it fills listAll and listShow and
 * creates the adapter over listShow. After that, each edit to the search text rebuilds listShow
 * from listAll and refreshes the adapter. listAll keeps the full result, while listShow holds only
 * what the adapter displays.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BusLineOpenBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.BusLineOpenListAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.SearchEditText;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class BusLineOpenListActivity extends BaseNBPIActivity {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    @Bind(R.id.activity_main_input_edittext)
    SearchEditText searchView;
    @Bind(R.id.busopen_Lv)
    ListView listView;
    BusLineOpenListAdpter mAdapter;

    /**
     * Full set of lines from the response; the search filter reads from it but never changes it.
     */
    private ArrayList<BusLineOpenBean> listAll = new ArrayList<BusLineOpenBean>();
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<BusLineOpenBean> listShow = new ArrayList<BusLineOpenBean>();
    UserHttpManager manager;
    UserSp sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buslineopenlist);
        ButterKnife.bind(this);

        sp = new UserSp(this);
        // The manager reports results back through mHandler, which is also where the loading
        // dialog shown next is dismissed.
        manager = new UserHttpManager(this,mHandler);
        showLoadingDialog("请稍后...");
        manager.getSearchBusOpenList();


        setListener();

    }

    public void setListener() {
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // An empty search restores the whole list; otherwise only lines whose name contains
            // the typed text are kept, in their original order.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isNull(s)) {
                    listShow.clear();
                    listShow.addAll(listAll);
                    mAdapter.notifyDataSetChanged();
                }else{

                    listShow.clear();
                    for (int i = 0; i < listAll.size(); i++) {
                        BusLineOpenBean cBean = listAll.get(i);
                        // Plain case-sensitive substring match: typing "12" keeps "K12" and "120"
                        // but drops "K1-2".
                        if(cBean.getBusLineName().contains(s)){
                            listShow.add(cBean);
                        }

                    }
                    mAdapter.notifyDataSetChanged();

                }
            }
        });

    }



    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and the list and adapter updates below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Response whose msg.obj carries the bus line list.
                case 150:
                    cancelLoadingDialog();
                    if(listAll != null){
                        listAll.clear();
                    }
                    // Unchecked cast: the response object must be an ArrayList of BusLineOpenBean.
                    @SuppressWarnings("unchecked")
                    ArrayList<BusLineOpenBean> list = (ArrayList<BusLineOpenBean>) msg.obj;
                    if (list.size() > 0) {
                        listAll.addAll(list);
                        listShow.addAll(list);
                    }
                    // The adapter only exists from here on, after data has arrived; it wraps
                    // listShow, so later filter changes show up through notifyDataSetChanged.
                    mAdapter = new BusLineOpenListAdpter(BusLineOpenListActivity.this, listShow);
                    listView.setAdapter(mAdapter);
                    break;
            }
        }
    };
}
