package com.gz.camera.dslrcalculator.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class AttrUtils {

    public static int getColorAttr(Context context, int colorId) {
        TypedValue typedValue = new TypedValue();

        // typedValue.data is 0, so the attribute resolves from the context's theme; unresolved colors
        // return 0.
        TypedArray array = context.obtainStyledAttributes(typedValue.data, new int[]{colorId});
        int color = array.getColor(0, 0);

        array.recycle();
        return color;
    }
}
