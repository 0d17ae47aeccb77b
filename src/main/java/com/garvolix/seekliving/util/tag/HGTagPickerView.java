/*
 * Shows a full-screen tag picker laid over the activity's frame with id rootView, where the user
 * picks a tag from a list or types a new one. Every pick, confirm, cancel, back press or search
 * action goes to the HGTagPickerViewListener as the chosen text, a positive/negative flag and the
 * TagView being edited. The list `tags` is shared by reference with the adapter. The constructor
 * and the text watcher rewrite it in place, either back to the saved copy in oldtags or to a
 * single custom "add new tag" row built from the typed text. Callers construct the picker (or use
 * showDlg) and then call show to attach it, and dismiss detaches it. The static helpers find the
 * attached instance by its view id.
 */
package com.garvolix.seekliving.util.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.TagsList;

import java.util.ArrayList;
import java.util.List;

public class HGTagPickerView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * isPositiveButton is true for item clicks, the confirm button and the keyboard search action,
     * and false for the break_layout button and the back press.
     */
    public interface HGTagPickerViewListener {
        void onTagPickerViewClicked(String content, boolean isPositiveButton,
                TagView tagView);
    }

    /**
     * When false, onBackPressed still consumes the back key but neither dismisses nor notifies the
     * listener.
     */
    private boolean cancelAble = true;
    /**
     * The same list object the caller passed in, also handed to TagAdapter, so clear/addAll here
     * change the adapter's rows and the caller's list alike.
     */
    private List<TagsList> tags = null;

    // 搜索标签时，把老的标签数据保存下来
    private List<TagsList> oldtags = new ArrayList<TagsList>();

    private TagAdapter tagAdapter;
    /**
     * Parallel to the initial tag list, with one true entry for the highlighted row; it stays null
     * when the picker opens with existing text.
     */
    private boolean[] selected;
    private EditText editText;// 搜索栏
    private ListView listView;
    private FrameLayout rootView;
    private HGTagPickerViewListener listener;
    /**
     * Text reported to the listener: the first tag's name by default, replaced by item clicks and,
     * on button clicks, by a non-empty search field.
     */
    private String content = "";
    private TagView tagView;

    private TextView shu_txt;

    class ContentItemView extends android.widget.FrameLayout {
        public TextView contentView;
        public TextView tag_txt;
        public LinearLayout hot_layout;

        public ContentItemView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context)
                    .inflate(R.layout.view_content_item, this, true);
            contentView = (TextView) findViewById(R.id.content);
            tag_txt = (TextView) findViewById(R.id.tag_txt);
            hot_layout = (LinearLayout) findViewById(R.id.hot_layout);
        }

        public void setContent(String content) {
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }

        public void setTag(String content) {
            if (!TextUtils.isEmpty(content)) {
                tag_txt.setText(content);
            }
        }

        /**
         * Selected rows get white text and all others grey #8E8E8E.
         */
        public void setContentSelected(boolean selected) {
            if (selected) {
                contentView.setTextColor(getResources().getColor(R.color.white));
            } else {
                contentView.setTextColor(Color.parseColor("#8E8E8E"));
            }
        }
    }

    /**
     * getItem returns null and getItemId returns 0, so clicks are resolved by position against the
     * outer tags list instead.
     */
    class TagAdapter extends BaseAdapter {
        /** 要搜索的标签 */
        private List<TagsList> tags = new ArrayList<TagsList>();

        public TagAdapter(List<TagsList> list) {
            this.tags = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (tags == null) {
                return 0;
            }

            return tags.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ContentItemView view = null;
            // Recycled views can be cast directly because this adapter only ever creates
            // ContentItemView rows.
            if (convertView == null) {
                view = new ContentItemView(getContext());
            } else {
                view = (ContentItemView) convertView;
            }
            TagsList tml = tags.get(position);
            // Rows with isclick "false" show only hot_layout. Other rows show the name and a
            // participation count, so partake "12" renders "12人参与" and an empty partake hides
            // tag_txt.
            if (tml.getIsclick().equals("false")) {
                view.contentView.setVisibility(View.GONE);
                view.hot_layout.setVisibility(View.VISIBLE);
                view.tag_txt.setVisibility(View.GONE);
            } else {
                view.contentView.setVisibility(View.VISIBLE);
                view.tag_txt.setVisibility(View.VISIBLE);
                view.hot_layout.setVisibility(View.GONE);
                view.setContent(tml.getTagname());
                if (tml.getPartake().equals("")) {
                    view.tag_txt.setVisibility(View.GONE);
                } else {
                    view.setTag(tml.getPartake() + "人参与");
                }

                // The highlight is applied only while the selected array exists.
                if (selected != null && selected.length != 0) {
                    view.setContentSelected(selected[position]);
                }
            }
            return view;
        }

    }

    public HGTagPickerView(Context context) {
        super(context);
    }

    public HGTagPickerView(List<TagsList> tags, TagView tagView,
            Activity activity, HGTagPickerViewListener listener,
            boolean cancelAble) {
        super(activity);
        // Only the reference is kept, but oldtags below copies the entries before the branch that
        // may clear this list, so emptying the search field can restore the full set.
        this.tags = tags;
        // 保存老的标签数据
        this.oldtags.addAll(tags);
        this.tagView = tagView;

        LayoutInflater.from(activity).inflate(R.layout.tag_picker_view, this,
                true);
        editText = (EditText) findViewById(R.id.editText);
        listView = (ListView) findViewById(R.id.myList);
        shu_txt = (TextView) findViewById(R.id.shu_txt);
        listView.setOnItemClickListener(this);

        // 判断用户是否编辑标签
        if (tagView != null && tagView.textview != null
                && tagView.textview.getText().toString() != null
                && !tagView.textview.getText().equals("")) {
            // With existing tag text, the search field is prefilled and the list becomes one
            // custom row, so typing "cafe" earlier yields the row "添加新标签: cafe". The watcher is
            // not attached yet, so this row has to be built here by hand.
            editText.setText(tagView.textview.getText().toString());
            tags.clear();
            TagsList t = new TagsList();
            t.setTagname("添加新标签: " + tagView.textview.getText().toString());
            t.setIsclick("true");
            t.setPartake("");
            t.setCustomize(true);
            tags.add(t);
        } else {
            // 判断是否有标签数据
            if (tags == null || tags.size() == 0) {

            } else {
                // 默认选中第一
                selected = new boolean[tags.size()];
                // The first row starts highlighted and its name becomes content, so confirming
                // without clicking returns it.
                selected[0] = true;
                content = tags.get(0).getTagname();
            }
        }

        // Registered after the prefill above so that setText does not fire the watcher for the
        // initial text.
        editText.addTextChangedListener(new EditChangedListener());
        editText.setTag(activity);
        editText.setOnEditorActionListener(new MyOnEditorActionListener());

        findViewById(R.id.break_layout).setOnClickListener(this);
        findViewById(R.id.bnConfirm).setOnClickListener(this);

        tagAdapter = new TagAdapter(tags);
        listView.setAdapter(tagAdapter);

        this.cancelAble = cancelAble;

        // The view stays hidden and detached until show() adds it to the activity's rootView
        // frame.
        setVisibility(GONE);
        rootView = getRootView(activity);
        // The overlay covers the whole root frame.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This id is what getDlgView searches for, so only an attached picker can be found.
        setId(R.id.view_tag_picker_dlg);
        this.listener = listener;
    }

    public static HGTagPickerView showDlg(List<TagsList> tags, TagView tagView,
            Activity activity, HGTagPickerViewListener listener,
            boolean cancelAble) {
        HGTagPickerView pickerView = new HGTagPickerView(tags, tagView,
                activity, listener, cancelAble);
        pickerView.show();
        return pickerView;
    }

    public static HGTagPickerView showDlg(List<TagsList> tags, TagView tagView,
            Activity activity, HGTagPickerViewListener listener) {
        // Defaults to cancelable, so back dismisses the picker.
        return showDlg(tags, tagView, activity, listener, true);
    }

    public void setPositiveBnText(String positiveText) {
        TextView bnConfirmView = (TextView) findViewById(R.id.bnConfirm);
        bnConfirmView.setText(positiveText);
    }

    public void openbreak(View v) {
        dismiss();
    }

    /**
     * Returns true, meaning the back key is consumed, whenever a picker is attached and visible,
     * and reports content with a negative flag.
     */
    public boolean onBackPressed(Activity activity) {
        HGTagPickerView dlgView = getDlgView(activity);
        if (dlgView != null && dlgView.isShowing()) {
            if (dlgView.cancelAble) {
                dlgView.dismiss();
                dlgView.listener.onTagPickerViewClicked(content, false,
                        tagView);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasDlg(Activity activity) {
        return getDlgView(activity) != null;
    }

    public static boolean isShowing(Activity activity) {
        HGTagPickerView dlgView = getDlgView(activity);
        return dlgView != null && dlgView.isShowing();
    }

    /**
     * Returns null once dismiss has removed the picker from the root frame.
     */
    public static HGTagPickerView getDlgView(Activity activity) {
        return (HGTagPickerView) getRootView(activity).findViewById(
                R.id.view_tag_picker_dlg);
    }

    private static FrameLayout getRootView(Activity activity) {
        return (FrameLayout) activity.findViewById(R.id.rootView);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Re-adding a view that already has a parent would make addView throw, so an attached picker
     * makes this a no-op.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        rootView.addView(this);
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        setVisibility(GONE);
        rootView.removeView(this);
    }

    /**
     * Only the clicked position stays marked as selected. A clickable row then reports content as
     * positive without dismissing the picker.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, final View view,
            final int position, long id) {
        if (selected != null) {
            for (int i = 0; i < selected.length; i++) {
                if (i == position) {
                    selected[i] = true;
                } else {
                    selected[i] = false;
                }
            }
        }
        TagsList tml = tags.get(position);
        // 如果isclick为true表示可以点击
        if (tml.getIsclick().equals("true")) {
            ContentItemView thisView = (ContentItemView) view;
            // 判断是否点击了的是自定义标签
            if (tml.isCustomize()) {
                // 如果是自定义的直接把editText值拿出来用
                content = editText.getText().toString();
            } else {
                content = thisView.contentView.getText().toString().trim();
            }
            tagAdapter.notifyDataSetChanged();
            this.listener.onTagPickerViewClicked(content, true, tagView);
        }
    }

    /**
     * Dismisses first, then prefers non-empty trimmed search text over content. break_layout
     * reports negative and every other registered button (bnConfirm) reports positive.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            content = editText.getText().toString().trim();
        }
        if (v.getId() == R.id.break_layout) {
            this.listener.onTagPickerViewClicked(content, false, tagView);
        } else {
            this.listener.onTagPickerViewClicked(content, true, tagView);
        }
    }

    /**
     * Consuming every touch keeps taps on the overlay from reaching the views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    // 搜索栏的监听器
    class MyOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Reports the trimmed keywords as positive only when non-empty, but consumes the
            // action either way, and the picker stays open.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String keywords = editText.getText().toString().trim();
                if (keywords != null && keywords.length() > 0) {
                    listener.onTagPickerViewClicked(keywords, true, tagView);
                }
                return true;
            }
            return false;
        }
    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        private final int charMaxNum = 16;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Shows the current length against the cap, for example "5/16".
            shu_txt.setText(s.length() + "/16");

            // Whitespace-only text restores the full saved list, and any other text replaces the
            // list with a single custom row.
            if (s.toString().trim().length() == 0) {
                tags.clear();
                tags.addAll(oldtags);
                tagAdapter.notifyDataSetChanged();
            } else {
                tags.clear();
                TagsList t = new TagsList();
                t.setTagname("添加新标签: " + s.toString());
                t.setIsclick("true");
                t.setPartake("");
                t.setCustomize(true);
                tags.add(t);
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // Past 16 characters, the character before the cursor is deleted. With 17 characters
            // and the cursor at 17 this calls delete(16, 17) and puts the cursor back at 16. The
            // setText call runs this watcher again, but at 16 characters nothing more is removed.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                // Resetting the text moves the cursor, so the position of the deleted character is
                // restored after it.
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }

    }
}
