/*
 * Turns a response string into an instance of the requested class.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> tClass);
}
