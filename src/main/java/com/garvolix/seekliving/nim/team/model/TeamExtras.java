/*
 * String constants that, per their comments, name a result extra for the reason a team screen
 * closed, its quit, dismiss and create values, and a result data extra.
 */
package com.garvolix.seekliving.nim.team.model;

public interface TeamExtras {
    // 离开群，解散群原因
    String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";

    // 离开原因
    String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
    String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";
    // 创建群返回原因
    String RESULT_EXTRA_REASON_CREATE = "RESULT_EXTRA_REASON_CREATE";
    // 返回的结果
    String RESULT_EXTRA_DATA = "RESULET_EXTRA_DATA";
}
