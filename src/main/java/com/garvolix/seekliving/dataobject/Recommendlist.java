/*
 * Holds one recommendation entry: a boolean flag, an avatar, a name, a pf id and a publid, all
 * stored and returned unchanged.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class Recommendlist implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * This is a primitive boolean, so it defaults to false. Its getter is named isFlag, which
	 * bean-style tools map to a property called "flag".
	 */
	private boolean flag;
	private String headimg;
	private String pfname;
	private String pfid;
	private String publid;
	
	 

 
	public String getPublid() {
		return publid;
	}
	public void setPublid(String publid) {
		this.publid = publid;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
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
	public String getPfid() {
		return pfid;
	}
	public void setPfid(String pfid) {
		this.pfid = pfid;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
