/*
 * Runs a three-page swipeable introduction and then opens MainActivity. onCreate initialises the
 * map SDK and location client and asks for missing runtime permissions. It then builds the
 * fragments and the pager adapter, and draws one indicator dot per page. onPageSelected moves the
 * selected dot and hides the dots on the last page. dispatchTouchEvent watches every touch so that
 * a tap or a leftward swipe on the last page leaves the guide.
 */
package com.synelio.yysmy.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.synelio.yysmy.R;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.ui.base.NBPIAppCompatActivity;
import com.synelio.yysmy.ui.fragment.GuidePageFragment;
import com.synelio.repository.base.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidepageActivity extends NBPIAppCompatActivity implements ViewPager.OnPageChangeListener{

	private List<GuidePageFragment> guidePageFragments = new ArrayList<>();
	private GuidePageFragmentPagerAdapter guidePageFragmentPagerAdapter;
	@Bind(R.id.viewPager)
	ViewPager viewPager;
	
	/**
	 * X position of the latest ACTION_DOWN, used to measure horizontal travel.
	 */
	private float lastX = 0;
	
	//权限申请请求码
	private final int SDK_PERMISSION_REQUEST = 127;
	private String permissionInfo;
	
	/**
	 * Set on every move: true when the finger is left of where it went down.
	 */
	private boolean isRightToLeft = false;
	
	private ArrayList<ImageView> mIndicators = new ArrayList<>();
	
	@Bind(R.id.guideDotsContainer)
	LinearLayout guideDotsContainer;
	
	/**
	 * Index 0 is the unselected dot and index 1 is the selected dot.
	 */
	private int mIndicatorRes[] = { R.drawable.guide_dot_unselect_image,
			R.drawable.guide_dot_select_image};
	
	/**
	 * Page last reported by onPageSelected. It stays 0 until the first page change.
	 */
	private int currentIndex;
	
	@Override
    public boolean isImmersionStatusBarTint() {
        return true;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ButterKnife.bind(this);
		initBaiduMap();
		getPersimmions();
		initViews();
		// Must follow initViews, because the dot count comes from the fragments created there:
		// three pages give three dots.
		initIndicator(guideDotsContainer, mIndicators, mIndicatorRes, 0, guidePageFragments.size());
	}
	
	private void initViews() {
		createGuidePageFragment();
		guidePageFragmentPagerAdapter = new GuidePageFragmentPagerAdapter(getSupportFragmentManager(), guidePageFragments);
		viewPager.setAdapter(guidePageFragmentPagerAdapter);
		viewPager.addOnPageChangeListener(this);
	}
	
	private void createGuidePageFragment() {
		// Creates three pages with guidID 1, 2 and 3 in their arguments.
		for (int i = 0; i < 3; i++) {
			GuidePageFragment guidePageFragment = new GuidePageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("guidID", i+1);
			guidePageFragment.setArguments(bundle);
			guidePageFragments.add(guidePageFragment);
		}
	}
	
	/**
	 * 初始化底部的图标
	 * 
	 * @param bannerIndicatorContainer
	 * @param indicators
	 * @param indicatorRes
	 * @param currentItem
	 * @param size
	 */
	private void initIndicator(LinearLayout bannerIndicatorContainer,
			List<ImageView> indicators, int indicatorRes[], int currentItem,
			int size) {
		// 只有数据多余一条才显示图标
		bannerIndicatorContainer.removeAllViews();
		// Clearing both the container and the list keeps mIndicators in step with the views shown.
		indicators.clear();
		// With one page or none, no dots are drawn.
		if (size > 1) {
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(this);
				// The modulo keeps the choice in range. For example, currentItem 0 with size 3
				// selects the first dot.
				if (i == (currentItem % size)) {
					// 显示选中的点
					imageView.setImageResource(indicatorRes[1]);
				} else {
					imageView.setImageResource(indicatorRes[0]);
				}
				// Adds 2dp of padding on each side to space the dots apart.
				imageView.setPadding(ScreenUtil.dp2px(this, 2), 0,
						ScreenUtil.dp2px(this, 2), 0);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.CENTER_HORIZONTAL;

				imageView.setLayoutParams(ll);
				indicators.add(imageView);
				bannerIndicatorContainer.addView(imageView);
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int index, float arg1, int dis) {
		
	}
	
	@Override
	public void onPageSelected(int index) {
		currentIndex = index;
		// Hides the dots on the last page.
		if (currentIndex == guidePageFragments.size()-1) {
			guideDotsContainer.setVisibility(View.GONE);
		} else {
			guideDotsContainer.setVisibility(View.VISIBLE);
		}
		
		// With three pages the index is already in range, so index 2 selects the third dot.
		// mIndicators must hold one view per fragment, which initIndicator provides when there is
		// more than one page.
		int realSelectPosition = index % guidePageFragments.size();
		for (int i = 0; i < guidePageFragments.size(); i++) {
			if(i == realSelectPosition){
				mIndicators.get(i).setImageResource(mIndicatorRes[1]);
			}else{
				mIndicators.get(i).setImageResource(mIndicatorRes[0]);
			}
		}
	}
	
	
	/**
	 * Sees every touch before the pager does. It always returns super's result, so swiping still
	 * works.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;

		case MotionEvent.ACTION_UP:
			// On the last page, a release after a leftward move, or with under 10 px of travel,
			// opens the home screen. For example, down at x=300 and up at x=295 gives 5, which
			// counts as a tap.
			if ((isRightToLeft || Math.abs(ev.getX() - lastX) < 10) && currentIndex == guidePageFragments.size()-1) {
				startHomeActivity();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive value means the finger moved left of its down position.
			float xxx = lastX - ev.getX();
			if (xxx > 0) { // 向左滑动
				isRightToLeft = true;
			} else { // 向右滑动
				isRightToLeft = false;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private void startHomeActivity() {
		// finish removes the guide, so Back from the home screen does not return to it.
		startActivity(new Intent(GuidepageActivity.this, MainActivity.class));
		finish();
	}
	
	class GuidePageFragmentPagerAdapter extends FragmentPagerAdapter{

		List<GuidePageFragment> guidePageFragments;
		public GuidePageFragmentPagerAdapter(FragmentManager fm, List<GuidePageFragment> guidePageFragments) {
			super(fm);
			this.guidePageFragments = guidePageFragments;
		}

		@Override
		public Fragment getItem(int i) {
			return guidePageFragments.get(i);
		}
		@Override
		public int getCount() {
			// A null list reports zero pages.
			return guidePageFragments == null ? 0 : guidePageFragments.size();
		}
		
	}
	
	/**
	 * Both calls get the application context, not this activity.
	 */
	private void initBaiduMap() {
		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		MapManager.createLocationClient(getApplicationContext());
	}
	
	@TargetApi(23)
	private void getPersimmions() {
		// Runtime permission checks exist only from API 23 on; earlier versions skip this method's
		// body.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<>();
			/***
			 * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
			 */
			// 定位精确位置
			if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
			if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
			/*
			 * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
			 */
			// 读写权限
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 读取电话状态权限
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
				permissionInfo += "Manifest.permission.CALL_PHONE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.WRITE_SETTINGS)) {
				permissionInfo += "Manifest.permission.WRITE_SETTINGS Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.CAMERA)) {
				permissionInfo += "Manifest.permission.CAMERA Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.NFC)) {
				permissionInfo += "Manifest.permission.NFC Deny \n";
			}
			// Makes a single batched request, and only when at least one permission was collected.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}
	
	/**
	 * 权限申请返回结果
	 */
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// The results are only forwarded to the superclass; this screen does not react to them.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		// Adds the permission only when it is not granted and no rationale is due, and returns
		// false exactly in that case.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}
		} else {
			return true;
		}
	}
}
