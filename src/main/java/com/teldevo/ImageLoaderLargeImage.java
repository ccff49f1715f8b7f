/*
 * Sets requiredSize to 600 after the base constructor, so its images are downscaled less and
 * cached under a separate key.
 */
package com.teldevo;

import android.content.Context;

/**
 * An ImageLoader for the offer cards and the zoom screen, which keeps images at a larger size.
 */
public class ImageLoaderLargeImage extends ImageLoader {

	public ImageLoaderLargeImage(Context context) {
		super(context);
		requiredSize = 600;
	}
}
