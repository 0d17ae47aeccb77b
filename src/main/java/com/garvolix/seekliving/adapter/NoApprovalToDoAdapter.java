package com.garvolix.seekliving.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.moguding_3_0.utils.EnumTodoTypeUtils;
import com.garvolix.seekliving.utils.TimesUtils;

/**
 * 待办事项列表适配器
 */

public class NoApprovalToDoAdapter extends BaseQuickAdapter<NoticeGroupListNoDoneMode,BaseViewHolder> {

  /**
   * When true, every row shows its selection checkbox. Rows bind it on the next convert call, so
   * call notifyDataSetChanged after setEdit.
   */
  private boolean isEdit = false;


  public NoApprovalToDoAdapter() {
    super(R.layout.layout_item_noticedone_list_1);
  }

  public void setEdit(boolean edit) {
    isEdit = edit;
  }

  @Override
  protected void convert(BaseViewHolder helper, NoticeGroupListNoDoneMode item) {
    // getLayoutPosition includes any header views. The item is read back through
    // getItem(position), so headers would shift which item is bound.
    setData(helper.getLayoutPosition(), helper);



  }

  private void setData(int position, BaseViewHolder helper) {
    NoticeGroupListNoDoneMode noticeGroupListNoDoneMode =
        getItem(position);
    if (noticeGroupListNoDoneMode != null) {
      if (isEdit){
        // setGone(id, true) hides the view, so edit mode hides the checkbox and the normal mode
        // shows it.
        helper.setGone(R.id.cb_set_check,true);
      }else {
        helper.setGone(R.id.cb_set_check,false);
      }
      // The checked state is set before the listener is attached. A recycled view's old listener
      // may still fire for this change and write to the previously bound item.
      helper.setChecked(R.id.cb_set_check, noticeGroupListNoDoneMode.isSelector());

      helper.setOnCheckedChangeListener(R.id.cb_set_check, new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // The selection is stored on the model, so it survives scrolling and rebinding.
          noticeGroupListNoDoneMode.setSelector(isChecked);
        }
      });

      // Calling setGone with false makes the unread-count badge visible on every row.
      helper.setGone(R.id.read_state_tv, false);

      helper.setText(R.id.title_tv, noticeGroupListNoDoneMode.getFromName());
      helper.setText(R.id.tv_content, noticeGroupListNoDoneMode.getTitle());

      // The creation time is formatted as year, month, day and hour.
      helper.setText(R.id.message_tv, TimesUtils.formatTimeYmdh(noticeGroupListNoDoneMode.getCreateTime()));

      helper.setText(R.id.read_state_tv,String.valueOf(noticeGroupListNoDoneMode.getNum()));



      // The shared helper sets the row's type-specific views from the item's type.
      EnumTodoTypeUtils.setToDoType(helper,noticeGroupListNoDoneMode.getType());



    }
  }

  /**
   * Gives the head view a colored round background with a 30 dp corner radius, and puts the title
   * on it.
   */
  private void setHeadImgIv(BaseViewHolder helper, int colorResId, String title) {
    Drawable drawable = new DrawableCreator.Builder()
        .setCornersRadius(ConvertUtils.dp2px(30))
        .setSolidColor(ContextCompat.getColor(mContext, colorResId))
        .build();

    TextView headImg = helper.getView(R.id.head_img_iv);
    headImg.setBackgroundDrawable(drawable);
    headImg.setText(title);
  }
}
