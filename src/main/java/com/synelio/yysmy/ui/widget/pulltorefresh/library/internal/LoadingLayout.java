/*
 * Builds the header strip of pull-to-refresh: an optional icon and a spinner sharing one slot,
 * beside a column with the main label and a smaller "last updated" line. The caller drives it with
 * pullToRefresh, releaseToRefresh, refreshing and reset. The current state decides which label is
 * shown and whether a later label or drawable change takes effect at once.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.ILoadingLayout;

/**
 * 下拉/上拉时显示的提示条：图标或转圈、一行提示文字和可选的“上次更新”文字。
 * It shows one of three states: pulling (pull label), pulled far enough (release label) and
 * refreshing (refreshing label with a spinner).
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /**
     * The state values are only compared with each other, so their numbers carry no meaning beyond
     * being distinct.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * This is read by the label setters and setLoadingDrawable, so a change made mid-gesture shows
     * only if it belongs to the current state.
     */
    private int mState = STATE_PULL;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
                         CharSequence refreshingLabel) {
        super(context);
        mPullLabel = pullLabel;
        mReleaseLabel = releaseLabel;
        mRefreshingLabel = refreshingLabel;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels, so at density 2.0 this padding is 20 px on
        // every side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mHeaderImage = new ImageView(context);
        mHeaderImage.setVisibility(GONE);
        addView(mHeaderImage);
        mHeaderProgress = new ProgressBar(context);
        // The spinner is a fixed 20 dp square, which is 40 by 40 px at density 2.0.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mHeaderProgress, new LayoutParams(size, size));
        mHeaderProgress.setVisibility(GONE);

        // The labels are stacked in their own vertical column so that the subheader sits under the
        // main text and not beside it.
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(padding, 0, 0, 0);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.parseColor("#666666"));
        mHeaderText.setTextSize(14);
        texts.addView(mHeaderText);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextColor(Color.parseColor("#999999"));
        mSubHeaderText.setTextSize(12);
        mSubHeaderText.setVisibility(GONE);
        texts.addView(mSubHeaderText);
        addView(texts);

        // The constructor ends in reset, so a new layout shows the pull label with the spinner
        // hidden, and the icon hidden because no drawable is set yet.
        reset();
    }

    /**
     * 拉动中，尚未到松手刷新的距离
     */
    public void pullToRefresh() {
        // Only the text changes here. If the spinner was shown by refreshing, it stays visible
        // until reset runs.
        mState = STATE_PULL;
        mHeaderText.setText(mPullLabel);
    }

    /**
     * 已拉到松手即刷新的距离
     */
    public void releaseToRefresh() {
        mState = STATE_RELEASE;
        mHeaderText.setText(mReleaseLabel);
    }

    /**
     * 正在刷新
     */
    public void refreshing() {
        // The icon and the spinner take turns in the same spot: while refreshing only the spinner
        // shows.
        mState = STATE_REFRESHING;
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.setVisibility(GONE);
        mHeaderProgress.setVisibility(VISIBLE);
    }

    /**
     * 回到初始状态
     */
    public void reset() {
        mState = STATE_PULL;
        mHeaderText.setText(mPullLabel);
        mHeaderProgress.setVisibility(GONE);
        // The icon comes back only if a drawable has been set, so a layout with no loading
        // drawable shows just text when idle.
        mHeaderImage.setVisibility(mHeaderImage.getDrawable() != null ? VISIBLE : GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null or empty label hides the second line, so it takes up no height.
        mSubHeaderText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        // While refreshing, the drawable is stored but not shown, so the spinner keeps the slot
        // alone until reset brings the icon back.
        if (mState != STATE_REFRESHING) {
            mHeaderImage.setVisibility(drawable != null ? VISIBLE : GONE);
        }
    }

    /**
     * Each label setter also updates the text at once when the layout is in that state.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // The new text is shown at once only when this is the visible label; otherwise it is shown
        // the next time that state is entered.
        if (mState == STATE_PULL) {
            mHeaderText.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (mState == STATE_REFRESHING) {
            mHeaderText.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        if (mState == STATE_RELEASE) {
            mHeaderText.setText(releaseLabel);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // Only the main label gets the typeface; the "last updated" line keeps the default one.
        mHeaderText.setTypeface(tf);
    }
}
