/*
 * Holds the data for one row of the me list: the ViewType picks the row kind, and the other fields
 * are filled only as that kind needs, through overloaded constructors and setters. Resource ids
 * and flags cover simple menu rows, while the long constructor fills profile fields such as title,
 * avatar and background URLs, age, location and counts. clazz names a class that getFragment
 * instantiates by reflection when a row should open a screen.
 */
package com.garvolix.seekliving.ui.main.me.main;

import android.graphics.Bitmap;

import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeModel {

	private MeAdapter.ViewType viewType;

    private int drawableRes;

    private String  title;

    private String  content;

    private String description;

    /**
     * Left zero by the no-argument, ViewType-only and profile constructors; every other
     * constructor sets it.
     */
    private int titleRes;

    private Class<?> clazz;

    private boolean isShowArrow;

    /**
     * Defaults to true, so constructors without an isShowIcon argument leave the icon shown; only
     * the boolean overloads or setShowIcon turn it off.
     */
    private boolean isShowIcon = true;

	/* 头像取值地址 */
	private String drawableUrl;
	
	/* 背景取值地址 */
	private String bgUrl;

	/**
	 * No constructor takes it; only setBgBitmap fills it, so it is null until then.
	 */
	private Bitmap bgBitmap;
	
	private String sex;
	private String age;
	private String location;
	/**
	 * Starts as an empty list so getUserTags returns non-null until setUserTags replaces it,
	 * possibly with null.
	 */
	private List<String> userTags = new ArrayList<String>();
	/**
	 * Both counts are kept as strings; nothing here parses or checks them.
	 */
	private String followCount;
	private String favoritesCount;
	
	public MeModel(){
		
	}

    public MeModel(MeAdapter.ViewType viewType){
		this.viewType = viewType;
	}

    public MeModel(MeAdapter.ViewType viewType, int titleRes){
		this.viewType = viewType;
        this.titleRes = titleRes;
	}

    public MeModel(MeAdapter.ViewType viewType, int drawableRes, int titleRes){
		this.viewType = viewType;
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
	}

    public MeModel(MeAdapter.ViewType viewType, int drawableRes, int titleRes, Class<?> clazz){
		this.viewType = viewType;
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
        this.clazz = clazz;
	}

    public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int titleRes){
		this.viewType = viewType;
        this.isShowIcon = isShowIcon;
        this.titleRes = titleRes;
	}

    public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int titleRes, Class<?> clazz){
		this.viewType = viewType;
        this.isShowIcon = isShowIcon;
        this.titleRes = titleRes;
        this.clazz = clazz;
	}

    public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int drawableRes, int titleRes, Class<?> clazz){
		this.viewType = viewType;
        this.isShowIcon = isShowIcon;
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
        this.clazz = clazz;
	}

	/**
	 * Builds a profile row; drawableRes, titleRes and content stay unset, isShowIcon stays true
	 * and userTags stays empty.
	 */
	public MeModel(MeAdapter.ViewType viewType, Class<?> clazz, String title, String drawableUrl, String age, String sex, String location, String description, String bgUrl, String favoritesCount, String followCount) {
		this.viewType = viewType;
		this.clazz = clazz;
		this.title = title;
		this.drawableUrl = drawableUrl;
		this.sex = sex;
		this.age = age;
		this.location = location;
		this.description = description;
		this.bgUrl = bgUrl;
		this.favoritesCount = favoritesCount;
		this.followCount = followCount;
	}

    public MeAdapter.ViewType getViewType() {
        return viewType;
    }

    public void setViewType(MeAdapter.ViewType viewType) {
        this.viewType = viewType;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

	public String getDrawableUrl() {
		return drawableUrl;
	}

	public void setDrawableUrl(String drawableUrl) {
		this.drawableUrl = drawableUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowIcon() {
		return isShowIcon;
	}

	public void setShowIcon(boolean showIcon) {
		isShowIcon = showIcon;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public Bitmap getBgBitmap() {
		return bgBitmap;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<String> getUserTags() {
		return userTags;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show here.
	 */
	public void setUserTags(List<String> userTags) {
		this.userTags = userTags;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	public BaseFragment getFragment() {
		// 获取指定的Fragment
		BaseFragment baseFragment = null;
		// A null clazz, as on rows built without one, gives a null fragment without trying
		// reflection.
		Class<?> classType = getClazz();
		if (null != classType) {
			try {
				// 通过反射获取实例对象
				Object obj = classType.newInstance();
				// A class that is not a BaseFragment is still instantiated, but the object is
				// discarded and null is returned.
				if (null != obj && obj instanceof BaseFragment) {
					baseFragment = (BaseFragment) obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return baseFragment;
	}	
}
