/*
 * Lists a profile's skill or evaluation labels, switching between an editable list and a read-only
 * flow layout. start() packs type, isFriend and pfid, which getBundleData reads back before the
 * title and views are set up. initContentView picks visibility from the label type, whether pfid
 * matches the stored profile id and, for evaluation labels, the friend flag. initData fills the
 * list adapter with ten new LabelEntity items and the flow layout with five inflated views. The
 * add button opens UserLabelAddActivity with the same type and pfid.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.user.info.adapter.LabelAdapter;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;

public class UserSkillLabelActivity extends TitleBarActivity {

    private Button add_label_btn;
    private ListView label_lv;
    private FlowLayout label_flow;
    private LabelAdapter labelAdapter;

    private String type;
    private String pfid;
    private String currentPfid;
    private String isFriend;

    /**
     * Argument order is pfid, isFriend, type, which differs from the order the extras are put in.
     */
    public static void start(Context context, String pfid, String isFriend, String type) {
        Intent intent = new Intent(context, UserSkillLabelActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isFriend", isFriend);
        intent.putExtra("pfid", pfid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_skill_label);
        getBundleData();
        initTitleView();
        initContentView();
        initData();
    }

    private void getBundleData() {
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        pfid = intent.getStringExtra("pfid");
        isFriend = intent.getStringExtra("isFriend");
    }

    private void initTitleView() {
        // type and currentPfid must be non-null because equals is called on them; any other type
        // leaves the title unset.
        if (type.equals("evaluationLabel")) {
            if (currentPfid.equals(pfid)) {
                setTitleName(R.string.profile_evaluation_label);
            } else {
                setTitleName(R.string.profile_evaluation_label_ta);
            }
        } else if (type.equals("skillLabel")) {
            setTitleName(R.string.profile_skill_label);
        }
    }

    private void initContentView() {
        add_label_btn = (Button) findViewById(R.id.add_label_btn);
        add_label_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards this screen's type and pfid, so the add screen picks the matching
                // title.
                UserLabelAddActivity.start(UserSkillLabelActivity.this, type, pfid);
            }
        });
        label_lv = (ListView) findViewById(R.id.label_lv);
        label_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        label_flow = (FlowLayout) findViewById(R.id.label_flow);

        // Own profile: add button and list shown, flow hidden. Someone else's evaluation labels:
        // flow shown and list hidden, with the add button visible only when isFriend is exactly
        // "true". Example: isFriend "false" hides the button. Someone else's skill labels always
        // hide the button.
        if (type.equals("evaluationLabel")) {
            add_label_btn.setText(R.string.profile_evaluate_label_add);
            if (currentPfid.equals(pfid)) {
                add_label_btn.setVisibility(View.VISIBLE);
                label_lv.setVisibility(View.VISIBLE);
                label_flow.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(isFriend) && isFriend.equals("true")) {
                    add_label_btn.setVisibility(View.VISIBLE);
                } else {
                    add_label_btn.setVisibility(View.GONE);
                }
                label_lv.setVisibility(View.GONE);
                label_flow.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("skillLabel")) {
            add_label_btn.setText(R.string.profile_skill_label_add);
            if (currentPfid.equals(pfid)) {
                add_label_btn.setVisibility(View.VISIBLE);
                label_lv.setVisibility(View.VISIBLE);
                label_flow.setVisibility(View.GONE);
            } else {
                add_label_btn.setVisibility(View.GONE);
                label_lv.setVisibility(View.GONE);
                label_flow.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The adapter is attached before items are added, so notifyDataSetChanged after the loop makes
     * the list show all ten in one refresh.
     */
    private void initData() {
        labelAdapter = new LabelAdapter(this);
        label_lv.setAdapter(labelAdapter);

        for (int i = 0; i < 10; i++) {
            labelAdapter.addModel(new LabelEntity());
        }
        labelAdapter.notifyDataSetChanged();

        for (int i = 0; i < 5; i++) {
            label_flow
                    .addView(addNormalLableView(new LabelEntity()));
        }
    }

    private View addNormalLableView(LabelEntity label) {
        // Inflates with label_flow as parent but without attaching, since initData adds the
        // returned view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_item_label_view,
                label_flow, false);

        TextView label_tc_tv = (TextView) view.findViewById(R.id.label_like_tv);

        return view;
    }
}
