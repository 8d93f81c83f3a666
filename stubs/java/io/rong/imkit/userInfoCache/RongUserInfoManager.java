// Stand-in for RongCloud IMKit's io.rong.imkit.userInfoCache.RongUserInfoManager: user names and portraits, from the
// cache (RongIM.refreshUserInfoCache) or else from the app's RongIM.UserInfoProvider.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo u = cache.get(userId);
        if (u == null && RongIM.getUserInfoProvider() != null) {
            // Asks the provider synchronously on the caller's thread. RongCloud's manager fetches
            // in the background and returns null until the info arrives.
            u = RongIM.getUserInfoProvider().getUserInfo(userId);
            if (u != null && RongIM.isCacheUserInfo()) cache.put(userId, u);
        }
        return u;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }
}
