/*
 * Forces isReadOnly to true and ignores EXTRA_READ, so the inherited pager always hides its delete
 * button.
 */
package com.garvolix.seekliving.imagepicker.ui;

/** Look-only preview of the pictures in EXTRA_IMAGE_ITEMS (no delete button). */
public class ImagePreviewShowActivity extends ImagePreviewDelActivity {

	@Override
	protected boolean isReadOnly() {
		return true;
	}
}
