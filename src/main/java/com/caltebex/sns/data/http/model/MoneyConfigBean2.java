/*
 * Carries a configuration made of one BigDecimal amount and two lists, one of TakeMoneyTypeEntity
 * options and one of TakeMoneyStatusEntity code and message pairs. All members are stored values
 * with no computation, and the amount and both lists read as null until set.
 */
package com.caltebex.sns.data.http.model;

import java.math.BigDecimal;
import java.util.List;

public class MoneyConfigBean2 {

    /**
     * BigDecimal keeps the amount's exact decimal digits, unlike a double, and the field is null
     * until setTakeMoneyMoney is called.
     */
    private BigDecimal takeMoneyMoney;
    private List<TakeMoneyTypeEntity> takeMoneyType;
    private List<TakeMoneyStatusEntity> takeMoneyStatus;

    public void setTakeMoneyMoney(BigDecimal takeMoneyMoney) {
        this.takeMoneyMoney = takeMoneyMoney;
    }

    public void setTakeMoneyType(List<TakeMoneyTypeEntity> takeMoneyType) {
        this.takeMoneyType = takeMoneyType;
    }

    public void setTakeMoneyStatus(List<TakeMoneyStatusEntity> takeMoneyStatus) {
        this.takeMoneyStatus = takeMoneyStatus;
    }

    public BigDecimal getTakeMoneyMoney() {
        return takeMoneyMoney;
    }

    public List<TakeMoneyTypeEntity> getTakeMoneyType() {
        return takeMoneyType;
    }

    public List<TakeMoneyStatusEntity> getTakeMoneyStatus() {
        return takeMoneyStatus;
    }

    /**
     * Non-static inner class, so each option needs an enclosing MoneyConfigBean2 instance to be
     * created.
     */
    public class TakeMoneyTypeEntity {

        private String name;
        private int aisle;
        private int type;
        /**
         * lowest is an int and feeRate a double; no fee or minimum is calculated in this class, so
         * any arithmetic with them happens in callers.
         */
        private int lowest;
        private double feeRate;
        private int status;
        private String desc;

        public void setName(String name) {
            this.name = name;
        }

        public void setAisle(int aisle) {
            this.aisle = aisle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setLowest(int lowest) {
            this.lowest = lowest;
        }

        public void setFeeRate(double feeRate) {
            this.feeRate = feeRate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public int getAisle() {
            return aisle;
        }

        public int getType() {
            return type;
        }

        public int getLowest() {
            return lowest;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public int getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }
    }


    /**
     * Pairs an int code with its message text; nothing here keeps codes unique within the list.
     */
    public class TakeMoneyStatusEntity {

        private String msg;
        private int code;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }
    }


}
