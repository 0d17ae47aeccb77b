/*
 * Shows every stored album entry in a grid under a back-arrow title bar. onInitView builds the
 * title bar and attaches an empty AlbumAdapter. onLoadData then covers the grid with a loading
 * view and queries the album table asynchronously, so it relies on albumGV and albumAdapter having
 * been set first.
 */
package com.garvolix.seekliving.ui.main.album;

import android.view.View;
import android.widget.GridView;

import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.album.AlbumModel;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.List;

public class AlbumFragment extends AnimationFragment {
    private GridView albumGV;
    private LoadingLayout loadingLayout;
    private AlbumAdapter albumAdapter;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_album_layout;
    }

    @Override
    public void onInitView(View inflate) {
        replaceFragment(R.id.fl_album_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.me_album_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)));
        albumGV = (GridView)inflate.findViewById(R.id.gv_album);
        albumAdapter = new AlbumAdapter(getActivity());
        albumGV.setAdapter(albumAdapter);
    }

    @Override
    protected void onLoadData() {
        // The loading layout wraps the grid, so it can only be created once the grid exists.
        loadingLayout = LoadingLayout.wrap(albumGV);
        loadingLayout.showLoading();
        TableFactory.getInstance().getAlbumTable(getActivity()).asyncQueryByAll(new UIListener<List<AlbumModel>>() {
            @Override
            public void onSuccess(List<AlbumModel> result) {
                // The loading view is hidden even when the result is null. Models are appended,
                // not replaced, before the grid is refreshed.
                loadingLayout.hideLoading();
                if (result != null) {
                    albumAdapter.addModels(result);
                    albumAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
