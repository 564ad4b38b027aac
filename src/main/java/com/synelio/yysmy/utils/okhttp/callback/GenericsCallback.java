package com.synelio.yysmy.utils.okhttp.callback;

import com.synelio.yysmy.core.customwidgets.okhttpwrapper.callback.IGenericsSerializator;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Reads the reply body as text and turns it into T with the given serializator. T is taken from
 * the type argument of the (anonymous) subclass, e.g. new GenericsCallback&lt;ServiceResultInfo&gt;(...)
 * {...}; with T = String the text is returned as it is.
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        if (entityClass == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(string, entityClass);
    }
}
