/*
 * Binds team notices into list rows using the holder pattern. A new row view is inflated once, its
 * title, date and delete icon are looked up and kept in a ViewHold in the view's tag, and recycled
 * views reuse that holder. Each bind sets the title colour from the read state, a formatted
 * publish date, the delete icon's visibility from the notice, and a click handler that reports the
 * notice to the listener.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

public class TeamNotifyAdapter extends DefaultAdapter<TeamNotifyModel> {

    private OnActionNotifyListener onActionNotifyListener;
    
    public void setOnActionNotifyListener(OnActionNotifyListener onActionNotifyListener) {
        this.onActionNotifyListener = onActionNotifyListener;
    }
    
    public TeamNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_me_team_notify, parent, false);
            viewHold = new ViewHold();
            viewHold.title = (TextView) convertView.findViewById(R.id.textView_title);
            viewHold.date = (TextView) convertView.findViewById(R.id.textView_date);
            viewHold.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        final TeamNotifyModel notify = getItem(position);

        viewHold.title.setText(notify.getNoticeTitle());
        //1.判断是否已阅读
        if ("0".equals(notify.getIsRead())) {
            viewHold.title.setTextColor(Color.BLACK);
        } else {
            viewHold.title.setTextColor(Color.GRAY);
        }

        //2.时间处理
        viewHold.date.setText(TimesUtils.getDateStr(TimesUtils.getDateTime(notify.getPublishTime())));
        
        //3.判断是否显示小X
        boolean showDelete = notify.isShowDelete();
        if(showDelete) {
            viewHold.iv_delete.setVisibility(View.VISIBLE);
        } else {
            viewHold.iv_delete.setVisibility(View.GONE);
        }
        
        // A new click handler is set on every bind so that it captures this row's notice;
        // otherwise a recycled view would report the notice it was first bound to. With no
        // listener set, the click does nothing.
        viewHold.iv_delete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(onActionNotifyListener != null) {
                    onActionNotifyListener.onDeleteClick(notify);
                }
            }
        });
        return convertView;
    }

    class ViewHold {
        TextView title;

        TextView date;
        
        ImageView iv_delete;
    }
    
    public interface OnActionNotifyListener {
        public void onDeleteClick(TeamNotifyModel teamNotifyModel);
    }
}
