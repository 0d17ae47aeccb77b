/*
 * Holds one product's listing and detail data as serializable fields, with most values kept as
 * strings, including flags, prices and counts. It also holds nested lists of colors, pieces,
 * logistics, price-mapping maps, attributes and size attributes, plus one ProductStroe. Most
 * accessors store and return values unchanged. The two image-size setters replace zero with a
 * default, and getImg collapses doubled slashes when the value is read. The list setters keep the
 * caller's list reference, so later changes the caller makes to that list show up here.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductInfo implements Serializable {
	/**
	 * Fixed serial version id: previously serialized instances still deserialize only while this
	 * value stays 1L and the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String img;
	private String price;
	private String oldPrice;
	private String name;
	private String storeNameId;
	private String countryCode;
	private String productionPlace;
	private String pid;
	private String goodsid;
	/**
	 * Flag and count fields such as this one are strings, so callers must compare them as text,
	 * for example "1".equals(...), not as numbers.
	 */
	private String ifsample;//是否免费样衣1为可以，0为否
	/**
	 * These dimensions are 0 until their setters run, because the default substitution happens
	 * only in setImgWidth and setImgHight, not on construction.
	 */
	private int imgWidth;
	private int imgHight;
	private String paycount;// 销售数量
	private String storeName;//品牌名字
	private String productTitle;
	private String desc;//品牌描述
	private String discount;//打折信息
	private String taobaosalesnum;//平台销量
	private String ifrefund; // 是个无理由退货
	private String samplenum;//免费样衣剩余数量
	private String maxsample;//最大免费样衣数量
	private String alreadymax;//已达到样衣最大数量
	private String secondCategory;
	private String topCategory;
	private String disnumber ;//折扣信息
	private String tryout;
	private String forapp ;// 为APP专享，1为是，0为否'
	private String ifdelivery; // 在线可发货1为可以，0为否
	/**
	 * The store object is serialized along with this product, and that includes the ProductInfo
	 * lists the store itself holds.
	 */
	private ProductStroe lian;
	private String productsNo;
	 
	private List<ProductColor> color;
	private List<Productpice> pices;
	private List<Logistics> logistics;
	/**
	 * The maps are typed Object, so serializing this product succeeds only if every value placed
	 * in them is itself Serializable.
	 */
	private List<Map<String, Object>> priceMapping;
	private List<ProductAttribute> attribute;
	private List<ProductSizeAttribute> sizeAttribute;
	private String islike;
	/**
	 * like and likenum are primitive ints that default to 0; they are stored separately from the
	 * string islike.
	 */
	private int like;//喜欢记录
	private int likenum;
	private String  comprice;//退货价格
	private String  comrate;
	private String stock;
	public String getProductsNo() {
		return productsNo;
	}
	public void setProductsNo(String productsNo) {
		this.productsNo = productsNo;
	}
	public String getAlreadymax() {
		return alreadymax;
	}
	public void setAlreadymax(String alreadymax) {
		this.alreadymax = alreadymax;
	}
	public String getMaxsample() {
		return maxsample;
	}
	public void setMaxsample(String maxsample) {
		this.maxsample = maxsample;
	}
	public String getSamplenum() {
		return samplenum;
	}
	public void setSamplenum(String samplenum) {
		this.samplenum = samplenum;
	}
	public String getIfsample() {
		return ifsample;
	}
	public void setIfsample(String ifsample) {
		this.ifsample = ifsample;
	}
	public String getForapp() {
		return forapp;
	}
	public void setForapp(String forapp) {
		this.forapp = forapp;
	}
	public String getIfrefund() {
		return ifrefund;
	}
	public void setIfrefund(String ifrefund) {
		this.ifrefund = ifrefund;
	}
	public String getIfdelivery() {
		return ifdelivery;
	}
	public void setIfdelivery(String ifdelivery) {
		this.ifdelivery = ifdelivery;
	}
	public String getTryout() {
		return tryout;
	}
	public void setTryout(String tryout) {
		this.tryout = tryout;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTaobaosalesnum() {
		return taobaosalesnum;
	}
	public void setTaobaosalesnum(String taobaosalesnum) {
		this.taobaosalesnum = taobaosalesnum;
	}
	public String getDisnumber() {
		return disnumber;
	}
	public void setDisnumber(String disnumber) {
		this.disnumber = disnumber;
	}
 
	public String getIslike() {
		return islike;
	}
	public void setIslike(String islike) {
		this.islike = islike;
	}

	public String getComprice() {
		return comprice;
	}
	public void setComprice(String comprice) {
		this.comprice = comprice;
	}
	public String getComrate() {
		return comrate;
	}
	public void setComrate(String comrate) {
		this.comrate = comrate;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
 
 
	public ProductStroe getLian() {
		return lian;
	}
	public void setLian(ProductStroe lian) {
		this.lian = lian;
	}
 
	public int getLikenum() {
		return likenum;
	}
	public void setLikenum(int likenum) {
		this.likenum = likenum;
	}
	public List<ProductSizeAttribute> getSizeAttribute() {
		return sizeAttribute;
	}
	public void setSizeAttribute(List<ProductSizeAttribute> sizeAttribute) {
		this.sizeAttribute = sizeAttribute;
	}
	public List<ProductAttribute> getAttribute() {
		return attribute;
	}
	public void setAttribute(List<ProductAttribute> attribute) {
		this.attribute = attribute;
	}
	public List<Map<String, Object>> getPriceMapping() {
		return priceMapping;
	}
	public void setPriceMapping(List<Map<String, Object>> priceMapping) {
		this.priceMapping = priceMapping;
	}
 
	public String getTopCategory() {
		return topCategory;
	}
	public void setTopCategory(String topCategory) {
		this.topCategory = topCategory;
	}
	public String getSecondCategory() {
		return secondCategory;
	}
	public void setSecondCategory(String secondCategory) {
		this.secondCategory = secondCategory;
	}
	public String getProductionPlace() {
		return productionPlace;
	}
	public void setProductionPlace(String productionPlace) {
		this.productionPlace = productionPlace;
	}
 
	public List<Logistics> getLogistics() {
		return logistics;
	}
	public void setLogistics(List<Logistics> logistics) {
		this.logistics = logistics;
	}

  public int getLike() {
	return like;
}
public void setLike(int like) {
	this.like = like;
}
public String getDiscount() {
	return discount;
}
public void setDiscount(String discount) {
	this.discount = discount;
}
public String getPaycount() {
	return paycount;
}
public void setPaycount(String paycount) {
	this.paycount = paycount;
}
 public String getProductTitle() {
			return productTitle;
	}
	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
 
  public List<ProductColor> getColor() {
		return color;
	}
	public void setColor(List<ProductColor> color) {
		this.color = color;
	}

  public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
 
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
 
	public String getStoreNameId() {
		return storeNameId;
	}
	public void setStoreNameId(String storeNameId) {
		this.storeNameId = storeNameId;
	}
 
	public int getImgHight() {
		return imgHight;
	}
	public void setImgHight(int imgHight) {
		// Zero is read as "not supplied": setImgHight(0) stores 250, while setImgHight(320) stores
		// 320. Negative values are stored as given.
		if (imgHight == 0) {
			this.imgHight = 250;
		} else {
			this.imgHight = imgHight;
		}
	}
	public int getImgWidth() {
		return imgWidth;
	}
	public void setImgWidth(int imgWidth) {
		// Same rule as the height setter with a different default: setImgWidth(0) stores 150,
		// while setImgWidth(480) stores 480.
		if (imgWidth == 0) {
			this.imgWidth = 150;
		} else {
			this.imgWidth = imgWidth;
		}
	}
	public List<Productpice> getPices() {
		return pices;
	}
	public void setPices(List<Productpice> pices) {
		this.pices = pices;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice; 
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
        if(img != null){
            return img.replaceAll("(?<!:)//", "/");
        }
		// A null image passes through as null instead of failing in replaceAll.
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
