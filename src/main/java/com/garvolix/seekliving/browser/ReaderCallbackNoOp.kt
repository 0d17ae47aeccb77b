/*
 * Supplies TbsReaderView with a callback that ignores every reader action.
 */
package com.garvolix.seekliving.browser

import com.tencent.smtt.sdk.TbsReaderView

internal object ReaderCallbackNoOp : TbsReaderView.ReaderCallback {
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {}
}
