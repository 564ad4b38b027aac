/*
 * Shows the user's saved service points as a paged list filtered by a tab (1 all, 2 type A, 3 type
 * P), and lets the user mark entries and delete them. Each load runs findServPosWithType on a
 * task-service thread. That thread calls the RPC client, parses the JSON into a Map and posts it
 * to mHandler. On the main thread, the handler turns the rows into CollectionBeans and appends
 * them to datalist, the list the adapter shows. index, pageIndex and datalist are shared: tab
 * switches and pull-down reset pageIndex to 1 and clear the list, pull-up raises it, and replies
 * for a tab no longer selected are dropped.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CollectionBean;
import com.synelio.yysmy.entity.Station;
import com.synelio.yysmy.entity.StationInfoQueryBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.DeleteServPos;
import com.synelio.yysmy.rpc.model.FindServPosWithType;
import com.synelio.yysmy.rpc.request.CollectDeleteservposPostReq;
import com.synelio.yysmy.rpc.request.CollectFindservposwithtypeJsonPostReq;
import com.synelio.yysmy.ui.activity.rent.RentStationActivity;
import com.synelio.yysmy.ui.adpter.MyCollectionListAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullRefreshListViewEx;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：我的收藏
 */
public class MyCollectionActivity extends BaseNBPIActivity implements PullRefreshListViewEx.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * These fields are set by the generated ViewBinder after setContentView and nulled again in
     * onDestroy.
     */
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.app_right_textview)
    TextView rightText;
    @Bind(R.id.all_collection_btn)
    TextView allBtn;
    @Bind(R.id.bicycle_collection_btn)
    TextView bicyclebtn;
    @Bind(R.id.card_collection_btn)
    TextView cardbtn;
    @Bind(R.id.mycollection_listview)
    PullRefreshListViewEx listView;
    @Bind(R.id.rl_collecting)
    RelativeLayout rl_collecting;
    private Context context;
    private MyCollectionListAdapter adapter;
    private List<CollectionBean> datalist;
    /**
     * Selected tab: 1 all, 2 servPosType A, 3 servPosType P; any other value from the intent sends
     * no type filter and highlights no tab.
     */
    private int index = 1;
    /**
     * True while rows can be marked for deletion; only modeList flips it.
     */
    private boolean modeStatus = false;

    /**
     * These three are created on the first item click with appId "221" and then reused;
     * selectedStation is also put into the RentStationActivity intent when the station reply (what
     * 7) arrives.
     */
    private UserSp sp;
    private UserHttpManager manager;
    private Station selectedStation;
    
    /**
     * Rows per page; sent to the server as a string.
     */
    private int pageSize=15;
    /**
     * Page most recently requested, counting from 1. Pull-up raises it before the request, and a
     * failed later page lowers it again in the 135 branch.
     */
    private int pageIndex=1;
    
    /**
     * The rows left unmarked at the last delete; they replace datalist only once the server
     * reports success.
     */
    List<CollectionBean> whatlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // uses rightText and listView.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("编辑");
        // The starting tab comes from the "type" extra and defaults to 1 (all).
        index = getIntent().getIntExtra("type", 1);
        datalist = new ArrayList<CollectionBean>();
        whatlive = new ArrayList<CollectionBean>();

        // The adapter gets datalist itself; every later change edits this same list in place and
        // then passes it to onRefreshChange.
        adapter = new MyCollectionListAdapter(context, datalist);
        listView.setAdapter(adapter);
        listView.setPullDownRefreshFlag(true);
        listView.setonRefreshListener(this);
        listView.onRefreshComplete();
        listView.setOnItemClickListener(this);
        changeText(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageIndex=1;
        showLoadingDialog("加载中...");
		findServPosWithType(pageIndex+"", index,pageSize+"");
    }
    
    /**
     * Appends one parsed page to datalist and refreshes. The handler has already cleared the list
     * for a first page, so later pages add up: with 15 rows shown, a 15-row page 2 leaves 30.
     */
    private void showListview(List<CollectionBean> result){
    	datalist.addAll(result);
        adapter.onRefreshChange(datalist);
        listView.onRefreshComplete();
    }

    /**
     * Does nothing when "all" is already selected. Otherwise it resets to page 1, clears the list
     * and refreshes the adapter at once, so old rows vanish while the request runs. A late reply
     * from the previous tab carries the old index and is ignored by the handler.
     */
    private void initAllList() {
        if (index != 1) {
        	showLoadingDialog("请稍后...");
            index = 1;
            datalist.clear();
            pageIndex=1;
            findServPosWithType(pageIndex+"", index,pageSize+"");
            adapter.onRefreshChange(datalist);
            listView.onRefreshComplete();
            changeText(index);
        }
    }

    /**
     * Same flow as initAllList for tab 2, which the request sends as servPosType "A".
     */
    private void initBickList() {
        if (index != 2) {
        	showLoadingDialog("请稍后...");
            index = 2;
            datalist.clear();
            pageIndex=1;
            findServPosWithType(pageIndex+"", index,pageSize+"");
            adapter.onRefreshChange(datalist);
            listView.onRefreshComplete();
            changeText(index);
        }
    }

    /**
     * Same flow for tab 3, sent as servPosType "P".
     */
    private void initCardList() {
        if (index != 3) {
        	showLoadingDialog("请稍后...");
            index = 3;
            datalist.clear();
            pageIndex=1;
            findServPosWithType(pageIndex+"", index,pageSize+"");
            adapter.onRefreshChange(datalist);
            listView.onRefreshComplete();
            changeText(index);
        }
    }

    /**
     * Gives the selected tab the blue drawable with white text and resets the other two to black
     * text on white; an index outside 1 to 3 leaves all three unchanged.
     */
    private void changeText(int index) {
        switch (index) {
            case 1:
                allBtn.setTextColor(getResources().getColor(R.color.white_text));
                allBtn.setBackgroundResource(R.drawable.collection_text_shap_blue);
                bicyclebtn.setTextColor(getResources().getColor(R.color.black_text));
                bicyclebtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                cardbtn.setTextColor(getResources().getColor(R.color.black_text));
                cardbtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                break;
            case 2:
                allBtn.setTextColor(getResources().getColor(R.color.black_text));
                allBtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                bicyclebtn.setTextColor(getResources().getColor(R.color.white_text));
                bicyclebtn.setBackgroundResource(R.drawable.collection_text_shap_blue);
                cardbtn.setTextColor(getResources().getColor(R.color.black_text));
                cardbtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                break;
            case 3:
                allBtn.setTextColor(getResources().getColor(R.color.black_text));
                allBtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                bicyclebtn.setTextColor(getResources().getColor(R.color.black_text));
                bicyclebtn.setBackgroundColor(getResources().getColor(R.color.white_text));
                cardbtn.setTextColor(getResources().getColor(R.color.white_text));
                cardbtn.setBackgroundResource(R.drawable.collection_text_shap_blue);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles edit mode from the right title button. Leaving edit mode joins the marked ids with
     * commas and keeps the unmarked rows in whatlive, then sends a delete only if something was
     * marked. The shown list stays unchanged until the 133 reply succeeds.
     */
    private void modeList() {
        if (modeStatus) {
            modeStatus = false;
            rightText.setText("编辑");

            String ids="";
            whatlive.clear();
            for(int i=0;i<datalist.size();i++){
            	if(datalist.get(i).isSelect()){
            		// Each id gets a trailing comma, and the last one is cut off below: marked ids
            		// 12 and 40 give "12,40," and then "12,40".
            		ids+=datalist.get(i).getColtServPosId()+",";
            	}else{
            		whatlive.add(datalist.get(i));
            	}
            }
            
            // With nothing marked, no request is made and the screen just leaves edit mode.
            if(!"".equals(ids)){
            	showLoadingDialog("请稍后...");
            	deleteCollection(ids.substring(0, ids.length()-1));
            }
            adapter.setModeStatus(modeStatus);
            adapter.onRefreshChange(datalist);
            listView.onRefreshComplete();
        } else {
            // Entering edit mode only relabels the button and tells the adapter to show selection;
            // no data changes.
            modeStatus = true;
            rightText.setText("删除");
            adapter.setModeStatus(modeStatus);
            adapter.onRefreshChange(datalist);
            listView.onRefreshComplete();
        }
    }

    @OnClick({R.id.app_left_textview, R.id.all_collection_btn, R.id.bicycle_collection_btn, R.id.card_collection_btn, R.id.app_right_textview})
    public void onClick(View view) {
        // All five bound views arrive here through the generated binder's debounced listeners.
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.app_right_textview:
                modeList();
                break;
            case R.id.all_collection_btn:
                initAllList();
                break;
            case R.id.bicycle_collection_btn:
                initBickList();
                break;
            case R.id.card_collection_btn:
                initCardList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the handler's listView null check drops any RPC reply that arrives
        // later.
        ButterKnife.unbind(this);
    }

	@Override
	public void onPullUpRefresh() {
		// pageIndex is raised before the call; if that page fails, the 135 branch lowers it so the
		// next pull retries the same page. From page 2 a pull-up asks for 3, and a failure sets
		// pageIndex back to 2.
		pageIndex+=1;
		showLoadingDialog("请稍后...");
		findServPosWithType(pageIndex+"", index,pageSize+"");
	}

	@Override
	public void onPullDownRefresh() {
		// Starts again at page 1 and empties the list at once, so the first-page reply fills it
		// from scratch.
		pageIndex=1;datalist.clear();
		adapter.onRefreshChange(datalist);
		showLoadingDialog("请稍后...");
		findServPosWithType(pageIndex+"", index,pageSize+"");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click routes by appId: "221" starts a station query whose reply arrives as message
		// 7, "226" opens ServiceActivity with the row's details, and any other appId does nothing.
		CollectionBean obj = (CollectionBean) parent.getItemAtPosition(position);
		if("221".equals(obj.getAppId())) {
			showProgressView();
			if (sp == null) {
				sp = new UserSp(this);
			}
			if (manager == null) {
				// mHandler also receives this manager's replies (0 for a rejected request, 7 for the
				// station info); this class itself sends 0 only when a delete fails.
				manager = new UserHttpManager(this, mHandler);
			}
			if (selectedStation == null) {
				selectedStation = new Station();
			}
			// selectedStation is reused across clicks and overwritten field by field, so it holds
			// the most recently clicked row when the 7 reply reads it.
			selectedStation.setStationName(obj.getServPosName());
			selectedStation.setLatitude(obj.getGeoLat());
			selectedStation.setLongitude(obj.getGeoLon());
			selectedStation.setStationAddress(obj.getAddress());
			selectedStation.setStationCode(obj.getServPosCode());
			StationInfoQueryBean queryBean = new StationInfoQueryBean();
			queryBean.setPhonenum(sp.getUsername());
			queryBean.setLocationCode(selectedStation.getStationCode());
			showLoadingDialog("请稍后...");
			manager.queryStationInfo(queryBean, position);
		}else if("226".equals(obj.getAppId())){
			Intent intent=new Intent(this,ServiceActivity.class);
        	Bundle bundle = new Bundle();
    		bundle.putString("POINTNAME", obj.getServPosName());
    		// Coordinates are kept as text in CollectionBean and converted to doubles for the
    		// bundle here.
    		bundle.putDouble("LATITUDE", Double.parseDouble(obj.getGeoLat()));
    		bundle.putDouble("LONGITUDE", Double.parseDouble(obj.getGeoLon()));
    		bundle.putString("TYPE",obj.getAppId());
    		bundle.putString("TEL", obj.getOfficePhone());
    		bundle.putString("ADDRESS", obj.getAddress());
    		bundle.putString("POS_TYPE", obj.getServPosType());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	
	/**
	 * 删除收藏
	 * @param id
	 */
	public void deleteCollection(final String id){
		// Sends the delete from a task-service thread; id is the comma-joined list that modeList
		// builds.
		ActivityApplication app = new ActivityHelper(MyCollectionActivity.this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService =
		(TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
		@Override
		public void run() {
		//参数设置
			DeleteServPos deleteServPos = new DeleteServPos();
			// All marked ids go out in this one field of a single request.
			deleteServPos.coltServPosIds=id;
			// 获取标准的RPC网关服务
		MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
		RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
		NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
		RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
		mRpcInvokeContext.setTimeout(11000); // 设置RPC调用超时时间
		BaseUtil.setNBPI_Token(mRpcInvokeContext,MyCollectionActivity.this);
		try {
			CollectDeleteservposPostReq collectDeleteservposPostReq = new CollectDeleteservposPostReq();
			collectDeleteservposPostReq._requestBody = deleteServPos;
			String result = nbsmtClient.collectDeleteservposPost(collectDeleteservposPostReq);
			// Lenient parsing accepts slightly malformed JSON. Gson maps objects to maps, numbers
			// to Double and true or false to Boolean, and the handler's casts rely on those types.
			JsonReader reader = new JsonReader(new StringReader(result));
			reader.setLenient(true);
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			// The parsed map goes into the field result_delete as well as into the message; the
			// 133 branch reads the field.
			result_delete =gson.fromJson(reader, Map.class);
			Message msg=new Message();
			msg.what=133;
			msg.obj=result_delete;
			mHandler.sendMessage(msg);
			Log.i("TAG", "result: " + result);
		} catch (RpcException ex) {
			// On an RPC error the dialog is closed and the failure text goes to mHandler as
			// message 0, which shows it in a dialog.
			cancelLoadingDialog();
			mHandler.obtainMessage(0, "删除失败").sendToTarget();
			int errCode = ex.getCode(); // 获取调用的错误返回码
			boolean isClienErr = ex.isClientError();// 判断是否是网络连接错误
			if (isClienErr) {
			} else {
			String message = ex.getMsg(); 
			}
			}
			}
			});
	}

	Map<String, Object> result_find=new HashMap<String, Object>();
	Map<String, Object> result_delete=new HashMap<String, Object>();
	/**
	 * 查询列表
	 */
	public void findServPosWithType(final String pageIndex,final int index,final String pageSize) {
		// Runs the list query on a task-service thread and reports to mHandler: 134 with the
		// parsed map on success, 135 on an RPC error. Both carry the tab index in arg1, so the
		// handler can drop replies for a tab the user has left.
		ActivityApplication app = new ActivityHelper(MyCollectionActivity.this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
			//参数设置
			FindServPosWithType findServPosWithType = new FindServPosWithType();
			// Page and row count go out as strings; the first pull-up after a reset sends page "2"
			// with rows "15".
			findServPosWithType.page=pageIndex;
			findServPosWithType.rows=pageSize;
			// Tab 1, and any other value, sends no servPosType filter.
			if(index==2){
				findServPosWithType.servPosType="A";
			}else if(index==3){
				findServPosWithType.servPosType="P";
			}
			MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
			RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
			NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
			RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
			mRpcInvokeContext.setTimeout(11000); // 设置RPC调用超时时间
			BaseUtil.setNBPI_Token(mRpcInvokeContext,MyCollectionActivity.this);
			try {
				CollectFindservposwithtypeJsonPostReq collectFindservposwithtypeJsonPostReq = new CollectFindservposwithtypeJsonPostReq();
				collectFindservposwithtypeJsonPostReq._requestBody = findServPosWithType;
				String result = nbsmtClient.collectFindservposwithtypeJsonPost(collectFindservposwithtypeJsonPostReq);
				JsonReader reader = new JsonReader(new StringReader(result));
				reader.setLenient(true);
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				// This assigns the field result_find; the handler declares a local of the same
				// name and reads msg.obj instead.
				result_find =gson.fromJson(reader, Map.class);
				Message msg=new Message();
				msg.what=134;
				msg.arg1=index;
				msg.obj=result_find;
				mHandler.sendMessage(msg);
				Log.i("TAG", "result: " + result);
			} catch (RpcException ex) {
				cancelLoadingDialog();
				// arg2 carries the failed page, parsed back from the string parameter, so the
				// handler can tell whether pageIndex still points at this request.
				mHandler.sendMessage(mHandler.obtainMessage(135, index, Integer.parseInt(pageIndex)));
				int errCode = ex.getCode(); // 获取调用的错误返回码

				boolean isClienErr = ex.isClientError();// 判断是否是网络连接错误

				if (isClienErr) {
				} else {
						String message = ex.getMsg(); 
				}

			}
		  }
		});
	}
	/**
	 * Created on the main thread with the activity, so every RPC result is applied to the views
	 * and lists there. Codes: 134 list page, 135 list failure, 133 delete result, 0 error text, 7
	 * station info. It returns early once unbind has nulled listView.
	 */
	private Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) 
	        {
	                super.handleMessage(msg);
	                if (listView == null) {
	                    return;
	                }
	                
	                switch (msg.what) {
	                case 134:
	                    // A reply whose arg1 differs from index belongs to a tab the user has
	                    // left; it is discarded without closing the loading dialog, which the
	                    // newer request still holds open.
	                    if (msg.arg1 != index) {
	                        break;
	                    }
	                    cancelLoadingDialog();
	                    Map<String, Object> result_find = (Map<String, Object>) msg.obj;
	    				// Success requires a non-null map whose "json" entry has success set to
	    				// true.
	    				if(result_find!=null && result_find.get("json")!=null && 
	    						(Boolean) ((Map<String, Object>)result_find.get("json")).get("success") ){
	    					// A page-1 reply replaces whatever is listed, as when onResume asks
	    					// for page 1 again while rows are still shown.
	    					if(pageIndex==1 && datalist.size()>0){
	    						datalist.clear();
	    					}
	    					// The rows of the page sit under dataGridData, in its "rows" list.
	    					ArrayList<Map<String, Object>> arraylist = 
	    							(ArrayList<Map<String, Object>>) ((Map<String, Object>) result_find.get("dataGridData"))
	    							.get("rows");
	    					List<CollectionBean> result=new ArrayList<CollectionBean>();
	    					// An empty page disables editing and shows the empty-state layout
	    					// when nothing is listed, then returns before anything is appended.
	    					if(arraylist.size()==0){
	    						if(datalist.size()==0){
	    							rightText.setEnabled(false);
	    							rightText.setClickable(false);
	    							rl_collecting.setVisibility(View.VISIBLE);
	    						}
	    						adapter.onRefreshChange(datalist);
	    						listView.onRefreshComplete();
	    						return;
	    					}else{
	    						rightText.setEnabled(true);
	    						rightText.setClickable(true);
	    						rl_collecting.setVisibility(View.GONE);
	    					}
	    					for(int i=0;i<arraylist.size();i++){
	    						CollectionBean collection=new CollectionBean();
	    						// String concatenation turns each value into text: a missing key
	    						// becomes "null", and a JSON number, which Gson parses as a
	    						// Double, keeps its decimal form, so 12 becomes "12.0".
	    						collection.setColtServPosId(""+arraylist.get(i).get("coltServPosId"));
	    						collection.setServPosName(""+arraylist.get(i).get("servPosName"));//收藏点名称
	    						collection.setAppId(""+arraylist.get(i).get("appId"));//收藏点类型
	    						collection.setAddress(""+arraylist.get(i).get("address"));//位置
	    						collection.setPubUserId(""+arraylist.get(i).get("pubUserId"));
	    						collection.setState(""+arraylist.get(i).get("state"));
	    						collection.setCreateDate(""+arraylist.get(i).get("createDate"));
	    						collection.setGeoLat(""+arraylist.get(i).get("geoLat"));
	    						collection.setGeoLon(""+arraylist.get(i).get("geoLon"));
	    						collection.setAppName(""+arraylist.get(i).get("appName"));
	    						collection.setOfficePhone(""+arraylist.get(i).get("officePhone"));
	    						collection.setServPosCode(""+arraylist.get(i).get("servPosCode"));
	    						collection.setServPosType(""+arraylist.get(i).get("servPosType"));
	    						collection.setServPosTypeName(""+arraylist.get(i).get("servPosTypeName"));
	    						result.add(collection);
	    					}
	    					showListview(result);
	    				}else{
	    					// An unsuccessful reply disables the edit button. With an empty list
	    					// it shows the empty-state layout, and on page 1 it clears any rows
	    					// still shown.
	    					rightText.setEnabled(false);
	    					rightText.setClickable(false);
	    					if(datalist.size()==0){
	    						rl_collecting.setVisibility(View.VISIBLE);
	    					}else if(pageIndex==1 && datalist.size()>0){
	    						datalist.clear();
	    						adapter.onRefreshChange(datalist);
	    					}
	    					Toast.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
	    					listView.onRefreshComplete();
	    				}
	                    break;
	                case 135:
	                    if (msg.arg1 != index) {
	                        break;
	                    }
	                    // The page step is undone only when the failure is for the page pageIndex
	                    // still points to and that page is past 1. A pull-up from 2 to 3 that
	                    // fails with arg2 3 returns pageIndex to 2. A stale page-3 failure after a
	                    // pull-down reset to 1 changes nothing.
	                    if (msg.arg2 == pageIndex && pageIndex > 1) {
	                        pageIndex -= 1;
	                    }
	                    cancelLoadingDialog();
	                    listView.onRefreshComplete();
	                    Toast.makeText(context, "加载失败", Toast.LENGTH_LONG).show();
	                    break;
	    			case 133:
	    				cancelLoadingDialog();
	    				// This reads the field result_delete, not msg.obj. On success the list
	    				// becomes whatlive, the rows left unmarked when the delete was sent.
	    				if((Boolean) result_delete.get("success") ){
	    					datalist.clear();
	    					datalist.addAll(whatlive);
	    					showEnsureDialog("删除成功");
	    					adapter.onRefreshChange(datalist);
	    		            listView.onRefreshComplete();
	    				} else {
	    					showEnsureDialog("删除失败");
	    				}
	    				break;
	                case 0:
	    				// Stops any refresh animation and shows msg.obj, taken as a String, in a
	    				// dialog.
	    				listView.onRefreshComplete();
	    				cancelLoadingDialog();
	                	String errMsg=(String) msg.obj;
	                	showEnsureDialog(errMsg);
	                break;
	    			case 7:
	    				// Reply to an appId "221" click: the distance is cleared, and the
	    				// station's list, that list's size and selectedStation (the point the user
	    				// tapped) go to RentStationActivity.
	    				cancelLoadingDialog();
	    				Station stationBean = (Station) msg.obj;
	    				dismissProgressView();
	    				stationBean.setDistance(null);
	    				Intent intent = new Intent();
	    				intent.setClass(MyCollectionActivity.this,
	    						RentStationActivity.class);
	    				intent.putExtra("size", stationBean.getList().size());
	    				intent.putParcelableArrayListExtra("list", stationBean.getList());
	    				intent.putExtra("stationinfo", selectedStation);
	    				startActivity(intent);

	    				break;
	                }
	        }
	    };
}
