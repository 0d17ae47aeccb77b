// Stand-in for SmartRefreshLayout 1.x's RefreshState: idle, refreshing (header) or loading (footer).
package com.scwang.smartrefresh.layout.constant;

/**
 * Only three states exist here, whereas SmartRefreshLayout's RefreshState also has pull, release
 * and finish states.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
