/*
 * Generic result listener that gets a value on success or an integer code on failure.
 */
package com.caltebex.sns.common;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFail(int errorCode);
}
