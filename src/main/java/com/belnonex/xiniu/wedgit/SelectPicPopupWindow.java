package com.belnonex.xiniu.wedgit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.belnonex.xiniu.R;

/**
 * The photo source chooser, shown as a dialog: take a photo, pick one from the album, or cancel.
 * A chosen picture comes back with result code 1: from the album as the data Uri, from the camera
 * as a Bitmap under the extra "data". Cancel closes with no result.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_select_pic);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.btn_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			setResult(1, data);
		}
		finish();
	}
}
