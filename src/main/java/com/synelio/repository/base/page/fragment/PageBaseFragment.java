/*
 * Base fragment that builds its view through a subclass hook, binds ButterKnife fields onto that
 * view, and calls subclass hooks in lifecycle order. The order is onInitContentView during view
 * creation, onFinishBindView once the host activity is created, and onPageShow whenever the
 * fragment resumes or becomes unhidden. The Unbinder returned by binding is held until
 * onDestroyView releases it. showBindingDatasOnUIThread lets subclasses post UI work through the
 * host activity, and it drops that work when the activity is gone or finishing.
 */
package com.synelio.repository.base.page.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synelio.repository.base.page.activity.PageBaseActivity;

public abstract class PageBaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = onInitContentView(inflater, container, savedInstanceState);
        //在onCreateView中绑定View，onActivityCreated中才能使用已绑定的View
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFinishBindView();
    }

    /**
     * 子类必须重写onInitContentView()方法，实现生成View的过程
     */
    protected abstract ViewGroup onInitContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Inflates with a null parent, so the root's XML layout params are not resolved against any
     * container. The cast to T is unchecked, so a root of another type fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends ViewGroup> T inflateViewGroup(LayoutInflater inflater, int resId) {
        return (T) inflater.inflate(resId, null);
    }

    /**
     * 子类必须重写该方法，在onInitContentView方法中，对View完成初始化之后执行
     */
    protected abstract void onFinishBindView();

    @Override
    public void onResume() {
        super.onResume();
        onPageShow();
    }

    /**
     * 注意onPageShow被多次执行的情况
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is both resumed and unhidden reaches onPageShow from each path, so
        // subclasses should tolerate repeated calls.
        if (!hidden) {
            onPageShow();
        }
    }

    protected void onPageShow() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //因为onCreateView中使用了ButterKnife,所以要在onDestroyView中添加如下代码
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * 在UI线程中执行
     */
    public void showBindingDatasOnUIThread(Runnable action) {
        if (action == null) {
            return;
        }
        // The host must be a PageBaseActivity, or this cast throws ClassCastException. The null,
        // finishing and destroyed checks then drop the action instead of posting it to a dead
        // activity.
        PageBaseActivity pageBaseActivity = (PageBaseActivity) getActivity();
        if (pageBaseActivity == null || pageBaseActivity.isFinishing() || pageBaseActivity.isDestroyed()) {
            return;
        }
        pageBaseActivity.runOnUiThread(action);
    }

}
