package com.caltebex.sns.data.http.model;

/**
 * The backend's reply envelope: code CODE_SUCCESS with data, or an error code with a message.
 */
public class ApiBean<T> {
    public static final int CODE_SUCCESS = 0;

    int code;
    String message;
    T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
