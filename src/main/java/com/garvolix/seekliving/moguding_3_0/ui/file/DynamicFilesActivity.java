/*
 * Lists the attachments passed in the "file_data" extra and, on a tap, hands the chosen one to
 * FileLookHelper, which decides how to open it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.adapter.DynamicFilesAdapter;

import java.util.ArrayList;

public class DynamicFilesActivity extends TitleBarXActivity {

    private ListView list_lv;
    private DynamicFilesAdapter filesAdapter;
    private ArrayList<AttachmentsEntity> fileList;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView() must run before initFileData(), which sets the adapter on list_lv.
        super.initData(savedInstanceState);
        initTitle();
        initView();
        initFileData();
    }

    private void initTitle() {
        showBackImage(true);
        setTitleName(R.string.file_text);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
    }

    private void initView() {
        list_lv = (ListView) findViewById(R.id.list_lv);
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileLookHelper fileLookHelper = new FileLookHelper(context);
                // position indexes fileList directly, which lines up with the rows because the
                // adapter was filled from this same list.
                fileLookHelper.lookAttachmentsFile(fileList.get(position));
            }
        });
    }

    private void initFileData() {
        // Null when the extra is absent. Then the adapter stays empty and no row can be tapped, so
        // the click handler never reads a null list.
        fileList = (ArrayList<AttachmentsEntity>) getIntent().getSerializableExtra("file_data");
        filesAdapter = new DynamicFilesAdapter(this);
        if (fileList != null && fileList.size() > 0) {
            filesAdapter.addModels(fileList);
        }
        list_lv.setAdapter(filesAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_listview;
    }
}
