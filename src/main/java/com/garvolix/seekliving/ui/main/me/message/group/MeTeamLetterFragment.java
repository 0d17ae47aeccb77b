/*
 * Shows the user's chat teams as an alphabetical list with letter headers, a search box and a side
 * letter bar. Loading queries all teams from the team chat table, builds the full row list with a
 * header wherever the initial letter changes, hands it to the adapter and records header positions
 * for the letter bar. Search rebuilds the adapter's rows from that full list, keeping matching
 * teams and adding headers where needed, and tapping a team opens a group chat. getAdapter must
 * run before loading or searching, since both use the adapter field it sets.
 */
package com.garvolix.seekliving.ui.main.me.message.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.LetterFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.letter.LetterView;
import com.garvolix.seekliving.views.search.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeTeamLetterFragment extends
        LetterFragment<MeTeamLetterAdapter.MeTeamLetterModel> {

    /**
     * Maps a letter to the index of its header row in the full list; filled per load by
     * initLetterPosition and read by the letter bar.
     */
    private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();

    private MeTeamLetterAdapter teamLetterAdapter;

    /**
     * The full, unfiltered row list from the last load; search filters from this rather than from
     * the adapter's current rows, and it is null until the first query succeeds.
     */
    private List<MeTeamLetterAdapter.MeTeamLetterModel> letterModels;

    @Override
    protected void onLoadData() {
        initData();
    }

    private void initData() {
        LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel> loadAsyncTask = new LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel>(
                new LoadAsyncTask.OnLoadListener() {
                    @Override
                    public void onLoading() {
                        // The table query runs asynchronously and reports to a UIListener; all row
                        // building happens in onSuccess, not in the load task itself.
                        ITable<TeamChatModel> teamChatTable = TableFactory
                                .getInstance()
                                .getTeamChatTable(getActivity());
                        teamChatTable
                                .asyncQueryByAll(new UIListener<List<TeamChatModel>>() {
                                    @Override
                                    public void onSuccess(
                                            List<TeamChatModel> result) {
                                        // Replaced on every success. A null result leaves it empty
                                        // and also skips hiding the loading view.
                                        letterModels = new ArrayList<MeTeamLetterAdapter.MeTeamLetterModel>();
                                        if (result != null) {
                                            // A letter header goes before the first team and wherever the initial letter changes
                                            for (int i = 0; i < result.size(); i++) {
                                                TeamChatModel teamChatModel = result
                                                        .get(i);
                                                String letter = teamChatModel
                                                        .getTeamNameFrist();
                                                // The header rows depend on teams arriving grouped
                                                // by initial. Example with initials A, A, B: i=0
                                                // adds header A and team 0; the next initial is A,
                                                // so nothing more; i=1 adds team 1 and, since B
                                                // differs from A, header B; i=2 adds team 2, giving
                                                // A, team, team, B, team.
                                                if (i == 0) {
                                                    letterModels
                                                            .add(new MeTeamLetterAdapter.MeTeamLetterModel(
                                                                    MeTeamLetterAdapter.ViewType.Letter,
                                                                    teamChatModel,
                                                                    letter));
                                                }
                                                letterModels
                                                        .add(new MeTeamLetterAdapter.MeTeamLetterModel(
                                                                MeTeamLetterAdapter.ViewType.Team,
                                                                teamChatModel,
                                                                letter));
                                                if ((i + 1) < result.size()) {
                                                    TeamChatModel teamChatModelNext = result
                                                            .get(i + 1);
                                                    String nextLetter = teamChatModelNext
                                                            .getTeamNameFrist();
                                                    if (letter
                                                            .compareTo(nextLetter) != 0) {
                                                        // The header holds the next team, not the current
                                                        // one, so it belongs to the group it introduces.
                                                        letterModels
                                                                .add(new MeTeamLetterAdapter.MeTeamLetterModel(
                                                                        MeTeamLetterAdapter.ViewType.Letter,
                                                                        teamChatModelNext,
                                                                        nextLetter));
                                                    }
                                                }
                                            }
                                            teamLetterAdapter
                                                    .addModels(letterModels);
                                            teamLetterAdapter
                                                    .notifyDataSetChanged();
                                            // Runs after the rows are built so the recorded
                                            // indexes match this list.
                                            initLetterPosition(letterModels);
                                            getLoadingLayout().hideLoading();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onLoaded() {

                    }
                });

        loadAsyncTask.execute("");
    }

    /**
     * Walks the rows and records each header's index; if a letter has more than one header, a
     * later one overwrites the earlier. With rows A, team, team, B, team the map becomes A to 0
     * and B to 3.
     */
    private void initLetterPosition(
            List<MeTeamLetterAdapter.MeTeamLetterModel> teamLetterModels) {
        if (teamLetterModels != null) {
            for (int i = 0; i < teamLetterModels.size(); i++) {
                MeTeamLetterAdapter.MeTeamLetterModel model = teamLetterModels
                        .get(i);
                if (model.getViewType() == MeTeamLetterAdapter.ViewType.Letter) {
                    letterMap.put(model.getLetter(), i);
                }
            }
        }
    }

    @Override
    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        // The passed view id and builder are ignored; the bar always goes in the contact container
        // with a back icon and the team title.
        super.initTitleBar(
                R.id.fl_me_contact,
                new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.me_team_text));
    }

    @Override
    protected void initSearchBar(SearchView.OnSearchListener onSearchListener,
                                 SearchView.OnTextChageedListener onTextChageedListener) {
        // Pressing search and every text change both run the same filter, so the list updates as
        // the user types.
        super.initSearchBar(new SearchView.OnSearchListener() {

            @Override
            public void onClickSearch(String content) {
                search(content);
            }
        }, new SearchView.OnTextChageedListener() {

            @Override
            public void onTextChanged(String content) {
                search(content);
            }
        });
    }

    @Override
    protected void initLetterView(LetterFragment.OnLetterChangeListener onLetterChangeListener) {
        super.initLetterView(new LetterFragment.OnLetterChangeListener() {
            @Override
            public void onLetterChange(LetterView.LetterType letterType) {
                // A letter with no teams has no map entry and the tap does nothing; otherwise the
                // list scrolls so that letter's header sits at the top.
                Integer integer = letterMap.get(letterType.getValue());
                if (integer != null) {
                    getLetterLV().setSelectionFromTop(integer, 0);
                }
            }
        });
    }

    @Override
    protected void initLoadingView(View.OnClickListener onReloadClickListener,
                                   View.OnClickListener onEmptyClickViewListener) {
        // Passes null for both listeners instead of the ones given.
        super.initLoadingView(null, null);
    }

    private void search(String content) {
        LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel> loadAsyncTask = new LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel>(
                new LoadAsyncTask.OnLoadListener() {
                    @Override
                    public void onLoading() {
                        // Each search starts from an empty adapter and refills it from the full
                        // list.
                        teamLetterAdapter.clearModel();
                        if (letterModels != null) {
                            for (MeTeamLetterAdapter.MeTeamLetterModel viewTypeModel : letterModels) {
                                // Empty text restores every row unchanged.
                                if (!StringUtils.isEmpty(content)) {
                                    String userName = viewTypeModel
                                            .getTeamChatModel().getTeamName();
                                    // Matching is a case-sensitive substring test on the team
                                    // name. Header rows carry a team too, so a header stays only
                                    // when its first team matches.
                                    if (userName.indexOf(content) != -1) {
                                        List<MeTeamLetterAdapter.MeTeamLetterModel> kept = teamLetterAdapter
                                                .getModels();
                                        // A kept team whose letter differs from the last kept row
                                        // gets its own header.
                                        if (viewTypeModel.getViewType() == MeTeamLetterAdapter.ViewType.Team
                                                && kept != null
                                                && kept.size() > 0
                                                && !TextUtils.equals(viewTypeModel.getLetter(),
                                                        kept.get(kept.size() - 1).getLetter())) {
                                            // Example: rows A(Apple), Apple, Apricot, B(Bean),
                                            // Berry searched for "r": header A and Apple fail,
                                            // Apricot is kept, header B fails because Bean has no
                                            // "r", then Berry matches with last kept letter A, so
                                            // header B is added here before it.
                                            teamLetterAdapter
                                                    .addModel(new MeTeamLetterAdapter.MeTeamLetterModel(
                                                            MeTeamLetterAdapter.ViewType.Letter,
                                                            viewTypeModel.getTeamChatModel(),
                                                            viewTypeModel.getLetter()));
                                        }
                                        teamLetterAdapter
                                                .addModel(viewTypeModel);
                                    }
                                } else {
                                    teamLetterAdapter.addModel(viewTypeModel);
                                }
                            }
                            // When nothing matched, the method returns with the adapter empty.
                            if ((teamLetterAdapter.getModels() == null || teamLetterAdapter
                                    .getCount() == 0)) {
                                return;
                            }
                            MeTeamLetterAdapter.MeTeamLetterModel meTeamLetterModel = teamLetterAdapter
                                    .getModels().get(0);
                            // The header test above needs a previous kept row, so a team kept
                            // first never gets one there; this adds its header at position 0 using
                            // the team's initial, turning Apricot, B, Berry into A, Apricot, B,
                            // Berry.
                            if (meTeamLetterModel.getViewType() == MeTeamLetterAdapter.ViewType.Team) {
                                TeamChatModel teamChatModel = meTeamLetterModel
                                        .getTeamChatModel();
                                teamLetterAdapter
                                        .addModel(
                                                0,
                                                new MeTeamLetterAdapter.MeTeamLetterModel(
                                                        MeTeamLetterAdapter.ViewType.Letter,
                                                        teamChatModel,
                                                        teamChatModel
                                                                .getTeamNameFrist()));
                            }
                        }
                    }

                    @Override
                    public void onLoaded() {
                        // Notifies the list once the rows have been rebuilt in onLoading.
                        teamLetterAdapter.notifyDataSetChanged();
                    }
                });

        loadAsyncTask.execute("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MeTeamLetterAdapter.MeTeamLetterModel item = teamLetterAdapter
                .getItem(position);
        // Header rows ignore taps; only team rows open a chat.
        if (item.getViewType() == MeTeamLetterAdapter.ViewType.Team) {
            teamChat(item.getTeamChatModel());
        }
    }

    @Override
    public DefaultAdapter<MeTeamLetterAdapter.MeTeamLetterModel> getAdapter() {
        // Creates a new adapter on each call and keeps it in the field that loading, search and
        // clicks use.
        teamLetterAdapter = new MeTeamLetterAdapter(getActivity());
        return teamLetterAdapter;
    }

    private void teamChat(TeamChatModel teamChatModel) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The chat screen receives the team's group id and the group chat type by name; the result
        // comes back under request code 200.
        intent.putExtra("chatID", teamChatModel.getTeamGroupID());
        intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
        startActivityForResult(intent, 200);
    }
}
