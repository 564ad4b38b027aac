/*
 * Abstract activity base that installs a fixed frame of head container, content container and
 * content mask, then lets the page draw behind a transparent status bar. onCreate drops the title
 * feature, calls the beforeSetContentView hook, inflates the frame, looks up the three containers
 * and then applies translucency. On Lollipop and later the window is laid out fullscreen with a
 * transparent bar; on KitKat, or when a subclass turns off that preference, the translucent-status
 * flag and a tint manager are used. Either path can put a spacer as tall as the status bar first
 * in the head container.
 */
package com.synelio.repository.base.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.synelio.repository.base.R;
import com.synelio.repository.base.page.manager.SystemBarTintManager;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.repository.base.utils.ScreenUtil;

/**
 * <b>页面为基本框架容器</b>
 * 1.状态栏透明功能(默认支持)
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 页面基本视图容器
     */
    private LinearLayout headContainer, baseContent, baseContentMask;

    /**
     * 营造状态栏背景
     */
    private View statusBar;

    /**
     * 状态栏状态效果
     */
    private int systemUiVisibilityOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 记录状态栏高度
     */
    private int statusBarHeight = 0;

    /**
     * <b>通知业务层初始化</b>
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity无标题
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after the no-title request, which must come before setContentView, and before the
        // frame is inflated.
        beforeSetContentView();
        this.setContentView(R.layout.baselayout);
        // The containers come from the frame just set, so their getters return null if called
        // before onCreate reaches this point.
        headContainer = (LinearLayout) this.findViewById(R.id.base_headContainer);
        baseContent = (LinearLayout) this.findViewById(R.id.base_content);
        baseContentMask = (LinearLayout) this.findViewById(R.id.base_contentMask);
        // Must follow the lookups, because the status bar spacer is inserted into headContainer.
        applyStatusBarTranslucency();
        // 改变状态栏内控件文字的颜色
        AppStatusUtil.changeStatusBarTextColor(BaseActivity.this, true, systemUiVisibilityOption);
    }

    /**
     * 透明状态栏
     */
    private void applyStatusBarTranslucency() {
        // Below API 19 nothing changes: the Lollipop branch needs API 21 and the fallback does
        // nothing below API 19.
        if (isApplyLollipopTranslucencyPreferentially()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityOption);
                getWindow().setStatusBarColor(Color.TRANSPARENT); //ps:StatusBar颜色可以自定义颜色
                //手动设置掩与statusbar大小相等的view
                if (isMockStatusBar()) {
                    setUpStatusBar(BaseActivity.this);
                }
            } else {
                applyKitKatTranslucency();
            }
        } else {
            applyKitKatTranslucency();
        }
    }

    /**
     * 对4.4以上系统的状态栏进行透明渲染
     */
    private void applyKitKatTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //手动设置掩与statusbar大小相等的view
            if (isMockStatusBar()) {
                setUpStatusBar(BaseActivity.this);
            }
            // Sets the translucent-status window flag, then gives the tint manager a transparent
            // ColorDrawable as its status bar tint.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
    }

    /**
     * 获取statusbar高度，模拟statusbar
     */
    public void mockStatusBar(View statusBar) {
        // Resizes a view the caller supplies rather than the spacer, using a local height that
        // leaves the statusBarHeight field alone; a height of 0 or less leaves the view unchanged.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置statusbar
     */
    private void setUpStatusBar(Context context) {
        //获取statusbar高度，模拟statusbar
        statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        // The spacer is full width and exactly as tall as the status bar, and index 0 keeps head
        // views added later below it.
        statusBar = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);
        headContainer.addView(statusBar, 0);
    }

    /**
     * 设置透明状态属性
     *
     * @param on
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit and AND with its complement clears only that
            // bit, so every other window flag keeps its value.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 获取页面最顶上容器
     *
     * @return
     */
    public LinearLayout getHeadContainer() {
        return headContainer;
    }

    /**
     * 是否显示Head区域
     *
     * @param isVisible
     */
    public void setHeadContainerVisible(boolean isVisible) {
        if (isVisible)
            headContainer.setVisibility(View.VISIBLE);
        else
            headContainer.setVisibility(View.GONE);
    }

    /**
     * 设置页面最顶上的用作底色的drawable
     *
     * @param backgroundDrawable
     */
    public void setHeadContainerBackgroundDrawable(Drawable backgroundDrawable) {
        getHeadContainer().setBackground(backgroundDrawable);
    }

    /**
     * 添加页面最顶上的试图组件
     *
     * @param viewGroup
     */
    public void setHeadContainerChildView(ViewGroup viewGroup) {
        if (null != viewGroup) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Children are appended after any spacer, full width and wrapped to their own height;
            // null is ignored.
            headContainer.addView(viewGroup, params);
        }
    }

    /**
     * 获取状态栏
     *
     * @return
     */
    public View getStatusBar() {
        // Null when no spacer was built, either because isMockStatusBar returned false or because
        // the platform is below API 19.
        return statusBar;
    }

    /**
     * 内容区域容器，用于添加视图子对象
     *
     * @return the baseContent
     */
    public LinearLayout getBaseContent() {
        return baseContent;
    }

    /**
     * 内容区域遮罩层容器，用于添加视图子对象
     * <p>
     * 只是给遮罩层赋一个意义的名称
     *
     * @return
     */
    public LinearLayout getBaseContentMask() {
        return baseContentMask;
    }

    /**
     * 添加内容区域遮罩的试图组件
     *
     * @param viewGroup
     */
    public void setContentMaskChildView(ViewGroup viewGroup) {
        if (null != viewGroup) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            baseContentMask.addView(viewGroup, params);
        }
    }

    /**
     * 是否显示内容区域遮罩层
     *
     * @param isVisible
     */
    public void setContentMaskVisible(boolean isVisible) {
        if (isVisible)
            baseContentMask.setVisibility(View.VISIBLE);
        else
            baseContentMask.setVisibility(View.GONE);
    }

    /**
     * 是否优先使用5.0以上的透明状态栏方式
     *
     * @return
     */
    protected boolean isApplyLollipopTranslucencyPreferentially() {
        // Returning false sends API 21 and later through the translucent-flag path instead.
        return true;
    }

    /**
     * 是否模拟状态栏
     *
     * @return
     */
    protected boolean isMockStatusBar() {
        // Returning false skips the spacer, so head content starts at the top edge behind the
        // status bar.
        return true;
    }

    /**
     * 允许业务层在requestWindowFeature()通知后，
     * setContentView()之前必要的设置
     */
    protected void beforeSetContentView() {

    }
}
