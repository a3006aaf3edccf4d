package com.privinia.core.lego.base;

/**
 * The envelope of a component page answer: error_code "0" means success. payload holds the parsed
 * rows (filled by the repository from data.component), app_key and page_id come from data.
 */
public class ResponseBean<T> {
    /**
     * error_code is text, so success is the string "0", not a numeric compare.
     */
    public String error_code;
    public String error_msg;
    public T payload;
    public String app_key;
    public String page_id;
}
