/*
 * Builds and refreshes the home tab. ButterKnife binds the layout's views, and onResume and
 * onHiddenChanged start background jobs that fetch weather, two banner carousels, two app item
 * lists, notices with content blocks, the play list, a voice recognizer token and voice guide
 * items. Each job runs on the framework's TaskScheduleService, calls NbsmtClient with an 11-second
 * timeout and posts its response to mHandler, whose handleMessage updates the views on the
 * handler's thread and caches lists through ItemSp and UserSp. onCreateView must run before any
 * fetch, since it creates sp, itemsp, manager and the horizontal adapter those paths use. Content
 * blocks are inflated once and refilled on later responses while their style signature stays the
 * same.
 */
package com.synelio.yysmy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.mpaas.demo.custom.ScanHelper;
import com.synelio.yysmy.R;
import com.synelio.yysmy.appforward.DialogsHelper;
import com.synelio.yysmy.banner.MZBannerView;
import com.synelio.repository.base.component.banner.holder.MZViewHolder;
import com.synelio.yysmy.entity.ColumnDto;
import com.synelio.yysmy.entity.PrimaryInfoBean;
import com.synelio.yysmy.entity.PrimaryPagePalyCell;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.portraitmarqueeview.PortraitMarqueeView;
import com.synelio.yysmy.portraitmarqueeview.PortraitMarqueeViewAdapter;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.RecognizerToken;
import com.synelio.yysmy.rpc.model.UserFolderQuery;
import com.synelio.yysmy.rpc.model.Weather;
import com.synelio.yysmy.rpc.model.homePage;
import com.synelio.yysmy.rpc.request.AdvertGetadvertcarouselJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiHomepageJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiScanForwardJsonGetReq;
import com.synelio.yysmy.rpc.request.ApiUserfolderQuerynewPostReq;
import com.synelio.yysmy.rpc.request.WeatherJsonPostReq;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.PositionLoadActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.qr.QRCodeResultShowActivity;
import com.synelio.yysmy.ui.activity.SearchActivity;
import com.synelio.yysmy.ui.activity.VoiceAIActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.adpter.HoriRecylerViewAdpter;
import com.synelio.yysmy.ui.adpter.PrimaryPageActivitiesRecyclerViewAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.BaseTabFragment;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.EchoScrollView;
import com.synelio.yysmy.ui.widget.MarqueeTextView;
import com.synelio.yysmy.ui.widget.RoundAngleImageView;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.AnimationDrawableUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DBHelper;
import com.synelio.yysmy.utils.database.DatabaseBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * getActivity() is cast to BaseNBPIFragmentActivity for loading dialogs, ad click reporting and
 * login prompts, so the host activity must be of that type.
 */
public class PrimaryFragment extends BaseTabFragment {

	@Bind(R.id.headSearch) ImageView headSearch;
	@Bind(R.id.headScan) ImageView headScan;
	@Bind(R.id.seachArea) TextView seachArea;
	@Bind(R.id.seachContainer) LinearLayout seachContainer;
	@Bind(R.id.recyclerView) RecyclerView recyclerView;
	@Bind(R.id.messageContainer) LinearLayout messageContainer;
	@Bind(R.id.marqueeView) PortraitMarqueeView marqueeView;
	@Bind(R.id.weatherIcon) ImageView weatherIcon;
	@Bind(R.id.temperature) TextView temperature;
	@Bind(R.id.weatherDes) TextView weatherDesTV;
	@Bind(R.id.primarypage_topbg) ImageView primarypageTopbg;
	@Bind(R.id.drag_view) LinearLayout drag_view;
	@Bind(R.id.scroll) EchoScrollView scroll;
	/**
	 * Response objects shared between worker threads and mHandler: a worker assigns the field and
	 * then posts a message. The handler cases for weather, both item lists and both carousels read
	 * the field rather than msg.obj, so they see whatever was assigned last.
	 */
	JSONObject APP_90003Info;
	JSONObject APP_90004Info;
	JSONObject Advert_carouses;
	JSONObject Second_Advert_carouses;
	@Bind(R.id.mzBannerView1) MZBannerView mzBannerView1;
	@Bind(R.id.mzBannerView2) MZBannerView mzBannerView2;

	@Bind(R.id.bannerIndicatorContainer1) LinearLayout bannerIndicatorContainer1;
	@Bind(R.id.bannerIndicatorContainer2) LinearLayout bannerIndicatorContainer2;
	@Bind(R.id.hori_recyclerView) RecyclerView hori_recyclerView;
	@Bind(R.id.head_popup_search) ImageView head_popup_search;
	@Bind(R.id.head_popupwindow_palceholder) View head_popupwindow_palceholder;
	@Bind(R.id.head_popup_landmark) TextView head_popup_landmark;
	@Bind(R.id.tv_landmark) TextView tv_landmark;
	@Bind(R.id.rl_loadingsth) protected RelativeLayout rl_loadinglayout;
	@Bind(R.id.img_click_reset) protected ImageView img_click_reset;
	@Bind(R.id.img_loading) protected ImageView img_loading;
	@Bind(R.id.ll_landmark) LinearLayout ll_landmark;
	@Bind(R.id.ll_no_wifi) protected LinearLayout ll_no_wifi;
	@Bind(R.id.head_popupwindow) LinearLayout head_popupwindow;
	@Bind(R.id.homepageTitleContainer) LinearLayout homepageTitleContainer;
	@Bind(R.id.voiceButton) ImageView voiceButton;
	
	@Bind(R.id.blockContainer) LinearLayout blockContainer;
	@Bind(R.id.activityBlockMore) TextView activityBlockMore;
	@Bind(R.id.playBigBannerContainer) CardView playBigBannerContainer;
	@Bind(R.id.playBigBanner) ImageView playBigBanner;
	@Bind(R.id.playBigBannerLabel) TextView playBigBannerLabel;
	@Bind(R.id.bigPlayTitle) TextView bigPlayTitle;
	@Bind(R.id.bigPlayTitleDes) MarqueeTextView bigPlayTitleDes;
	@Bind(R.id.activityBlockContainer) LinearLayout activityBlockContainer;
	
	private int headpopupWindowTrigerValue = -1;
	// 语音按钮动画
	private AnimationDrawable voiceAnimationDrawable = null;

	int[] location1;
	LinearLayout.LayoutParams lLayoutlayoutParams;
	private int headerViewHeight;
	private int paddingTop;
	private int ScrollY;
	private boolean isVisible;
	String citylistData;
	protected DisplayImageOptions options_display;

	private int moveY;
	private int downY;
	private int y;
	UserSp sp;
	private ItemSp itemsp;
	Context context;
	private View view;
	int[] location2;

	private ViewPagerHolder viewPagerHolder1;
	private ViewPagerHolder viewPagerHolder2;
	/**
	 * Indicator drawables for banner 1: index 0 marks an unselected page and index 1 the selected
	 * page, as read by initBannerIndicator and onPageSelected.
	 */
	private int[] mIndicatorRes1 = { R.drawable.primary_dot_unselect_image, R.drawable.primary_dot_select_image };
	private ArrayList<ImageView> mIndicators1 = new ArrayList<ImageView>();
	/**
	 * Last page position reported for banner 1. With looping on it can exceed the page count, so
	 * readers reduce it modulo the number of dots.
	 */
	private int mCurrentItem1 = 0;
	private int[] mIndicatorRes2 = { R.drawable.primary_dot_unselect_image, R.drawable.primary_dot_select_image };
	private ArrayList<ImageView> mIndicators2 = new ArrayList<ImageView>();
	private int mCurrentItem2 = 0;
	private MarqueeViewAdapter marqueeViewAdapter;
	/**
	 * Notice lines for the marquee, each built as content, a caret and the time text, which
	 * MarqueeViewAdapter splits back on the caret. The adapter keeps this same list, so it is
	 * cleared and refilled, never replaced.
	 */
	private List<String> notificationDatas = new ArrayList<String> ();
	private PrimaryPageActivitiesRecyclerViewAdapter primaryPageActivitiesRecyclerViewAdapter;

