/*
 * Lets the user pick a city and enter an address, then hands both back to the calling screen
 * through EventBus. The title, hint, existing text, length limit, province, city and event tag
 * come from the intent. Tapping the city row opens SelectProvinceActivity, whose choice arrives as
 * a PublishSelectResultEvent on the main thread and updates province, city and the shown city.
 * Saving checks both inputs, posts an EditEvent carrying the tag and closes the screen. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.garvolix.seekliving.ui.practicePost;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: SelectAddressActivity
 * @Function: 实习小记-选择所在城市
 */
public class SelectAddressActivity extends TitleBarActivity {
    /**
     * Copied into the posted EditEvent; when it is empty clickSave posts nothing and does not
     * finish.
     */
    private String eventtag;
    // 标题栏
    private String dataname; // 标题
    private int resultCode;
    private int maxCount; // 输入的内容的最大字数
    private String hintStr; // 提示语
    private String content; // 已经有的内容
    private String inputRequireHint; // 输入提示
    private String province;
    private String city;

    private TextView city_tv;
    private LinearLayout select_city_ll;
    private EditText address_et;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any city selection can arrive; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_address);
        getBundleData();
        initTitleView();
        initView();
        initData();
    }

    private void initData() {

    }

    private void getBundleData() {
        Intent intent = getIntent();
        eventtag = intent.getStringExtra("eventtag");
        dataname = intent.getStringExtra("dataname");
        resultCode = intent.getIntExtra("resultCode", 0);
        // The field still holds its default 0 here, so a missing extra leaves 0 and initView adds
        // no length filter.
        maxCount = intent.getIntExtra("maxCount", maxCount);
        hintStr = intent.getStringExtra("hintStr");
        inputRequireHint = intent.getStringExtra("inputRequireHint");
        content = intent.getStringExtra("content");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        setTitleName(dataname);
        setOtherText(R.string.save_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickSave();
            }
        });
    }

    private void initView() {
        select_city_ll = (LinearLayout) findViewById(R.id.select_city_ll);
        select_city_ll.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(SelectAddressActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        city_tv = (TextView)findViewById(R.id.city_tv);
        // Either extra may be missing, in which case nothing is shown for it.
        city_tv.setText((province == null ? "" : province) + (city == null ? "" : city));
        address_et = (EditText) findViewById(R.id.address_et);
        if (!StringUtil.isEmpty(hintStr)) {
            address_et.setHint(hintStr);
        }
        // 判断是否有原数据
        if (!TextUtils.isEmpty(content)) {
            address_et.setText(content);
            // Places the cursor after the existing text.
            address_et.setSelection(content.length());
        }
        if (maxCount != 0) {
            address_et.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxCount)
            });
        }
    }

    private void clickSave() {
        // Disabled to block repeated taps while saving; each early return below re-enables it.
        setOtherClickable(false);
        // Checks the displayed city text rather than the province and city fields.
        if(StringUtil.isEmpty(city_tv.getText().toString())){
            ToastUtil.show(this, "请选择您所在的城市");
            setOtherClickable(true);
            return;
        }

        // Trimmed, so an address of only spaces fails the check and shows inputRequireHint.
        String content = address_et.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(SelectAddressActivity.this, inputRequireHint);
            setOtherClickable(true);
            return;
        }

        if (!StringUtil.isEmpty(eventtag)) {
            Event.EditEvent event = new Event.EditEvent();
            event.setTag(eventtag);
            event.setName(content);
            event.setProvince(province);
            event.setCity(city);
            // 通知上个界面 更改
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
            Event.PublishSelectResultEvent event) {
        // Only events tagged with the city type name change the selection; all others are ignored.
        if (event.getTag().equals(SelectGoType.city.getName())) {
            province = event.getParentName();
            city = event.getName();
            // When province and city have the same name it is shown once, e.g. parent X and name X
            // shows X rather than XX.
            if(province.equals(city)){
                city_tv.setText(event.getParentName());
            }else {
                city_tv.setText(event.getParentName() + event.getName());
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
