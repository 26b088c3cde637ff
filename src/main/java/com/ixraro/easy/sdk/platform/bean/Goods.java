/*
 * Describes one purchasable item. The name, id and register id are fixed at construction and the
 * other fields can change. Most setters return this for chaining, but setGameGoodsId and
 * setGoodsNumber return void. The description getter falls back to the name when no description is
 * set.
 */
package com.ixraro.easy.sdk.platform.bean;

import android.text.TextUtils;

/**
 * 商品信息
 */
public class Goods {
    private String goodsIcon = "";          //商品图标
    private String goodsDescribe = "";      //商品描述，如果没有则默认显示商品名
    private final String goodsId;           //商品ID
    private final String goodsName;         //商品名称
    private String pushInfo = "";           //透传内容
    private final String goodsRegisterId;   //商品注册ID
    private int type;                       //商品类型
    private int goodsNumber;                //商品数量
    private double goodsPrice;              //商品价格
    /**
     * Left null unless setGameGoodsId is called, and toString then prints it as 'null'.
     */
    private String gameGoodsId;             //游戏编码

    //商品信息
    public Goods(String goodsName, int goodsNumber, String goodsId, String goodsRegisterId, double goodsPrice) {
        // Only the five constructor values are set here. Icon, description and push info keep
        // their empty-string defaults, type stays 0 and gameGoodsId stays null.
        this.goodsName = goodsName;
        this.goodsNumber = goodsNumber;
        this.goodsId = goodsId;
        this.goodsRegisterId = goodsRegisterId;
        this.goodsPrice = goodsPrice;
    }

    public String getGameGoodsId() {
        return gameGoodsId;
    }

    public void setGameGoodsId(String gameGoodsId) {
        this.gameGoodsId = gameGoodsId;
    }

    public String getGoodsDescribe() {
        // A null or empty description yields the name instead: with name "Gold" and description ""
        // this returns "Gold". A non-empty stored description always wins.
        return TextUtils.isEmpty(goodsDescribe) ? goodsName : goodsDescribe;
    }

    /**
     * 商品描述
     */
    public Goods setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
        return this;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public Goods setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
        return this;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * Unlike setGoodsPrice, this returns void and so cannot sit in a setter chain.
     */
    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public Goods setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    /**
     * 设置透传内容
     */
    public Goods setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
        return this;
    }

    /**
     * 商品类型
     */
    public int getType() {
        return type;
    }

    public Goods setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw goodsDescribe field, not the name fallback from getGoodsDescribe, so an
        // unset description shows as empty here.
        return "Goods{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsRegisterId='" + goodsRegisterId + '\'' +
                ", goodsNumber=" + goodsNumber +
                ", goodsPrice=" + goodsPrice +
                ", goodsIcon='" + goodsIcon + '\'' +
                ", goodsDescribe='" + goodsDescribe + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", pushInfo='" + pushInfo + '\'' +
                ", type=" + type +
                ", gameGoodsId='" + gameGoodsId + '\'' +
                '}';
    }
}
