/*
 * Fills each row of a team files list from a file message. The attachment supplies the icon,
 * display name and size, and the message supplies the sender's display name and the send time.
 * Rows are recycled through convertView, so only the settings made at inflate time are shared by
 * every row.
 */
package com.garvolix.seekliving.nim.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamFileType;
import com.garvolix.seekliving.nim.team.helper.TeamHelper;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Rows of the file messages of a team chat: type icon, file name, size, sender and time. Tapping
 * a row (handled by the screen) opens the file.
 */
public class TeamFilesAdapter extends DefaultBaseAdapter<IMMessage> {

    public TeamFilesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The operator text and the progress bar are hidden once here. Recycled rows keep
            // that, and nothing below shows them again.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_team_file, parent, false);
            convertView.findViewById(R.id.team_file_opeator_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.team_file_pb).setVisibility(View.GONE);
        }
        IMMessage message = getItem(position);
        // Every item must carry a FileAttachment; the cast fails on any other message.
        FileAttachment file = (FileAttachment) message.getAttachment();
        ImageView typeIv = (ImageView) convertView.findViewById(R.id.team_file_type_iv);
        // The psd icon is the fallback. The loop replaces it when a TeamFileType value equals the
        // lowercased extension, so "PDF" becomes "pdf" and matches a type valued "pdf" if one
        // exists. With no break, a later match would win.
        typeIv.setImageResource(R.drawable.file_icon_psd);
        String extension = file.getExtension().toLowerCase();
        for (TeamFileType type : TeamFileType.values()) {
            if (type.getValue().equals(extension)) {
                typeIv.setImageResource(type.getImageRes());
            }
        }
        ((TextView) convertView.findViewById(R.id.team_file_name_tv)).setText(file.getDisplayName());
        ((TextView) convertView.findViewById(R.id.team_file_size_tv)).setText(StringUtil.convertStorage(file.getSize()));
        ((TextView) convertView.findViewById(R.id.team_file_source_tv))
                .setText(TeamHelper.getDisplayNameWithoutMe(message.getSessionId(), message.getFromAccount()));
        ((TextView) convertView.findViewById(R.id.team_file_time_tv)).setText(TimeUtil.getTimeShowString(message.getTime(), false));
        return convertView;
    }
}
