package com.synelio.yysmy.ui.widget.guide.core;

/**
 * 引导层的控制者；OnGuideChangedListener 的回调以它标明是哪一个引导层。
 */
public class Controller {
}
