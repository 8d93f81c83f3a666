/*
 * Applies one fixed set of refresh and load-more settings to a SmartRefreshLayout, through a
 * lazily created shared instance that holds no per-layout state.
 */
package com.caltebex.sns.ui.utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InitRefreshUtil {

    private static InitRefreshUtil context;
    public static InitRefreshUtil getInstance(){
        // Created on the first call; the synchronized recheck keeps two racing threads from each
        // building an instance.
        if (context == null) {
            synchronized (InitRefreshUtil.class) {
                if (context == null) {
                    context = new InitRefreshUtil();
                }
            }
        }
        return context;
    }

    public void init(SmartRefreshLayout refreshLayout){
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setFooterTriggerRate(0.5f);
    }
}
