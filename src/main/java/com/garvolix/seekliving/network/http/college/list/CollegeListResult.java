/*
 * Holds a college list response: the header fields from BaseHttpHeaderResult plus an optional data
 * part with a list version and the colleges.
 */
package com.garvolix.seekliving.network.http.college.list;

import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class CollegeListResult extends BaseHttpHeaderResult {

	/**
	 * When this is null, CollegeListBinding leaves the local table and the stored version
	 * unchanged.
	 */
	private CollegeListResultData result;

	public CollegeListResultData getResult() {
		return result;
	}

    public void setResult(CollegeListResultData result) {
        this.result = result;
    }

    /**
     * Declared as an inner class, so each instance needs an enclosing CollegeListResult.
     */
    public class CollegeListResultData {

        private long version;
        private ArrayList<CollegeModel> list;


        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public ArrayList<CollegeModel> getList() {
            return list;
        }

        public void setList(ArrayList<CollegeModel> list) {
            this.list = list;
        }


	}
}
