/*
 * A tab page of an enterprise's comments and labels, with a button that opens
 * EnterpriseEvaluateActivity. onInitView binds the views from getLayoutView() and then fills them
 * with placeholder content: ten empty comment rows in the list and five inflated label views in
 * the flow layout.
 */
package com.garvolix.seekliving.ui.user.info;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.user.info.adapter.EnterpriseCommentAdapter;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class EnterpriseEvaluateFragment extends BaseFragment {

    @Override
    public String getFragmentName() {
        // getClass() is the runtime class, so a subclass would report its own simple name, not
        // this one.
        return getClass().getSimpleName();
    }

    @Override
    public void onInitView(View contextView) {
        initContentView();
        initData();
    }

    private FlowLayout label_flow;
    private ListViewForScrollView comment_lv;

    private void initContentView() {
        label_flow = (FlowLayout) getLayoutView().findViewById(R.id.label_flow);
        comment_lv = (ListViewForScrollView) getLayoutView().findViewById(R.id.comment_lv);
        Button evaluate_btn = (Button) getLayoutView().findViewById(R.id.evaluate_btn);
        // The evaluation form opens with the host activity as its context, and no enterprise id is
        // passed along.
        evaluate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseEvaluateActivity.start(getActivity());
            }
        });
    }

    private EnterpriseCommentAdapter enterpriseCommentAdapter;

    /**
     * Must run after initContentView, because comment_lv and label_flow must already be bound.
     */
    private void initData() {
        enterpriseCommentAdapter = new EnterpriseCommentAdapter(getActivity());
        comment_lv.setAdapter(enterpriseCommentAdapter);
        // Ten empty-string models fill the list as placeholder rows, and the list is notified once
        // after the loop.
        for (int i = 0; i < 10; i++) {
            enterpriseCommentAdapter.addModel("");
        }
        enterpriseCommentAdapter.notifyDataSetChanged();

        for (int i = 0; i < 5; i++) {
            // Each label comes from a fresh LabelEntity, and the view is inflated without reading
            // it, so all five labels look the same.
            label_flow.addView(addNormalLableView(new LabelEntity()));
        }
    }

    private View addNormalLableView(LabelEntity labelEntity) {
        // label_flow is passed as the parent only so the FlowLayout supplies the layout params,
        // with attachToRoot false; attaching here and then calling addView would throw, because
        // the view would already have a parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_label_view, label_flow, false);
        TextView label_like_tv = (TextView) view.findViewById(R.id.label_like_tv);
        TextView num_cicle_tv = (TextView) view.findViewById(R.id.label_like_tv);
        return view;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_enterprise_evaluate;
    }
}
