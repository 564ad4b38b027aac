package com.synelio.yysmy.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

/**
 * 可以拦截返回键的 Fragment。宿主 Activity 实现 BackHandledInterface，并在 onBackPressed 里先交给
 * 当前登记的 Fragment 处理。
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    /**
     * 返回键事件。返回 true 表示已经处理，宿主不再继续处理。
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that does not implement the interface simply never offers back presses here.
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 显示中的 Fragment 登记为当前处理返回键的 Fragment
        if (mBackHandledInterface != null && !isHidden()) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    /**
     * The tabs are switched with show/hide, so only the tab on screen stays registered; a hidden
     * one hands back presses back to the host.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(hidden ? null : this);
        }
    }
}
