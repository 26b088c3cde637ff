/*
 * Serializable record of one redemption, holding a prize's name and its code behind two getters.
 */
package com.dalvanix.raccoon_app.bean;

import java.io.Serializable;

/**
 * 兑换记录：奖品和兑换码
 */
public class CovertBean implements Serializable {

    private String itemName;
    private String code;

    public String getItemName() {
        return itemName;
    }

    public String getCode() {
        return code;
    }
}
