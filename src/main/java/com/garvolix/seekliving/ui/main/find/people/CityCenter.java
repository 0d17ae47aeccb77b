/*
 * Holds one shared instance of the city screen's data: all-city rows, their letter-to-row map, and
 * a top city list. CityFragment fills it after its first grouping pass and reads it back on later
 * visits to skip the query and grouping.
 */
package com.garvolix.seekliving.ui.main.find.people;

import com.garvolix.seekliving.ui.main.find.people.adapter.CityAdapter;

import java.util.List;
import java.util.Map;

public class CityCenter {

	private static CityCenter cityCenter;

	/**
	 * Maps a first letter to the adapter row of that letter's header; stays null until the first
	 * grouping pass finishes.
	 */
	private Map<String, Integer> positionMap;
	private List<CityAdapter.ViewTypeModel> cityList;
	private List<CityAdapter.ViewTypeModel> topCityList;


	public List<CityAdapter.ViewTypeModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityAdapter.ViewTypeModel> cityList) {
		this.cityList = cityList;
	}

	public List<CityAdapter.ViewTypeModel> getTopCityList() {
		return topCityList;
	}

	public void setTopCityList(List<CityAdapter.ViewTypeModel> topCityList) {
		this.topCityList = topCityList;
	}



	public Map<String, Integer> getPositionMap() {
		return positionMap;
	}

	public void setPositionMap(Map<String, Integer> positionMap) {
		this.positionMap = positionMap;
	}

	private CityCenter() {

	}

	/**
	 * Creates the instance on the first call; every later call returns that same object, so
	 * whatever was set stays cached.
	 */
	public static CityCenter getInstance() {
		if (cityCenter == null) {
			cityCenter = new CityCenter();
		}
		return cityCenter;
	}


}
