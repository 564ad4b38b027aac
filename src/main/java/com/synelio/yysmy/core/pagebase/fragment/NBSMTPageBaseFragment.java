package com.synelio.yysmy.core.pagebase.fragment;

import com.synelio.repository.base.page.fragment.PageBaseFragment;

/**
 * fragment页面基类
 *
 */

public abstract class NBSMTPageBaseFragment extends PageBaseFragment {

}
