/*
 * Holds a filtered college list response: the header fields from BaseHttpHeaderResult plus the
 * list of colleges, which may be null.
 */
package com.garvolix.seekliving.network.http.college.listbyparams;

import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class CollegeListbyparamsResult extends BaseHttpHeaderResult{
	
	private ArrayList<CollegeModel> result;

	public ArrayList<CollegeModel> getResult(){
		return result;
	}

	public void setResult(ArrayList<CollegeModel> result){
		this.result = result;
	}
}
