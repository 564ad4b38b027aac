package com.synelio.yysmy.ui.base;

import com.google.gson.Gson;
import com.synelio.yysmy.core.customwidgets.okhttpwrapper.callback.IGenericsSerializator;

/**
 * 用 Gson 把 okhttp 的返回文本转成指定类型的对象，供 GenericsCallback 使用。
 */
public class JsonGenericsSerializator implements IGenericsSerializator {

    Gson mGson = new Gson();

    /**
     * Malformed JSON throws Gson's JsonSyntaxException to the caller.
     */
    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
