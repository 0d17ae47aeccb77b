/*
 * Builds a TagView variant by inflating view_tag_left into itself and filling the inherited text
 * and icon fields, with the brand icon serving as the pointer. The label starts hidden with its
 * background alpha at 178 of 255, and TagView's setVisible is then applied.
 */
package com.garvolix.seekliving.util.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;

public class PointTagView extends TagView  {

    public PointTagView(Context context) {
        this(context, null);
    }

    public PointTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_tag_left, this);
        textview = (TextView) findViewById(R.id.text);
        textview.getBackground().setAlpha(178);
        textview.setVisibility(GONE);

        blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
        blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.brandIcon);
        geoIcon = (ImageView) findViewById(R.id.geoIcon);
        viewPointer = brandIcon;
        setVisible();
    }
}
