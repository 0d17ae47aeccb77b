/*
 * Serializable bean for one shipping choice on an order: names and ids as strings, a
 * cash-on-delivery flag string, a float charge and a free-text note, all set and read without
 * checks.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class OrderShipping implements Serializable{
	private static final long serialVersionUID = 1L;
	private String dt_name;//配送方式名称
	private String dt_id; //配送方式ID
	private String has_cod;
	/**
	 * Held as a float, so decimal amounts are stored only approximately; it is 0 when never set.
	 */
	private float money;
	private String logisticspkid;//物流公司id
    private String beizhu;
	public String getLogisticspkid() {
		return logisticspkid;
	}
	public void setLogisticspkid(String logisticspkid) {
		this.logisticspkid = logisticspkid;
	}
	public String getEcstorepkid() {
		return ecstorepkid;
	}
	public void setEcstorepkid(String ecstorepkid) {
		this.ecstorepkid = ecstorepkid;
	}
	/**
	 * Declared after its accessors, which Java allows; it behaves like the other fields.
	 */
	private String ecstorepkid;//门店id
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	
	public OrderShipping() {
		super();
	}
	 
	public String getDt_name() {
		return dt_name;
	}
	public void setDt_name(String dt_name) {
		this.dt_name = dt_name;
	}
	public String getDt_id() {
		return dt_id;
	}
	public void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}
 
	public String getHas_cod() {
		return has_cod;
	}
	public void setHas_cod(String has_cod) {
		this.has_cod = has_cod;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	 
	 
}
