/*
 * Plain holder for the RECORD and MSG strings, with getters and setters and no logic.
 */
package com.garvolix.seekliving.network.entity;

public class BaseUserEntity {
	
	private String RECORD;
	
	private String MSG;

	public String getRECORD() {
		return RECORD;
	}

	public void setRECORD(String rECORD) {
		RECORD = rECORD;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}
	
	
}