	/**
	 * Rows for the play list RecyclerView. The adapter and clickListener both index this list, so
	 * it is refilled in place.
	 */
	private List<PrimaryPagePalyCell> primaryPagePalyCells = new ArrayList<PrimaryPagePalyCell>();
	/**
	 * Pages of banner 1 from the APP_1101 folder. The click listener of banner 1 keeps a reference
	 * to this list and reads it by page position.
	 */
	private List<BannerBean> datas = new ArrayList<BannerBean>();
	/**
	 * Pages of banner 2 from the APP_8848 folder, handled the same way as datas.
	 */
	private List<BannerBean> secondDatas = new ArrayList<BannerBean>();
	/**
	 * Hot app items shown in the five-column grid. initRecycler hands this list to
	 * horiRecylerViewAdpter, and the LISTAPP_90003 case refills it.
	 */
	private List<ProductRecyleItem> recyleitems = new ArrayList<ProductRecyleItem>();
	/**
	 * Suggested columns with their children attached, cached through itemsp under the key
	 * columnabout by the LISTAPP_90004 case.
	 */
	private List<ColumnDto> parentList = new ArrayList<ColumnDto>();
	private HoriRecylerViewAdpter horiRecylerViewAdpter;
	AnimationDrawable mAnimation;
	UserHttpManager manager;
	/**
	 * Message codes that worker jobs in this class post to mHandler; handleMessage switches on
	 * them.
	 */
	private final int WEATHER_INFO = 0x300;
	private final int LISTAPP_90003 = 0x400;
	private final int LISTAPP_90004 = 0x500;
	private final int ADVERTCAROUSES = 0x600;
	private final int SECONDADVERTCAROUSES = 0x601;
	private final int VOICETOKEN = 0x700;
	private final int VOICEGUIDEITEM = 0x800;
	private final int HOMEPAGEPRIMARYINFO = 0x801;
	private final int HOMEPAGESUBPRIMARYINFO = 0x802;
	private final int SCANFORWARD = 0x803;

	/**
	 * Filled by getLocation from MapManager.
	 */
	public String district = null;
	public String city = null;
	/**
	 * Weather response parsed by Gson on a worker thread; the WEATHER_INFO case reads this field.
	 */
	Map<String, Object> weatherInfo;

	/**
	 * Static, so shared by every instance. The VOICEGUIDEITEM case clears and refills it, and the
	 * voice button passes it to VoiceAIActivity as an extra.
	 */
	public static ArrayList<String> voiceGuideItemNames = new ArrayList<String>(1);

	/**
	 * Holds the signature of the last block layout that was built. A match lets the next response
	 * reuse views, and setting it to empty forces a rebuild.
	 */
	private String blockContentStyle = "";   // 区块内容类型

	/**
	 * Configures a banner's paging. The built-in indicator is hidden because dots are drawn in a
	 * separate container by initBannerIndicator, and the page factory hands back the holder passed
	 * in.
	 */
	public void showBannerInner(MZBannerView mzBannerView, ViewPagerHolder viewPagerHolder, List<BannerBean> list) {
		mzBannerView.setIndicatorVisible(false);
		// Looping needs at least two pages, so a single-page list is shown fixed.
		if (list.size() < 2) {
			mzBannerView.setCanLoop(false);
		} else {
			mzBannerView.setCanLoop(true);
		}
		mzBannerView.setPages(list, () -> viewPagerHolder);
		mzBannerView.start();
	}

