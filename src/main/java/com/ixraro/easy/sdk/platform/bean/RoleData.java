/*
 * Mutable description of one game role: server id and name, role id and name, creation time,
 * level, VIP level and a type code. It has plain getters and void setters, so calls cannot be
 * chained. GameInterfaceHandler.submitRoleData stores it into GameInfo and sends a login report
 * when its type is 0.
 */
package com.ixraro.easy.sdk.platform.bean;

public class RoleData {
    /**
     * Defaults to 0, which is the value submitRoleData treats as needing the login report.
     */
    private int type;            //角色数据类型
    private int serverId;       //服务器id
    private String serverName;  //服务器名称
    private String roleId;      //角色id
    private String roleName;    //角色名称
    /**
     * A long with no unit enforced here; it is stored and printed as given.
     */
    private long roleCreateTime;//角色创建时间
    private int roleLevel;      //等级
    private int vipLevel;       //VIP等级

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getType() {
        return type;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // serverId is printed inside quotes although it is an int, e.g. serverId='3'.
        return "RoleData{" +
                "type=" + type +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevel=" + roleLevel +
                ", vipLevel=" + vipLevel +
                '}';
    }
}
