/*
 * An ImageView that always measures itself square, setting its height to the width the parent
 * offers.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

//重写的ImageView，设置了宽等于高
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        this(context,null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure-spec mode is ignored. A 300px width from the parent gives a 300x300 view,
        // even if the height spec allowed less.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(sizeWidth, sizeWidth);

    }
}
