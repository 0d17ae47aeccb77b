package com.garvolix.seekliving.browser

import com.tencent.smtt.sdk.TbsReaderView

/**
 * The reader needs a callback, but no reader events are acted on here.
 */
internal object ReaderCallbackNoOp : TbsReaderView.ReaderCallback {
    override fun onCallBackAction(integer: Int?, o: Any?, o1: Any?) {}
}
