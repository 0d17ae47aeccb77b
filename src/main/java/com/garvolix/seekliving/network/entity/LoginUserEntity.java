/*
 * Holds the signed-in user's account and profile data as a serializable bean of strings, one
 * string list and one long. Every value is set and read through plain accessors, with no checks
 * and no links between fields. Similar pairs such as sex and gender, lable and lablejson, or the
 * session and token strings are stored independently, so updating one never refreshes another.
 * Nothing here depends on call order.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginUserEntity implements Serializable
{
    /**
     * A fixed version id; changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String chatstatus;
    private String pfbgimg;
    private String signature;
    private String email;
    private String area;
    private String userimg;
    private String address;
    private String nickname;
    /**
     * sex and gender are two separate fields; neither accessor pair reads or writes the other.
     */
    private String sex;
    private String gender;
    /**
     * The capital-M name is why setMyaccount assigns without this: its parameter differs only in
     * case. Renaming the parameter to Myaccount would shadow the field and turn the assignment
     * into a no-op.
     */
    private String Myaccount;
    /**
     * Typed as the concrete ArrayList, so setLablejson accepts only an ArrayList. The setter keeps
     * the caller's list rather than a copy. It is independent of the lable string field.
     */
    private ArrayList<String> lablejson;
    private String profileid;
    private String companyid;
    private String upmenustate;
    private String gradename;
    private String iffashion;
    private String sysnotify;
    private String lable;
    private String roletype;
    private String storeid;
    private String gradeid;
    private String memberid;
    private String msgnotify;
    /**
     * sessionid, accesstoken and authenticationToken are three independent strings; none of them
     * is computed from another.
     */
    private String sessionid;
    private String thembgurl;
    private String tag;
    private String phoneNum;
    private String accesstoken;
    private String adescription;
    private String username;
    /**
     * A String, so a check compares text, for example "1".equals(getIsBindWeibo()), and an unset
     * value is null rather than "0".
     */
    private String isBindWeibo;// 0为未绑定，1为绑定
    private String message;
    private String userLogId;
    private String accountno;
    private String authenticationToken;
    /**
     * Primitive long that defaults to 0 when never set. The class never compares it with the
     * clock, and nothing here fixes its unit.
     */
    private long authenticationTokenExp;
    private String sosPhone;
    private String deviceNum;// 表示终端编号
    /**
     * Like isBindWeibo, a string flag: it is null when unset and compared as text.
     */
    private String deviceTag;// 表示是否绑定终端
                             // 1:已绑定终端,0:未绑定终端
    
    public String getGradeid()
    {
        return gradeid;
    }
    
    public void setGradeid(String gradeid)
    {
        this.gradeid = gradeid;
    }
    
    public String getGender()
    {
        return gender;
    }
    
    public void setGender(String gender)
    {
        this.gender = gender;
    }
    
    public String getSignature()
    {
        return signature;
    }
    
    public void setSignature(String signature)
    {
        this.signature = signature;
    }
    
    public String getThembgurl()
    {
        return thembgurl;
    }
    
    public void setThembgurl(String thembgurl)
    {
        this.thembgurl = thembgurl;
    }
    
    public String getAccesstoken()
    {
        return accesstoken;
    }
    
    public void setAccesstoken(String accesstoken)
    {
        this.accesstoken = accesstoken;
    }
    
    public String getAuthenticationToken()
    {
        return authenticationToken;
    }
    
    public void setAuthenticationToken(String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }
    
    public long getAuthenticationTokenExp()
    {
        return authenticationTokenExp;
    }
    
    public void setAuthenticationTokenExp(long authenticationTokenExp)
    {
        this.authenticationTokenExp = authenticationTokenExp;
    }
    
    public String getPhoneNum()
    {
        return phoneNum;
    }
    
    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }
    
    public String getSessionid()
    {
        return sessionid;
    }
    
    public void setSessionid(String sessionid)
    {
        this.sessionid = sessionid;
    }
    
    public String getStoreid()
    {
        return storeid;
    }
    
    public void setStoreid(String storeid)
    {
        this.storeid = storeid;
    }
    
    public ArrayList<String> getLablejson()
    {
        return lablejson;
    }
    
    public void setLablejson(ArrayList<String> lablejson)
    {
        this.lablejson = lablejson;
    }
    
    public String getGradename()
    {
        return gradename;
    }
    
    public void setGradename(String gradename)
    {
        this.gradename = gradename;
    }
    
    public String getCompanyid()
    {
        return companyid;
    }
    
    public void setCompanyid(String companyid)
    {
        this.companyid = companyid;
    }
    
    public String getProfileid()
    {
        return profileid;
    }
    
    public void setProfileid(String profileid)
    {
        this.profileid = profileid;
    }
    
    public String getUpmenustate()
    {
        return upmenustate;
    }
    
    public void setUpmenustate(String upmenustate)
    {
        this.upmenustate = upmenustate;
    }
    
    public String getNickname()
    {
        return nickname;
    }
    
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
    
    public String getLable()
    {
        return lable;
    }
    
    public void setLable(String lable)
    {
        this.lable = lable;
    }
    
    public String getUserLogId()
    {
        return userLogId;
    }
    
    public void setUserLogId(String userLogId)
    {
        this.userLogId = userLogId;
    }
    
    public String getRoletype()
    {
        return roletype;
    }
    
    public void setRoletype(String roletype)
    {
        this.roletype = roletype;
    }
    
    public String getTag()
    {
        return tag;
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }
    
    public String getEmail()
    {
        return email;
    }
    
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    public String getArea()
    {
        return area;
    }
    
    public void setArea(String area)
    {
        this.area = area;
    }
    
    public String getUserimg()
    {
        return userimg;
    }
    
    public void setUserimg(String userimg)
    {
        this.userimg = userimg;
    }
    
    public String getAddress()
    {
        return address;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    public String getSex()
    {
        return sex;
    }
    
    public void setSex(String sex)
    {
        this.sex = sex;
    }
    
    public String getIffashion()
    {
        return iffashion;
    }
    
    public void setIffashion(String iffashion)
    {
        this.iffashion = iffashion;
    }
    
    public String getChatstatus()
    {
        return chatstatus;
    }
    
    public void setChatstatus(String chatstatus)
    {
        this.chatstatus = chatstatus;
    }
    
    public String getPfbgimg()
    {
        return pfbgimg;
    }
    
    public void setPfbgimg(String pfbgimg)
    {
        this.pfbgimg = pfbgimg;
    }
    
    public String getSysnotify()
    {
        return sysnotify;
    }
    
    public void setSysnotify(String sysnotify)
    {
        this.sysnotify = sysnotify;
    }
    
    public String getIsBindWeibo()
    {
        return isBindWeibo;
    }
    
    public void setIsBindWeibo(String isBindWeibo)
    {
        this.isBindWeibo = isBindWeibo;
    }
    
    public String getAdescription()
    {
        return adescription;
    }
    
    public void setAdescription(String adescription)
    {
        this.adescription = adescription;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public String getMemberid()
    {
        return memberid;
    }
    
    public void setMemberid(String memberid)
    {
        this.memberid = memberid;
    }
    
    public String getMyaccount()
    {
        return Myaccount;
    }
    
    /**
     * Assigns without this because the parameter name differs from the field Myaccount in case.
     */
    public void setMyaccount(String myaccount)
    {
        Myaccount = myaccount;
    }
    
    public String getMsgnotify()
    {
        return msgnotify;
    }
    
    public void setMsgnotify(String msgnotify)
    {
        this.msgnotify = msgnotify;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public String getAccountno()
    {
        return accountno;
    }
    
    public void setAccountno(String accountno)
    {
        this.accountno = accountno;
    }
    
    public String getSosPhone()
    {
        return sosPhone;
    }
    
    public void setSosPhone(String sosPhone)
    {
        this.sosPhone = sosPhone;
    }
    
    public String getDeviceNum()
    {
        return deviceNum;
    }
    
    public void setDeviceNum(String deviceNum)
    {
        this.deviceNum = deviceNum;
    }
    
    public String getDeviceTag()
    {
        return deviceTag;
    }
    
    public void setDeviceTag(String deviceTag)
    {
        this.deviceTag = deviceTag;
    }
    
}
