/*
 * Shows a titled toggle for whether the resume is public, with the state held as a string code.
 * getView maps the code to the toggle's checked state on every bind and attaches the caller's
 * click listener, so taps are handled through that listener. setIsResumePublic changes the code
 * used at the next bind.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class ResumeToggleItem extends BaseAdapterItem
{
    class ViewHolder
    {
        TextView title_tv;
        ToggleButton toggleButton; 
    }

    private int titleRes;
    private View.OnClickListener onClickListener;
    private String isResumePublic;//公开简历(1：公开，0：不公开)

    public ResumeToggleItem(int titleRes, String isResumePublic)
    {
        this.titleRes = titleRes;
        this.isResumePublic = isResumePublic;
    }

    /**
     * Attached to the toggle at the next getView call. It may be null, which leaves the toggle
     * with no click handling.
     */
    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }
    public void setIsResumePublic(String isResumePublic)
    {
        this.isResumePublic = isResumePublic;
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_public_resume, parent, false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_btn);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A titleRes of 0 leaves whatever text the layout or an earlier bind set.
        if (titleRes != 0)
        {
            holder.title_tv.setText(titleRes);
        }
        // Only "1" checks the toggle. "0", any other value, null and empty all uncheck it; for
        // example, "2" gives unchecked.
        if(!StringUtil.isEmpty(isResumePublic)){
            switch (isResumePublic)
            {
                case "0":
                    holder.toggleButton.setChecked(false);
                    break;
                case "1":
                    holder.toggleButton.setChecked(true);
                    break;
                default:
                    holder.toggleButton.setChecked(false);
                    break;
            }
        }else{
            holder.toggleButton.setChecked(false);
        }
        // The click listener fires only on a user tap. The setChecked calls above change the state
        // from code and do not trigger a click.
        holder.toggleButton.setOnClickListener(onClickListener);

        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

            }

        });

        return convertView;
    } 

}
