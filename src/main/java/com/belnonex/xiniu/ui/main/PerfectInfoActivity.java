/*
 * Collects a user's profile (name, company, post, a business type from a grid and an avatar image)
 * and submits it. onCreate builds the views. Tapping the avatar opens SelectPicPopupWindow, and
 * onActivityResult decodes the image it returns, uploads it and shows it. The finish button passes
 * the three text fields and selectedIndex to PerfectInfoTask, which gets handler so it can report
 * back to this activity.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.PerfectInfoTask;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.util.http.HttpHelper;
import com.belnonex.xiniu.wedgit.CircleImageView;
import com.belnonex.xiniu.wedgit.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectInfoActivity extends Activity implements View.OnClickListener {

	Button submitButton;
	private CircleImageView headImage;
	private EditText nameEdit, cmyNameEdit, postEdit;
	private GridView businessTypeGrid;
	/**
	 * Sent as a decimal string by perfectInfo. Nothing in this class assigns it, so it stays 0
	 * unless another class in the package sets it.
	 */
	int selectedIndex;
	private int state = 0;

	/**
	 * Handed to PerfectInfoTask so the task can post its result to this activity.
	 */
	Handler handler = new PerfectInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_perfect_info);
		Util.initStatusBar(this);
		initViews();
	}

	private void initViews() {
		headImage = (CircleImageView) findViewById(R.id.headImg);
		headImage.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameText);
		cmyNameEdit = (EditText) findViewById(R.id.cmyNameText);
		postEdit = (EditText) findViewById(R.id.postText);
		businessTypeGrid = (GridView) findViewById(R.id.selectlv);
		// Each string of businesstype_array becomes a one-entry map under key "val". SimpleAdapter
		// binds that key to act_territory_new_energy in item_focus, so a 3-string array gives 3
		// grid cells.
		String[] array = getResources().getStringArray(
				R.array.businesstype_array);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length; i++) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("val", array[i]);
			list.add(m);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.item_focus, new String[] { "val" },
				new int[] { R.id.act_territory_new_energy });
		businessTypeGrid.setAdapter(adapter);
		businessTypeGrid
				.setOnItemClickListener(new PerfectInfoItemClickListener(this));
		findViewById(R.id.act_strategychosen_finish).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so only a result code of 1 is handled and
		// any other result is ignored.
		switch (resultCode) {
		case 1:
			if (data != null) {
				// The image arrives in one of two ways: as a content Uri decoded through
				// MediaStore, or, when getData is null, as a Bitmap in the extras under "data".
				Uri uri = data.getData();
				if (uri != null) {
					try {
						Bitmap bmp = MediaStore.Images.Media.getBitmap(
								getContentResolver(), uri);
						if (bmp != null) {
							// The upload is started before the avatar view updates, so if it
							// throws the old image stays in place.
							HttpHelper.uploadAvatar(AppConfig.baseUrl
									+ "/mapi/index.php?act=user_do&act_2=upload",
									null, bmp, null);
							headImage.setImageBitmap(bmp);
						}
					} catch (Exception e) {
						// A failure in decoding or uploading is only printed to the log.
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bmp = (Bitmap) extras.getParcelable("data");
						if (bmp != null) {
							HttpHelper.uploadAvatar(AppConfig.baseUrl
									+ "/mapi/index.php?act=user_do&act_2=upload",
									null, bmp, null);
							headImage.setImageBitmap(bmp);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.act_strategychosen_finish:
			perfectInfo();
			break;
		case R.id.headImg:
			// Opens the picture chooser with request code 1.
			Util.startActivityForResult(this, SelectPicPopupWindow.class, 1);
			break;
		}
	}

	private void perfectInfo() {
		// The fields are read at tap time with no checks, so an empty field is sent as an empty
		// string. A selectedIndex of 2 is sent as "2".
		PerfectInfoTask task = new PerfectInfoTask(this, handler, nameEdit
				.getText().toString(), cmyNameEdit.getText().toString(),
				postEdit.getText().toString(), selectedIndex + "");
		task.start();
	}
}
