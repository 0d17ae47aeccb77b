/*
 * Reply type for the file list: header fields plus one page of data whose content list holds
 * HttpTeamFileModel entries.
 */
package com.garvolix.seekliving.network.http.team.getFileList;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpTeamFileModel;

import java.util.ArrayList;

/**
 * 接口返回值的Java类型定义
 * 
 */
public class TeamGetFileListResult extends BaseHttpHeaderResult {

	private TeamGetFileListResultData result;
	public TeamGetFileListResultData getResult() {
		return result;
	}
	public void setResult(TeamGetFileListResultData result) {
		this.result = result;
	}

    /**
     * This is an inner class, not a static one, so each instance belongs to an enclosing
     * TeamGetFileListResult. Paging values such as getTotalPages are inherited from
     * BaseHttpResultData.
     */
    public  class TeamGetFileListResultData extends BaseHttpHeaderResult.BaseHttpResultData {

		private ArrayList<HttpTeamFileModel> content;

        public ArrayList<HttpTeamFileModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<HttpTeamFileModel> content) {
            this.content = content;
        }
    }



}
