/*
 * Loads every friend from the local friend table and turns them into one flat list, with a letter
 * header row wherever the first letter changes. It then hands that list to the adapter and records
 * each header's index in letterMap for the side letter bar. The full list is kept in letterModels.
 * Search rebuilds the adapter's rows from it by substring match on name or phone, then restores
 * missing headers. Tapping a friend row opens ChatActivity for a single chat with that friend.
 * friendLetterAdapter is created in getAdapter, and the load, search and click paths all read it,
 * so getAdapter must run before them.
 */
package com.garvolix.seekliving.ui.main.me.message.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.sm.lib.chat.IMessage.SMChatType;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.LetterFragment;
import com.garvolix.seekliving.ui.base.LetterFragment.OnLetterChangeListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.message.friend.MeFriendLetterAdapter.MeFriendLetterModel;
import com.garvolix.seekliving.ui.main.me.message.friend.MeFriendLetterAdapter.ViewType;
import com.garvolix.seekliving.utils.LoadAsyncTask;
import com.garvolix.seekliving.utils.LoadAsyncTask.OnLoadListener;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.letter.LetterView.LetterType;
import com.garvolix.seekliving.views.search.SearchView.OnSearchListener;
import com.garvolix.seekliving.views.search.SearchView.OnTextChageedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeFriendLetterFragment extends
        LetterFragment<MeFriendLetterAdapter.MeFriendLetterModel> {
    /**
     * Assigned only in getAdapter, so every method here that uses it depends on that call having
     * happened first.
     */
    private MeFriendLetterAdapter friendLetterAdapter;
    /**
     * The full, unfiltered rows from the last load, including headers. search always filters from
     * this list, so narrowing and then widening a query never loses rows. It stays null until a
     * load succeeds, and until then search shows nothing.
     */
    private List<MeFriendLetterAdapter.MeFriendLetterModel> letterModels;
    /**
     * Maps a letter to the index of its header row in letterModels, the unfiltered list. It is
     * never cleared, so a letter seen again keeps the later index.
     */
    private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();

    @Override
    protected void onLoadData() {
        initData();
    }

    private void initData() {
        LoadAsyncTask<MeFriendLetterModel> loadAsyncTask = new LoadAsyncTask<MeFriendLetterAdapter.MeFriendLetterModel>(
                new OnLoadListener() {
                    @Override
                    public void onLoading() {
                        // The rows are built and shown inside the query's onSuccess callback, not
                        // in onLoading itself, which is why onLoaded below has nothing to do.
                        ITable<FriendModel> friendTable = TableFactory
                                .getInstance().getFriendTable(getActivity());
                        friendTable
                                .asyncQueryByAll(new UIListener<List<FriendModel>>() {
                                    @Override
                                    public void onSuccess(List<FriendModel> result) {
                                        // A new list replaces the old one on each load, so
                                        // letterModels only ever holds the latest result.
                                        letterModels = new ArrayList<MeFriendLetterAdapter.MeFriendLetterModel>();
                                        if (result != null) {
                                            // Headers go before the first friend and after any
                                            // friend whose successor has a different first letter.
                                            // Each header carries the friend it introduces.
                                            // Example: letters A, A, B give Letter A, Friend,
                                            // Friend, Letter B, Friend. This assumes the query
                                            // returns friends grouped by letter; otherwise a
                                            // letter gets several headers.
                                            for (int i = 0; i < result.size(); i++) {
                                                FriendModel friendModel = result
                                                        .get(i);
                                                String letter = friendModel
                                                        .getUserNameFrist();
                                                if (i == 0) {
                                                    letterModels
                                                            .add(new MeFriendLetterModel(
                                                                    ViewType.Letter,
                                                                    friendModel,
                                                                    letter));
                                                }
                                                letterModels
                                                        .add(new MeFriendLetterModel(
                                                                ViewType.Friend,
                                                                friendModel,
                                                                letter));
                                                if (i + 1 < result.size()) {
                                                    FriendModel friendModelNext = result
                                                            .get(i + 1);
                                                    String nextLetter = friendModelNext
                                                            .getUserNameFrist();
                                                    // compareTo is called on letter, so every friend's
                                                    // getUserNameFrist must be non-null here.
                                                    if (letter
                                                            .compareTo(nextLetter) != 0) {
                                                        letterModels
                                                                .add(new MeFriendLetterModel(
                                                                        ViewType.Letter,
                                                                        friendModelNext,
                                                                        nextLetter));
                                                    }
                                                }
                                            }
                                            friendLetterAdapter
                                                    .addModels(letterModels);
                                            friendLetterAdapter
                                                    .notifyDataSetChanged();
                                            // This runs after the rows are added, so the indices
                                            // it stores match letterModels. For the A, A, B
                                            // example it maps A to 0 and B to 3.
                                            initLetterPosition(letterModels);
                                            // Only reached for a non-null result. A null result
                                            // builds an empty list, adds nothing to the adapter
                                            // and leaves the loading view up.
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

    private void initLetterPosition(
            List<MeFriendLetterAdapter.MeFriendLetterModel> friendLetterModels) {
        if (friendLetterModels != null) {
            for (int i = 0; i < friendLetterModels.size(); i++) {
                MeFriendLetterModel model = friendLetterModels.get(i);
                // Only header rows are recorded, so a letter with no friends has no key and the
                // letter bar ignores it.
                if (model.getViewType() == ViewType.Letter) {
                    letterMap.put(model.getLetter(), i);
                }
            }
        }
    }

    @Override
    public void initTitleBar(int viewID, DefaultTitleBarFragment.Builder builder) {
        // The arguments are ignored. This passes its own container id and a builder with a back
        // icon and the friend-list title.
        super.initTitleBar(
                R.id.fl_me_contact,
                new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.me_friend_text));
    }

    @Override
    protected void initSearchBar(
            com.garvolix.seekliving.views.search.SearchView.OnSearchListener onSearchListener,
            com.garvolix.seekliving.views.search.SearchView.OnTextChageedListener onTextChageedListener) {
        // The search button and every text change both run search, so the list filters as the user
        // types.
        super.initSearchBar(new OnSearchListener() {
            @Override
            public void onClickSearch(String content) {
                search(content);
            }
        }, new OnTextChageedListener() {
            @Override
            public void onTextChanged(String content) {
                search(content);
            }
        });
    }

    @Override
    protected void initLetterView(OnLetterChangeListener onLetterChangeListener) {
        super.initLetterView(new OnLetterChangeListener() {
            @Override
            public void onLetterChange(LetterType letterType) {
                // Looks up the tapped letter's header index and scrolls that row flush to the top.
                // A letter with no entry does nothing.
                Integer integer = letterMap.get(letterType.getValue());
                if (integer != null) {
                    getLetterLV().setSelectionFromTop(integer, 0);
                }

            }
        });
    }

    @Override
    protected void initLoadingView(OnClickListener onReloadClickListener,
            OnClickListener onEmptyClickViewListener) {
        // Passes null for both listeners, so the given reload and empty-view listeners are
        // dropped.
        super.initLoadingView(null, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Header rows ignore taps, and only friend rows open a chat.
        MeFriendLetterModel item = friendLetterAdapter.getItem(position);
        if (item.getViewType() == ViewType.Friend) {
            toChat(item.getFriendModel());
        }
    }

    @Override
    public DefaultAdapter<MeFriendLetterModel> getAdapter() {
        // Each call creates a new adapter and overwrites the field, so the rest of the class uses
        // the most recent one.
        friendLetterAdapter = new MeFriendLetterAdapter(getActivity());
        return friendLetterAdapter;
    }

    /**
     * Rebuilds the adapter's rows from letterModels in onLoading and refreshes once in onLoaded.
     * An empty query copies every row. Otherwise a row stays when its friend's name or phone
     * contains the query, using a case-sensitive indexOf. Example: Letter A(Ann), Ann, Amy, Letter
     * B(Bob), Bob with query "my" keeps only Amy, and the step below puts Letter A in front of it.
     */
    private void search(String content) {
        LoadAsyncTask<MeFriendLetterModel> asyncTask = new LoadAsyncTask<MeFriendLetterAdapter.MeFriendLetterModel>(
                new OnLoadListener() {
                    @Override
                    public void onLoading() {
                        // The adapter is cleared before rebuilding, so rows from an earlier query
                        // never mix with the new result.
                        friendLetterAdapter.clearModel();
                        if (letterModels != null) {
                            for (MeFriendLetterModel viewTypeModel : letterModels) {
                                // Header rows are matched against the friend they carry, so a
                                // header stays only if that friend matches the query.
                                if (!StringUtils.isEmpty(content)) {
                                    // Every row built in initData carries a friend, so
                                    // getFriendModel is non-null here. The friend's name and phone
                                    // must also be non-null for indexOf.
                                    String userPhone = viewTypeModel
                                            .getFriendModel().getUserPhone();
                                    String userName = viewTypeModel
                                            .getFriendModel().getUserName();
                                    if (userName.indexOf(content) != -1
                                            || userPhone.indexOf(content) != -1) {
                                        // The kept list already includes rows added earlier in
                                        // this pass, so its last row is the previous match.
                                        List<MeFriendLetterModel> kept = friendLetterAdapter
                                                .getModels();
                                        // A kept friend whose letter differs from the last kept
                                        // row gets its own header.
                                        if (viewTypeModel.getViewType() == ViewType.Friend
                                                && kept != null
                                                && kept.size() > 0
                                                && !TextUtils.equals(viewTypeModel.getLetter(),
                                                        kept.get(kept.size() - 1).getLetter())) {
                                            friendLetterAdapter
                                                    .addModel(new MeFriendLetterModel(
                                                            ViewType.Letter,
                                                            viewTypeModel.getFriendModel(),
                                                            viewTypeModel.getLetter()));
                                        }
                                        friendLetterAdapter
                                                .addModel(viewTypeModel);
                                    }
                                } else {
                                    friendLetterAdapter.addModel(viewTypeModel);
                                }
                            }

                            // An empty result skips this step, so a query matching nobody leaves
                            // the list empty, with no header.
                            if (friendLetterAdapter.getModels() != null
                                    && friendLetterAdapter.getCount() != 0) {
                                MeFriendLetterModel meFriendLetterModel = friendLetterAdapter
                                        .getModels().get(0);
                                // If filtering removed the first header, one is put back for the
                                // first visible friend, so the list never starts without a letter.
                                if (meFriendLetterModel.getViewType() == ViewType.Friend) {
                                    FriendModel friendModel = meFriendLetterModel
                                            .getFriendModel();
                                    friendLetterAdapter
                                            .addModel(
                                                    0,
                                                    new MeFriendLetterModel(
                                                            ViewType.Letter,
                                                            friendModel,
                                                            friendModel
                                                                    .getUserNameFrist()));
                                }
                            }

                        }
                    }

                    @Override
                    public void onLoaded() {
                        // Notifying only after onLoading has finished redraws the list once, with
                        // the complete filtered rows.
                        friendLetterAdapter.notifyDataSetChanged();
                    }
                });
        asyncTask.execute("");
    }

    private void toChat(FriendModel friendModel) {
        // ChatActivity receives the friend's IM user name as chatID, SMChatType.CHATTYPE_SINGLE as
        // its enum name string, and the friend's id, name and header image URL.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatID", friendModel.getImUserName());
        intent.putExtra("chatType", SMChatType.CHATTYPE_SINGLE.name());
        intent.putExtra("userID", friendModel.getUserID());
        intent.putExtra("userName", friendModel.getUserName());
        intent.putExtra("header", friendModel.getUserHeaderUrl());
        startActivity(intent);
    }
}
