/*
 * Immutable record of three strings set once in the constructor and read through getters; toString
 * prints all three.
 */
package com.ixraro.easy.sdk.platform.bean;

/**
 *   用于存放ip信息
 */
public class IP {
    /**
     * All three are final and unchecked, so any of them may be null.
     */
    private final String cip;
    private final String cid;
    private final String cname;

    public IP(String cip, String cid, String cname) {
        this.cip = cip;
        this.cid = cid;
        this.cname = cname;
    }

    public String getCid() {
        return cid;
    }

    public String getCip() {
        return cip;
    }

    public String getCname() {
        return cname;
    }

    @Override
    public String toString() {
        return "IP{" +
                "cip='" + cip +'\'' +
                ", cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                '}';
    }
}
