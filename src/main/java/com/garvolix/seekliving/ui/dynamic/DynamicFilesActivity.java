/*
 * Lists the Picmlist files passed in as "fileList" and opens DynamicFileLookActivity for the
 * tapped one. The tapped item goes along as "picEntity" together with the "homePkid" extra.
 * initView attaches the click listener before initData builds the adapter, which works because the
 * listener reads filesAdapter only when an item is clicked.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.DynamicFilesAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态文件列表界面
 */
public class DynamicFilesActivity extends TitleBarActivity {
	/**
	 * 动态ID
	 */
	private String homePkid;
	private ListView list_lv;
	private DynamicFilesAdapter filesAdapter;
	private ArrayList<Picmlist> fileList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_listview);
		initTitle();
		initView();
		initData();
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
	}
	
	private void initView() {
		list_lv = (ListView) findViewById(R.id.list_lv);
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DynamicFilesActivity.this,
						DynamicFileLookActivity.class);
				intent.putExtra("homePkid", homePkid);
				// The cast relies on the adapter's items being Serializable Picmlist objects,
				// since DynamicFileLookActivity reads them back as Picmlist.
				intent.putExtra("picEntity",
						(Serializable) filesAdapter.getItem(position));
				startActivity(intent);
			}
		});

	}

	private void initData() {
		Intent intent = getIntent();
		homePkid = intent.getStringExtra("homePkid");// 动态ID
		fileList = (ArrayList<Picmlist>) intent.getSerializableExtra("fileList");
		filesAdapter = new DynamicFilesAdapter(DynamicFilesActivity.this);
		// A missing or empty list leaves the adapter empty, and it is still set on the list view,
		// which then shows no rows.
		if (null != fileList && fileList.size() > 0) {
			filesAdapter.addModels(fileList);
		}
		list_lv.setAdapter(filesAdapter);
	}

}
