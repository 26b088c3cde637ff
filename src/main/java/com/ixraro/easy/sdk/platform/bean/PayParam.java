/*
 * Mutable set of payment values: role, game user and server ids, plus the goods fields also
 * carried by Goods. It is created empty and filled through setters, most of which return this for
 * chaining; setGameGoodsId, setGoodsIcon and setType return void. Like Goods, the description
 * getter falls back to the goods name.
 */
package com.ixraro.easy.sdk.platform.bean;

import android.text.TextUtils;

/**
 * 支付参数
 */
public class PayParam {
    private String roleId;              // 角色ID
    private String gameUid;             // 游戏用户ID
    /**
     * Primitive, so it reads 0 when never set; the same holds for goodsNumber, goodsPrice and
     * type.
     */
    private int serverId;               // 服务器ID
    private String goodsName;           // 货物名称
    private String goodsRegisterId;     // 商品注册ID
    private int goodsNumber;            // 货物数量
    private double goodsPrice;          // 货物价格
    private String goodsId;             // 货物ID
    /**
     * pushInfo, goodsIcon and goodsDescribe start as empty strings, while the other String fields
     * start as null.
     */
    private String pushInfo = "";       // 透传参数
    private String goodsIcon = "";      // 货物图标
    private String goodsDescribe = "";  // 货物描述
    private int type;                   //商品类型
    private String gameGoodsId;         //游戏编码

    public String getGameGoodsId() {
        return gameGoodsId;
    }

    public void setGameGoodsId(String gameGoodsId) {
        this.gameGoodsId = gameGoodsId;
    }

    public String getGameUid() {
        return gameUid;
    }

    public PayParam setGameUid(String gameUid) {
        this.gameUid = gameUid;
        return this;
    }

    public String getGoodsDescribe() {
        // Returns goodsName when goodsDescribe is null or empty, so if setGoodsName was never
        // called the result is null.
        return TextUtils.isEmpty(goodsDescribe) ? goodsName : goodsDescribe;
    }

    public PayParam setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
        return this;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    /**
     * Returns void, so call it as a separate statement rather than inside a setter chain.
     */
    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public PayParam setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public PayParam setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * No range check: zero or negative counts are stored as given.
     */
    public PayParam setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
        return this;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Stored as a double with no rounding or validation.
     */
    public PayParam setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public PayParam setGoodsRegisterId(String goodsRegisterId) {
        this.goodsRegisterId = goodsRegisterId;
        return this;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public PayParam setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayParam setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public int getServerId() {
        return serverId;
    }

    public PayParam setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * 商品类型
     */
    public void setType(int type) {
        // Returns void, unlike setServerId and setPushInfo.
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints the raw goodsDescribe field, not the name fallback from getGoodsDescribe.
        return "PayParam{" +
                "roleId='" + roleId + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", serverId=" + serverId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsRegisterId='" + goodsRegisterId + '\'' +
                ", goodsNumber=" + goodsNumber +
                ", goodsPrice=" + goodsPrice +
                ", goodsId='" + goodsId + '\'' +
                ", pushInfo='" + pushInfo + '\'' +
                ", goodsIcon='" + goodsIcon + '\'' +
                ", goodsDescribe='" + goodsDescribe + '\'' +
                ", type=" + type +
                ", gameGoodsId='" + gameGoodsId + '\'' +
                '}';
    }
}
