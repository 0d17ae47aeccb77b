/*
 * Describes one field of a form: its type and subtype, physical and display names, hint text,
 * allowed values, current single or array value, required flag and tip, length limits, icon,
 * display and submit flags, and six source strings. Members are plain fields with getters and
 * setters. setValue_set and setArrayValue store their argument in both branches, so null stays
 * null. The getters for the two arrays return the stored array itself, so writing into a returned
 * array alters this object.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class FormMetaProperty implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive float, so it reads as 0.0 until setFormHeight is called.
	 */
	private float formHeight;

	private String formType;

	private String formPhysicsName;

	private String formName;

	private String tipsValue;

	/**
	 * value_set and arrayValue are separate arrays, each set and read through its own accessors.
	 */
	private String[] value_set;

	/**
	 * Holds a single value, kept apart from arrayValue; nothing here stops both from being set at
	 * once.
	 */
	private String sigleValue;

	private String[] arrayValue;

	/**
	 * A String flag, not a boolean, so its accepted values are decided by the code that reads it.
	 */
	private String isRequire;

	private String requireTips;

	/**
	 * Primitive int, so it reads as 0 when never set. minLength below is a String, so comparing
	 * the two limits needs minLength parsed first.
	 */
	private int maxLength;

	private String formIcon;

	private String isSubmit;

	private String defaultCheck;

	private String display;

	private String tag;

	private String formSubType;

	/**
	 * The six source strings are set independently; nothing here requires them to be filled
	 * together.
	 */
	private String sourceTitle;
	private String sourceContent;
	private String sourceImage;
	private String sourcePkid;
	private String sourceLabel;
	private String sourceFormType;

	private String minLength;

	private String limitTips;

	private String remarks;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getFormPhysicsName() {
		return formPhysicsName;
	}

	public void setFormPhysicsName(String formPhysicsName) {
		this.formPhysicsName = formPhysicsName;
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public String getTipsValue() {
		return tipsValue;
	}

	public void setTipsValue(String tipsValue) {
		this.tipsValue = tipsValue;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public String[] getValue_set() {
		return value_set;
	}

	public void setValue_set(String[] value_set) {
		// Both branches store the argument, so setValue_set(null) leaves the field null.
		if (value_set == null) {
			this.value_set = null;
		} else {
			this.value_set = value_set;
		}
	}

	public float getFormHeight() {
		return formHeight;
	}

	public void setFormHeight(float formHeight) {
		this.formHeight = formHeight;
	}

	public String getSigleValue() {
		return sigleValue;
	}

	public void setSigleValue(String sigleValue) {
		this.sigleValue = sigleValue;
	}

	public String[] getArrayValue() {
		return arrayValue;
	}

	public void setArrayValue(String[] arrayValue) {
		// Like setValue_set, both branches store the argument, so a null argument leaves the field
		// null.
		if (arrayValue == null) {
			this.arrayValue = null;
		} else {
			this.arrayValue = arrayValue;
		}
	}

	public String getIsRequire() {
		return isRequire;
	}

	public void setIsRequire(String isRequire) {
		this.isRequire = isRequire;
	}

	public String getRequireTips() {
		return requireTips;
	}

	public void setRequireTips(String requireTips) {
		this.requireTips = requireTips;
	}

	/**
	 * Returns 0 when no limit has been set.
	 */
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public String getFormIcon() {
		return formIcon;
	}

	public void setFormIcon(String formIcon) {
		this.formIcon = formIcon;
	}

	public String getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}

	public String getDefaultCheck() {
		return defaultCheck;
	}

	public void setDefaultCheck(String defaultCheck) {
		this.defaultCheck = defaultCheck;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFormSubType() {
		return formSubType;
	}

	public void setFormSubType(String formSubType) {
		this.formSubType = formSubType;
	}

	public String getSourceTitle() {
		return sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}

	public String getSourceContent() {
		return sourceContent;
	}

	public void setSourceContent(String sourceContent) {
		this.sourceContent = sourceContent;
	}

	public String getSourceImage() {
		return sourceImage;
	}

	public void setSourceImage(String sourceImage) {
		this.sourceImage = sourceImage;
	}

	public String getSourcePkid() {
		return sourcePkid;
	}

	public void setSourcePkid(String sourcePkid) {
		this.sourcePkid = sourcePkid;
	}

	public String getSourceLabel() {
		return sourceLabel;
	}

	public void setSourceLabel(String sourceLabel) {
		this.sourceLabel = sourceLabel;
	}

	public String getSourceFormType() {
		return sourceFormType;
	}

	public void setSourceFormType(String sourceFormType) {
		this.sourceFormType = sourceFormType;
	}

	public String getMinLength() {
		return minLength;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public String getLimitTips() {
		return limitTips;
	}

	public void setLimitTips(String limitTips) {
		this.limitTips = limitTips;
	}

	
}
