/*
 * Status code plus message, returned by UserService's sign-in endpoints.
 */
package com.caltebex.sns.data.http.model;

public class TaskMsg {
    int status;
    String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
