/*
 * Search screen that takes a keyword from the text box, asks the server for matching apps and
 * lists them, and also shows a saved history of past keywords and a server-supplied list of hot
 * keywords. Each server call runs as a task on the framework's TaskScheduleService, stores the
 * parsed fastjson reply in a field and posts a Message to mHandler. The handler then reads that
 * field on the main thread and either updates the views or starts another screen.
 * getOauthThirdToken1, an override of the base activity's method, asks how an entry must be
 * opened. Its reply opens WebViewActivity or AuthorizationActivity, or leads to thirdRegister1 and
 * a second reply. History is kept as one semicolon-separated string in UserSp and is rebuilt into
 * tags after each change.
 */
package com.synelio.yysmy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ColumnDto;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.QueryApps;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.ApiUserfolderQuerybykeywordJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.FlowViewGroup;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.AnimationDrawableUtil;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseNBPIActivity {

	@Bind(R.id.app_right_textview)
	TextView app_right_textview;
	@Bind(R.id.searchResultScrollView)
	ScrollView searchResultScrollView;

	@Bind(R.id.et_searchtext_search)
	EditText et_searchtext_search;

	@Bind(R.id.lv_likesth1)
	LinearLayout column_parent1;
	@Bind(R.id.ll_more_search_history)
	LinearLayout ll_more_search_history;
	@Bind(R.id.ib_searchtext_delete)
	ImageView ib_searchtext_delete;
	@Bind(R.id.ll_clear)
	LinearLayout ll_clear;
	@Bind(R.id.flowlayout)
	FlowViewGroup mFlowViewGroup;
	@Bind(R.id.flowlayout1)
	FlowViewGroup mFlowViewGroup1;
    @Bind(R.id.tv_searchfaile_word)
    TextView tv_searchfaile_word;
	@Bind(R.id.rl_search_tip)
	LinearLayout rl_search_tip;
	/**
	 * Loading animation from AnimationDrawableUtil, which initView starts just before the
	 * hot-keyword request.
	 */
	private AnimationDrawable mAnimation;
	/**
	 * These replies are parsed on a worker thread, and the handler cases read these fields rather
	 * than msg.obj, so each field must be set before its message is sent.
	 */
	JSONObject searchInfo;
	JSONObject hotsearchInfo;
	private JSONObject regisythird_map;
	/**
	 * Static keyword taken from the box whenever a search reply reports success; showSearchResult
	 * highlights it in each app name, and it becomes the newest history entry.
	 */
	public static String NowSeachWord;

	HashMap<String, String> alwaysmap = new HashMap<String, String>();

	private Context mContext;
	private UserSp sp;
	private LayoutInflater inflater = null;
	/**
	 * Holds each cached home category except the last one; initView fills it.
	 */
	private List<ProductRecyleItem> loadList = new ArrayList<ProductRecyleItem>();
	/**
	 * The last cached home category, kept apart from loadList.
	 */
	ProductRecyleItem laststh;
	int Windowwidth;
	int Windowheight;
	ItemSp itemSp;

	/**
	 * Message.what codes that tell mHandler which reply field to read.
	 */
	private final int SEARCHINFOLIST = 2048;
	private final int HOTSEARCHINFOLIST = 2304;
	private final int GETTHIRD_MAP = 65554;
	private final int REGISTTHIRD_MAP = 65555;
	private final int ADVERTCAROUSES = 1536;// 轮播图
	private final int SAVEFOLDERINFO = 1792;

	private List<String> folderId = new ArrayList<String>();
	public String AdvertName = "";
	public String title = "";
	public String channel = "";
	public String folderId1 = "";
	public String AdvertId = "";
	public String url = "";
	private JSONObject getthird_map;

    /**
     * Comma-separated hot keywords from the hot-search reply; initHotDatas splits this text into
     * tags.
     */
    private String hotsearchinfotxt;


	/**
	 * Top-level groups from the latest search reply; the children of each group are the rows that
	 * get shown.
	 */
	private List<ColumnDto> searchresultlist = new ArrayList<ColumnDto>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);

		AppStatusUtil.modifyStatusbarColor(SearchActivity.this,headBackgroundGrayColor);

		mAnimation = AnimationDrawableUtil.getBikeAnimation(this);

		sp = new UserSp(this);
		itemSp = new ItemSp(this);

		mContext = this;
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		// History tags are built only when a saved history string exists; otherwise the history
		// block stays hidden.
		if (!StringUtils2.isNull(sp.getMoreSearchNearby())) {
			initHistoryDatas();
		} else {
			rl_search_tip.setVisibility(View.GONE);
		}
		Windowwidth = outMetrics.widthPixels;
		Windowheight = outMetrics.heightPixels;
		et_searchtext_search.addTextChangedListener(new MyTextWatcher());
		et_searchtext_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Only the key-down half of Enter is acted on, so one press searches once; the
				// key-up returns false and falls through to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					// 隐藏键盘
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									SearchActivity.this.getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					// 搜索
					if (!StringUtils2.isNull(et_searchtext_search.getText())) {
						// With an empty box, Enter hides the keyboard but sends no request.
						searching();
					}
					return true;
				}
				return false;
			}
		});
		// initView runs after the listeners are attached; it loads the cached categories and
		// starts the hot-keyword request.
		initView();
	}


	// 读取本地缓存的首页分类列表，并请求热搜
	private void initView() {

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//首页所有分类的列表
		if (itemSp.getDataList("primaryfirst", ProductRecyleItem.class).size() > 0) {
			// The lists are rebuilt only when the cache holds at least one item, and in that case
			// getDataList is read a second time for the copy.
			if (loadList.size() > 0) {
				loadList.clear();
			}
			List<ProductRecyleItem> recyleItemList = itemSp.getDataList("primaryfirst",
					ProductRecyleItem.class);
			// Splits the cached list. With four items, items 0 to 2 go into loadList and their
			// folder keys into folderId, and item 3 becomes laststh.
			for (int i = 0; i < recyleItemList.size(); i++) {
				if (i == recyleItemList.size() - 1) {
					laststh = recyleItemList.get(i);
				} else {
					loadList.add(recyleItemList.get(i));
					folderId.add(recyleItemList.get(i).getFolderKey());
				}
			}
		}
		mAnimation.start();
		// Hot keywords are requested without a loading dialog, so the screen stays usable while
		// the reply is pending.
		hotsearching();
	}
	/**
	 * 点击事件
	 *
	 * @param view
	 */
	@OnClick({R.id.app_right_textview, R.id.et_searchtext_search,
			R.id.ib_searchtext_delete,
			R.id.ll_clear})
	public void onClick(View view) {
		// Single handler for the four views the binder wires up; each case matches one of their
		// ids.
		switch (view.getId()) {
		case R.id.app_right_textview:
			// Leaving through the right-hand text hides the keyboard first, the same steps the
			// back key takes in onKeyDown.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					et_searchtext_search.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		finish();
			break;
		case R.id.et_searchtext_search:
			et_searchtext_search.setCursorVisible(true);
			break;

		case R.id.ib_searchtext_delete:// 点击清空搜索内容
			// Clearing the text also fires MyTextWatcher, which hides the delete icon and the
			// no-result block; the result list itself is hidden on the next line.
			et_searchtext_search.setText("");
			searchResultScrollView.setVisibility(View.GONE);

			break;
		case R.id.ll_clear:// 点击清空搜索历史
			// Clearing the history asks for confirmation in a dialog that can't be cancelled; only
			// the positive button changes anything.
			ensureDialog = new EnsureDialog(this).builder()
					.setGravity(Gravity.CENTER).setTitle("",getResources().getColor(R.color.sd_color_black))
					.setSubTitle("是否清空搜索历史？").setCancelable(false)
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
						}
					}).setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
							// The stored string is reset, and initHistoryDatas then rebuilds the
							// tags from it, emptying the flow group first.
							sp.setMoreSearchNearby("");
							initHistoryDatas();

							}
					});
			ensureDialog.show();
			break;
		}
	}




	/**
	 * Asks the server how the entry folderId must be opened; the reply continues in the
	 * GETTHIRD_MAP case. folderId1, title, url, channel, AdvertId and AdvertName are stored first,
	 * because that case and thirdRegister1 read them from this object's fields after the call.
	 */
	@Override
	public void getOauthThirdToken1(final String folderId, String title,
			final String url, final String channel, final String AdvertId,
			String AdvertName) {
		// The dialog stays open until a reply arrives; the GETTHIRD_MAP case, the empty-reply
		// branch or the catch below closes it.
		showLoadingDialog("请稍后...");
		this.folderId1 = folderId;
		this.title = title;
		this.url = url;
		this.channel = channel;
		this.AdvertId = AdvertId;
		this.AdvertName = AdvertName;
		// 使用TaskSchedule服务在后台执行
		MicroApplicationContext microAppContext;
		// The task service is looked up from this activity's app, while the worker below takes the
		// RPC service from the launcher's context.
		ActivityApplication app = new ActivityHelper(SearchActivity.this)
				.getApp();
		microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				// Each of the four requests in this class sets this same timeout of 11000 on its
				// invoke context.
				mRpcInvokeContext.setTimeout(11000);
				// BaseUtil.setNBPI_Token prepares the invoke context with this activity before the
				// request is sent; each request here does this.
				BaseUtil.setNBPI_Token(mRpcInvokeContext, SearchActivity.this);
				// 真正的rpc调用过程
				try {
					GetThirdClientToken getThirdClientToken=new GetThirdClientToken();
					getThirdClientToken.folderId=folderId;
					ThirdclientGetthirdclienttokenJsonPostReq clientuser=new ThirdclientGetthirdclienttokenJsonPostReq();
					clientuser._requestBody=getThirdClientToken;
					// The reply is parsed into getthird_map, which is the field the GETTHIRD_MAP
					// case reads.
					String result =nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);
					// 服务器端返回的业务数据
					getthird_map = JSONObject.parseObject(result);
					Message msg=new Message();
					// An empty JSON object is not forwarded. The loading dialog is closed here and
					// no handler case runs; the toast is shown on the main thread.
					if (getthird_map.size()>0) {
						msg.what=GETTHIRD_MAP;
						msg.obj=getthird_map;
						mHandler.sendMessage(msg);
					}else {
						cancelLoadingDialog();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SearchActivity.this, "异常参数",Toast.LENGTH_SHORT).show();
							}
						});
					}
					Log.i("TAG", "result received");

				} catch (RpcException ex) {
					// On an RPC failure only the dialog is closed; the error text is read but not
					// shown, so the screen stays as it was.
					cancelLoadingDialog();
					int code = ex.getCode();
					boolean clientFlag = ex.isClientError();
					switch (code) {
					default:
						if (!clientFlag) {
							/** 错误信息，页面不展示 **/
							String rstMsgDesc = ex.getMsg(); // 错误描述

						}
						break;
					}
				}
			}
		});
	}


	/**
	 * Registers the user for folderId on a worker thread and posts the reply as REGISTTHIRD_MAP.
	 * Only folderId is stored; the handler takes title, channel, AdvertId and AdvertName from the
	 * fields set by getOauthThirdToken1, not from these arguments.
	 */
	private void thirdRegister1(final String folderId, String title,
			final String channel, final String AdvertId,
			String AdvertName) {
		this.folderId1 = folderId;
		// 使用TaskSchedule服务在后台执行
		MicroApplicationContext microAppContext;
		ActivityApplication app = new ActivityHelper(SearchActivity.this)
				.getApp();
		microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, SearchActivity.this);
				// 真正的rpc调用过程
				try {

					RegisterThirdClientUser getThirdClientToken=new RegisterThirdClientUser();
					getThirdClientToken.folderId=folderId;
					ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken=new ThirdclientRegisterthirdclientuserJsonPostReq();
					registerthirdtoken._requestBody=getThirdClientToken;
					String result = nbsmtClient.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);
					regisythird_map = JSONObject.parseObject(result);
					Message msg=new Message();
					// Unlike the token request, this reply is forwarded to the handler whatever
					// its size.
					msg.what = REGISTTHIRD_MAP;
					msg.obj=regisythird_map;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result received");

				} catch (RpcException ex) {
					cancelLoadingDialog();
					 int code = ex.getCode();
					 boolean clientFlag = ex.isClientError();
					 switch (code) {
					 default:
					 if (!clientFlag) { // service
					 /** 错误信息，页面不展示 **/
					 String rstMsgDesc = ex.getMsg(); // 错误描述
					 }
					 break;
					 }
				}
			}
		});
	}



	// 搜索APP
	private void searching() {
		// The dialog is closed either by the SEARCHINFOLIST case or by the catch below.
		showLoadingDialog("正在搜索中....");
		MicroApplicationContext microAppContext;
		ActivityApplication app = new ActivityHelper(SearchActivity.this)
				.getApp();
		microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, SearchActivity.this);
				// 真正的rpc调用过程
				try {
					QueryApps queryApps=new QueryApps();
					// The keyword is read from the box when the task runs, and the handler reads
					// the box again to set NowSeachWord.
					queryApps.keyword=et_searchtext_search.getText().toString();
					// Each search is sent with this fixed folderKey.
					queryApps.folderKey="QYYQ_A";
					ApiUserfolderQuerybykeywordJsonPostReq querybykeywordJsonPostReq=new ApiUserfolderQuerybykeywordJsonPostReq();
					querybykeywordJsonPostReq._requestBody=queryApps;
					String result=nbsmtClient.apiUserfolderQuerybykeywordJsonPost(querybykeywordJsonPostReq);
					searchInfo=JSON.parseObject(result);
					Message msg=new Message();
					msg.what=SEARCHINFOLIST;
					msg.obj=searchInfo;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					cancelLoadingDialog();
					int code = ex.getCode();
					boolean clientFlag = ex.isClientError();
					switch (code) {
					default:
						if (!clientFlag) { // service
							/** 错误信息，页面不展示 **/
							String rstMsgDesc = ex.getMsg(); // 错误描述

						}
						break;
					}
				}
			}
		});
	}

	// 热搜应用
	private void hotsearching() {
		MicroApplicationContext microAppContext;
		ActivityApplication app = new ActivityHelper(SearchActivity.this)
				.getApp();
		microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, SearchActivity.this);
				// 真正的rpc调用过程
				try {
					// The hot-search call takes no request body.
					String result=nbsmtClient.apiApphotsearchJsonPost();
					hotsearchInfo=JSON.parseObject(result);
					Message msg=new Message();
					msg.what=HOTSEARCHINFOLIST;
					msg.obj=hotsearchInfo;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					cancelLoadingDialog();
					int code = ex.getCode();
					boolean clientFlag = ex.isClientError();
					 switch (code) {
					 default:
					 if (!clientFlag) { // service
					 /** 错误信息，页面不展示 **/
					 String rstMsgDesc = ex.getMsg(); // 错误描述
					 }
					 break;
					 }
				}
			}
		});
	}

	/**
	 * 判断网络是否可用
	 *
	 * @return
	 */
	public boolean isNetConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connected; with no
		// active network the result is false.
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}


	/**
	 * Created in a field initializer, so it runs on the thread that built the activity, which is
	 * the main thread, and each case may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SEARCHINFOLIST:// 搜索应用
					cancelLoadingDialog();
					if(searchresultlist.size()>0){
					searchresultlist.clear();}
					// The previous results are emptied before parsing, so results never pile up
					// across searches.
					if (searchInfo.getBoolean("success")){
					JSONArray jsonArray=searchInfo.getJSONArray("result");
					// Each element of the result array becomes one ColumnDto group through
					// fastjson.
					for (int i = 0; i <jsonArray.size(); i++) {
						JSONObject member = jsonArray.getJSONObject(i);
						ColumnDto colum = JSONObject.toJavaObject(member,ColumnDto.class);
						searchresultlist.add(colum);
					}
					// NowSeachWord is taken from the box at this point, so any text typed after
					// the request was sent becomes the saved keyword.
					NowSeachWord =  et_searchtext_search.getText().toString();
						if (searchresultlist.size() > 0) {
							// 把本次搜索词放到历史最前面，最多保留 7 条旧记录
							if (StringUtils2.isNull(sp.getMoreSearchNearby())) {
								// With no stored history, the new word is put in front of the
								// stored string, followed by a ';'.
								sp.setMoreSearchNearby(NowSeachWord + ";"
										+ sp.getMoreSearchNearby());
							} else {
								// Builds the rest of the history from at most the first seven
								// stored entries and drops any that equal the new word; snum also
								// counts a dropped match. Example: stored 'a;b;c' with new word
								// 'b' gives s = 'a;c' and saves 'b;a;c'. With eight stored entries
								// and no match, the eighth is lost and the list stays at eight.
								String[] rCity = sp.getMoreSearchNearby().split(
										";");
								String s = "";
								int snum = 0;
								for (int i = 0; i < rCity.length; i++) {
									if(snum<7){
									if (rCity[i].equals(NowSeachWord)) {

									} else {
										if ("".equals(s)) {
											s =  rCity[i];
										} else {
											s = s + ";" +  rCity[i];
										}
									}
									snum++;}
								}
								sp.setMoreSearchNearby(NowSeachWord + ";" + s);
								}
								// Tags are rebuilt from the updated string before the results are
								// drawn, so the new word shows first.
								initHistoryDatas();
								showSearchResult(searchresultlist);

								// column_parent1 holds the no-result message: it is hidden when
								// there are results and shown with the keyword when the list is
								// empty.
								column_parent1.setVisibility(View.GONE);
							}else{
								column_parent1.setVisibility(View.VISIBLE);
								tv_searchfaile_word.setText(NowSeachWord);}}
					break;
                case HOTSEARCHINFOLIST:
					// Hot keywords are shown only when resultCode is '000000'; any other code
					// leaves the tag group as it was.
					if ("000000".equals(hotsearchInfo.getString("resultCode"))) {
						hotsearchinfotxt = hotsearchInfo.getString("result");
						initHotDatas();
					}
                    break;
				// Reply to thirdRegister1. On success with type 'third' it opens folderUrl in
				// WebViewActivity; success with any other type does nothing, and failure shows the
				// server's message.
				case REGISTTHIRD_MAP:// 第三方授权注册
					cancelLoadingDialog();
					if (regisythird_map.getBoolean("success") == true) {
						if (regisythird_map.getString("type") != null
								&& "third".equals(""
								+ regisythird_map.getString("type"))) {
							String url = ""
									+ regisythird_map.getString("folderUrl");
							Intent intent = new Intent(SearchActivity.this,
									WebViewActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("url", url);
							intent.putExtra("channel", channel);
							intent.putExtra("advertname", AdvertName);
							// Channel 'A' passes the folder id as 'id'; any other channel passes
							// AdvertId instead, and the branches below follow the same rule.
							if ("A".equals(channel)) {

								intent.putExtra("id", folderId1);
							} else {
								intent.putExtra("id", AdvertId);
							}
							startActivity(intent);
						}

					} else {
						Toast.makeText(SearchActivity.this,
								"" + regisythird_map.get("message"),
								Toast.LENGTH_SHORT).show();
					}

					break;
				// Reply to getOauthThirdToken1, checked in this order: success, then isNeed, then
				// isExist, and otherwise the server message is shown. On success, type 'oauth'
				// with flag 'A' first shows the license in a dialog. Other 'oauth' replies and
				// type 'third' open folderUrl directly, and any other type shows the message.
				case GETTHIRD_MAP: // 通用第三方授权查询
					if (getthird_map.getBoolean("success") == true) {
						cancelLoadingDialog();
						if (getthird_map.getString("type") != null
								&& "oauth".equals(""
								+ getthird_map.getString("type"))) {

							if (getthird_map.getString("flag") != null
									&& "A".equals(""
									+ getthird_map.getString("flag"))) {
								final String folderUrl = ""
										+ getthird_map.getString("folderUrl");
								String licenmseUrl = ""
										+ getthird_map.getString("licenseUrl");
								// The page opens only from the dialog's callback, which reads
								// title, channel, AdvertName and folderId1 from the fields at that
								// moment.
								showWebViewDialog(new DioLogListener() {

									@Override
									public void doSomething() {
										Intent intent = new Intent(
												SearchActivity.this,
												WebViewActivity.class);
										intent.putExtra("advertname", AdvertName);
										intent.putExtra("title", title);
										intent.putExtra("url", folderUrl);
										intent.putExtra("channel", channel);
										intent.putExtra("id", folderId1);
										startActivity(intent);
									}

								}, licenmseUrl);
							} else {
								String folderUrl = ""
										+ getthird_map.getString("folderUrl");
								Intent intent = new Intent(SearchActivity.this,
										WebViewActivity.class);
								intent.putExtra("title", title);
								intent.putExtra("url", folderUrl);
								intent.putExtra("channel", channel);
								intent.putExtra("advertname", AdvertName);
								if ("A".equals(channel)) {

									intent.putExtra("id", folderId1);
								} else {
									intent.putExtra("id", AdvertId);
								}

								startActivity(intent);

							}
							// 第三方应用通用接口
						} else if (getthird_map.getString("type") != null
								&& "third".equals(""
								+ getthird_map.getString("type"))) {

							String folderUrl = ""
									+ getthird_map.getString("folderUrl");

							Intent intent = new Intent(SearchActivity.this,
									WebViewActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("url", folderUrl);
							intent.putExtra("channel", channel);
							intent.putExtra("advertname", AdvertName);
							if ("A".equals(channel)) {

								intent.putExtra("id", folderId1);
							} else {
								intent.putExtra("id", AdvertId);
							}
							startActivity(intent);
						} else {
							Toast.makeText(SearchActivity.this,
									"" + getthird_map.getString("message"),
									Toast.LENGTH_SHORT).show();

						}
					} else if (getthird_map.getString("isNeed") != null) {
						// When isNeed is present, the page opens with the url field stored by
						// getOauthThirdToken1, not with a url from the reply.
						cancelLoadingDialog();
						Intent intent = new Intent(SearchActivity.this,
								WebViewActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.putExtra("channel", channel);
						intent.putExtra("advertname", AdvertName);
						if ("A".equals(channel)) {

							intent.putExtra("id", folderId1);
						} else {
							intent.putExtra("id", AdvertId);
						}
						startActivity(intent);
					} else if (getthird_map.getString("isExist") != null) {
						// When isExist is present, flag 'A' opens AuthorizationActivity with the
						// license, owner and advert details from the reply. Any other flag
						// registers the user through thirdRegister1, whose reply arrives as
						// REGISTTHIRD_MAP.
						cancelLoadingDialog();
						if ("" + getthird_map.getString("flag") != null
								&& "A".equals(""
								+ getthird_map.getString("flag"))) {

							Intent intent = new Intent(SearchActivity.this,
									AuthorizationActivity.class);
							intent.putExtra("folderId", folderId1);
							intent.putExtra("title", title);
							intent.putExtra("channel", channel);
							intent.putExtra("AdvertId", AdvertId);
							intent.putExtra("license", ""
									+ getthird_map.getString("license"));
							intent.putExtra("clientOwner", ""
									+ getthird_map.getString("clientOwner"));
							intent.putExtra("advertContent", ""
									+ getthird_map.getString("advertContent"));
							intent.putExtra("AdvertName", ""
									+ getthird_map.getString("advertName"));
							startActivity(intent);
						} else {
							thirdRegister1(folderId1, title, channel,
									AdvertId, AdvertName);
						}
					} else {
						cancelLoadingDialog();
						Toast.makeText(SearchActivity.this, ""
								+ getthird_map.getString("message"),
								Toast.LENGTH_SHORT).show();

					}
					break;

			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// 视图展示后，打开键盘
		et_searchtext_search.setFocusable(true);
		// Focus must be allowed in touch mode before requestFocus, so that the keyboard opens on
		// the box each time the screen resumes.
		et_searchtext_search.setFocusableInTouchMode(true);
		et_searchtext_search.requestFocus();
		showSoftKeyboard(et_searchtext_search);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen pauses, the counterpart of onResume.
		hiddenSoftKeyboard();
	}

	/**
	 * Redraws all results into one container. The scroll view's first child is emptied, a single
	 * type container is inflated, and each child ColumnDto of each group becomes one row in it.
	 * The container is then added at index 0 and the scroll view is shown.
	 */
	private void showSearchResult(List<ColumnDto> searchresultlist) {
		final LinearLayout searchShowContainer = (LinearLayout) searchResultScrollView.getChildAt(0);
		searchShowContainer.removeAllViews();
		LinearLayout appSearchTypeContainer = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_searchtype_container,null);
		// The 'more' area is kept invisible here; its listener would open SearchResultActivity
		// with category 'app'.
		appSearchTypeContainer.findViewById(R.id.moreClickArea).setVisibility(View.INVISIBLE);
		appSearchTypeContainer.findViewById(R.id.moreClickArea).setOnClickListener(v -> {
			Intent intent = new Intent(this,SearchResultActivity.class);
			intent.putExtra("category","app");
			startActivity(intent);
		});
		for (int i = 0; i < searchresultlist.size(); i++) {
			List<ColumnDto> children = searchresultlist.get(i).getChildren();
			for (int j = 0; j < children.size(); j++) {
				final ColumnDto columnDto = children.get(j);
				LinearLayout searchTypeApp = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_searchtype_app,null);
				appSearchTypeContainer.addView(searchTypeApp);
				ImageView icon = (ImageView)searchTypeApp.findViewById(R.id.item_icon);
				TextView textView = (TextView)searchTypeApp.findViewById(R.id.item_name);
				View speratorLine = searchTypeApp.findViewById(R.id.speratorLine);
				// Only the last row overall hides its separator. With groups of 2 and 3 children,
				// five rows are added and only the fifth (i = 1, j = 2) loses it.
				if (i == searchresultlist.size() - 1 && j == children.size() - 1) {
					speratorLine.setVisibility(View.GONE);
				}
				if (!StringUtils2.isNull(columnDto.getFolderName())) {
					// The name is highlighted where it matches NowSeachWord, using the d71301_text
					// color.
					textView.setText(WordUtil.matcherSearchTitle(this,getResources().getColor(R.color.d71301_text), columnDto.getFolderName(), NowSeachWord));
				}
				// Folder state 'B' loads the gray icon and any other state loads picUrl; when the
				// chosen URL is absent, the icon stays as inflated.
				if ("B".equals(columnDto.getFolderState())){
					if (!StringUtils2.isNull(columnDto.getGrayUrl())) {
						Glide.with(this).load(columnDto.getGrayUrl()).dontAnimate().into(icon);
					}
				}else {
					if (!StringUtils2.isNull(columnDto.getPicUrl())) {
						Glide.with(this).load(columnDto.getPicUrl()).dontAnimate().into(icon);
					}
				}
				searchTypeApp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// alwaysclick runs only when BaseUtil.isNotFastClick returns true.
						if (BaseUtil.isNotFastClick()) {
							alwaysclick(columnDto,sp);
						}
					}
				});
			}
		}
		searchShowContainer.addView(appSearchTypeContainer,0);
		searchResultScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the delete icon in step with the box: it is shown for any text, and it is hidden
	 * together with the no-result block once the box becomes empty.
	 */
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (s.length() > 0) {
				ib_searchtext_delete.setVisibility(View.VISIBLE);
			} else {
				column_parent1.setVisibility(View.GONE);
				ib_searchtext_delete.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * Back hides the keyboard and finishes the screen, then still passes the key to the
	 * superclass; other keys go straight to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					et_searchtext_search.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Rebuilds the history tags from the stored ';'-separated string, newest first; tapping a tag
	 * fills the box and searches again.
	 */
	private void initHistoryDatas() {
		mFlowViewGroup.removeAllViews();
		if (!StringUtils2.isNull(sp.getMoreSearchNearby())) {
			String[] mTexts = sp.getMoreSearchNearby().split(";");
			// A string made only of separators, such as ';;', splits to no entries, and that hides
			// the block.
			if (mTexts.length==0){
				rl_search_tip.setVisibility(View.GONE);
			}else{
			rl_search_tip.setVisibility(View.VISIBLE);}
			for (int i = 0; i < mTexts.length; i++) {
				// Inflated against mFlowViewGroup for its layout params but not attached yet; the
				// addView call below attaches it.
				TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_flow, mFlowViewGroup, false);
				final String SearchName =  mTexts[i];
				tv.setText(SearchName);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						et_searchtext_search.setText(SearchName);
						// Searching from a tag moves that word to the front of the history if
						// results come back.
						searching();
					}
				});
				mFlowViewGroup.addView(tv);
			}
		} else {
			rl_search_tip.setVisibility(View.GONE);
		}

	}


	// 初始化热搜词
	private void initHotDatas() {
		// Rebuilds the hot-keyword tags from the comma-separated text; when StringUtils2.isNull
		// reports the text absent, the group stays empty after removeAllViews.
		mFlowViewGroup1.removeAllViews();
		if (!StringUtils2.isNull(hotsearchinfotxt)) {
			String[] mTexts = hotsearchinfotxt.split(",");
			for (int i = 0; i < mTexts.length; i++) {
				TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_flow, mFlowViewGroup, false);
				final String SearchName =  mTexts[i];
				tv.setText(SearchName);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// A hot tag searches the same way a history tag does.
						et_searchtext_search.setText(SearchName);
						searching();
					}
				});
				mFlowViewGroup1.addView(tv);
			}
		}
	}


}
