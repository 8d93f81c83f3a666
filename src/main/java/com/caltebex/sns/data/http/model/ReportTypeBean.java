/*
 * Holds a report type's id and name, both as strings.
 */
package com.caltebex.sns.data.http.model;

public class ReportTypeBean {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
