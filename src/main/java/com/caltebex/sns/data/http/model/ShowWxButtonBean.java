/*
 * Holds one button's display state: a name, a visibility flag, an apply code and an order id, each
 * with a plain getter and setter.
 */
package com.caltebex.sns.data.http.model;

public class ShowWxButtonBean {

    private int apply;
    private String buttonName;
    private boolean isShow;
    private int orderId;

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    /**
     * The accessors follow the boolean bean pattern isShow and setShow, so the property name is
     * show while the field itself is isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
