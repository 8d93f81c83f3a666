/*
 * Groups a grade's image value, name and count text; it is built through its three-argument
 * constructor, and setters can change each field afterward.
 */
package com.caltebex.sns.data.http.model;

public class TmqqGradeBean {

    /**
     * The fields are package-private, so classes in this package can bypass the accessors.
     */
    int gradeImg;
    String gradeName;
    String gradeCoount;

    /**
     * With only this constructor declared, Java supplies no no-argument one, so new
     * TmqqGradeBean() does not compile.
     */
    public TmqqGradeBean(int gradeImg, String gradeName, String gradeCoount) {
        this.gradeImg = gradeImg;
        this.gradeName = gradeName;
        this.gradeCoount = gradeCoount;
    }

    public int getGradeImg() {
        return gradeImg;
    }

    public void setGradeImg(int gradeImg) {
        this.gradeImg = gradeImg;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeCoount() {
        return gradeCoount;
    }

    public void setGradeCoount(String gradeCoount) {
        this.gradeCoount = gradeCoount;
    }
}
