/*
 * Downloads the PDF named by the intent's doc_url and title into an external storage folder and
 * hands the file to the mupdf viewer. onCreate reads the extras and, when a URL is present,
 * startDownload creates progressHandler and starts PdfDownloadThread. That thread calls
 * downloadPdf, which writes the file, updates progressBar as bytes arrive, opens MuPDFActivity and
 * finishes this screen. The thread then sends progressHandler 0 on success or 1 on failure.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载pdf，并使用第三方组件mupdf浏览
 *
 */
public class PdfShowActivity extends Activity implements View.OnClickListener {

	/**
	 * Created in startDownload before the thread starts, because the thread sends to it when done.
	 */
	Handler progressHandler;
	private String title;
	/**
	 * Read by PdfDownloadThread as the address to fetch.
	 */
	String docUrl;
	ProgressBar progressBar;
	TextView progressText;

	/**
	 * 启动下载
	 */
	private void startDownload(String url) {
		progressHandler = new PdfShowProgressHandler(this);
		new PdfDownloadThread(this).start();
	}

	// 构造绝对下载路径
	private String buildLocalPath(String fileName) {
		// Creates the download folder if needed, then rejects any file name whose canonical path
		// leaves that folder. For example, a title of ../a gives ../a.pdf, which throws
		// IllegalArgumentException.
		String path = Environment.getExternalStorageDirectory().getPath();
		String downLoadPath = path + "/MyMobileDownlod";
		File file = new File(downLoadPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File target = new File(file, fileName);
		try {
			String basePath = file.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (!targetPath.startsWith(basePath + File.separator)) {
				throw new IllegalArgumentException("Invalid file name: " + fileName);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid file name: " + fileName, e);
		}
		return downLoadPath + "/" + fileName;
	}

	/**
	 * Runs on PdfDownloadThread. Saves to title + ".pdf", opens the file in the mupdf viewer, then
	 * closes this screen. A read or write error is passed on to the thread.
	 */
	public void downloadPdf(String downLoadUrl) throws IOException {
		URL url = new URL(downLoadUrl);
		// The title becomes the file name, so a download with the same title overwrites the
		// earlier file.
		String fileName = this.title + ".pdf";
		String localPath = buildLocalPath(fileName);
		int downloadSize = 0;
		byte[] buff = new byte[5 * 1024];
		int readSize = 0;

		try {
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// The length comes from the response header, and progress is downloaded bytes over it;
			// for example, 5120 of 10240 bytes shows 50.
			double countSize = connection.getContentLength();
			BufferedInputStream input = new BufferedInputStream(
					url.openStream());
			BufferedOutputStream output = new BufferedOutputStream(
					new FileOutputStream(localPath));

			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the bytes actually read.
			while ((readSize = input.read(buff)) > -1) {
				output.write(buff, 0, readSize);
				downloadSize += readSize;
				int progressNum = (int) Math
						.floor((double) downloadSize / countSize * 100);
				progressBar.setProgress(progressNum);
			}
			// Flushing and closing before the existence check means the viewer gets the whole
			// file.
			output.flush();
			output.close();
			input.close();

			File file = new File(localPath);
			// The screen finishes whether or not the file exists; only an exception keeps it
			// open.
			if (file.exists()) {
				System.out.println("文件存在>>>>>>");
				Uri path = Uri.fromFile(file);
				Intent in = new Intent(this, MuPDFActivity.class);
				in.setAction(Intent.ACTION_VIEW);
				in.setData(path);
				startActivity(in);
			} else {
				System.out.println("文件不存在");
			}
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_businessplan_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdfshow);

		Util.initStatusBar(this);

		Intent intent = getIntent();
		this.docUrl = intent.getStringExtra("doc_url");
		this.title = intent.getStringExtra("title");
		TextView action_title = (TextView) findViewById(R.id.details_name);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressText = (TextView) findViewById(R.id.progressTxt);

		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_businessplan_back);
		backLayout.setOnClickListener(this);
		action_title.setText(this.title);
		if (this.docUrl != null) {
			startDownload(this.docUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
