package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * One page of a paged list.
 */
public class Page<T> {
    List<T> list;
    int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
