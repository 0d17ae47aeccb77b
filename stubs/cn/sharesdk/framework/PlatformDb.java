// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the signed-in account's data. No sign-in
// can happen here, so it stays empty (all null).
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userGender, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
