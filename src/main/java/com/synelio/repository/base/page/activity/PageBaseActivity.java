/*
 * Builds on the base frame with a default title bar whose back button finishes the activity, a
 * white head background, subclass content and optional soft keyboard tracking. onCreate handles
 * orientation and runs the base setup, then in order adds the head, sets its background, adds the
 * view from onInitContentView, optionally starts keyboard tracking, binds ButterKnife fields and
 * finally calls onFinishBindView. When enabled, the title width is corrected on each head layout
 * so it stays clear of the button areas. onDestroy removes the listeners it added, and activity
 * results go to one settable listener.
 */
package com.synelio.repository.base.page.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.repository.base.R;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.SoftHideKeyBoardUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>页面为基本框架容器</b>
 * 1.标题区域 （默认构建）
 * 2.内容区域（业务层通过回调{@link #onInitContentView()} 构建)
 * 3.状态栏透明功能(默认支持)
 */

public abstract class PageBaseActivity extends BaseActivity {

    /**
     * 默认标题区域布局
     */
    private RelativeLayout pageCommonheadLayout;

    /**
     * 是否纠正页面标题宽度的监听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * 默认的标题区域底色
     */
    private Drawable defaultHeadContainerBackgroundDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));

    /**
     * Only one listener is kept; a later call replaces the earlier one and null stops forwarding.
     */
    public void setActivityResultEventListener(IActivityResultEventListener activityResultEventListener) {
        this.activityResultEventListener = activityResultEventListener;
    }

    /**
     * 封装的onActivityResult到业务层的接口
     */
    private IActivityResultEventListener activityResultEventListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass handles the result, for every request code.
        if (activityResultEventListener != null) {
            activityResultEventListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * <b>通知业务层初始化</b>
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation work is split around super.onCreate: when fixing is not enabled
        // fixOrientation runs before the base setup, and when it is, setCustomRequestedOrientation
        // runs after it, portrait by default.
        boolean isFixed = AppStatusUtil.isEnableFixedScreenOrientation(this);
        if (!isFixed) {
            AppStatusUtil.fixOrientation(this);
        }

        super.onCreate(savedInstanceState);

        if(isFixed){
            setCustomRequestedOrientation();
        }


        // 默认构建页面标题区域
        if (!isHiddenDefaultHead()) {
            onInitDefaultHeadView();
        }
        // 默认为head底部容器设置一个白色底色,业务层可通过重写getHeadContainerBackgroundDrawable()返回自定义的底色
        setHeadContainerBackgroundDrawable(getHeadContainerBackgroundDrawable());
        // 构建页面内容区域布局
        buildContentView();
        // Off unless a subclass overrides isNeedBuildSoftKeyboardListener to return true.
        if (isNeedBuildSoftKeyboardListener()) {
            // 构建软键盘监听器
            buildSoftKeyboardListener();
        }
        // 初始化butterknift的组件
        ButterKnife.bind(this);
        // 业务层已经绑定完view所对应的组件，并分发业务层类型数据以及刷新页面
        onFinishBindView();
    }

    /**
     * 设置页面固定方向,子类通过重写可改变页面方向，Activity方式继承类
     */
    protected void setCustomRequestedOrientation() {
        // 默认竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 构建标题区域视图：
     * 从{@link #onCreate(Bundle)}中调用
     */
    private void onInitDefaultHeadView() {
        // Inflated without a parent, so the root's XML layout params are dropped and
        // setHeadContainerChildView supplies full width and wrapped height.
        pageCommonheadLayout = inflateViewGroup(this, R.layout.page_commonhead_layout);
        setHeadContainerChildView(pageCommonheadLayout);

        // 左右按钮区域和标题文字
        LinearLayout leftButtonArea = (LinearLayout) pageCommonheadLayout.findViewById(R.id.framework_leftButtonArea);
        LinearLayout rightButtonArea = (LinearLayout) pageCommonheadLayout.findViewById(R.id.framework_rightButtonArea);
        final TextView pageTitle = (TextView) pageCommonheadLayout.findViewById(R.id.pageTitle);
        ImageView pageBack = (ImageView) pageCommonheadLayout.findViewById(R.id.pageBack);
        // 默认监听标题区域左边按钮点击回退功能
        pageBack.setOnClickListener(view -> finish());

        // The listener is kept in a field so onDestroy can unregister it.
        if (isCorrectPageTitleWidth()) {
            // 矫正页面标题宽度
            onGlobalLayoutListener = () -> correctPageTitleWidth(leftButtonArea, pageTitle, rightButtonArea);
            // It runs on every global layout of the head, so the width is recomputed from the
            // current positions each time.
            pageCommonheadLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 矫正页面标题宽度
     *
     * @param leftButtonArea
     * @param pageTitle
     * @param rightButtonArea
     */
    private void correctPageTitleWidth(LinearLayout leftButtonArea, TextView pageTitle, LinearLayout rightButtonArea) {
        // A gap here is the space between the title and a button area, and minPadding is 12 dp in
        // pixels, for example 24 px at density 2.
        int titleLeft = pageTitle.getLeft();
        int titleRight = pageTitle.getRight();
        int titleWidth = pageTitle.getWidth();
        int screenWidth = ScreenUtil.getScreentSize(PageBaseActivity.this).x;
        final int minPadding = ScreenUtil.dp2px(PageBaseActivity.this, 12);
        boolean isLeftPaddingNotEnough = false;
        boolean isRightPaddingNotEnough = false;
        int leftPadding = titleLeft - leftButtonArea.getRight();
        int rightPadding = rightButtonArea.getLeft() - titleRight;
        // When both gaps exceed minPadding, the width is recalculated against the whole screen
        // with each gap measured from a screen edge, so both sides count as short. Example with a
        // 24 px minimum, 720 px screen, left area ending at 100 and right area starting at 600:
        // the shortfalls are 124 and 144, so the width becomes 720 minus 144, or 576.
        if (leftPadding > minPadding && rightPadding > minPadding) {//左右padding都足够时，按屏幕宽度重新计算
            titleWidth = screenWidth;
            leftPadding = 0 - leftButtonArea.getRight();
            rightPadding = rightButtonArea.getLeft() - screenWidth;
            isLeftPaddingNotEnough = true;
            isRightPaddingNotEnough = true;
        } else {
            // A gap exactly equal to minPadding counts as enough, so gaps of 24 and 30 change
            // nothing.
            isLeftPaddingNotEnough = leftPadding < minPadding;
            isRightPaddingNotEnough = rightPadding < minPadding;
        }
        if (!(!isLeftPaddingNotEnough && !isRightPaddingNotEnough)) {//排除左右padding足够的情况
            if (isLeftPaddingNotEnough == true && isRightPaddingNotEnough == false) {
                int hasLeft = minPadding - leftPadding;
                titleWidth = titleWidth - hasLeft;
            } else if (isLeftPaddingNotEnough == false && isRightPaddingNotEnough == true) {
                int hasRight = minPadding - rightPadding;
                titleWidth = titleWidth - hasRight;
            } else if (isLeftPaddingNotEnough == true && isRightPaddingNotEnough == true) {
                int left = minPadding - leftPadding;
                int right = minPadding - rightPadding;
                titleWidth = titleWidth - Math.max(left, right);
            }
            ViewGroup.LayoutParams layoutParams = pageTitle.getLayoutParams();
            layoutParams.width = titleWidth;
            pageTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * 构建布局并创建对象
     *
     * @param viewResourceId
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends ViewGroup> T inflateViewGroup(Context context, int viewResourceId) {
        // The cast is unchecked, so a layout whose root is not the requested type fails with
        // ClassCastException where the result is assigned.
        T t = (T) LayoutInflater.from(context).inflate(viewResourceId, null);
        return t;
    }

    /**
     * 获取顶部标题区域的底色对象
     * 继承类通过重写返回自定义的底色对象
     *
     * @return
     */
    protected Drawable getHeadContainerBackgroundDrawable() {
        return defaultHeadContainerBackgroundDrawable;
    }

    /**
     * 是否监听软键盘
     *
     * @return
     */
    protected boolean isNeedBuildSoftKeyboardListener() {
        return false;
    }

    /**
     * 构建页面的自定义显示区域的布局,默认从{@link #onCreate(Bundle)}中自动调用
     */
    private void buildContentView() {
        // A null return leaves the content container empty; otherwise the view fills it in both
        // directions.
        ViewGroup contentView = onInitContentView();
        if (null != contentView) {
            getBaseContent().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 构建页面的自定义显示区域的布局所使用的xml布局view对象,由{@link #buildContentView()} 方法调用
     *
     * @return
     */
    protected abstract ViewGroup onInitContentView();

    private int softkeyboardHeight = 0;
    // 软键盘所操作的工具类对象
    protected SoftHideKeyBoardUtil softHideKeyBoardUtils;
    // 软键盘弹出隐藏所对应的监听器
    private SoftHideKeyBoardUtil.SoftkeyboardChangeListener softkeyboardChangeListener = new SoftHideKeyBoardUtil.SoftkeyboardChangeListener() {

        @Override
        public void onSoftkeyboardVisible(View parentView, int keyboardHeight) {
            // The height is saved so the hidden callback can report it before resetting it; for
            // example, shown at 800 px and then hidden reports 800 and leaves 0.
            softkeyboardHeight = keyboardHeight;
            onSoftkeyboardChange(true, parentView, keyboardHeight);
        }

        @Override
        public void onSoftkeyboardHidden() {
            onSoftkeyboardChange(false, null, softkeyboardHeight);
            softkeyboardHeight = 0;
        }
    };

    /**
     * 构建软键盘监听,从{@link #onCreate(Bundle)}中自动调用
     */
    private void buildSoftKeyboardListener() {
        softHideKeyBoardUtils = new SoftHideKeyBoardUtil();
        softHideKeyBoardUtils.assistActivity(this, softkeyboardChangeListener);
    }

    /**
     * 软键盘界面布局显示占用位置变化后所触发的回调
     *
     * @param visibility
     * @param parentView
     * @param keyboardHeight
     */
    protected void onSoftkeyboardChange(boolean visibility, View parentView, int keyboardHeight) {
    }

    /**
     * 当所有对象的view对象绑定到相应组件(初始化对象)完成后回调;
     * <p>注：不能获得视图组件大小以及position</p>
     */
    protected abstract void onFinishBindView();

    /**
     * <b>页面销毁时,清理操作</b>
     */
    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, and each removal is skipped when its setup
        // never ran.
        if (null != softHideKeyBoardUtils) {
            softHideKeyBoardUtils.removeViewTreeGlobalLayoutListener();
        }
        if (pageCommonheadLayout != null && onGlobalLayoutListener != null) {
            pageCommonheadLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        super.onDestroy();
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public void showSoftKeyboard(final View view) {
        // Each call creates a new Timer. Its task runs once after 900 ms on the Timer's thread,
        // not the UI thread, and then cancels the Timer so that its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(view, 0);
                }
                timer.cancel();
            }
        }, 900);
    }

    /**
     * 隐藏输入键盘
     */
    public void hiddenSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the decor view's window token, so it hides the keyboard for this window
            // whichever view has focus.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 获取默认的页面跳转的Intent
     *
     * @param fromPage     来源页
     * @param forwardClazz 跳转的页面
     * @return
     */
    public Intent getForwardIntent(PageBaseActivity fromPage, Class forwardClazz) {
        // Builds an explicit Intent from the given page, not from this instance.
        return new Intent(fromPage, forwardClazz);
    }


    /**
     * 数据绑定刷新界面操作在子线程的处理
     *
     * @param run
     */
    public void showBindingDatasOnUIThread(Runnable run) {
        if (null == run) {
            return;
        }
        // A null runnable was already ignored; the runnable is also dropped once the activity is
        // finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(run);
        }
    }

    /**
     * <b>可以通过针对文本的控制显示处理,避免UI的绘制增加推断时间</b>
     *
     * @param visibility
     * @param dependControlViews 可被依赖的组件
     */
    public void setButtonsVisibility(boolean visibility, View... dependControlViews) {
        for (View v : dependControlViews) {
            // GONE rather than INVISIBLE, so hidden views give up their layout space; no arguments
            // does nothing and a null element throws NullPointerException.
            if (visibility) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否矫正页面标题宽度，默认开启(true)
     * -避免左右按钮文字过长导致标题切割
     */
    protected boolean isCorrectPageTitleWidth() {
        // Returning false skips the layout listener, so the title keeps its layout width.
        return true;
    }

    /**
     * 隐藏&显示默认的头部标题区域,继承类通过重写此方法决定是否显示标题区域,
     * = true,则隐藏；默认为false（显示）
     */
    public boolean isHiddenDefaultHead() {
        // Returning true skips building the title bar, but the head background is still set.
        return false;
    }

    /**
     * 页面中监听 Activity's onActivityResult
     */
    public interface IActivityResultEventListener {
        /**
         * activity#onActivityResult方法回调接口
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

}
