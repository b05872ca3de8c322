/*
 * Collects an ID card number typed by the user and hands it back to the screen that started it.
 * Back closes without setting a result. Confirm rejects empty input with a toast; otherwise it
 * returns the text under the extra "IdCardNumber" with result code 1 and finishes.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.util.Util;

public class IdCardNumberActivity extends Activity implements View.OnClickListener{

	private EditText idCardNumberEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_card_number);
		Util.initStatusBar(this);
		initViews();
	}

	private void initViews() {
		RelativeLayout backLayout=(RelativeLayout)findViewById(R.id.act_idCardNumber_back);
		RelativeLayout confirmLayout=(RelativeLayout)findViewById(R.id.act_idCardNumber_confirm);
		idCardNumberEdit=(EditText)findViewById(R.id.act_idCardNumber_Edit);
		backLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_idCardNumber_back:
			finish();
			break;
		case R.id.act_idCardNumber_confirm:
		   String idNumber=idCardNumberEdit.getText().toString();
		   // Only a zero-length string is refused, so input made only of spaces is returned
		   // unchanged.
		   if(idNumber.length()==0){
			   Toast.makeText(this, "身份证号不能提交空！", Toast.LENGTH_SHORT).show();
			   return;
		   }
		   Intent intent=new Intent();
		   intent.putExtra("IdCardNumber", idNumber);
		   setResult(1, intent);
	       finish();
			break;
		default:
			break;
		}
	}

}
