// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search), which no registry serves: a forward geocode result (this stand-in only reverse-geocodes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
