/*
 * Mutable holder for the session identity (token, account id, channel id, game user id) plus the
 * current role data. Setters return this, so calls can be chained, as in
 * setGameUid(u).setChannelOid(a).setToken(t).
 */
package com.ixraro.easy.sdk.platform.bean;

public class GameInfo {
    private String token;
    private String accountId;
    private String channelOid;  //渠道id，渠道自己定义的唯一标志
    private String gameUid;
    /**
     * Starts as an empty RoleData rather than null, so getRoleData only returns null after
     * setRoleData(null).
     */
    private RoleData roleData = new RoleData();

    public GameInfo() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getChannelOid() {
        return channelOid;
    }

    public String getGameUid() {
        return gameUid;
    }

    public RoleData getRoleData() {
        return roleData;
    }

    public String getToken() {
        return token;
    }

    /**
     * setAccountId and setChannelOid write separate fields, and nothing here keeps them in step.
     */
    public GameInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public GameInfo setChannelOid(String channelOid) {
        this.channelOid = channelOid;
        return this;
    }

    public GameInfo setGameUid(String gameUid) {
        this.gameUid = gameUid;
        return this;
    }

    public GameInfo setRoleData(RoleData roleData) {
        this.roleData = roleData;
        return this;
    }

    public GameInfo setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "GameInfo{" +
                "token='" + token + '\'' +
                ", accountId='" + accountId + '\'' +
                ", channelOid='" + channelOid + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", roleData=" + roleData +
                '}';
    }
}
