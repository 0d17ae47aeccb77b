/*
 * Holds one snapshot of lookup data tagged with a dataVersion number: option lists for positions,
 * scales, degrees, experience, salary, industry and similar, two city lists, two word maps and two
 * filter-config lists. Every field has a plain getter and setter with no checks, so a field stays
 * null until its setter runs. Getters hand back the stored collection itself, not a copy, so a
 * caller that edits a returned list or map changes this entity. Serializable, so a whole snapshot
 * can be written and read back as one object graph.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class DataBaseEntity implements Serializable {

	/**
	 * Fixed at 1; changing it makes Java serialization reject previously serialized instances with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so it reads as 0 when no version has been set.
	 */
	private int dataVersion; // 版本号

	private ArrayList<DataBaseSubEntity> position; // 职位列表
	private ArrayList<DataBaseSubEntity> scale; // 企业规模信息
	/**
	 * city and hotCity use the level entity type, while most other option lists use the sub entity
	 * type.
	 */
	private ArrayList<DataBaseLevelEntity> city; // 城市
	private ArrayList<DataBaseLevelEntity> hotCity; // 热门城市
	private ArrayList<DataBaseSubEntity> degree; // 学历
	private ArrayList<DataBaseSubEntity> experience; // 经验
	private ArrayList<DataBaseSubEntity> salary; // 薪资
	private ArrayList<DataBaseSubEntity> industry;
	private ArrayList<DataBaseSubEntity> industryHeader;
	private ArrayList<DataBaseSubEntity> positionNature;// 岗位性质
	private ArrayList<DataBaseSubEntity> stage; // Boss端面试阶段
	/**
	 * Unlike the other fields, this name begins with a capital letter; the setter below relies on
	 * its lowercase parameter name to tell the two apart.
	 */
	private ArrayList<DataBaseSubEntity> ArrivalTimeEnum;// 入职时间
	private Map<String, String> positionWordsCategory;// 岗位类别

	/**
	 * Each key maps to a list of words; the map is null until setWorkCategorywords is called.
	 */
	private Map<String, ArrayList<String>> workCategorywords; // 行业
	/**
	 * geekFilterConfig and bossFilterConfig share one type but are stored and set independently.
	 */
	private ArrayList<DataBaseFilterEntity> geekFilterConfig;
	private ArrayList<DataBaseFilterEntity> bossFilterConfig;

	public ArrayList<DataBaseSubEntity> getIndustryHeader() {
		return industryHeader;
	}

	public void setIndustryHeader(ArrayList<DataBaseSubEntity> industryHeader) {
		this.industryHeader = industryHeader;
	}

	public ArrayList<DataBaseSubEntity> getPosition() {
		return position;
	}

	public void setPosition(ArrayList<DataBaseSubEntity> position) {
		this.position = position;
	}

	public ArrayList<DataBaseSubEntity> getScale() {
		return scale;
	}

	public void setScale(ArrayList<DataBaseSubEntity> scale) {
		this.scale = scale;
	}

	public ArrayList<DataBaseLevelEntity> getHotCity() {
		return hotCity;
	}

	public void setHotCity(ArrayList<DataBaseLevelEntity> hotCity) {
		this.hotCity = hotCity;
	}

	public Map<String, ArrayList<String>> getWorkCategorywords() {
		return workCategorywords;
	}

	public void setWorkCategorywords(Map<String, ArrayList<String>> workCategorywords) {
		this.workCategorywords = workCategorywords;
	}

	public ArrayList<DataBaseFilterEntity> getBossFilterConfig() {
		return bossFilterConfig;
	}

	public void setBossFilterConfig(ArrayList<DataBaseFilterEntity> bossFilterConfig) {
		this.bossFilterConfig = bossFilterConfig;
	}

	public ArrayList<DataBaseSubEntity> getStage() {
		return stage;
	}

	public void setStage(ArrayList<DataBaseSubEntity> stage) {
		this.stage = stage;
	}

	public ArrayList<DataBaseLevelEntity> getCity() {
		return city;
	}

	public void setCity(ArrayList<DataBaseLevelEntity> city) {
		this.city = city;
	}

	public ArrayList<DataBaseSubEntity> getDegree() {
		return degree;
	}

	public void setDegree(ArrayList<DataBaseSubEntity> degree) {
		this.degree = degree;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public ArrayList<DataBaseSubEntity> getExperience() {
		return experience;
	}

	public void setExperience(ArrayList<DataBaseSubEntity> experience) {
		this.experience = experience;
	}

	public Map<String, String> getPositionWordsCategory() {
		return positionWordsCategory;
	}

	public void setPositionWordsCategory(Map<String, String> positionWordsCategory) {
		this.positionWordsCategory = positionWordsCategory;
	}

	public ArrayList<DataBaseSubEntity> getSalary() {
		return salary;
	}

	public void setSalary(ArrayList<DataBaseSubEntity> salary) {
		this.salary = salary;
	}

	public ArrayList<DataBaseSubEntity> getIndustry() {
		return industry;
	}

	public void setIndustry(ArrayList<DataBaseSubEntity> industry) {
		this.industry = industry;
	}

	public ArrayList<DataBaseFilterEntity> getGeekFilterConfig() {
		return geekFilterConfig;
	}

	public void setGeekFilterConfig(ArrayList<DataBaseFilterEntity> geekFilterConfig) {
		this.geekFilterConfig = geekFilterConfig;
	}

	public ArrayList<DataBaseSubEntity> getPositionNature() {
		return positionNature;
	}

	public void setPositionNature(ArrayList<DataBaseSubEntity> positionNature) {
		this.positionNature = positionNature;
	}

	public ArrayList<DataBaseSubEntity> getArrivalTimeEnum() {
		return ArrivalTimeEnum;
	}

	/**
	 * Assigning without "this." works because the parameter name differs from the field name only
	 * in the case of its first letter.
	 */
	public void setArrivalTimeEnum(ArrayList<DataBaseSubEntity> arrivalTimeEnum) {
		ArrivalTimeEnum = arrivalTimeEnum;
	}

}
