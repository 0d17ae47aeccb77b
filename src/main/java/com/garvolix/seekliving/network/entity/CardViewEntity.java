/*
 * Serializable container for a card screen: a list of view cards, a list of bar cards and a
 * string-to-string config map, each with a plain getter and setter.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CardViewEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<Card> view;
	
	private ArrayList<Card> bar;
	
	private Map<String, String> config;

	public ArrayList<Card> getView() {
		return view;
	}

	public void setView(ArrayList<Card> view) {
		this.view = view;
	}

	public ArrayList<Card> getBar() {
		return bar;
	}

	public void setBar(ArrayList<Card> bar) {
		this.bar = bar;
	}

	public Map<String, String> getConfig() {
		return config;
	}

	public void setConfig(Map<String, String> config) {
		this.config = config;
	}
}
