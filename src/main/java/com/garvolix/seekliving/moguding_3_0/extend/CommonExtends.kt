/*
 * Kotlin extension helpers for screens: loading a picture into an ImageView with Glide, turning
 * uploaded Image records into ImageItem objects for the picker's preview, showing a toast, and
 * opening an Image by copying its name, url, type and size into an AttachmentsEntity for
 * FileLookHelper.
 */
package com.garvolix.seekliving.moguding_3_0.extend

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.garvolix.seekliving.imagepicker.bean.ImageItem
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity
import com.garvolix.seekliving.moguding_3_0.network3.entity.Image
import com.garvolix.seekliving.moguding_3_0.ui.file.FileLookHelper

/** Loads the picture at url into this view. */
fun ImageView.loadImage(context: Context, url: String?) {
    Glide.with(context).load(url).into(this)
}

/** The uploaded images as picker items (full address as path) for the image preview screen. */
fun List<Image>.convertToImageItem(): ArrayList<ImageItem> {
    val items = ArrayList<ImageItem>()
    for (image in this) {
        val item = ImageItem()
        item.name = image.name
        // The url is appended to the configured image address as it stands, with no slash added,
        // so it has to be a path relative to that address.
        item.path = HttpConstantApi.getInstance().imageAddress + image.url
        item.mimeType = image.type
        items.add(item)
    }
    return items
}

/** Shows a short toast. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Opens the attachment: documents in the file viewer, pictures in the gallery, others downloaded first. */
fun Image.attachmentPreview(context: Context) {
    val entity = AttachmentsEntity()
    entity.name = name
    entity.url = url
    entity.type = type
    entity.setSize(size)
    FileLookHelper(context).lookAttachmentsFile(entity)
}
