/*
 * Serializable holder for one detail entry of a card, mostly free-text and URL strings plus lists
 * of CardListImg and CardSecond objects. Every field has a plain getter and setter and toString
 * prints all twenty-four fields; nothing is parsed, checked or derived.
 */
package com.garvolix.seekliving.network.entity;

import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.dataobject.CardSecond;

import java.io.Serializable;
import java.util.List;

public class CardDetail implements Serializable {
	
	/**
	 * Fixed at 1; altering it breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;
	
	private String dataname;
	
	private String deatilpkid;
	
	private String forwordtype;
	
	private String forwordurl;
	
	private String dataid ;
	
	/**
	 * The list is stored and returned by reference, not copied, so callers share it with this
	 * object.
	 */
	private List<CardListImg> listimg ;
	
	private String remarks ;
	
	private String type ;
	
	private String key ;
	
	/**
	 * Its accessors are spelled getSecategorylist/setSecategorylist with one c, so getter-based
	 * bean tools name the property secategorylist while field-based ones use seccategorylist.
	 */
	private List<CardSecond> seccategorylist ;
	
	private String themename ;
	
	private String lable ;
	
	private String desprtion ;
	
	private String linkurl ;
	
	private String bgimg ;
	
	private String storeurl ;
	
	private String storedesc ;
	
	/**
	 * imgurl, bgimg, linkurl, storeurl and forwordurl are plain Strings; no URL format is checked.
	 */
	private String imgurl;

	/**
	 * A String rather than a boolean; this class never interprets its content.
	 */
	private String isopen;

	/**
	 * Kept as text, so if ordered numerically it must be parsed first, since as strings "10" sorts
	 * before "9".
	 */
	private String order4;

	/**
	 * Holds JSON as a raw string; nothing here parses or validates it.
	 */
	private String jsondata;

	private String relationtype;

	public String getRelationtype() {
		return relationtype;
	}

	public void setRelationtype(String relationtype) {
		this.relationtype = relationtype;
	}

	public String getOrder4() {
		return order4;
	}

	public void setOrder4(String order4) {
		this.order4 = order4;
	}

	/**
	 * extra and target are declared among the methods rather than with the other fields; toString
	 * still prints them last.
	 */
	private String extra;

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getImgurl() {
		return imgurl;
	}
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getBgimg() {
		return bgimg;
	}
	
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	
	public String getStoreurl() {
		return storeurl;
	}
	
	public void setStoreurl(String storeurl) {
		this.storeurl = storeurl;
	}
	
	public String getStoredesc() {
		return storedesc;
	}
	
	public void setStoredesc(String storedesc) {
		this.storedesc = storedesc;
	}
	
	public String getDesprtion() {
		return desprtion;
	}
	
	public void setDesprtion(String desprtion) {
		this.desprtion = desprtion;
	}
	
	public String getLinkurl() {
		return linkurl;
	}
	
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	
	public List<CardSecond> getSecategorylist() {
		return seccategorylist;
	}
	
	public void setSecategorylist(List<CardSecond> seccategorylist) {
		this.seccategorylist = seccategorylist;
	}
	
	public String getLable() {
		return lable;
	}
	
	public void setLable(String lable) {
		this.lable = lable;
	}
	
	public String getThemename() {
		return themename;
	}
	
	public void setThemename(String themename) {
		this.themename = themename;
	}
	
	public String getDeatilpkid() {
		return deatilpkid;
	}
	
	public void setDeatilpkid(String deatilpkid) {
		this.deatilpkid = deatilpkid;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDataname() {
		return dataname;
	}

	public void setDataname(String dataname) {
		this.dataname = dataname;
	}

	public String getForwordtype() {
		return forwordtype;
	}

	public void setForwordtype(String forwordtype) {
		this.forwordtype = forwordtype;
	}

	public String getForwordurl() {
		return forwordurl;
	}

	public void setForwordurl(String forwordurl) {
		this.forwordurl = forwordurl;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public List<CardListImg> getListimg() {
		return listimg;
	}

	public void setListimg(List<CardListImg> listimg) {
		this.listimg = listimg;
	}

	public String getJsondata() {
		return jsondata;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	private String target;

	/**
	 * Lists fields in a fixed order, with relationtype printed before jsondata, unlike declaration
	 * order; null Strings appear as 'null' in quotes and lists print through their elements'
	 * toString.
	 */
	@Override
	public String toString() {
		return "CardDetail{" +
				"dataname='" + dataname + '\'' +
				", deatilpkid='" + deatilpkid + '\'' +
				", forwordtype='" + forwordtype + '\'' +
				", forwordurl='" + forwordurl + '\'' +
				", dataid='" + dataid + '\'' +
				", listimg=" + listimg +
				", remarks='" + remarks + '\'' +
				", type='" + type + '\'' +
				", key='" + key + '\'' +
				", seccategorylist=" + seccategorylist +
				", themename='" + themename + '\'' +
				", lable='" + lable + '\'' +
				", desprtion='" + desprtion + '\'' +
				", linkurl='" + linkurl + '\'' +
				", bgimg='" + bgimg + '\'' +
				", storeurl='" + storeurl + '\'' +
				", storedesc='" + storedesc + '\'' +
				", imgurl='" + imgurl + '\'' +
				", isopen='" + isopen + '\'' +
				", order4='" + order4 + '\'' +
				", relationtype='" + relationtype + '\'' +
				", jsondata='" + jsondata + '\'' +
				", extra='" + extra + '\'' +
				", target='" + target + '\'' +
				'}';
	}
}
