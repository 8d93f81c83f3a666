// Stand-in for the QiYu consult source (where a service chat was started from).
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceUri, sourceTitle, custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
