/*
 * Holds one record as six stored fields (uid, grade, skey, ctime, id, content), each with a plain
 * setter and getter and no validation.
 */
package com.caltebex.sns.data.http.model;

public class TmqqActivityRecordBean {

    /**
     * uid and id are separate ints, and neither is set from the other.
     */
    private int uid;
    private int grade;
    private String skey;
    /**
     * ctime stays a raw string; no date parsing happens here.
     */
    private String ctime;
    private int id;
    private String content;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public int getGrade() {
        return grade;
    }

    public String getSkey() {
        return skey;
    }

    public String getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
