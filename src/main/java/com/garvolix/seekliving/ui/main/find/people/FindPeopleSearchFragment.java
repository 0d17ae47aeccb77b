/*
 * Runs a user search page by page, sending the typed text to UserApiClient.find and appending each
 * successful page. Like the nearby list, page 1 records a timestamp that later pages of the same
 * search reuse. Tapping a result opens FindMasterDetailActivity with that user's ID.
 */
package com.garvolix.seekliving.ui.main.find.people;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.find.UserFindBinding;
import com.garvolix.seekliving.ui.base.SearchFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.find.people.adapter.FindPeopleAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;

import java.util.Date;

public class FindPeopleSearchFragment extends SearchFragment<UserModel> {

    private FindPeopleAdapter findPeopleAdapter;
    private String beginTimeStamp;

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
        DefaultTitleBarFragment defaultTitleBarFragment = DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white).setTitleRes(R.string.find_nearby_people_text));
        replaceFragment(R.id.fl_search_title, defaultTitleBarFragment);
    }

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        // Ten dip of side padding is converted to pixels at run time rather than read from a
        // dimension resource.
        getRefreshListView().getRefreshableView().setPadding(Tools.dip2px(getActivity(), 10.0F), 0, Tools.dip2px(getActivity(), 10.0F), 0);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserModel userModel = (UserModel) getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindMasterDetailActivity.class);
                intent.putExtra("userID", userModel.getUserID());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<UserModel> getAdapter() {
        // Created lazily. callBack appends through the field directly, so this must have run
        // before the first response.
        if (findPeopleAdapter == null)
            findPeopleAdapter = new FindPeopleAdapter(getActivity());
        return findPeopleAdapter;
    }

    @Override
    public void onSearch(String searchContent) {
        super.onSearch(searchContent);
        // A new search or refresh starts at page 1 and takes a fresh timestamp; further pages
        // reuse it so results stay aligned to one moment.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        UserApiClient.getInstance().find(getActivity(), searchContent, beginTimeStamp, getPage(), String.valueOf(HttpConfig.getInstance().getPageSize()), this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            UserFindBinding findBinding = (UserFindBinding) modelBinding;
            // The page's item count goes to the base before the rows are appended and the list is
            // redrawn.
            resetAdapter(findBinding.getDisplayData().size());

            findPeopleAdapter.addModels(findBinding.getDisplayData());
            findPeopleAdapter.notifyDataSetChanged();
        }
    }
}
