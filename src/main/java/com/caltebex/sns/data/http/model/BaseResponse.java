package com.caltebex.sns.data.http.model;

/**
 * Same envelope as ApiBean, under the name some list screens use.
 */
public class BaseResponse<T> extends ApiBean<T> {
}
