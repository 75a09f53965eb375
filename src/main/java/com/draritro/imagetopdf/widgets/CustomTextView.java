/*
 * Text view that always uses one bundled font. The typeface is loaded from the assets "fonts"
 * folder on first use and then shared through the static FontCache map.
 */
package com.draritro.imagetopdf.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import views.BaseTextView;

import java.util.HashMap;

import fonts.FontCache;

public class CustomTextView extends BaseTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface myTypeface = null;

        String fontName = "josefinsansregular.ttf";

        // Loaded typefaces are cached so each font asset is read once
        HashMap fontCache = FontCache.cache;
        myTypeface = (Typeface) fontCache.get(fontName);
        if (myTypeface == null) {
            // If loading fails, a null typeface is applied and nothing is cached, so the view
            // shows the default font and the next view tries the load again.
            try {
                myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                setTypeface(myTypeface);
                return;
            }
            fontCache.put(fontName, myTypeface);
        }
        setTypeface(myTypeface);
    }
}
