/*
 * Serializable bean that groups one order's data: several status strings, nested consignee,
 * payment and invoice objects, lists of goods, logistic entries and processing logs, and a
 * string-to-string map. Amounts, counts and times are all kept as strings, so any arithmetic or
 * date handling must parse them first. Each setter stores the reference it receives and each
 * getter returns that same reference, so the lists and the map are shared with the caller. Fields
 * that are never set stay null.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	private String status;
	private String pmt_order;
	private String pay_status;
	private String ship_status;
	private ConsigneeObj consignee;
	private PayinfoObj payinfo;
	private InvoiceObj invoice;
	private String order_id;
	private List<GoodsInfos> goods_info;
	/**
	 * Kept as text with no parsing or rounding here, so the value read back is exactly the string
	 * that was set.
	 */
	private String total_amount;
	private String itemnum;
	private String delivery_time;
	private String ifcomment;
	private String expressnum;
	private String logisticcode;
	/**
	 * This is a list, while expressnum and logisticcode are single strings; nothing in this class
	 * keeps them consistent with each other.
	 */
	private List<ProLogistic> logisticinfo;
	private String wxh_status;
	private String vendormsg;
	
	/**
	 * Free-form key/value pairs; this is null until setDesc is called, so readers should check for
	 * null before iterating.
	 */
	private Map<String,String> desc;
	/**
	 * 订单处理日志
	 */
	private List<OrderLogsObj> order_logs;
	 
	public String getVendormsg() {
		return vendormsg;
	}
	public void setVendormsg(String vendormsg) {
		this.vendormsg = vendormsg;
	}
	public String getWxh_status() {
		return wxh_status;
	}
	public void setWxh_status(String wxh_status) {
		this.wxh_status = wxh_status;
	}
	public List<ProLogistic> getLogisticinfo() {
		return logisticinfo;
	}
	public void setLogisticinfo(List<ProLogistic> logisticinfo) {
		this.logisticinfo = logisticinfo;
	}
	public String getLogisticcode() {
		return logisticcode;
	}
	public void setLogisticcode(String logisticcode) {
		this.logisticcode = logisticcode;
	}
	public String getExpressnum() {
		return expressnum;
	}
	public void setExpressnum(String expressnum) {
		this.expressnum = expressnum;
	}
	public String getIfcomment() {
		return ifcomment;
	}
	public void setIfcomment(String ifcomment) {
		this.ifcomment = ifcomment;
	}
	public String getPmt_order() {
		return pmt_order;
	}
	public void setPmt_order(String pmt_order) {
		this.pmt_order = pmt_order;
	}
	public Map<String, String> getDesc() {
		return desc;
	}
	public void setDesc(Map<String, String> desc) {
		this.desc = desc;
	}
	public List<OrderLogsObj> getOrder_logs() {
		return order_logs;
	}
	public void setOrder_logs(List<OrderLogsObj> order_logs) {
		this.order_logs = order_logs;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getDelivery_time() {
		return delivery_time;
	}
	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	 
	public ConsigneeObj getConsignee() {
		return consignee;
	}
	public void setConsignee(ConsigneeObj consignee) {
		this.consignee = consignee;
	}
	 
	public InvoiceObj getInvoice() {
		return invoice;
	}
	public void setInvoice(InvoiceObj invoice) {
		this.invoice = invoice;
	}
	public PayinfoObj getPayinfo() {
		return payinfo;
	}
	public void setPayinfo(PayinfoObj payinfo) {
		this.payinfo = payinfo;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public String getShip_status() {
		return ship_status;
	}
	public void setShip_status(String ship_status) {
		this.ship_status = ship_status;
	}
	 
	public String getItemnum() {
		return itemnum;
	}
	public void setItemnum(String itemnum) {
		this.itemnum = itemnum;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding or removing items changes this
	 * order's data.
	 */
	public List<GoodsInfos> getGoods_info() {
		return goods_info;
	}
	public void setGoods_info(List<GoodsInfos> goods_info) {
		this.goods_info = goods_info;
	}
	/**
	 * Static, so it exposes only the class constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
	 	
}
