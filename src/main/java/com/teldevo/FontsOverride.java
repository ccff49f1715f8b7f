/*
 * Loads a font from the app's assets and writes it over a static Typeface field by reflection, so
 * views that use that default face get the asset font.
 */
package com.teldevo;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces with a font from the assets.
 */
public final class FontsOverride {

	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		// This runs outside the try, so a missing asset fails in the caller rather than being
		// printed.
		Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try {
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, regular);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
