/*
 * Fills list rows for attached files. Each Picmlist item's image URL chooses an icon by its ending
 * and gives the displayed name, which is the text after the last slash. Rows are inflated once and
 * then reused through a holder stored in the view's tag.
 */
package com.garvolix.seekliving.ui.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class DynamicFilesAdapter extends DefaultAdapter<Picmlist> {

    public DynamicFilesAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row. Inflate it and cache its child views in a holder
        // via setTag; a recycled row returns that holder from getTag instead of repeating
        // findViewById.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.layout_item_dynamic_files, parent, false);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.file_name_tv = (TextView) convertView
                    .findViewById(R.id.file_name_tv);
            holder.file_size_tv = (TextView) convertView
                    .findViewById(R.id.file_size_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getImgurl must not return null here, since endsWith is called on it directly.
        String url_temp = getItem(position).getImgurl();
        // Matching is by exact, case-sensitive suffix with no dot required, so "a.DOC" gets the
        // other icon.
        if (url_temp.endsWith("doc") || url_temp.endsWith("docx")) {
            holder.icon_iv.setImageResource(R.drawable.file_doc_icon);
        } else if (url_temp.endsWith("xlsx") || url_temp.endsWith("xls")) {
            holder.icon_iv.setImageResource(R.drawable.file_excel_icon);
        } else if (url_temp.endsWith("pdf")) {
            holder.icon_iv.setImageResource(R.drawable.file_pdf_icon);
        } else if (url_temp.endsWith("txt")) {
            holder.icon_iv.setImageResource(R.drawable.file_txt_icon);
        } else {
            holder.icon_iv.setImageResource(R.drawable.file_other_icon);
        }
        String file_name = url_temp.substring(url_temp.lastIndexOf("/") + 1,
                url_temp.length());
        holder.file_name_tv.setText(file_name);

        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView file_name_tv;
        TextView file_size_tv;
    }
}
