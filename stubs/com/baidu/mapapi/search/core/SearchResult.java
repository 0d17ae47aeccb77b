// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search), which no registry serves: a result's error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
