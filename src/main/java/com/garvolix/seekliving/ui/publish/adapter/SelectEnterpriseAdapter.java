/*
 * Renders each SchoolEnterpirseEntity in the enterprise search list as a row showing the
 * enterprise name and, below it, its unified social credit code when one is present. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.SchoolEnterpirseEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class SelectEnterpriseAdapter extends DefaultAdapter<SchoolEnterpirseEntity> {

    public SelectEnterpriseAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        TextView enterprise_name_tv;
        TextView enterprise_address_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated, and its TextViews cached in the tag, only when no recycled view is
        // passed in. Otherwise the cached holder is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_enterprise, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.enterprise_name_tv = (TextView) convertView.findViewById(R.id.enterprise_name_tv);
            viewHolder.enterprise_address_tv = (TextView) convertView.findViewById(R.id.enterprise_address_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SchoolEnterpirseEntity enterpirseEntity = getItem(position);
        String creditCode = enterpirseEntity.getUnifiedSocialCreditCode();
        String enterpriseCompanyName = enterpirseEntity.getEnterpriseName();
        viewHolder.enterprise_name_tv.setText(enterpriseCompanyName);
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its previous item. With no credit code, the second line is hidden.
        if (!StringUtils.isEmpty(creditCode)) {
            viewHolder.enterprise_address_tv.setVisibility(View.VISIBLE);
            viewHolder.enterprise_address_tv.setText(creditCode);
        } else {
            viewHolder.enterprise_address_tv.setVisibility(View.GONE);
        }

        return convertView;
    }
}