	/**
	 * Wires both listeners for one banner: a page click reports the ad and opens its target, and a
	 * page change moves the selected dot. The lambdas capture list, indicators and indicatorRes,
	 * so later edits to those lists are seen on the next click or page change.
	 */
	public void MZBannerViewListenerConfig(MZBannerView mzBannerView, List<BannerBean> list, List<ImageView> indicators, int[] indicatorRes) {

		mzBannerView.setBannerPageClickListener((view, position) -> {
			if (BaseUtil.isNotFastClick()) {
				// Ad clicks are reported only for a nonzero advertId, but alwaysclick runs for
				// every page either way.
				if (list.get(position).getAdvertId() != 0) {
					((BaseNBPIFragmentActivity) getActivity()).advertClick((BaseNBPIFragmentActivity) getActivity(),
							"" + list.get(position).getAdvertId(), null, 0);
				}
				alwaysclick(list.get(position), sp, false, 0, getActivity());
			}
		});
		mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// One listener body serves both banners, so the view id picks which current-item
				// field to update.
				if (mzBannerView.getId() == R.id.mzBannerView1) {
					mCurrentItem1 = position;
				} else if (mzBannerView.getId() == R.id.mzBannerView2) {
					mCurrentItem2 = position;
				}
				// Maps a looping position onto a dot. With 3 dots, position 7 selects dot 1 and
				// the other two get the unselected image.
				int realSelectPosition = position % indicators.size();
				for (int i = 0; i < indicators.size(); i++) {
					if (i == realSelectPosition) {
						indicators.get(i).setImageResource(indicatorRes[1]);
					} else {
						indicators.get(i).setImageResource(indicatorRes[0]);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Starts the scanner and routes its result. A code not starting with nbpi# opens
	 * QRCodeResultShowActivity, and an nbpi#forward# code is resolved on the server through
	 * parseQRCodeForward. A failed scan, a null intent, a null data URI or an empty string does
	 * nothing.
	 */
	private void scan() {
		ScanHelper.getInstance().scan(getActivity(), new ScanHelper.ScanCallback() {
			@Override
			public void onScanResult(boolean isSuccess, Intent result) {
				if (isSuccess && result != null) {
					Uri uri = result.getData();
					if (uri != null) {
						String qrCode = uri.toString();

						if (!TextUtils.isEmpty(qrCode)) {
							if (!qrCode.startsWith("nbpi#")) {
								Intent QRCodeResultShowIntent = new Intent(getActivity(), QRCodeResultShowActivity.class);
								getActivity().startActivity(QRCodeResultShowIntent);
							} else {
								if (qrCode.startsWith("nbpi#forward#")) {
									// replace removes every occurrence of the prefix.
									// nbpi#forward#abc gives abc, which becomes the request
									// params.
									String coreParams = qrCode.replace("nbpi#forward#", "");
									parseQRCodeForward(coreParams);
								} else if (qrCode.startsWith("nbpi#pay#")) {
									String coreParams = qrCode.replace("nbpi#pay#", "");
								}
							}
						}
					}
				}
			}
		}, "二维码/条码", "请将需要扫描的二维码置于扫描区内", false, false);
	}

	/**
	 * Rebuilds the dot row: old dots are removed from both the container and the list, and no dots
	 * are drawn for a single page. The selected dot is currentItem modulo size, so currentItem 5
	 * with 3 pages selects dot 2.
	 */
	private void initBannerIndicator(LinearLayout bannerIndicatorContainer, List<ImageView> indicators, int[] indicatorRes, int currentItem, int size) {
		bannerIndicatorContainer.removeAllViews();
		indicators.clear();

		if (size > 1) {
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(getActivity());
				if (i == currentItem % size) {
					imageView.setImageResource(indicatorRes[1]);
				} else {
					imageView.setImageResource(indicatorRes[0]);
				}
				imageView.setPadding(6, 0, 6, 0);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.CENTER_HORIZONTAL;
				imageView.setLayoutParams(ll);
				indicators.add(imageView);

				bannerIndicatorContainer.addView(imageView);

			}
		}
	}

	/**
	 * Sets up banner 1 only once. After the first non-empty list creates viewPagerHolder1, later
	 * calls return without touching the banner, while its click listener keeps reading the same
	 * datas list that later responses refill.
	 */
	private void showFirstNewBanner(List<BannerBean> list) {
		if (viewPagerHolder1 == null && list != null && list.size() > 0) {
			viewPagerHolder1 = new ViewPagerHolder();
			MZBannerViewListenerConfig(mzBannerView1, list, mIndicators1, mIndicatorRes1);
			showBannerInner(mzBannerView1, viewPagerHolder1, list);
			initBannerIndicator(bannerIndicatorContainer1, mIndicators1, mIndicatorRes1, mCurrentItem1, list.size());
		}
	}

	/**
	 * Same one-time setup for banner 2, using secondDatas and the second set of indicators.
	 */
	private void showSecondNewBanner(List<BannerBean> list) {
		if (viewPagerHolder2 == null && list != null && list.size() > 0) {
			viewPagerHolder2 = new ViewPagerHolder();
			MZBannerViewListenerConfig(mzBannerView2, list, mIndicators2, mIndicatorRes2);
			showBannerInner(mzBannerView2, viewPagerHolder2, list);
			initBannerIndicator(bannerIndicatorContainer2, mIndicators2, mIndicatorRes2, mCurrentItem2, list.size());
		}
	}

	/**
	 * Creates the marquee adapter on first use over notificationDatas. Later calls only tell it
	 * that the shared list changed.
	 */
	public void showNotification() {
		if (marqueeViewAdapter == null) {
			marqueeViewAdapter = new MarqueeViewAdapter(notificationDatas, getActivity());
			marqueeView.setAdapter(marqueeViewAdapter);
		} else {
			marqueeViewAdapter.notifyDataChanged();
		}
	}

	class MarqueeViewAdapter extends PortraitMarqueeViewAdapter<String> {
		private Context mContext;

		public MarqueeViewAdapter(List<String> datas, Context context) {
			super(datas);
			mContext = context;
		}

		@Override
		public View onCreateView(PortraitMarqueeView parent) {
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item_view, null);
		}

		@Override
		public void onBindView(View parent, View view, int position) {
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView hour = (TextView) view.findViewById(R.id.hour);
			// The -1 limit keeps trailing empty fields. A notice with text but no time, such as
			// text plus a caret, still yields two elements, and elements[1] is empty.
			String[] elements = mDatas.get(position).split("\\^", -1);
			title.setText(elements[0]);
			hour.setText(elements[1]);
		}
	}

	/**
	 * Sets the inline and popup location labels to fixed city names.
	 */
	public void setLocationName(CharSequence text) {
		tv_landmark.setText("余姚市");
		head_popup_landmark.setText("余姚市民云");
	}

	/**
	 * Builds one banner page: createView inflates the item layout and keeps its image and label
	 * views in fields, which onBind then fills for the page's BannerBean.
	 */
	public class ViewPagerHolder implements MZViewHolder<BannerBean> {
		private ImageView pageImage;
		private TextView adFlag;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
			pageImage = (ImageView) view.findViewById(R.id.pageImage);
			adFlag = (TextView) view.findViewById(R.id.adFlag);
			return view;
		}

		@Override
		public void onBind(Context context, int position, BannerBean data) {
			// 数据绑定
			if (StringUtils2.isNull(data.getImgSrc()) != true) {
				// Image loading errors are logged, so one bad page does not stop the label below
				// from being bound.
				try {
					Glide.with(getActivity()).load(data.getImgSrc()).dontAnimate().into(pageImage);
				} catch (Exception e) {
					LogUtils.e("ImageURL_Exception", e.toString());
				}
			}
			// The ad label is shown only when the bean carries non-empty text; otherwise it is
			// removed from the layout.
			if (!TextUtils.isEmpty(data.getAdvertLabel())) {
				adFlag.setVisibility(View.VISIBLE);
				adFlag.setText(data.getAdvertLabel());
			} else {
				adFlag.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both banners stop auto-scrolling while paused; onResume and onHiddenChanged start them
	 * again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mzBannerView1.pause();
		mzBannerView2.pause();
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the fragment. Worker jobs post here so every view change happens on that thread.
	 * UserHttpManager and MapManager are also given this handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Runs getLocation only for the first such message after onCreateView sets the
			// first-primary flag. The flag is cleared before the call, so later messages skip it.
			case 31:
				if (sp.isFirstPrimary()) {
					sp.setIsFirstPrimary(false);
					getLocation();
				}
				break;
			case WEATHER_INFO:    // 天气
				// Reads the field set by getWeather. Success is read from the top-level map, and
				// icon, temperatures and description are read from its result map.
				if (weatherInfo != null) {
					Boolean isSuccess = (Boolean) weatherInfo.get("success");
					if (isSuccess) {
						Map<String, String> map = (Map<String, String>) weatherInfo.get("result");
						String weatherIconUrl = map.get("icon");    // 天气icon
						if(!TextUtils.isEmpty(weatherIconUrl)) {
							// The icon view is shown only when a URL is present.
							weatherIcon.setVisibility(View.VISIBLE);
							Glide.with(getActivity()).load(weatherIconUrl).dontAnimate().into(weatherIcon);
						}else {
							weatherIcon.setVisibility(View.GONE);
						}
						
						// The joined text always holds a dash and the degree sign, so it is never
						// empty. A low of 3 and a high of 12 give 气温3-12°C.
						String temp = map.get("lowTemperature") + "-" + map.get("highTemperature") + "°C";   // 温度
						if(!TextUtils.isEmpty(temp)) {
							temperature.setText("气温"+temp);
						}
						String weatherDes = map.get("weather");
						if(!TextUtils.isEmpty(weatherDes)) {
							weatherDesTV.setText(weatherDes);
						}
					}
				}
				break;
				
			case LISTAPP_90003:// 热门事项
				// The loading overlay and dialog are dismissed before success is checked, so a
				// failed response also ends the loading state started by the retry button.
				rl_loadinglayout.setVisibility(View.GONE);
				((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
				boolean success2 = (Boolean) APP_90003Info.get("success");
				if (success2) {
					JSONArray list=APP_90003Info.getJSONArray("result");
					// Old items and the primaryfirst cache are dropped only when the new result
					// has entries. An empty result leaves the previous items in recyleitems and
					// writes them back to the cache.
					if (list.size()>0) {
						if (recyleitems.size()>0) {
							recyleitems.clear();
						}
						itemsp.clearDataList("primaryfirst");
					}
					for (int i = 0; i < list.size(); i++) {
						ProductRecyleItem productRecyleItem = JSONObject.toJavaObject(list.getJSONObject(i),ProductRecyleItem.class);
						recyleitems.add(productRecyleItem);
					}
					itemsp.setDataList("primaryfirst",recyleitems);
					// The adapter holds recyleitems itself, so a data-set notification is enough
					// to redraw it.
					horiRecylerViewAdpter.notifyDataSetChanged();
				}
				break;
			case LISTAPP_90004:// 首页建议
				boolean success3 = (Boolean) APP_90004Info.get("success");
				if (success3) {
					// A successful suggestion response resets outFirstLogin to 0. From then on,
					// refreshProductItem and the retry button fetch the banners and both item
					// lists.
					MockLauncherApplicationAgent.outFirstLogin=0;
					JSONArray list=APP_90004Info.getJSONArray("result");
					if (list.size()>0) {
						if (parentList.size()>0) {
							parentList.clear();
						}
						itemsp.clearDataList("columnabout");
					}
					for (int i = 0; i < list.size(); i++) {
						List<ColumnDto> children = new ArrayList<ColumnDto>();
						// Children are converted one by one and set afterwards, replacing any
						// children the parent conversion produced. A column with no children gets
						// an empty list.
						if (!StringUtils2.isNull(list.getJSONObject(i).getJSONArray("children"))) {
							JSONArray listchildren= list.getJSONObject(i).getJSONArray("children");
							for(int k=0;k< listchildren.size();k++){
								ColumnDto columnDto1 = JSONObject.toJavaObject(listchildren.getJSONObject(k),ColumnDto.class);
								children.add(columnDto1);
							}
						}
						ColumnDto columnDto = JSONObject.toJavaObject(list.getJSONObject(i),ColumnDto.class);
						columnDto.setChildren(children);
						parentList.add(columnDto);
					}
					itemsp.setDataList("columnabout",parentList);
				}
				break;
			case ADVERTCAROUSES:// banner广告条
				boolean success4 = Advert_carouses.getBoolean("success");
				if (success4) {
					JSONObject result = Advert_carouses.getJSONObject("result");
					// APP_1100 holds the floating ad. Only its first entry is cached, and its
					// exhibition flag decides whether UserSp stores the image and popup URLs. An
					// empty APP_1100 turns the exhibition off.
					JSONArray APP_1100_list = result.getJSONArray("APP_1100");
					if (APP_1100_list.size() > 0 ) {  // 浮窗广告
						itemsp.clearDataList("APP_1100");
						List<BannerBean> datas1 = new ArrayList<BannerBean> ();
						JSONObject APP_1100_map = APP_1100_list.getJSONObject(0);
						BannerBean bannerbean1 = JSONObject.toJavaObject(APP_1100_map,BannerBean.class);
						datas1.add(bannerbean1);
						itemsp.setDataList("APP_1100",datas1);
						if (APP_1100_map.getBoolean("exhibition")) {
							sp.setExhibition(true);
							// Concatenating with an empty string turns a missing field into the
							// text null.
							sp.setImgSrc(""+APP_1100_map.getString("imgSrc"));
							sp.setAdPopuUrl(""+APP_1100_map.getString("popUrl"));
                         } else {
                             sp.setExhibition(false);
                         }
                    } else {
						sp.setExhibition(false);
                    }
					
					// APP_1101 refills datas with the same keep-on-empty rule as the hot items,
					// then hands the list to banner 1.
					JSONArray list=result.getJSONArray("APP_1101");
					if (list.size()>0) {
						if (datas.size()>0) {
							datas.clear();
						}
						itemsp.clearDataList("APP_1101");
					}
					for (int i = 0; i < list.size(); i++) {
						JSONObject bannerobject = list.getJSONObject(i);
                        BannerBean bannerbean = JSONObject.toJavaObject(bannerobject, BannerBean.class);
						datas.add(bannerbean);
					}
					itemsp.setDataList("APP_1101",datas);
					showFirstNewBanner(datas);
				}
				break;
			case SECONDADVERTCAROUSES:// banner广告条
				// The second carousel response carries only the APP_8848 folder, which is
				// processed like APP_1101.
				boolean success5 = Second_Advert_carouses.getBoolean("success");
				if (success5) {
					JSONObject result = Second_Advert_carouses.getJSONObject("result");
					JSONArray list=result.getJSONArray("APP_8848");
					if (list.size()>0) {
						if (secondDatas.size()>0) {
							secondDatas.clear();
						}
						itemsp.clearDataList("APP_8848");
					}
					for (int i = 0; i < list.size(); i++) {
						JSONObject bannerobject = list.getJSONObject(i);
						BannerBean bannerbean = JSONObject.toJavaObject(bannerobject,BannerBean.class);
						secondDatas.add(bannerbean);
					}
					itemsp.setDataList("APP_8848",secondDatas);
					showSecondNewBanner(secondDatas);
				}
				break;
			case VOICETOKEN:
				// Stores the token and its expiry in UserSp. updateVoiceAIRecognizerToken compares
				// that expiry, in seconds, with the current time.
				RecognizerToken recognizerToken = (RecognizerToken) msg.obj;
				sp.setVoiceAIRecognizerTokenExpireTime(recognizerToken.data.expireTime.intValue());
				sp.setVoiceAIRecognizerToken(recognizerToken.data.token);
				break;
			case VOICEGUIDEITEM:
				// Cleared first, so a missing, malformed or failed response leaves no guide items
				// rather than old ones.
				voiceGuideItemNames.clear();
				String voiceGuideItem = (String) msg.obj;
				try {
					if(!TextUtils.isEmpty(voiceGuideItem)) {
						org.json.JSONObject jsonObject = new org.json.JSONObject(voiceGuideItem);
						// A missing code defaults to -1 and counts as failure; only 000000 fills
						// the list.
						if("000000".equalsIgnoreCase(jsonObject.optString("code", "-1"))) {
							org.json.JSONArray data= jsonObject.optJSONArray("data");
							if (data != null) {
								if(data.length() >0) {
									for(int i = 0; i<data.length(); i++) {
										voiceGuideItemNames.add((String)data.get(i));
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case HOMEPAGEPRIMARYINFO:
				String homepagePrimaryInfo = (String)msg.obj;
				try {
					if(!TextUtils.isEmpty(homepagePrimaryInfo)) {
						org.json.JSONObject homepagePrimaryJSON = new org.json.JSONObject(homepagePrimaryInfo);
						if(homepagePrimaryJSON != null && homepagePrimaryJSON.optBoolean("success", false)) {
							// 背景
							org.json.JSONObject backgroundJSON = homepagePrimaryJSON.optJSONObject("background");
							if(backgroundJSON != null && !TextUtils.isEmpty(backgroundJSON.optString("imgUrl", ""))) {
								
							}
							
							// 通知消息
							org.json.JSONObject homeNoticeJSON = homepagePrimaryJSON.optJSONObject("homeNotice");
							// Only the first two notices are used. One notice gives one marquee
							// line, two or more give two, and none hides the message row.
							if(homeNoticeJSON != null) {
								org.json.JSONArray dataJSONArray = homeNoticeJSON.optJSONArray("data");
								notificationDatas.clear();
								if(dataJSONArray != null && dataJSONArray.length() > 0) {
									messageContainer.setVisibility(View.VISIBLE);
									if(dataJSONArray.length() == 1) {
										notificationDatas.add(dataJSONArray.getJSONObject(0).optString("content", "") + "^" +
												dataJSONArray.getJSONObject(0).optString("timeDate", ""));
									} else if(dataJSONArray.length() >= 2) {
										notificationDatas.add(dataJSONArray.getJSONObject(0).optString("content", "") + "^" +
												dataJSONArray.getJSONObject(0).optString("timeDate", ""));
										notificationDatas.add(dataJSONArray.getJSONObject(1).optString("content", "") + "^" +
												dataJSONArray.getJSONObject(1).optString("timeDate", ""));
									}
								} else {
									messageContainer.setVisibility(View.GONE);
								}
								// Called after the list is refilled, including when it is empty,
								// so the adapter learns of the change either way.
								showNotification();
							} else {
								messageContainer.setVisibility(View.GONE);
							}
							
							// 区块内容
							org.json.JSONArray mouidContentJSONArray = homepagePrimaryJSON.optJSONArray("mouidContent");
							if(mouidContentJSONArray != null && mouidContentJSONArray.length()>0) {
								blockContainer.setVisibility(View.VISIBLE);
								// The block signature is the concatenation of every block's style
								// and data entry count. Styles 1, 2 with 2 and 3 entries give
								// "1:2;2:3;".
								String temp = "";
								for(int i = 0; i<mouidContentJSONArray.length(); i++) {
									org.json.JSONObject block = mouidContentJSONArray.getJSONObject(i);
									org.json.JSONArray blockData = block.optJSONArray("data");
									temp += block.optInt("style", 0) + ":" + (blockData == null ? 0 : blockData.length()) + ";";
								}
								// With an unchanged signature, the views already in blockContainer
								// are refilled in order instead of being inflated again. Reuse
								// relies on each block producing the same sequence of views as
								// last time.
								if(temp.equalsIgnoreCase(blockContentStyle)) {
									blockContentViewCanReUsed = true;
								}else {
									blockContentViewCanReUsed = false;
									blockContentReUsedView.clear();
									blockContainer.removeAllViews();
									blockContentStyle = temp;
								}
								// In reuse mode, each response walks the cached views again from
								// the first one. In rebuild mode the index is not read, and new
								// views are appended.
								blockContentReUsedViewIndex = 0;
								for(int i = 0; i < mouidContentJSONArray.length(); i++) {
									// Blocks are drawn in response order, each adding a head and
									// then its rows, which is the order in which the cache was
									// filled.
									showBlockContent(mouidContentJSONArray.getJSONObject(i));
								}
							} else {
								blockContainer.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case HOMEPAGESUBPRIMARYINFO:
				String homepageSubPrimaryInfo = (String)msg.obj;
				try {
					if(!TextUtils.isEmpty(homepageSubPrimaryInfo)) {
						org.json.JSONObject homepageSubPrimaryJSON = new org.json.JSONObject(homepageSubPrimaryInfo);
						if(homepageSubPrimaryJSON != null && homepageSubPrimaryJSON.optBoolean("success", false)) {
							// The activity section is shown as soon as the response reports
							// success, before result is checked.
							activityBlockContainer.setVisibility(View.VISIBLE);
							org.json.JSONObject resultJSON = homepageSubPrimaryJSON.optJSONObject("result");
							if(resultJSON != null) {
								bigPlayTitle.setText(resultJSON.optString("name", ""));
								// The play field arrives as nested JSON text. A missing field
								// gives an empty string, and the null check covers a parse that
								// yields no object.
								PrimaryPagePalyCell bigPrimaryPagePalyCell = JSON.parseObject(resultJSON.optString("play", ""), PrimaryPagePalyCell.class);
								if(bigPrimaryPagePalyCell != null && !TextUtils.isEmpty(bigPrimaryPagePalyCell.imgUrl)) {
									playBigBannerContainer.setVisibility(View.VISIBLE);
									Glide.with(PrimaryFragment.this).load(bigPrimaryPagePalyCell.imgUrl).dontAnimate().into(playBigBanner);
									// The listener captures this response's cell, so each response
									// replaces the click target.
									playBigBanner.setOnClickListener(v -> openPlayDetail(bigPrimaryPagePalyCell.title, bigPrimaryPagePalyCell.linkUrl));
									if(!TextUtils.isEmpty(bigPrimaryPagePalyCell.title)) {
										playBigBannerLabel.setVisibility(View.VISIBLE);
										playBigBannerLabel.setText(bigPrimaryPagePalyCell.title);
									}else {
										playBigBannerLabel.setVisibility(View.GONE);
									}
									if(!TextUtils.isEmpty(bigPrimaryPagePalyCell.subtitleOne)) {
										bigPlayTitleDes.setVisibility(View.VISIBLE);
										bigPlayTitleDes.setText(bigPrimaryPagePalyCell.subtitleOne);
									}else {
										bigPlayTitleDes.setVisibility(View.GONE);
									}
								}else {
									playBigBannerContainer.setVisibility(View.GONE);
								}
								
								// Cleared before parsing, so a missing or empty playList empties
								// the list. It is refilled in place because the adapter and
								// clickListener hold this list.
								primaryPagePalyCells.clear();
								List<PrimaryPagePalyCell> tempPrimaryPagePalyCells = JSON.parseArray(resultJSON.optString("playList", ""), PrimaryPagePalyCell.class);
								if(tempPrimaryPagePalyCells != null && tempPrimaryPagePalyCells.size() > 0) {
									primaryPagePalyCells.addAll(tempPrimaryPagePalyCells);
								}
								showPalyInfo();
							}else {
								activityBlockContainer.setVisibility(View.GONE);
							}
						}else {
							activityBlockContainer.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SCANFORWARD:
				try {
					String scanForwardString = (String) msg.obj;
					if (!TextUtils.isEmpty(scanForwardString)) {
						org.json.JSONObject scanForwardJSON = new org.json.JSONObject(scanForwardString);
						if(scanForwardJSON != null && scanForwardJSON.optBoolean("success", false)) {
							// Only the first forward target in result is opened, through the same
							// alwaysclick path as banner pages.
							List<BannerBean> scanForwardBannerBeanList = JSON.parseArray(scanForwardJSON.optString("result"), BannerBean.class);
							if(scanForwardBannerBeanList != null && scanForwardBannerBeanList.size() > 0) {
								BannerBean selectedBannerBean = scanForwardBannerBeanList.get(0);
								alwaysclick(selectedBannerBean, sp, false, 0, getActivity());
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			default:
				break;
			}
		}
	};

	/**
	 * Reuse flag set for each response by the signature check. While it is true, the show methods
	 * take views from the cache instead of inflating new ones.
	 */
	private boolean blockContentViewCanReUsed = false;  // blockContent是否可复用
	/**
	 * Block views in the order they were inflated: each block's head followed by its rows. Reuse
	 * depends on this order matching the calls made for the next response.
	 */
	private List<LinearLayout> blockContentReUsedView = new ArrayList<LinearLayout>();
	/**
	 * Position of the next cached view to hand out in reuse mode.
	 */
	private int blockContentReUsedViewIndex = 0;
	/**
	 * Draws one content block: a head with the block name, then rows chosen by entry count. Two
	 * entries make one double row and four make two, pairing entry 0 with 1 and 2 with 3. Three
	 * entries make one three-image row, and any other count draws only the head.
	 */
	public void showBlockContent(org.json.JSONObject element) {
		String title = element.optString("name", "");
		org.json.JSONArray data = element.optJSONArray("data");
		
		showItemBlockHead(blockContainer,title);
		if(data != null && (data.length() == 2 || data.length() == 4)) {
			for(int i = 0; i<data.length(); i+=2) {
				// Position of the cached view this row would take, saved before parsing so a
				// failing row can move past it.
				int rowIndex = blockContentReUsedViewIndex;
				try {
					org.json.JSONObject element1 = data.optJSONObject(i);
					// A non-object entry comes back null, and its toString call below then throws,
					// which the catch handles like a parse failure.
					org.json.JSONObject element2 = data.optJSONObject(i+1);
					// A row whose entries fail to parse is skipped. In reuse mode its cached view
					// is passed over, and the next response rebuilds the blocks.
					PrimaryInfoBean primaryInfoBean1 = JSON.parseObject(element1.toString(), PrimaryInfoBean.class);
					PrimaryInfoBean primaryInfoBean2 = JSON.parseObject(element2.toString(), PrimaryInfoBean.class);
					showItemBlockDoubleType(blockContainer,primaryInfoBean1,primaryInfoBean2);
				} catch (Exception e) {
					e.printStackTrace();
					blockContentStyle = "";
					if(blockContentViewCanReUsed) {
						blockContentReUsedViewIndex = rowIndex + 1;
					}
				}
			}
		}else if(data != null && data.length() == 3) {
			int rowIndex = blockContentReUsedViewIndex;
			try {
				org.json.JSONObject element1 = data.optJSONObject(0);
				org.json.JSONObject element2 = data.optJSONObject(1);
				org.json.JSONObject element3 = data.optJSONObject(2);
				PrimaryInfoBean primaryInfoBean1 = JSON.parseObject(element1.toString(), PrimaryInfoBean.class);
				PrimaryInfoBean primaryInfoBean2 = JSON.parseObject(element2.toString(), PrimaryInfoBean.class);
				PrimaryInfoBean primaryInfoBean3 = JSON.parseObject(element3.toString(), PrimaryInfoBean.class);
				showItemBlockThreeType(blockContainer,primaryInfoBean1,primaryInfoBean2,primaryInfoBean3);
			} catch (Exception e) {
				e.printStackTrace();
				blockContentStyle = "";
				if(blockContentViewCanReUsed) {
					blockContentReUsedViewIndex = rowIndex + 1;
				}
			}
		}
	}
	
	/**
	 * In reuse mode, takes the next cached view and advances the index. Otherwise it inflates a
	 * head, appends it to the container and records it in the cache. Either way, only the title
	 * text is set.
	 */
	public void showItemBlockHead(LinearLayout container, String title) {
		LinearLayout itemBlockHead = null;
		if(blockContentViewCanReUsed) {
			itemBlockHead = blockContentReUsedView.get(blockContentReUsedViewIndex ++);
		}else {
			itemBlockHead = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockhead, null);
			container.addView(itemBlockHead);
			blockContentReUsedView.add(itemBlockHead);
		}
		TextView textView = (TextView) itemBlockHead.findViewById(R.id.title);
		textView.setText(title);
	}
	
	/**
	 * Fills a three-image row, taking a cached view or inflating a new one in the same way as the
	 * head.
	 */
	public void showItemBlockThreeType(LinearLayout container, PrimaryInfoBean primaryInfoBean1,
			PrimaryInfoBean primaryInfoBean2, PrimaryInfoBean primaryInfoBean3) {
		LinearLayout itemBlockThreeType = null;
		if(blockContentViewCanReUsed) {
			itemBlockThreeType = blockContentReUsedView.get(blockContentReUsedViewIndex ++);
		}else {
			itemBlockThreeType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockcontent_three, null);
			container.addView(itemBlockThreeType);
			blockContentReUsedView.add(itemBlockThreeType);
		}

		RoundAngleImageView roundAngleImageView1 = (RoundAngleImageView) itemBlockThreeType.findViewById(R.id.leftImage);
		RoundAngleImageView roundAngleImageView2 = (RoundAngleImageView) itemBlockThreeType.findViewById(R.id.rightTopImage);
		RoundAngleImageView roundAngleImageView3 = (RoundAngleImageView) itemBlockThreeType.findViewById(R.id.rightBottomImage);
		// Only newsType 1 entries load an image. For other types the view keeps what it showed
		// before, which in reuse mode is the previous response's image.
		if(primaryInfoBean1.newsType == 1) {
			Glide.with(this).load(primaryInfoBean1.imgUrl).dontAnimate().into(roundAngleImageView1);
		}
		
		if(primaryInfoBean2.newsType == 1) {
			Glide.with(this).load(primaryInfoBean2.imgUrl).dontAnimate().into(roundAngleImageView2);
		}
		
		if(primaryInfoBean3.newsType == 1) {
			Glide.with(this).load(primaryInfoBean3.imgUrl).dontAnimate().into(roundAngleImageView3);
		}
		
		// Click listeners are set on every call, so reused views open the current response's
		// targets.
		setClickEvent(roundAngleImageView1, primaryInfoBean1);
		setClickEvent(roundAngleImageView2, primaryInfoBean2);
		setClickEvent(roundAngleImageView3, primaryInfoBean3);
	}
	
	/**
	 * Two-image row, filled with the same reuse-or-inflate steps and newsType rule as the
	 * three-image row.
	 */
	public void showItemBlockDoubleType(LinearLayout container,PrimaryInfoBean primaryInfoBean1, PrimaryInfoBean primaryInfoBean2) {
		LinearLayout itemBlockDoubleType = null;
		if(blockContentViewCanReUsed) {
			itemBlockDoubleType = blockContentReUsedView.get(blockContentReUsedViewIndex ++);
		}else {
			itemBlockDoubleType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockcontent_double, null);
			container.addView(itemBlockDoubleType);
			blockContentReUsedView.add(itemBlockDoubleType);
		}
		
		RoundAngleImageView leftRoundAngleImageView = (RoundAngleImageView) itemBlockDoubleType.findViewById(R.id.leftImage);
		RoundAngleImageView rightRoundAngleImageView = (RoundAngleImageView) itemBlockDoubleType.findViewById(R.id.rightImage);
		if(primaryInfoBean1.newsType == 1) {
			Glide.with(this).load(primaryInfoBean1.imgUrl).dontAnimate().into(leftRoundAngleImageView);
		}

		if(primaryInfoBean2.newsType == 1) {
			Glide.with(this).load(primaryInfoBean2.imgUrl).dontAnimate().into(rightRoundAngleImageView);
		}
		
		setClickEvent(leftRoundAngleImageView, primaryInfoBean1);
		setClickEvent(rightRoundAngleImageView, primaryInfoBean2);
	}
	
	/**
	 * Click routing for a block image: status 2 shows DialogsHelper's forbidden dialog, type 1
	 * opens linkUrl in WebViewActivity, and any other type parses linkUrl as a JSON BannerBean and
	 * hands it to alwaysclick. Status is checked first, so an entry with status 2 gets the dialog
	 * whatever its type.
	 */
	public void setClickEvent(View view, PrimaryInfoBean primaryInfoBean) {
		view.setOnClickListener(v -> {
            if (primaryInfoBean.status == 2) { // 包内应用已下线
                DialogsHelper.showInnerAppForbiddenDialog(getActivity());
            } else if (primaryInfoBean.type == 1) { // H5
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("advertname", primaryInfoBean.title);
                intent.putExtra("title", primaryInfoBean.title);
                intent.putExtra("url", primaryInfoBean.linkUrl);
                intent.putExtra("channel", "B");
                startActivity(intent);
            } else {
                try {
                	// A linkUrl that is not BannerBean JSON throws, and the click is only logged.
                	BannerBean bannerBean = JSONObject.parseObject(primaryInfoBean.linkUrl, BannerBean.class);
                    alwaysclick(bannerBean, sp, false, 0, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		});
	}
	
	/**
	 * Vertical manager with auto-measure turned on, so the play list RecyclerView can size itself
	 * to its rows inside the outer scroll view.
	 */
	public LinearLayoutManager generateLayoutManager() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		linearLayoutManager.setSmoothScrollbarEnabled(true);
		linearLayoutManager.setAutoMeasureEnabled(true);
		return linearLayoutManager;
	}
	
	/**
	 * The adapter reports a row position, which indexes primaryPagePalyCells, the same list it
	 * displays.
	 */
	private PrimaryPageActivitiesRecyclerViewAdapter.ClickListener clickListener = new PrimaryPageActivitiesRecyclerViewAdapter.ClickListener() {
        @Override
        public void onClick(int postion) {
        	PrimaryPagePalyCell cell = primaryPagePalyCells.get(postion); 
        	openPlayDetail(cell.title, cell.linkUrl);
        }
    };
	/**
	 * On the first call, sets up the play list with nested scrolling off so the outer scroll view
	 * does the scrolling. Later calls only notify the adapter that primaryPagePalyCells changed.
	 */
	public void showPalyInfo() {
		if(primaryPageActivitiesRecyclerViewAdapter == null) {
			recyclerView.setLayoutManager(generateLayoutManager());
			recyclerView.setHasFixedSize(true);
			recyclerView.setNestedScrollingEnabled(false);
			primaryPageActivitiesRecyclerViewAdapter = new PrimaryPageActivitiesRecyclerViewAdapter(PrimaryFragment.this, primaryPagePalyCells, clickListener);
			recyclerView.setAdapter(primaryPageActivitiesRecyclerViewAdapter);
		}else {
			primaryPageActivitiesRecyclerViewAdapter.notifyDataSetChanged();
		}
	}
	
	@OnClick({ 2131100459, 2131100654, 2131100672, 2131100644, 2131100922, 2131100648, 2131100643, 2131100673,
			2131100077, 2131100674, 2131100675, 2131100665 })
	public void onClick(View view) {
		// Dispatches on the clicked view's id. Inline header views and their popup counterparts
		// share cases, so both behave alike.
		switch (view.getId()) {
		case R.id.messageContainer:
			openMessageCenter();
			break;
		// 定位地标：切换区县
		case R.id.tv_landmark:
		case R.id.head_popup_landmark:
			startActivity(new Intent(getActivity(), PositionLoadActivity.class));
			break;
		case R.id.voiceButton:
		case R.id.head_popup_voice:
			// The guide item names gathered by the VOICEGUIDEITEM case travel to VoiceAIActivity
			// as a string list extra.
			Intent voiceAIIntent = new Intent(getActivity(), VoiceAIActivity.class);
			voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", voiceGuideItemNames);
			startActivity(voiceAIIntent);
			break;
		case R.id.headScan:
		case R.id.head_popup_scan:
			scan();
			break;
		case R.id.headSearch:
		case R.id.seachArea:
		case R.id.head_popup_search:
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			getActivity().startActivity(searchIntent);
			break;
		case R.id.activityBlockMore:
			// Goes through MainActivity's static instance, so that activity must already have been
			// created.
			MainActivity.instance.switchToFindFragment();
			break;
		// Retry after an offline state. Without a network only a toast is shown. With one, the
		// loading dialog appears, the same fetches as refreshProductItem run, and getLocation runs
		// for the weather.
		case R.id.img_click_reset:
			if (!isNetConnected()) {
				Toast.makeText(getActivity(), "当前无网络，请检查后刷新……", Toast.LENGTH_SHORT).show();
			} else {
				((BaseNBPIFragmentActivity) getActivity()).showLoadingDialog("请稍后...");
				img_loading.setVisibility(View.VISIBLE);
				ll_no_wifi.setVisibility(View.GONE);
				if (MockLauncherApplicationAgent.outFirstLogin == 0) {
					getAdvertCarousel();
					getSecondAdvertCarousel();
					getProductRecyleItem("ZDYYYQ_A");
					getProductRecyleItem("BKGNQ_A");
				} else {
					initView();
				}
				getLocation();
			}
			break;
		default:
			break;
		}
	}
	
	public void openMessageCenter() {
		// Without a login, the host activity shows its login dialog instead of the message center.
		if(!sp.getLogin()) {
			((BaseNBPIFragmentActivity)getActivity()).showLoginDialog();
		}else {
			Intent intent_message_box = new Intent(getActivity(), MessageCenterActivity.class);
			getActivity().startActivity(intent_message_box);
		}
	}
	
	/**
	 * Opens a play item's link in WebViewActivity, with the title used as both the advert name and
	 * the page title.
	 */
	public void openPlayDetail(String title, String url) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("advertname", title);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("channel", "B");
		startActivity(intent);
	}
	
	/**
	 * Order matters: views are bound first so the fields used below are set, and
	 * horiRecylerViewAdpter must exist before initRecycler attaches it. manager is built with
	 * mHandler so its replies reach the same handler.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_primary, null);

		ButterKnife.bind(this, view);

		modifyHeadPaddingTop(view.findViewById(R.id.headPlaceHolder), -1);
		
		voiceAnimationDrawable= AnimationDrawableUtil.getVoiceIconAnimationDrawable(getActivity(), 33);
		voiceButton.setImageDrawable(voiceAnimationDrawable);

		horiRecylerViewAdpter = new HoriRecylerViewAdpter();
		context = getActivity();
		manager = new UserHttpManager(context, mHandler);
		lLayoutlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scroll.setOnScrollChangeListener(new EchoScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChanged(EchoScrollView scrollView, int l, int t, int oldl, int oldt) {
			}
		});
		options_display = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		sp = new UserSp(context);
		// Sets the first-primary flag so that message 31 triggers getLocation once for this view.
		sp.setIsFirstPrimary(true);
		itemsp = new ItemSp(context);
		rl_loadinglayout.setVisibility(View.GONE);
		initRecycler();
		// Opens the local database and registers it with the DatabaseBox singleton before the view
		// is returned.
		initDatabase(5);
		return view;
	}
	
	/**
	 * Stopping first makes the voice icon animation restart from its first frame, since starting
	 * an AnimationDrawable that is already running has no effect.
	 */
	private void playVoiceButtonAnimation() {
		voiceAnimationDrawable.stop();
		voiceAnimationDrawable.start();
	}

	/**
	 * Fetches only the hot app items; refreshProductItem and the retry button call this while
	 * outFirstLogin is nonzero.
	 */
	public void initView() {
		getProductRecyleItem("ZDYYYQ_A"); // 热门应用事项
	}

	/**
	 * When the tab is shown again, reloads the same data as onResume, without the login work, and
	 * restarts the banners and the voice animation.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getHomePagePrimaryInfo();
			getHomePageSubPrimaryInfo();
			refreshProductItem();
			

			updateVoiceAIRecognizerToken();
			
			updateVoiceAIGuideItems();
			
			mzBannerView1.start();
			mzBannerView2.start();
			playVoiceButtonAnimation();
		}
	}
	
	/**
	 * Fetches voice guide item names on a worker. The token call depends on the login state, and
	 * the raw response goes to VOICEGUIDEITEM. Any failure is swallowed, so the guide items stay
	 * as they were.
	 */
	private void updateVoiceAIGuideItems() {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				try {
					MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
					RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
					NbsmtClient semanticClient = rpcService.getRpcProxy(NbsmtClient.class);
					RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(semanticClient);
					mRpcInvokeContext.setTimeout(11 * 1000);
					if (!sp.getLogin()) {
						BaseUtil.setNBPI_Token2(mRpcInvokeContext, getActivity());
					} else {
						BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
					}
					
					String responseString =  semanticClient.indexPost();
					Message message = mHandler.obtainMessage();
					message.what = VOICEGUIDEITEM;
					message.obj = responseString;
					mHandler.sendMessage(message);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Chooses what to fetch. With outFirstLogin at 0, it fetches both carousels and both item
	 * lists; otherwise it fetches only the hot items through initView. Without a network, it shows
	 * the no-network panel inside the loading overlay instead.
	 */
	public void refreshProductItem() {
		if (isNetConnected()) {
			if (MockLauncherApplicationAgent.outFirstLogin == 0) {
				getAdvertCarousel(); // 获取banner广告页
				getSecondAdvertCarousel(); // 获取首页banner广告页
				getProductRecyleItem("ZDYYYQ_A"); // 热门应用事项
				getProductRecyleItem("BKGNQ_A"); // 建议应用
			} else {
				initView();
			}
		} else {
			rl_loadinglayout.setVisibility(View.VISIBLE);
			ll_no_wifi.setVisibility(View.VISIBLE);
			img_loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers mHandler with MapManager before fetching, then reloads all home data. When logged
	 * in, it also sends login events to the log context and runs user queries through manager.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MapManager.setMsgHandler(mHandler);
		refreshProductItem();
		getHomePagePrimaryInfo();
		getHomePageSubPrimaryInfo();
		updateVoiceAIRecognizerToken();
		updateVoiceAIGuideItems();
		lLayoutlayoutParams.setMargins(0, -headerViewHeight, 0, 0);
		isVisible = false;
		if (sp.getLogin()) {
			LoggerFactory.getLogContext().setUserId(sp.getPubUserId());
			LoggerFactory.getLogContext().notifyClientEvent("userLogin", sp.getPubUserId());
			LoggerFactory.getLogContext().flush(false);
			LoggerFactory.getLogContext().uploadAfterSync(null);
			// ISLOGIN 2 makes getProductRecyleItem send the user id with the hot items request.
			MockLauncherApplicationAgent.ISLOGIN = 2;
			manager.gaInfoQuery();
			// The bus token value is looked up under the key from BaseUtil.getCurrentDate(), and
			// manager.BusToken() runs when nothing is stored under that key.
			String buscode_register_token = SharedPreferencesTools.getPreferenceValue(context, BaseUtil.getCurrentDate(), 2);
			if (StringUtils2.isNull(sp.getUserId())) {
				manager.userInfoMation();
			}
			if (StringUtils2.isNull(buscode_register_token)) {
				manager.BusToken();
			}
		} else {
			MockLauncherApplicationAgent.ISLOGIN = 0;
		}
		mzBannerView1.start();
		mzBannerView2.start();
		playVoiceButtonAnimation();
		bigPlayTitleDes.setSelected(true);
	}

	/**
	 * Reads city and district from MapManager. Both branches label the page and fetch weather for
	 * the same fixed city; only a non-null city is also stored in UserSp.
	 */
	public void getLocation() {
		city=MapManager.getLocationCity();
		district=MapManager.getLocationDistrict();
		if (city!=null) {
			sp.setLocationCityName("余姚市");
			setLocationName("余姚市");
			getWeather("余姚市");
		} else {
			setLocationName("余姚市");
			getWeather("余姚市");
		}
	}

    /**
     * Reports whether location is on. From KitKat on, LOCATION_MODE is read, and a missing setting
     * leaves 0, which equals LOCATION_MODE_OFF and gives false. Before KitKat, an empty list of
     * allowed providers gives false.
     */
    public boolean getLocationService() {
        boolean locationEnable = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int isOpen = 0;
            try {
                isOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            locationEnable = (isOpen != Settings.Secure.LOCATION_MODE_OFF);
        } else {

            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            locationEnable = !TextUtils.isEmpty(providers);
        }
        return locationEnable;
	}

	/**
	 * Opens CITIZEN.db at the given version through DBHelper using the application context, then
	 * stores the writable database and that context in the DatabaseBox singleton.
	 */
	private void initDatabase(int version) {
		DatabaseBox db = DatabaseBox.getInstance();
		DBHelper dbHelper = new DBHelper(MockLauncherApplicationAgent.getInstance().getApplicationContext(), "CITIZEN.db", version);
		db.setDatabase(dbHelper.getWritableDatabase());
		db.setApplicationContext(MockLauncherApplicationAgent.getInstance().getApplicationContext());
	}

	public void initRecycler() {
		// Five columns for the hot item grid.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
		hori_recyclerView.setLayoutManager(gridLayoutManager);
		horiRecylerViewAdpter.initData(recyleitems, getActivity());
		hori_recyclerView.setAdapter(horiRecylerViewAdpter);

		horiRecylerViewAdpter.setmOnItemClickListener(new HoriRecylerViewAdpter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int Position) {
				// Each click checks the network first. The item comes from the clicked view's tag
				// and must pass the fast-click guard before alwaysclick.
				if (!isNetConnected()) {
					Toast.makeText(getActivity(), "当前无网络，请检查后刷新……", Toast.LENGTH_LONG).show();
				} else {
					ProductRecyleItem dto = (ProductRecyleItem) view.getTag();
					if (BaseUtil.isNotFastClick()) {
						alwaysclick(dto, sp);
					}
				}
			}
		});
	}

	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * gives false.
	 */
	public boolean isNetConnected() {
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Fetches weather for the given city on a worker, stores the Gson map in weatherInfo and then
	 * posts WEATHER_INFO.
	 */
	private void getWeather(String city) {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// Each RPC in this class sets an 11,000 ms timeout on the proxy's invoke context
				// before calling.
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {
					Weather weather = new Weather();
					weather.cityName = city;
					WeatherJsonPostReq weatherJsonPostReq = new WeatherJsonPostReq();
					weatherJsonPostReq._requestBody = weather;

					String result = nbsmtClient.weatherJsonPost(weatherJsonPostReq);
					JsonReader reader = new JsonReader(new StringReader(result));
					// Lenient mode lets Gson accept relaxed JSON. JSON objects become maps,
					// booleans become Boolean and numbers become Double.
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					weatherInfo = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = WEATHER_INFO;
					msg.obj = weatherInfo;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}

	// 获取首页banner广告条、浮窗
	private void getAdvertCarousel( ) {
		// Asks for the APP_1101 banner folder and the APP_1100 floating ad folder in one request;
		// the ADVERTCAROUSES case reads both from result.
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {
					com.synelio.yysmy.rpc.model.GetAdvertCarousel advert = new com.synelio.yysmy.rpc.model.GetAdvertCarousel();
					advert.folderCode = "APP_1101,APP_1100";
					advert.isIosFlag = "0";
					AdvertGetadvertcarouselJsonPostReq advertcarouseljson = new AdvertGetadvertcarouselJsonPostReq();
					advertcarouseljson._requestBody = advert;
					String result = nbsmtClient.advertGetadvertcarouselJsonPost(advertcarouseljson);
					Advert_carouses = JSON.parseObject(result);
					Message msg = new Message();
					msg.what = ADVERTCAROUSES;
					msg.obj = Advert_carouses;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
	
	// 获取首页第二组banner广告条
	private void getSecondAdvertCarousel( ) {
		// Requests only the APP_8848 folder for the second banner.
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {
					com.synelio.yysmy.rpc.model.GetAdvertCarousel advert = new com.synelio.yysmy.rpc.model.GetAdvertCarousel();
					advert.folderCode = "APP_8848";
					advert.isIosFlag = "0";
					AdvertGetadvertcarouselJsonPostReq advertcarouseljson = new AdvertGetadvertcarouselJsonPostReq();
					advertcarouseljson._requestBody = advert;
					String result = nbsmtClient.advertGetadvertcarouselJsonPost(advertcarouseljson);
					Second_Advert_carouses = JSON.parseObject(result);
					Message msg = new Message();
					msg.what = SECONDADVERTCAROUSES;
					msg.obj = Second_Advert_carouses;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}

	// 获取应用事项
	private void getProductRecyleItem(final String folderQuery) {
		// Fetches one app folder. ZDYYYQ_A results go to LISTAPP_90003 and any other key to
		// LISTAPP_90004. The user id is sent only when ISLOGIN is 2 and the key is not BKGNQ_A: a
		// logged-in ZDYYYQ_A request carries the id, while BKGNQ_A always sends an empty one.
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {
					UserFolderQuery userfolderQuery = new UserFolderQuery();
					if (MockLauncherApplicationAgent.ISLOGIN == 2 && !"BKGNQ_A".equals(folderQuery)) {
						userfolderQuery.userId = sp.getUserId();
					} else {
						userfolderQuery.userId = "";
					}
					userfolderQuery.folderKey = folderQuery;
					ApiUserfolderQuerynewPostReq queryJsonPostReq = new ApiUserfolderQuerynewPostReq();
					queryJsonPostReq._requestBody = userfolderQuery;
					String result = nbsmtClient.apiUserfolderQuerynewPost(queryJsonPostReq);
					Message msg = new Message();
					if ("ZDYYYQ_A".equals(folderQuery)) {//热门事项
						APP_90003Info = JSON.parseObject(result);
						msg.what = LISTAPP_90003;
						msg.obj = APP_90003Info;
					} else {//首页建议
						APP_90004Info = JSON.parseObject(result);
						msg.what = LISTAPP_90004;
						msg.obj = APP_90004Info;
					}
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if ("ZDYYYQ_A".equals(folderQuery)) {
						// When the hot items RPC fails, no handler case runs, so the loading
						// dialog is dismissed by a runnable posted to the handler's thread.
						mHandler.post(() -> ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog());
					}
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
	
	/**
	 * Refreshes the recognizer token when it expires within two hours, comparing the expiry in
	 * seconds with now plus 7200. With now at 1,000,000 and the expiry at 1,005,000, the sum
	 * 1,007,200 is larger, so a new token is fetched.
	 */
	public void updateVoiceAIRecognizerToken() {
		long tokenExpireTime = sp.getVoiceAIRecognizerTokenExpireTime();
		if(System.currentTimeMillis()/1000 + 2 * 60 * 60 > tokenExpireTime) {
			getVoiceAIRecognizerToken();
		}
	}
	
	/**
	 * Fetches home notices and content blocks, sending the stored username as tel or an empty
	 * string when there is none; the raw response goes to HOMEPAGEPRIMARYINFO.
	 */
	public void getHomePagePrimaryInfo() {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient phpApiClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(phpApiClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				if (!sp.getLogin()) { // 未登录
					BaseUtil.setNBPI_Token2(mRpcInvokeContext, getActivity());
				} else { // 已登录
					BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				}
				try {
					homePage homePageP = new homePage();
					homePageP.tel = !StringUtils2.isNull(sp.getUsername()) ? sp.getUsername() : "";
					ApiHomepageJsonPostReq apiHomepageJsonPostReq = new ApiHomepageJsonPostReq();
					apiHomepageJsonPostReq._requestBody = homePageP;
					String result = phpApiClient.apiHomepageJsonPost(apiHomepageJsonPostReq);
					Message message = mHandler.obtainMessage();
					message.what = HOMEPAGEPRIMARYINFO;
					message.obj = result;
					mHandler.sendMessage(message);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
	
	/**
	 * Fetches the play section without a request body; the raw response goes to
	 * HOMEPAGESUBPRIMARYINFO.
	 */
	public void getHomePageSubPrimaryInfo() {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient phpApiClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(phpApiClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				if (!sp.getLogin()) { // 未登录
					BaseUtil.setNBPI_Token2(mRpcInvokeContext, getActivity());
				} else { // 已登录
					BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				}
				try {
					String result = phpApiClient.apiGetplayJsonPost();
					Message message = mHandler.obtainMessage();
					message.what = HOMEPAGESUBPRIMARYINFO;
					message.obj = result;
					mHandler.sendMessage(message);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
	
	/**
	 * Requests a new recognizer token and posts the parsed RecognizerToken to VOICETOKEN, which
	 * saves it in UserSp.
	 */
	public void getVoiceAIRecognizerToken() {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {					 
					String recognizerTokenString =  nbsmtClient.apiRecognizerTokenPost();
					RecognizerToken  recognizerToken = JSON.parseObject(recognizerTokenString, RecognizerToken.class);
					Message message = mHandler.obtainMessage();
					message.what = VOICETOKEN;
					message.obj = recognizerToken;
					mHandler.sendMessage(message);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
	
	/**
	 * Resolves a scanned forward code on the server. The raw response goes to SCANFORWARD, which
	 * opens the first target it lists.
	 */
	public void parseQRCodeForward(final String qrCode) {
		ActivityApplication app = new ActivityHelper(getActivity()).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
				try {					 
					ApiScanForwardJsonGetReq apiScanForwardJsonGetReq = new ApiScanForwardJsonGetReq();
					apiScanForwardJsonGetReq.params = qrCode;
					String parsedForwardResult = nbsmtClient.apiScanForwardJsonGet(apiScanForwardJsonGetReq);
					Message message = mHandler.obtainMessage();
					message.what = SCANFORWARD;
					message.obj = parsedForwardResult;
					mHandler.sendMessage(message);
				} catch (RpcException ex) {
					int code = ex.getCode();
					if (ex.isClientError()) {
					} else {
						String msg = ex.getMsg();
					}
				}
			}
		});
	}
}
