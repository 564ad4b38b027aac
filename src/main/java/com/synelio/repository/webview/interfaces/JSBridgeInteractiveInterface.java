/*
 * Gives bridge code the hosting activity, the current page's URL and title, and the title-bar
 * views it may change: the title plus two text and two image buttons on the right.
 */
package com.synelio.repository.webview.interfaces;

import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.repository.base.page.activity.PageBaseActivity;

public interface JSBridgeInteractiveInterface {

  /**
   * 获取依附的Activity
   */
  <T extends PageBaseActivity> T getAttachedActivity();


  /**
   * 获取当前WebView页面的Url
   */
  String getCurrentH5Url();

  /**
   * 获取当前WebView页面的标题
   */
  String getCurrentH5Title();

  /**
   * 获取页面标题
   */
  TextView getPageTitle();

  /**
   * 获取标题栏右侧第一个文字按钮
   */
  TextView getPageRightTextButton1();

  /**
   * 获取标题栏右侧第二个文字按钮
   */
  TextView getPageRightTextButton2();

  /**
   * 获取标题栏右侧第一个图片按钮
   */
  ImageView getPageRightImageButton1();

  /**
   * 获取标题栏右侧第二个图片按钮
   */
  ImageView getPageRightImageButton2();

}
