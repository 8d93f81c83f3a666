package com.caltebex.sns.data.http;

/**
 * Answer of SnsRepository.execute: onSuccess with the envelope's data when its code is
 * ApiBean.CODE_SUCCESS, onError with the envelope's code and message otherwise.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);
}
