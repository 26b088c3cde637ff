/*
 * Holds a set of on/off feature flags plus one URL string for the floating window. show is fixed
 * by the constructor, while every other field starts at its Java default, false or null for
 * postbarurl, and changes only through its setter. Nothing here reads or writes these values from
 * JSON; toString lists every field for inspection.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

/**
 * 浮窗类
 */

public class FloatWindow {

    private boolean capture;
    /**
     * Stays null until setPostbarurl is called, and toString then prints it as 'null' inside
     * quotes.
     */
    private String postbarurl;
    private boolean wechatlogin;
    private boolean jinganglogin;
    private boolean kefu;
    /**
     * Final and without a setter, so the value passed to the constructor holds for the object's
     * whole life.
     */
    private final boolean show;// 对外显示
    private boolean center;// 浮窗
    private boolean gameshare;
    /**
     * Upper-case field name; the getter is isBBS and the setter setBBS, matching the field
     * exactly.
     */
    private boolean BBS;
    private boolean gift;
    private boolean voucher; // 代金券功能
    private boolean touristslogin;
    private boolean cyoulogin;
    private boolean changyoulogin; // 畅游通行证登录
    private boolean djlogin; //  刀剑平台注册登录
    private boolean qqlogin; // 腾讯登录
    private boolean useragreement; // 用户协议与隐私政策
    private boolean tdpayvalue; //充值面额
    private boolean mwunionlogin;//冒玩联运账号登录

    /**
     * lc becomes show; an object built with FloatWindow(true) still reports false from every other
     * is-getter until the matching setter runs.
     */
    public FloatWindow(boolean lc) {
        super();
        show = lc;
    }

    public String getPostbarurl() {
        return postbarurl;
    }

    public boolean isBBS() {
        return BBS;
    }

    public boolean isCapture() {
        return capture;
    }

    public boolean isCenter() {
        return center;
    }

    public boolean isChangyoulogin() {
        return changyoulogin;
    }

    public boolean isCyoulogin() {
        return cyoulogin;
    }

    public boolean isDjlogin() {
        return djlogin;
    }

    public boolean isGameshare() {
        return gameshare;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isJinganglogin() {
        return jinganglogin;
    }

    public boolean isKefu() {
        return kefu;
    }

    public boolean isMwunionlogin() {
        return mwunionlogin;
    }

    public boolean isQqlogin() {
        return qqlogin;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isTdpayvalue() {
        return tdpayvalue;
    }

    public boolean isTouristslogin() {
        return touristslogin;
    }

    public boolean isUseragreement() {
        return useragreement;
    }

    public boolean isVoucher() {
        return voucher;
    }

    public boolean isWechatlogin() {
        return wechatlogin;
    }

    /**
     * Each setter only assigns its field and returns nothing, so calls cannot be chained; no
     * setter touches show.
     */
    public void setBBS(boolean BBS) {
        this.BBS = BBS;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setChangyoulogin(boolean changyoulogin) {
        this.changyoulogin = changyoulogin;
    }

    public void setCyoulogin(boolean cyoulogin) {
        this.cyoulogin = cyoulogin;
    }

    public void setDjlogin(boolean djlogin) {
        this.djlogin = djlogin;
    }

    public void setGameshare(boolean gameshare) {
        this.gameshare = gameshare;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setJinganglogin(boolean jinganglogin) {
        this.jinganglogin = jinganglogin;
    }

    public void setKefu(boolean kefu) {
        this.kefu = kefu;
    }

    public void setMwunionlogin(boolean mwunionlogin) {
        this.mwunionlogin = mwunionlogin;
    }

    /**
     * Any string, including null or empty, is stored as given; no URL check is made.
     */
    public void setPostbarurl(String postbarurl) {
        this.postbarurl = postbarurl;
    }

    public void setQqlogin(boolean qqlogin) {
        this.qqlogin = qqlogin;
    }

    public void setTdpayvalue(boolean tdpayvalue) {
        this.tdpayvalue = tdpayvalue;
    }

    public void setTouristslogin(boolean touristslogin) {
        this.touristslogin = touristslogin;
    }

    public void setUseragreement(boolean useragreement) {
        this.useragreement = useragreement;
    }

    public void setVoucher(boolean voucher) {
        this.voucher = voucher;
    }

    public void setWechatlogin(boolean wechatlogin) {
        this.wechatlogin = wechatlogin;
    }

    /**
     * Fields appear in an order that differs from their declaration, starting with show; only
     * postbarurl is quoted, since it is the only string.
     */
    @Override
    public String toString() {
        return "FloatWindow{" +
                "show=" + show +
                ", center=" + center +
                ", kefu=" + kefu +
                ", BBS=" + BBS +
                ", capture=" + capture +
                ", gift=" + gift +
                ", gameshare=" + gameshare +
                ", postbarurl='" + postbarurl + '\'' +
                ", voucher=" + voucher +
                ", touristslogin=" + touristslogin +
                ", cyoulogin=" + cyoulogin +
                ", changyoulogin=" + changyoulogin +
                ", djlogin=" + djlogin +
                ", qqlogin=" + qqlogin +
                ", wechatlogin=" + wechatlogin +
                ", jinganglogin=" + jinganglogin +
                ", tdpayvalue=" + tdpayvalue +
                ", useragreement=" + useragreement +
                ", mwunionlogin=" + mwunionlogin +
                '}';
    }
}
