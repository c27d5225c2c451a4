/*
 * Grid screen that lists the .jpg and .jpeg files of the directory passed in the
 * media_file_directory extra: init fetches full paths through the shared MultiMediaManaCtrl, logs
 * each one and hands the list to a MediaFileAdapter bound to the gv_media grid.
 */
package com.velvimex.mutimedia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.zalrivo.dhscs.R;

import java.util.ArrayList;

public class MultiMediaManaView extends Activity {
	private static final String TAG = "MultiMediaManaView";
	private GridView mMediaFileGV = null;
	private MediaFileAdapter mMediaFileAdapter = null;
	private String mMediaFileDir = null;
	private ArrayList<String> mMediaFileList = null;

	private MultiMediaManaCtrl mMultiMediaManaCtrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_grid);
		
		// The launching intent must carry extras, because getExtras returns null without them and
		// the next line would throw.
		Bundle bundle = getIntent().getExtras();
		mMediaFileDir = bundle.getString("media_file_directory");
		
		init();

	}

	private void init() {
		mMultiMediaManaCtrl = MultiMediaManaCtrl.getInstance();
		
		// getFileList returns null for a directory that is empty or cannot be read.
		mMediaFileList = mMultiMediaManaCtrl.getFileList(mMediaFileDir);
		if (mMediaFileList == null) {
			// An empty list replaces null so the adapter always receives a list and the grid
			// simply shows no cells.
			mMediaFileList = new ArrayList<String>();
		}
		
		int count = mMediaFileList.size();
        for(int i = 0; i<count; i++){
            Log.i(TAG, mMediaFileList.get(i));
        }
		mMediaFileAdapter = new MediaFileAdapter(this, mMediaFileList);

		mMediaFileGV = (GridView) findViewById(R.id.gv_media);

		mMediaFileGV.setAdapter(mMediaFileAdapter);

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
