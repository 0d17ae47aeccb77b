/*
 * Shows a screen for adding labels to a profile, with its title chosen by label type and by
 * whether the profile belongs to the signed-in user. start() puts the "type" and "pfid" extras
 * that getBundleData reads back. onCreate must read those extras before building the title, since
 * the title depends on them. It then binds the search box, flow layout and confirm button, and
 * fills the flow layout with five inflated label items built from new LabelEntity objects.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.textslider.FlowLayout;

public class UserLabelAddActivity extends TitleBarActivity {

    private EditText   search_label_et;
    private FlowLayout label_flow;
    private Button     confirm_btn;

    private String type;
    private String pfid;
    private String currentPfid;

    /**
     * Launches this screen from any Context; type selects the title branch and pfid is compared
     * with the stored profile id.
     */
    public static void start(Context context, String type, String pfid) {
        Intent intent = new Intent(context, UserLabelAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pfid", pfid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_label_add);
        getBundleData();
        initTitleView();
        initContentView();
        initData();
    }

    /**
     * Takes currentPfid from PreferenceConfig and type/pfid from the launching Intent. Both are
     * later used with equals, so type and currentPfid must be non-null.
     */
    private void getBundleData() {
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        pfid = intent.getStringExtra("pfid");
    }

    private void initTitleView() {
        // A type other than "evaluationLabel" or "skillLabel" leaves the title unset.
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
        search_label_et = (EditText) findViewById(R.id.search_label_et);
        label_flow = (FlowLayout) findViewById(R.id.label_flow);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);

    }

    /**
     * Adds five label views, one per new LabelEntity, so the flow layout shows five items.
     */
    private void initData() {
        for (int i = 0; i < 5; i++) {
            label_flow
                    .addView(addNormalLableView(new LabelEntity()));
        }
    }

    /**
     * Inflates with label_flow as parent but attachToRoot false, so the layout params fit the flow
     * layout while the caller does the adding.
     */
    private View addNormalLableView(LabelEntity label) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_item_label_view,
                label_flow, false);

        TextView label_tc_tv = (TextView) view.findViewById(R.id.label_like_tv);

        return view;
    }
}
