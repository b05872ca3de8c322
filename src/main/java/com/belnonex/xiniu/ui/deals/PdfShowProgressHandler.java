package com.belnonex.xiniu.ui.deals;

import android.os.Handler;
import android.os.Message;

/**
 * Any message resets the bar to 0 and shows the parsing text, whatever the download outcome.
 */
class PdfShowProgressHandler extends Handler {
	final PdfShowActivity activity;

	PdfShowProgressHandler(PdfShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setProgress(0);
		activity.progressText.setText("文件解析中...");
	}
}
