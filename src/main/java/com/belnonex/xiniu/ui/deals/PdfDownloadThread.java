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
		// The notice below is sent on failure too, as 1 instead of 0.
		int what = 0;
		try {
			activity.downloadPdf(activity.docUrl);
		} catch (Exception e) {
			e.printStackTrace();
			what = 1;
		}
		// 完成后发送通知
		activity.progressHandler.sendEmptyMessage(what);
	}

}
