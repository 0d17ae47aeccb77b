/*
 * Holds one option from a popup: its text, an edited text, a checked flag, a tag and two separate
 * edit markers, a string isedit and a boolean isEdit. Each constructor sets the option text plus
 * one combination of the others, and there is no no-argument constructor.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * 保存弹出框中的参数
 * 
 */
public class OptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String option;

	private String editoption;

	/**
	 * Unset boolean flags default to false, so the single-string and two-string constructors leave
	 * the option unchecked and not editable.
	 */
	private boolean isChecked;

	private String tag;

	/**
	 * The string isedit and the boolean isEdit are independent fields: the three-string
	 * constructor sets only the string, and the three-argument boolean constructor sets only the
	 * boolean, so getIsedit and isEdit can disagree.
	 */
	private String isedit;

	private boolean isEdit;

	public OptionInfo(String option) {
		super();
		this.option = option;
	}

	public OptionInfo(String option, boolean isChecked) {
		super();
		this.option = option;
		this.isChecked = isChecked;
	}

	public OptionInfo(String option, boolean isChecked, boolean isEdit) {
		super();
		this.option = option;
		this.isChecked = isChecked;
		this.isEdit = isEdit;
	}

	public OptionInfo(String option, String tag) {
		super();
		this.option = option;
		this.tag = tag;
	}

	public OptionInfo(String option, String tag, String isedit) {
		super();
		this.option = option;
		this.tag = tag;
		this.isedit = isedit;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public String getEditoption() {
		return editoption;
	}

	public void setEditoption(String editoption) {
		this.editoption = editoption;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIsedit() {
		return isedit;
	}

	public void setIsedit(String isedit) {
		this.isedit = isedit;
	}

}
