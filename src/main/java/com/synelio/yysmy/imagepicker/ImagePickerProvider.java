package com.synelio.yysmy.imagepicker;

import android.support.v4.content.FileProvider;

/**
 * 图片选择用的 FileProvider，需在 manifest 中注册（MyProvider 继承它）
 */

public class ImagePickerProvider extends FileProvider {
}
