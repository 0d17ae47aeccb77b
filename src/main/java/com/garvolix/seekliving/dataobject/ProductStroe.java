/*
 * Carries a store's profile for product pages: name, follow flag, fan count, icon, description,
 * grade, product counts, background, location and link. It also holds lists of related products,
 * store products, liking users, recommendations, comments, other products and service strings.
 * Three of those lists hold ProductInfo, and ProductInfo holds a ProductStroe in turn, so the two
 * types nest. Java serialization writes everything reachable and uses back-references for objects
 * it has already written. Every field stays null or zero until its setter is called.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class ProductStroe implements Serializable{
 
	private static final long serialVersionUID = 1L;
	
	private String sname;//店铺名称
	private String iffollow ;//是否关注
	private int fans;//粉丝
	private String sicon;//店铺logo
	private String storedesc;//品牌简介
	/**
	 * The grade is a float stored without any range check.
	 */
	private float sgrade;
	private int newproductnum;
	private String sbackground;
	private int productnum;
	private String province ;//  省或直辖市
	private String city ;// 市或地区,省直辖市判断
	private String url ;//店铺连接
	
	/**
	 * Each ProductInfo here may carry its own store, so how deep the object graph goes depends
	 * entirely on what the caller sets.
	 */
	private List<ProductInfo> datarealtion;
	private List<ProductInfo> storeproduct;
	private List<ProductLikeUser> likepeople;
    private List<Recommendlist> recommendlist;
	/**
	 * Elements are CommentList objects; this class only holds the list reference.
	 */
	private List<CommentList> discuss ; 
	private List<ProductInfo> dataother ;
	/**
	 * The services are plain strings with no fixed set of values enforced here.
	 */
	private List<String> supservice  ;
	     
	
	 
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStoredesc() {
		return storedesc;
	}
	public void setStoredesc(String storedesc) {
		this.storedesc = storedesc;
	}
	public List<String> getSupservice() {
		return supservice;
	}
	public void setSupservice(List<String> supservice) {
		this.supservice = supservice;
	}
	public String getIffollow() {
		return iffollow;
	}
	public void setIffollow(String iffollow) {
		this.iffollow = iffollow;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public List<Recommendlist> getRecommendlist() {
		return recommendlist;
	}
	public void setRecommendlist(List<Recommendlist> recommendlist) {
		this.recommendlist = recommendlist;
	}
	public List<ProductInfo> getStoreproduct() {
		return storeproduct;
	}
	public void setStoreproduct(List<ProductInfo> storeproduct) {
		this.storeproduct = storeproduct;
	}
 

	public List<CommentList> getDiscuss() {
		return discuss;
	}
	public void setDiscuss(List<CommentList> discuss) {
		this.discuss = discuss;
	}
	public List<ProductLikeUser> getLikepeople() {
		return likepeople;
	}
	public void setLikepeople(List<ProductLikeUser> likepeople) {
		this.likepeople = likepeople;
	}
	public float getSgrade() {
		return sgrade;
	}
	public void setSgrade(float sgrade) {
		this.sgrade = sgrade;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public String getSicon() {
		return sicon;
	}
	public void setSicon(String sicon) {
		this.sicon = sicon;
	}
	public int getNewproductnum() {
		return newproductnum;
	}
	public void setNewproductnum(int newproductnum) {
		this.newproductnum = newproductnum;
	}
	public String getSbackground() {
		return sbackground;
	}
	public void setSbackground(String sbackground) {
		this.sbackground = sbackground;
	}
	
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public int getProductnum() {
		return productnum;
	}
	public void setProductnum(int productnum) {
		this.productnum = productnum;
	}
	public List<ProductInfo> getDatarealtion() {
		return datarealtion;
	}
	public void setDatarealtion(List<ProductInfo> datarealtion) {
		this.datarealtion = datarealtion;
	}
	public List<ProductInfo> getDataother() {
		return dataother;
	}
	public void setDataother(List<ProductInfo> dataother) {
		this.dataother = dataother;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
	
}
