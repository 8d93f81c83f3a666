/*
 * One payment record: pay_amount and diamonds ints, a thirdparty_type string, a status int and a
 * pay_success_time string. The getters keep the snake_case field names.
 */
package com.caltebex.sns.data.http.model;

public class PayDetail {
    int pay_amount;
    int diamonds;
    String thirdparty_type;
    int status;
    String pay_success_time;

    public int getPay_amount() {
        return pay_amount;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public String getThirdparty_type() {
        return thirdparty_type;
    }

    public int getStatus() {
        return status;
    }

    public String getPay_success_time() {
        return pay_success_time;
    }
}
