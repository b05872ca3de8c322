package com.belnonex.xiniu.ui.option;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.belnonex.charts.model.PricePoint;
import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.session.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the Looper it was created on. Code 0 rebuilds the volume sticks, 1 looks up the touched
 * day, and 2 forwards message 4.
 */
class StickChartHandler extends Handler {
	final KlineChartFragment owner;

	StickChartHandler(KlineChartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			List<ScoreItem> scoreData = (List<ScoreItem>) message.obj;
			// The max stick count is one less than the item count, so an empty list sets it to -1.
			owner.volumeChart.setMaxStickDataNum(scoreData.size() - 1);
			List<PricePoint> sticks = new ArrayList<PricePoint>();
			for (int i = 0; i < scoreData.size(); i++) {
				ScoreItem item = scoreData.get(i);
				PricePoint pp = new PricePoint();
				pp.setValue(item.rank);
				pp.setPrice(0);
				pp.setState(20131212);
				int color;
				// Red when maxScore is above score. Green otherwise, including when they are
				// equal.
				if (item.maxScore > item.score)
					color = Color.parseColor("#d22814");
				else
					color = Color.parseColor("#0aa032");
				pp.setColor(color);
				sticks.add(pp);
			}
			owner.volumeChart.setStickData(sticks);
			// Both branches set the same label and differ only in showTitles. For example, a max
			// value of 2500000 gives "2.50万".
			if (owner.bigChart) {
				owner.volumeChart.showTitles = true;
				owner.volumeChart.maxTitle = String.format("%.2f", owner.volumeChart.getMaxValue() / 1000f / 1000f) + "万";
				owner.volumeChart.maxTitleColor = Color.BLACK;
				owner.volumeChart.maxTitleSize = AppConfig.smallTextSize;
			} else {
				owner.volumeChart.showTitles = false;
				owner.volumeChart.maxTitle = String.format("%.2f", owner.volumeChart.getMaxValue() / 1000f / 1000f) + "万";
				owner.volumeChart.maxTitleColor = Color.BLACK;
				owner.volumeChart.maxTitleSize = AppConfig.smallTextSize;
			}
			break;
		case 1:
			String date = message.obj.toString();
			ScoreItem found = owner.findItemByDate(date);
			if (found != null) {
				// The match is forwarded as message 3. Nothing is sent when no day matches.
				this.owner.sendToHandler(3, found);
			}
			break;
		case 2:
			this.owner.sendToHandler(4, "");
			break;
		}
	}
}
