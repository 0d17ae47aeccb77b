/*
 * Lists file attachments as rows with a type icon, the file name and a human-readable size. Items
 * and the inflater come from DefaultAdapter, and child views are cached in a ViewHolder stored in
 * each row's tag.
 */
package com.garvolix.seekliving.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.file.FileUtil;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.NoticeFileEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class NoticeFilesAdapter extends DefaultAdapter<NoticeFileEntity> {

	class ViewHolder {
		ImageView icon_iv;
		TextView file_name_tv;
		TextView file_size_tv;
	}
	
	public NoticeFilesAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = getInflater().inflate(
							R.layout.layout_item_dynamic_files, parent, false);
			holder = new ViewHolder();
			holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.file_name_tv = (TextView) convertView.findViewById(R.id.file_name_tv);
			holder.file_size_tv = (TextView) convertView.findViewById(R.id.file_size_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NoticeFileEntity data = getItem(position);
		
		String file_type = data.getItemType();
		// getItemType must not be null here. Lowercasing lets "PDF" and "pdf" match the same
		// branch.
		file_type = file_type.toLowerCase();
		if(file_type.equals("doc") || file_type.equals("docx")) {
			holder.icon_iv.setImageResource(R.drawable.file_doc_icon);
		} else if (file_type.equals("xlsx") || file_type.equals("xls")) {
			holder.icon_iv.setImageResource(R.drawable.file_excel_icon);
		} else if (file_type.equals("pdf")) {
			holder.icon_iv.setImageResource(R.drawable.file_pdf_icon);
		} else if (file_type.equals("txt")) {
			holder.icon_iv.setImageResource(R.drawable.file_txt_icon);
		} else {
			// Any extension not listed above, including an empty one, gets the generic icon.
			holder.icon_iv.setImageResource(R.drawable.file_other_icon);
		}
		
		String file_name = data.getItemName();
		holder.file_name_tv.setText(file_name);
		long file_size = data.getItemSize();
		// Visibility is reset to VISIBLE on every bind, so a recycled row always shows its size.
		holder.file_size_tv.setVisibility(View.VISIBLE);
		// The raw long byte count is formatted by the library's FileUtil.formatFileSize.
		holder.file_size_tv.setText(FileUtil.formatFileSize(file_size));
		
		return convertView;
	}
}
