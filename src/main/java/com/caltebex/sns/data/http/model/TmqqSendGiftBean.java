/*
 * Describes one sent gift as plain read-only data: identifiers, a display name, two image URLs and
 * an int total, with no logic tying them together.
 */
package com.caltebex.sns.data.http.model;

public class TmqqSendGiftBean {
    String logId;
    String toUserId;
    int giftId;
    String giftName;
    String giftUrl;
    String giftSvgUrl;
    /**
     * Kept as a whole int, unlike the BigDecimal balance in UserBalance.
     */
    int totalPrice;

    public String getLogId() {
        return logId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiftSvgUrl() {
        return giftSvgUrl;
    }

    public int getTotalPrice() {
        return totalPrice;
    }
}
