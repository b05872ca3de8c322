package com.belnonex.xiniu.ui.deals;

import android.os.Handler;
import android.os.Message;

/**
 * Any message resets the bar to 0; 0 (downloaded) shows the parsing text, 1 (failed) a failure text.
 */
class PdfShowProgressHandler extends Handler {
	final PdfShowActivity activity;

	PdfShowProgressHandler(PdfShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setProgress(0);
		activity.progressText.setText(msg.what == 0 ? "文件解析中..." : "文件下载失败");
	}
}
