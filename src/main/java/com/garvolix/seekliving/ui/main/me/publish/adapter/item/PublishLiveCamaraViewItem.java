/*
 * A view item for PublishLiveModel rows whose onCreateLayout returns 0 and whose onInitLayout
 * looks up no views, so it keeps no view references.
 */
package com.garvolix.seekliving.ui.main.me.publish.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;

public class PublishLiveCamaraViewItem extends DefaultViewItem<PublishLiveAdapter.PublishLiveModel> {

    public PublishLiveCamaraViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return 0;
    }

    @Override
    public void onInitLayout(View convertView) {

    }

}
