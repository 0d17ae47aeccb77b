/*
 * Renders one attachment row per AttachmentsEntity, reusing row views through a tag-stored holder
 * and picking the icon from the end of the file name.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * 公告详情附件适配类
 */
public class AfficheFilesAdapter extends DefaultAdapter<AttachmentsEntity> {
    public AfficheFilesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated and its children looked up only once; recycled views take the
        // holder back from their tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_dynamic_files, parent, false);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.file_name_tv = (TextView) convertView.findViewById(R.id.file_name_tv);
            holder.file_size_tv = (TextView) convertView.findViewById(R.id.file_size_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AttachmentsEntity attachmentsEntity = getItem(position);
        String name = attachmentsEntity.getName();
        // The suffix checks are case-sensitive and need no dot. For example, "a.docx" fails "doc"
        // but matches "docx", while "report.PDF" falls through to the generic icon.
        if (name.endsWith("doc") || name.endsWith("docx")) {
            holder.icon_iv.setImageResource(R.drawable.file_doc_icon);
        } else if (name.endsWith("xlsx") || name.endsWith("xls")) {
            holder.icon_iv.setImageResource(R.drawable.file_excel_icon);
        } else if (name.endsWith("pdf")) {
            holder.icon_iv.setImageResource(R.drawable.file_pdf_icon);
        } else if (name.endsWith("txt")) {
            holder.icon_iv.setImageResource(R.drawable.file_txt_icon);
        } else {
            holder.icon_iv.setImageResource(R.drawable.file_other_icon);
        }
        holder.file_name_tv.setText(name);
        // Keeps each name to a single line whatever its length.
        holder.file_name_tv.setMaxLines(1);
        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView file_name_tv;
        TextView file_size_tv;
    }

}
