/*
 * Binds one team file row of a list. onInitLayout looks up the views once and wires the operator
 * text to the adapter's download click listener. onRefreshView fills the views from the row's
 * TeamFileModel each time the row is shown. A click passes the model from getModel() at click
 * time, so it follows whichever row the view was last refreshed with. While the listener is null,
 * clicks do nothing.
 */
package com.garvolix.seekliving.ui.main.me.team.file.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.network.http.base.TeamFileType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.file.TeamFileAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class DownloadViewItem extends
		DefaultViewItem<TeamFileAdapter.MeTeamFileModel> {

	private ImageView team_file_type_iv;
	private TextView team_file_name_tv;
	private TextView team_file_size_tv;
	private TextView team_file_source_tv;
	private TextView team_file_time_tv;
	private TextView team_file_opeator_tv;
	private ProgressBar team_file_pb;

	public void setOnDownloadItemClickListener(
			TeamFileAdapter.OnDownloadItemClickListener onDownloadItemClickListener) {
		this.onDownloadItemClickListener = onDownloadItemClickListener;
	}

	private TeamFileAdapter.OnDownloadItemClickListener onDownloadItemClickListener;

	public DownloadViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_team_file;
	}

	@Override
	public void onInitLayout(View convertView) {
		team_file_type_iv = (ImageView) convertView
				.findViewById(R.id.team_file_type_iv);
		team_file_name_tv = (TextView) convertView
				.findViewById(R.id.team_file_name_tv);
		team_file_size_tv = (TextView) convertView
				.findViewById(R.id.team_file_size_tv);
		team_file_source_tv = (TextView) convertView
				.findViewById(R.id.team_file_source_tv);
		team_file_time_tv = (TextView) convertView
				.findViewById(R.id.team_file_time_tv);
		team_file_opeator_tv = (TextView) convertView
				.findViewById(R.id.team_file_opeator_tv);
		team_file_pb = (ProgressBar) convertView
				.findViewById(R.id.team_file_pb);
		team_file_opeator_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDownloadItemClickListener != null) {
					onDownloadItemClickListener.onDownloadItemClick(getModel().getTeamFileModel());
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position, TeamFileAdapter.MeTeamFileModel meTeamFileModel) {
		super.onRefreshView(position, meTeamFileModel);
		if(meTeamFileModel!=null){
			TeamFileModel teamFileModel=meTeamFileModel.getTeamFileModel();
			String fileType=teamFileModel.getFileType();
			// The psd icon is the default. Every TeamFileType is checked, so if several values
			// match, the last one wins; if none matches, the default stays.
			team_file_type_iv.setImageResource(R.drawable.file_icon_psd);
			for(TeamFileType teamFileType:TeamFileType.values()){
				if(teamFileType.getValue().equals(fileType)){
					team_file_type_iv.setImageResource(teamFileType.getImageRes());
				}
			}
			String fileName=teamFileModel.getFileName();
			if(!StringUtils.isEmpty(fileName)){
				team_file_name_tv.setText(fileName);
			}else{
				team_file_name_tv.setText("");
			}
			// convertStorage turns the byte count into display text; an empty result clears the
			// field.
			String fileSize=StringUtils.convertStorage(teamFileModel.getFileSize());
			if(!StringUtils.isEmpty(fileSize)){
				team_file_size_tv.setText(fileSize);
			}else{
				team_file_size_tv.setText("");
			}
			
			String fileSource=teamFileModel.getFileSource();
			if(!StringUtils.isEmpty(fileSource)){
				team_file_source_tv.setText(fileSource);
			}else{
				team_file_source_tv.setText(fileSource);
			}
			
			String fileTime=teamFileModel.getFileTime();
			if(!StringUtils.isEmpty(fileTime)){
				team_file_time_tv.setText(fileTime);
			}else{
				team_file_time_tv.setText("");
			}
			
			// Values below 100 show the bar at that value, for example 42. At 100 or above the bar
			// is hidden.
			int progressCount = meTeamFileModel.getProgressCount();
			if(progressCount<100){
				team_file_pb.setVisibility(View.VISIBLE);
				team_file_pb.setProgress(progressCount);
			}else{
				team_file_pb.setVisibility(View.GONE);
			}
			
			// Downloaded rows show the look label. Downloading rows show download when paused and
			// pause otherwise, and undownloaded rows show download. Any other value leaves the
			// text from the row's previous binding.
			int isDowload = teamFileModel.getIsDowload();
			if(isDowload==TeamFileModel.DOWNLOADED){
				team_file_opeator_tv.setText(R.string.team_file_look_text);
			}else if(isDowload==TeamFileModel.DOWNLOADING){
				if(teamFileModel.isPause()){
					team_file_opeator_tv.setText(R.string.team_file_download_text);
				}else{
					team_file_opeator_tv.setText(R.string.team_file_pause_text);
				}
			}else if(isDowload==TeamFileModel.UNDOWNLOAD){
				team_file_opeator_tv.setText(R.string.team_file_download_text);
			}
		}
	}

}
