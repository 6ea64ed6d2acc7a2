/*
 * Read-only user record with four text fields and getters only. No code here assigns the fields,
 * so every getter of a plain new instance returns null.
 */
package cn.velrorex.framework.bean;

public class EmaBeanUserInfo {

    private String nickName;
    private String avatar;
    private String userName;
    private String userId;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
