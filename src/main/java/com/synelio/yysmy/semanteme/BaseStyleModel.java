/*
 * Shared display fields for style models, with element holding a nested payload of type T.
 */
package com.synelio.yysmy.semanteme;

public class BaseStyleModel<T> {
    public long id;
    public String title;
    public String subTitle;
    public String tail;
    public T element;
}
