/*
 * Fills one list row per attachment. The row layout is inflated only when no recycled row is
 * passed in, and its child views are cached in a ViewHolder kept as the row's tag. On every call
 * the icon is chosen from the end of the attachment URL and the name text is set.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class DynamicFilesAdapter extends DefaultAdapter<AttachmentsEntity> {

    public DynamicFilesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Android passes a previously used row as view; only a null view needs inflating,
        // otherwise the holder saved with setTag is reused.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_item_dynamic_files,
                    parent, false);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
            holder.file_name_tv = (TextView) view
                    .findViewById(R.id.file_name_tv);
            holder.file_size_tv = (TextView) view.findViewById(R.id.file_size_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AttachmentsEntity bean = getItem(position);
        String url = bean.getUrl();
        // Matching is a case-sensitive suffix test on the whole URL, so a URL ending in ".DOCX"
        // gets the generic icon from the final branch.
        if (url.endsWith("doc")||url.endsWith("docx")){
            holder.icon_iv.setImageResource(R.drawable.file_doc_icon);
        }else if (url.endsWith("xlsx")||url.endsWith("xls")) {
            holder.icon_iv.setImageResource(R.drawable.file_excel_icon);
        }else if (url.endsWith("pdf")){
            holder.icon_iv.setImageResource(R.drawable.file_pdf_icon);
        }else if (url.endsWith("txt")){
            holder.icon_iv.setImageResource(R.drawable.file_txt_icon);
        }else {
            holder.icon_iv.setImageResource(R.drawable.file_other_icon);
        }
        holder.file_name_tv.setText(bean.getName());
        return view;
    }

    /**
     * Caches the row's child views so getView does not call findViewById for a recycled row.
     */
    class ViewHolder {
        ImageView icon_iv;
        TextView file_name_tv;
        TextView file_size_tv;
    }

}
