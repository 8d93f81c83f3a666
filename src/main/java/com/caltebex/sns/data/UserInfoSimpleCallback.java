/*
 * Listener that receives one UserInfoSimple once it has been obtained.
 */
package com.caltebex.sns.data;

import com.caltebex.sns.data.http.model.UserInfoSimple;

public interface UserInfoSimpleCallback {

    void onGotUserInfoSimple(UserInfoSimple userInfoSimple);
}
