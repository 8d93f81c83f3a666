/*
 * A mutable value holder for one record. It combines two users' details with grade data, an SVG
 * name and draw counters: uid, nickname, head image URL and love value, once for the boy side and
 * once for the girl side. Every field is private and reachable only through a plain getter and
 * setter, and no method validates, converts or derives anything. Unset fields read as 0 or null.
 * Related counters such as drawCount, totalDrawCount and needDrawNum are stored independently, so
 * nothing keeps them consistent with each other.
 */
package com.caltebex.sns.data.http.model;

public class TmqqInfoBean {

    /**
     * gradeName and gradeId are set separately, and changing one never updates the other.
     */
    private String gradeName;
    private int gradeId;
    /**
     * The boy* fields here and the girl* fields below are parallel sets. Each setter touches only
     * its own field, so a caller updating one side must set every matching field itself.
     */
    private int boyLoveValue;
    private String boyNickName;
    private String boyHeadImgUrl;
    private int boyUid;
    private int totalDrawCount;
    private int girlUid;
    private String girlHeadImgUrl;
    private String girlNickName;
    private String svgName;
    private int drawCount;
    /**
     * loveValue is stored on its own and is not derived from boyLoveValue or girlLoveValue.
     */
    private int loveValue;
    private int needDrawNum;
    private int girlLoveValue;
    private int defaultGrawGrade;

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setBoyLoveValue(int boyLoveValue) {
        this.boyLoveValue = boyLoveValue;
    }

    public void setBoyNickName(String boyNickName) {
        this.boyNickName = boyNickName;
    }

    public void setBoyHeadImgUrl(String boyHeadImgUrl) {
        this.boyHeadImgUrl = boyHeadImgUrl;
    }

    public void setBoyUid(int boyUid) {
        this.boyUid = boyUid;
    }

    public void setTotalDrawCount(int totalDrawCount) {
        this.totalDrawCount = totalDrawCount;
    }

    public void setGirlUid(int girlUid) {
        this.girlUid = girlUid;
    }

    public void setGirlHeadImgUrl(String girlHeadImgUrl) {
        this.girlHeadImgUrl = girlHeadImgUrl;
    }

    public void setGirlNickName(String girlNickName) {
        this.girlNickName = girlNickName;
    }

    public void setSvgName(String svgName) {
        this.svgName = svgName;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public void setLoveValue(int loveValue) {
        this.loveValue = loveValue;
    }

    public void setNeedDrawNum(int needDrawNum) {
        this.needDrawNum = needDrawNum;
    }

    public void setGirlLoveValue(int girlLoveValue) {
        this.girlLoveValue = girlLoveValue;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getBoyLoveValue() {
        return boyLoveValue;
    }

    public String getBoyNickName() {
        return boyNickName;
    }

    public String getBoyHeadImgUrl() {
        return boyHeadImgUrl;
    }

    public int getBoyUid() {
        return boyUid;
    }

    public int getTotalDrawCount() {
        return totalDrawCount;
    }

    public int getGirlUid() {
        return girlUid;
    }

    public String getGirlHeadImgUrl() {
        return girlHeadImgUrl;
    }

    public String getGirlNickName() {
        return girlNickName;
    }

    public String getSvgName() {
        return svgName;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public int getLoveValue() {
        return loveValue;
    }

    public int getNeedDrawNum() {
        return needDrawNum;
    }

    public int getGirlLoveValue() {
        return girlLoveValue;
    }

    /**
     * defaultGrawGrade keeps its spelling in both accessor names, so renaming the field also
     * changes these public method names.
     */
    public int getDefaultGrawGrade() {
        return defaultGrawGrade;
    }

    public void setDefaultGrawGrade(int defaultGrawGrade) {
        this.defaultGrawGrade = defaultGrawGrade;
    }
}
