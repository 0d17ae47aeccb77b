package com.garvolix.seekliving.network.http.college.list;

import android.content.Context;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.db.college.CollegeTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;

/**
 * Building this binding rewrites the local college table and stores the returned version as a side
 * effect.
 */
public class CollegeListBinding implements IModelBinding<String, CollegeListResult> {

    public CollegeListBinding(Context context, CollegeListResult result) {
		// 用服务器返回的列表替换本地学校表
		CollegeTable collegeTable = new CollegeTable(context);
		if (result != null) {
			// A result without a data part (the version is current) leaves the table and the
			// stored version as they are.
			CollegeListResult.CollegeListResultData resultBean = result.getResult();
			if (resultBean != null) {
				collegeTable.deleteAll();
				// The version is saved before the rows are inserted.
				PreferenceConfig.getInstance(context).setCollegeVersion(resultBean.getVersion());
				ArrayList<CollegeModel> list = resultBean.getList();
                collegeTable.insertAll(list);
			}
		}
	}

	@Override
	public String getDisplayData() {
		// Only a fixed success text is shown. The data itself goes to the table.
		return "成功";
	}

}
