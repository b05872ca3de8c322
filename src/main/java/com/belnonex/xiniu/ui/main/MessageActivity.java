/*
 * Shows the message list: stored conversations from ChatHistoryDao, with two fixed rows pinned on
 * top for system and assistant messages. NotifyTotalTask reports to dataHandler, and bindMessages
 * then fills the two fixed rows from pairedLists.primaryList, merges pairedLists.secondaryList
 * into the conversations and attaches the adapter and swipe menu. pairedLists must be set before
 * bindMessages runs.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.NotifyAdapter;
import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.model.PairedLists;
import com.belnonex.xiniu.model.ProgressItem;
import com.belnonex.xiniu.session.ChatHistoryDao;
import com.belnonex.xiniu.swipemenulistview.SwipeMenuListView;
import com.belnonex.xiniu.task.NotifyTotalTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class MessageActivity extends Activity implements View.OnClickListener {

	NotifyAdapter messageAdapter;
	ChatHistoryDao messageStore;
	/**
	 * Row 0 is the system entry (id -1), row 1 the assistant entry (id -2), and conversations
	 * follow from index 2.
	 */
	List messageItems;
	PairedLists pairedLists;

	Handler dataHandler = new MessageListHandler(this);

	private SwipeMenuListView messageList;

	private void initViews() {
		messageList = (SwipeMenuListView) findViewById(R.id.msgList);
		messageList.setOnItemClickListener(new MessageItemClickListener(this));

		messageItems = messageStore.getAll();
		ContactStatus c0 = new ContactStatus();
		c0.target_id = - 1;
		c0.target_name = "系统消息";
		c0.desc = "暂无消息";
		messageItems.add(0, c0);
		ContactStatus c1 = new ContactStatus();
		c1.target_id = - 2;
		c1.target_name = "示例小助手";
		c1.desc = "暂无消息";
		messageItems.add(1, c1);

		// Started only after the two fixed rows exist, because bindMessages later writes into
		// indices 0 and 1.
		new NotifyTotalTask(this, dataHandler).start();
		
		RelativeLayout back = (RelativeLayout) findViewById(R.id.act_message_back);
		back.setOnClickListener(this);
	}

	final void bindMessages() {
		// The adapter is built only once and later calls do nothing, so pairedLists must be
		// complete the first time this runs.
		if (messageAdapter == null) {
			final List primaryMessages = pairedLists.primaryList;
			for (int i = 0; i < primaryMessages.size(); i ++) {
				ProgressItem progress = (ProgressItem) primaryMessages.get(i);
				// stepId 0 fills the system row and 1 the assistant row, with note as text and
				// progress as count; other step ids are skipped.
				switch(progress.stepId) {
				case 0:
					((ContactStatus)messageItems.get(0)).desc = progress.note;	// 系统消息
					((ContactStatus)messageItems.get(0)).count = progress.progress;
					break;
				case 1:
					((ContactStatus)messageItems.get(1)).desc = progress.note;	// 小助手消息
					((ContactStatus)messageItems.get(1)).count = progress.progress;
					break;
				default:
					break;
				}
			}
			for (int i = 0; i < pairedLists.secondaryList.size(); i ++) {
				ContactStatus c = (ContactStatus) pairedLists.secondaryList.get(i);
				addOrUpdateMessage(c);
			}
			messageAdapter = new NotifyAdapter(this, messageItems);
			messageList.setAdapter(messageAdapter);
			// set creator
			MessageSwipeMenuCreator creator = new MessageSwipeMenuCreator(this);
			messageList.setMenuCreator(creator);
			// set On Swipe Item Click Listener
			messageList.setOnMenuItemClickListener(new MessageMenuItemListener(this));
		}
	}

	public void addOrUpdateMessage(ContactStatus c) {
		// A match is updated and moved to index 2; a new entry is inserted there too. Example:
		// [-1, -2, A, B, C] updated with C gives [-1, -2, C, A, B].
		for (int i = 0; i < messageItems.size(); i ++) {
			ContactStatus curC = (ContactStatus) messageItems.get(i);
			if (curC.target_id == c.target_id) {
				// update;
				curC.desc = c.desc;
				curC.count = c.count;
				messageItems.remove(i);
				messageItems.add(2, curC);
				return;
			}
		}
		messageItems.add(2, c);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_message_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		Util.initStatusBar(this);
    	messageStore = new ChatHistoryDao(this);
		initViews();
	}

}
