/*
 * Subclass of ImagePickerProvider that adds no members of its own.
 */
package com.synelio.yysmy;

import com.synelio.yysmy.imagepicker.ImagePickerProvider;

public class MyProvider extends ImagePickerProvider {
}
