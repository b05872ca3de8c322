// Stand-in for MuPDF's viewer activity: opens the file given as the intent's data and shows its name and size.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		Uri data = getIntent().getData();
		// The data is a plain path or a file: Uri.
		File file = new File(data == null || data.getPath() == null ? "" : data.getPath());
		try (FileInputStream in = new FileInputStream(file)) {
			long size = in.getChannel().size();
			view.setText(file.getName() + "\n" + Formatter.formatFileSize(this, size));
		} catch (IOException e) {
			view.setText("无法打开文件 " + file.getPath());
		}
		setContentView(view);
	}
}
