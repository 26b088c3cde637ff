package com.dalvanix.raccoon_app.bean;

/**
 * 兑换记录：奖品和兑换码
 */
public class CovertBean {

    /**
     * Filled by JSON parsing; there are no setters.
     */
    private String itemName;
    private String code;

    public String getItemName() {
        return itemName;
    }

    public String getCode() {
        return code;
    }
}
