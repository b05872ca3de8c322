package com.belnonex.xiniu.ui.deals;

/**
 * 下载线程
 */
class PdfDownloadThread extends Thread {

	final PdfShowActivity activity;

	PdfDownloadThread(PdfShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Exceptions are only printed, so the notice below is sent on failure too.
		try {
			activity.downloadPdf(activity.docUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 完成后发送通知
		activity.progressHandler.sendEmptyMessage(0);
	}

}
