/*
 * Lets the user walk the external storage tree and pick one file. show() fills two parallel lists
 * for one folder; the list view shows the names, and a tap looks up the File at the same position.
 * A folder is opened, while a file's path is returned and the picker finishes. current tracks the
 * folder on screen, so back can climb toward root.
 */
package com.garvolix.seekliving.nim.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a file from external storage for sending in a chat: folders first, then files, by name;
 * tapping a folder opens it, back goes up, tapping a file returns its path as "EXTRA_DATA_PATH".
 */
public class FileBrowserActivity extends TitleBarXActivity {

    private static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    /**
     * Runs parallel to names: index i in both lists is the same entry. That is why show() always
     * clears and fills them together.
     */
    private final List<File> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathTv;
    private File root;
    private File current;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_file_browser_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName(R.string.input_panel_file);
        pathTv = (TextView) findViewById(R.id.file_browser_path_tv);
        ListView listView = (ListView) findViewById(R.id.file_browser_lv);
        // The adapter wraps the names list itself, so show() only edits that list and calls
        // notifyDataSetChanged().
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PATH, file.getAbsolutePath()));
                    finish();
                }
            }
        });
        // pathTv and the adapter must be set before this first show(), which uses both.
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        current = dir;
        pathTv.setText(dir.getAbsolutePath());
        files.clear();
        names.clear();
        // listFiles() returns null for a folder that cannot be read. Both lists then stay empty,
        // and an empty page is shown.
        File[] list = dir.listFiles();
        if (list != null) {
            // Folders sort before files, and names within each group compare case-insensitively.
            // For example, Music/, docs/ and Pictures/ become docs/, Music/, Pictures/.
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : list) {
                // Hidden entries are dropped after sorting, so list positions count only visible
                // items.
                if (f.isHidden()) {
                    continue;
                }
                files.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Back (key or title button) goes up one folder, and leaves from the storage root. */
    @Override
    protected void backBtnFunc() {
        // equals compares paths, so the root is recognised whenever the shown folder has the same
        // path. The parent check stops the climb at the top of the file system.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.backBtnFunc();
        }
    }
}
