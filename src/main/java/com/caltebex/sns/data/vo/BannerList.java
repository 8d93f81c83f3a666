package com.caltebex.sns.data.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners shown as the first row of a home list.
 */
public class BannerList {
    private final List<BannerInfo> list = new ArrayList<>();

    public void addItem(String imgUrl, String actionUrl) {
        list.add(new BannerInfo(imgUrl, actionUrl));
    }

    public List<BannerInfo> getList() {
        return list;
    }
}
