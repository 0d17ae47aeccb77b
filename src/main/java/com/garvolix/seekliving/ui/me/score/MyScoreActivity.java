/*
 * Shows the user's points total, which the caller passes in, above a list of point-earning tasks
 * fetched from the server for the current profile. onCreate reads the profile id and the points
 * extra, then builds the views before initData, because initData attaches the adapter to the list
 * view and then starts the request. Tapping the total opens the points history screen. Tapping a
 * task's action routes on its forward type and event to a web page, a form or sign screen, or one
 * of three detail screens, and shows an "unsupported" toast for anything else. The request
 * callbacks hide the progress bar and show either the list or an empty or error message.
 */
package com.garvolix.seekliving.ui.me.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportDetailsActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.PointsTaskEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.score.adapter.ScoreTaskAdapter;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.resume.ResumeDetailActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyScoreActivity extends TitleBarActivity {

    private String currentPfid;
    private long points;

    private TextView score_count_tv;
    private ListViewForScrollView score_rule_lv;
    private LinearLayout loading_ll;
    private ProgressBar score_pb;
    private TextView score_empty_tv;

    private ScoreTaskAdapter taskAdapter;

    /**
     * Callers supply the current points total as the "points" extra, which getBundleData reads
     * back.
     */
    public static void start(Context context, long points) {
        Intent intent = new Intent(context, MyScoreActivity.class);
        intent.putExtra("points", points);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        // The profile id is read once here and reused by the task request, so it must be set
        // before initData runs.
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        getBundleData();
        initTitleView();
        initView();
        initData();
    }

    private void getBundleData() {
        // Defaults to 0 when the screen is started without the extra, so the total then shows "0".
        points = getIntent().getLongExtra("points", 0);
    }

    private void initTitleView() {
        setTitleName(R.string.my_score_title);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        score_count_tv = (TextView) findViewById(R.id.score_count_tv);
        score_count_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreListActivity.start(MyScoreActivity.this);
            }
        });
        // The total comes from the intent, not from the server, and nothing on this screen updates
        // it afterwards.
        score_count_tv.setText(String.valueOf(points));

        score_rule_lv = (ListViewForScrollView) findViewById(R.id.score_rule_lv);

        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        score_pb = (ProgressBar) findViewById(R.id.score_pb);
        score_empty_tv = (TextView) findViewById(R.id.score_empty_tv);
    }

    private void initData() {
        taskAdapter = new ScoreTaskAdapter(this);
        taskAdapter.setOnActionScoreTaskListener(new ScoreTaskAdapter.OnActionScoreTaskListener() {
            @Override
            public void onGoCompleteClick(PointsTaskEntity taskEntity) {
                String event = taskEntity.getEvent();
                String forwardType = taskEntity.getForwardType();
                String title = taskEntity.getTitle();
                String url = taskEntity.getUrl();
                // Switching on a String requires forwardType to be non-null; any value other than
                // "html", "form" or "other" falls through to the unsupported toast.
                switch (forwardType) {
                    case "html":
                        // A web task with an empty url does nothing on tap and shows no toast.
                        if (!StringUtil.isEmpty(url))
                            HtmlWebViewActivity.start(MyScoreActivity.this, url, title, "", "");
                        break;
                    case "form":
                        // Only events equal to some FormMataType value open a form; any other
                        // event gets the unsupported toast.
                        if (isInclude(event)) {
                            openPublish(event);
                        } else {
                            ToastUtil.show(MyScoreActivity.this, R.string.function_not_support);
                        }
                        break;
                    case "other":
                        // As with forwardType, event must be non-null here; only the three named
                        // events open a screen.
                        switch (event) {
                            case "resume":
                                openResumeDetailActivity(); //简历详情
                                break;
                            case "employmentReport":
                                EmploymentReportDetailsActivity.start(MyScoreActivity.this, "current", "", ""); //求职报告
                                break;
                            case "internshipPost":
                                openPracticePostDetailsActivity(); //热招实习
                                break;
                            default:
                                ToastUtil.show(MyScoreActivity.this, R.string.function_not_support);
                                break;
                        }
                        break;
                    default:
                        ToastUtil.show(MyScoreActivity.this, R.string.function_not_support);
                        break;
                }
            }
        });
        // The adapter is attached before the request starts, so the callback only has to add
        // models and notify.
        score_rule_lv.setAdapter(taskAdapter);

        requestHttpPointsTaskList();
    }

    /**
     * 打开实习帖子详情界面
     */
    private void openPracticePostDetailsActivity() {
        Intent intent = new Intent(this, PracticePostDetailsActivity.class);
        intent.putExtra("type", "current");
        startActivity(intent);
    }

    /**
     * 打开简历详情页面
     */
    private void openResumeDetailActivity() {
        Intent intent = new Intent(this, ResumeDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到发布页面
     */
    private void openPublish(String event) {
        // The sign event goes to SignActivity instead of the generic publish screen, passing the
        // same "1" that the publish path sends as publishType.
        if (!StringUtil.isEmpty(event) && event.equals(FormMataType.Sign.getValue())) {
            SignActivity.start(MyScoreActivity.this, "1", "");
        } else {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra("publishType", "1");
            // The raw event string, which isInclude has already matched, tells PublishActivity
            // which form type to open.
            intent.putExtra("type", event);
            startActivity(intent);
        }
    }

    /**
     * 判断是不是类里面的类型
     */
    public static boolean isInclude(String event) {
        // Linear scan over every enum constant that returns true on the first value equal to
        // event, and false if none match.
        for (FormMataType formMataType : FormMataType.values()) {
            if (formMataType.getValue().equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取积分任务
     */
    private void requestHttpPointsTaskList() {
        PostHttpClient.getInstance().pointsTaskList(currentPfid, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isNetworkData) {
                // Only data flagged as coming from the network is parsed; other data leaves the
                // list as it is, but the loading state below is still updated.
                if (isNetworkData) {
                    if (!StringUtil.isEmpty(data)) {
                        Type type = new TypeToken<ArrayList<PointsTaskEntity>>() {
                        }.getType();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // PointsTaskEntity objects from the JSON array instead of generic maps.
                        ArrayList<PointsTaskEntity> datas = new Gson().fromJson(data, type);
                        // Models are appended, not replaced, and this request runs once per
                        // onCreate.
                        taskAdapter.addModels(datas);
                        taskAdapter.notifyDataSetChanged();
                    }
                }
                score_pb.setVisibility(View.GONE);
                // The decision uses the adapter count, so an empty or ignored response with no
                // earlier tasks shows the empty-content message in the loading area.
                if (taskAdapter.getCount() == 0) {
                    loading_ll.setVisibility(View.VISIBLE);
                    score_empty_tv.setText(R.string.empty_loading_content_text);
                } else {
                    loading_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void callFailBack(int errorNo, String errorMSG, Throwable e) {
                score_pb.setVisibility(View.GONE);
                // On failure the network error text appears only when no tasks are listed;
                // otherwise the existing list stays visible.
                if (taskAdapter.getCount() == 0) {
                    loading_ll.setVisibility(View.VISIBLE);
                    score_empty_tv.setText(R.string.network_interface_exception);
                } else {
                    loading_ll.setVisibility(View.GONE);
                }
            }
        });
    }
}
