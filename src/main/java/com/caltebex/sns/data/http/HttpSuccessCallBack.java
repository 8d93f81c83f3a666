package com.caltebex.sns.data.http;

/**
 * Answer of SnsRepository.execute that hears only success; errors are shown by the repository.
 */
public interface HttpSuccessCallBack<T> {

    void onSuccess(T data);
}
