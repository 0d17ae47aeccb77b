/*
 * Process-wide singleton holding one third-party profile in plain fields. Nothing is persisted, so
 * the values are lost when the process ends. Each setter overwrites the previous sign-in's value.
 */
package com.garvolix.seekliving.config;

/**
 * The profile a third-party sign-in returned, kept in memory until the account is logged in or
 * registered with it. type names the platform; it stays null while no platform set it.
 */
public class ThirdPartTemporaryUserConfig {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final ThirdPartTemporaryUserConfig INSTANCE = new ThirdPartTemporaryUserConfig();

    /**
     * Every field is null until its setter runs.
     */
    private String openId;
    private String nickName;
    private String gender;
    private String imgUrl;
    private String type;

    public static ThirdPartTemporaryUserConfig getInstance() {
        return INSTANCE;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }
}
