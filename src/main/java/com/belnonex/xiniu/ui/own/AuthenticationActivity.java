/*
 * Identity-verification screen. The user enters a name and an ID card number and picks a card
 * image through SelectPicPopupWindow. Submit uploads all three to the certification endpoint, and
 * results go to an AuthenticationHandler. The picked image is kept in cardBitmap, which
 * validateInput requires before any upload starts.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.util.http.HttpHelper;
import com.belnonex.xiniu.wedgit.SelectPicPopupWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * * 认证页面
 */
public class AuthenticationActivity extends Activity implements View.OnClickListener {
	private RelativeLayout selectPicLayout;
	private EditText nameInput;
	private EditText idCardInput;
	/**
	 * Null until an image is picked; only onActivityResult sets it.
	 */
	private Bitmap cardBitmap;
	private ImageView cardImage;

	ProgressDialog progressDialog;
	Handler handler = new AuthenticationHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_authentication);
		Util.initStatusBar(this);
		
		initViews();
	}

	private void initViews() {
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.act_authentication_back);
		backButton.setOnClickListener(this);
		
		selectPicLayout = (RelativeLayout) findViewById(R.id.selectPic);
		nameInput = (EditText) findViewById(R.id.name);
		// Pre-filled from the stored user's name, so often only the ID number has to be typed.
		nameInput.setText(PrefsManager.getInstance().getUser().userName);
		idCardInput = (EditText) findViewById(R.id.id_card);
		selectPicLayout.setOnClickListener(this);
		cardImage = (ImageView) findViewById(R.id.selectVal);
		
		View subBtn = findViewById(R.id.subBtn);
		subBtn.setOnClickListener(this);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. Because of trim, input of
	 * only spaces counts as empty.
	 */
	private boolean validateInput() {
		if (nameInput.getText().toString().trim().equals("")) {
			Util.showToast(this, "请输入不超过10字的姓名");
			return false;
		}
		if (idCardInput.getText().toString().trim().equals("")) {
			Util.showToast(this, "请输入您的身份证号码");
			return false;
		}
		if (cardBitmap == null) {
			Util.showToast(this, "请选择您的名片");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Only a result code of 1 is handled, so any
		// other result, such as a cancel (0), leaves the current image unchanged.
		switch (resultCode) {
		case 1:
			if(data != null) {
		        // A returned Uri is preferred and read through MediaStore. Without one, the bitmap
		        // is taken from the "data" extra instead.
		        Uri uri = data.getData();
		        if (uri != null) {
		            try {
		            	Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
		            	if (bm != null) {
							// 图像数据
		    				this.cardBitmap = bm;
		    				this.cardImage.setImageBitmap(bm);
		            	}
		            } catch (Exception e) {
		                e.printStackTrace();
		                Util.showToast(this, "图片读取失败,请重新选择");
		            }
		        }else{
			        Bundle extras = data.getExtras();
			        if (extras != null) {
		            	Bitmap bm = extras.getParcelable("data");
		            	if (bm != null) {
		            		this.cardBitmap = bm;
		            		this.cardImage.setImageBitmap(bm);
		            	}
		        	}
		        }
			}
			break;
		}
	}

	@Override
	public void onClick(final View v) {		
		switch (v.getId()) {
		case R.id.subBtn:
			if (this.validateInput()) {
				// Back can cancel the dialog, but a tap outside it cannot. This method does not
				// dismiss it.
				progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
		        
		        Map<String, String> params = new HashMap<String, String>();
				// Values are sent as typed, without trimming, even though validation trimmed them.
				params.put("user_name", nameInput.getText().toString());
				params.put("identify_card", idCardInput.getText().toString());
		        HttpHelper.uploadAvatar(AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=certification", params, cardBitmap, handler);
		        
			} 
			break;
		case R.id.selectPic:
			// Request code 1. The result is matched in onActivityResult by result code only.
			Util.startActivityForResult(this, SelectPicPopupWindow.class, 1);
			break;
		case R.id.act_authentication_back:
			this.finish();
			break;
		}
	}
}
