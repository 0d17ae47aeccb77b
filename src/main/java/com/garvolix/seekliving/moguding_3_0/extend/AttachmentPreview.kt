/*
 * The top-level function compiles to a static method, so Java can call it as
 * AttachmentPreviewKt.attachmentPreview(image, context).
 */
package com.garvolix.seekliving.moguding_3_0.extend

import android.content.Context
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image

/** Same as image.attachmentPreview(context), for callers without an Image receiver in scope. */
fun attachmentPreview(image: Image, context: Context) {
    image.attachmentPreview(context)
}
