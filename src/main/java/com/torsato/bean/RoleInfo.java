/*
 * Serializable container for a player's role data: text fields with getters and plain setters, an
 * optional map of extra pairs, and a toString that lists every field. Setters assign directly,
 * with no trimming or validation. There is no equals or hashCode override, so two roles with the
 * same values are still different objects for comparison.
 */
package com.torsato.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 第三方SDK用户信息
 */
public class RoleInfo implements Serializable
{
    /**
     * All String fields start as "", so getters return "" rather than null unless a setter was
     * given null.
     */
    private String roleId = "";
    
    private String roleName = "";
    
    private String serverId = "";
    
    private String serverName = "";
    
    /**
     * Levels, balance and power are text, so comparing them orders by characters: "10" sorts
     * before "9".
     */
    private String roleLevel = "";
    
    /**
     * vipLevel is also text and sorts by characters, like the other levels.
     */
    private String vipLevel = "";
    
    /**
     * No currency or number format is applied to the balance.
     */
    private String roleBalance = "";
    
    private String partyName = "";
    
    /**
     * Creation time is plain text; no format is enforced here.
     */
    private String roleCreateTime = "";

    /** 公会信息:公会ID **/
    private String partyId = "";
    
    /**
     * Gender is free text; no set of values is enforced.
     */
    private String roleGender = "";
    
    private String rolePower = "";
    
    /**
     * partyRoleId and partyRoleName are set separately from partyId, and nothing ties them
     * together.
     */
    private String partyRoleId = "";
    
    private String partyRoleName = "";
    
    /**
     * professionId and profession are set separately; nothing checks that they agree.
     */
    private String professionId = "";
    
    private String profession = "";

    /** 好友关系链列表**/
    private String friendList = "";

    /**
     * Unlike the String fields, this has no default and stays null until setExtendParams is
     * called.
     */
    private HashMap<String, String> extendParams;
    
    /**
     * Returns the stored map itself, not a copy, so changes made through it show up here; it is
     * null until set.
     */
    public HashMap<String, String> getExtendParams()
    {
        return extendParams;
    }

    /**
     * Returned exactly as stored; any list encoding is up to whoever set it.
     */
    public String getFriendList() {
        return friendList;
    }

    public String getPartyId()
    {
        return partyId;
    }
    
    public String getPartyName()
    {
        return partyName;
    }
    
    public String getPartyRoleId()
    {
        return partyRoleId;
    }
    
    public String getPartyRoleName()
    {
        return partyRoleName;
    }
    
    public String getProfession()
    {
        return profession;
    }
    
    public String getProfessionId()
    {
        return professionId;
    }
    
    public String getRoleBalance()
    {
        return roleBalance;
    }
    
    public String getRoleCreateTime()
    {
        return roleCreateTime;
    }
    
    public String getRoleGender()
    {
        return roleGender;
    }
    
    /**
     * A fresh object returns "" here, so an emptiness check such as TextUtils.isEmpty, not a null
     * check, tells whether the value was set.
     */
    public String getRoleId()
    {
        return roleId;
    }
    
    /**
     * Compare levels as numbers only after parsing them: Integer.parseInt("9") <
     * Integer.parseInt("10") holds. Parsing the default "" throws NumberFormatException, so check
     * for empty first.
     */
    public String getRoleLevel()
    {
        return roleLevel;
    }
    
    public String getRoleName()
    {
        return roleName;
    }
    
    public String getRolePower()
    {
        return rolePower;
    }
    
    public String getServerId()
    {
        return serverId;
    }
    
    public String getServerName()
    {
        return serverName;
    }
    
    public String getVipLevel()
    {
        return vipLevel;
    }
    
    /**
     * Keeps the caller's map reference itself, so later changes the caller makes show up here and
     * in toString.
     */
    public void setExtendParams(HashMap<String, String> extendParams)
    {
        this.extendParams = extendParams;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public void setPartyId(String partyId)
    {
        this.partyId = partyId;
    }
    
    public void setPartyName(String partyName)
    {
        this.partyName = partyName;
    }
    
    public void setPartyRoleId(String partyRoleId)
    {
        this.partyRoleId = partyRoleId;
    }
    
    public void setPartyRoleName(String partyRoleName)
    {
        this.partyRoleName = partyRoleName;
    }
    
    public void setProfession(String profession)
    {
        this.profession = profession;
    }
    
    public void setProfessionId(String professionId)
    {
        this.professionId = professionId;
    }
    
    public void setRoleBalance(String roleBalance)
    {
        this.roleBalance = roleBalance;
    }
    
    public void setRoleCreateTime(String roleCreateTime)
    {
        this.roleCreateTime = roleCreateTime;
    }
    
    public void setRoleGender(String roleGender)
    {
        this.roleGender = roleGender;
    }
    
    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }
    
    public void setRoleLevel(String roleLevel)
    {
        this.roleLevel = roleLevel;
    }
    
    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }
    
    public void setRolePower(String rolePower)
    {
        this.rolePower = rolePower;
    }
    
    public void setServerId(String serverId)
    {
        this.serverId = serverId;
    }
    
    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }
    
    public void setVipLevel(String vipLevel)
    {
        this.vipLevel = vipLevel;
    }
    
    /**
     * Every String field is quoted, so an unset field shows as '' and a field set to null shows as
     * 'null'.
     */
    @Override
    public String toString()
    {
        // extendParams prints through HashMap.toString, as "null" when unset. Entry order follows
        // the hash map, not insertion order.
        return "RoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", partyName='" + partyName + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", partyId='" + partyId + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", rolePower='" + rolePower + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendList='" + friendList + '\'' +
                ", extendParams=" + extendParams +
                '}';
    }
}
