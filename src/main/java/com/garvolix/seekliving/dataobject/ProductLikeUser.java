/*
 * Describes one user shown as having liked a product, with a follow flag, id, avatar, name, gender
 * and a list of label strings. All values pass through the accessors unchanged.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductLikeUser implements Serializable{
	private static final long serialVersionUID = 1L;
	private String iffollow;
	private String pfid;
	private String headimg;
	private String pfname;
	/**
	 * The field is typed ArrayList, so setLabel accepts only an ArrayList or a subclass of it, and
	 * getLabel hands back that same instance.
	 */
	private ArrayList<String> label;
	private String gender;
	
	
 
	public String getIffollow() {
		return iffollow;
	}
	public void setIffollow(String iffollow) {
		this.iffollow = iffollow;
	}
	public String getPfid() {
		return pfid;
	}
	public void setPfid(String pfid) {
		this.pfid = pfid;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getPfname() {
		return pfname;
	}
	public void setPfname(String pfname) {
		this.pfname = pfname;
	}
	public ArrayList<String> getLabel() {
		return label;
	}
	public void setLabel(ArrayList<String> label) {
		this.label = label;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
