/*
 * Runs a conversation with one target user, backed by a history string of entries joined with "#"
 * and cached per target through ChatHistoryDao. initViews decodes each cached entry, shows it and
 * starts MessageListTask. When MessageInfoHandler later sets result, each of its records goes
 * through appendMessage, and result.limit drives the phone-exchange button. Sending, loading and
 * answering actions all rewrite history and store it back, so history and messages must stay in
 * step.
 */
package com.belnonex.xiniu.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MessageAdapter;
import com.belnonex.xiniu.model.ChatMessage;
import com.belnonex.xiniu.model.ListPageData;
import com.belnonex.xiniu.model.MessageTarget;
import com.belnonex.xiniu.session.ChatHistoryDao;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.MessageActionTask;
import com.belnonex.xiniu.task.MessageListTask;
import com.belnonex.xiniu.task.RequestExchangePhoneTask;
import com.belnonex.xiniu.task.SendMessageThread;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.ClearEditText;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MessageInfoActivity extends Activity implements OnClickListener{
	
	ClearEditText inputEdit;
	Handler handler = new MessageInfoHandler(this);
	private ListView listView;
	private MessageAdapter adapter;

	int targetId;
	private String targetName;
	/**
	 * Holds every cached entry joined with "#". appendMessage adds to it and respondToAction swaps
	 * entries in it.
	 */
	private String history;
	
	private ChatHistoryDao cache;
	
	private List messages;

	/**
	 * This is null until MessageInfoHandler sets it. limit is the phone-exchange status (0, 1 or
	 * 2), and keyword is the number shown when limit is 2.
	 */
	ListPageData result;
	
	private LinearLayout changePhoneBtn;
	private TextView changePhoneText;
	
	/**
	 * Values other than 0, 1 and 2 leave the button text unchanged.
	 */
	void showPhoneStatus(int status){
		switch(status){
		case 0:
			changePhoneText.setText("请求交换手机号码");
			break;
		case 1:
			changePhoneText.setText("申请交换手机号码请求已发送,等待对方确认中");
			break;
		case 2:
			changePhoneText.setText("显示【"+targetName+"】的手机号码");
			break;
		}
	}
	
	private void initViews(){
		
		findViewById(R.id.act_messageinfo_back).setOnClickListener(this);
		listView = (ListView)findViewById(R.id.lv_messageinfo);
		inputEdit = (ClearEditText)findViewById(R.id.txtInput);
		
		changePhoneBtn = (LinearLayout)findViewById(R.id.changePhoBtn);
		changePhoneBtn.setOnClickListener(this);
		changePhoneText = (TextView)findViewById(R.id.changePhoTxt);
		
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		inputEdit.setOnEditorActionListener(new SendMessageListener(this));
		TextView title = (TextView)findViewById(R.id.title);
		targetId = Integer.parseInt(getIntent().getStringExtra("target_id"));
		targetName = getIntent().getStringExtra("target_name");
		// Element 1 of the record from getLatest is used as the stored history, so onCreate must
		// create cache before this runs.
		history = cache.getLatest(targetId)[1];
		
		title.setText(targetName);

		// Entries that fail to decode are skipped, so one bad entry does not stop the others from
		// showing.
		String[] his = history.split("#");
		for(int i=0;i<his.length;i++){
			ChatMessage message;
			try {
				message = decodeMessage(his[i]);
				messages.add(message);									
			} catch (Exception e) {

			}

		}
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
		// The request starts only after the cached history is on screen. The handler passed here
		// is the one whose what 2 message fills result.
		new MessageListTask(this, handler, targetId).start();
	}
	
	/**
	 * Each record goes through appendMessage, so it is shown and also added to the cached history.
	 * result must already be set.
	 */
	final void loadMessages(){
		List list = result.records;
		for(int i=0;i<list.size();i++){
			ChatMessage msg = (ChatMessage) list.get(i);
			appendMessage(msg.send_user_id, msg.message, msg.type, msg.actions, msg.id);
		}
	}
	
	/**
	 * URL-decodes the entry, then turns each char into one byte with ISO-8859-1, which maps chars
	 * 0 to 255 to the same byte values. It then reads a single ChatMessage from those bytes with
	 * Java serialization.
	 */
	public ChatMessage decodeMessage(String data) throws IOException, ClassNotFoundException{
		
		String hs= URLDecoder.decode(data,"UTF-8");
		ByteArrayInputStream bis = new ByteArrayInputStream(hs.getBytes("ISO-8859-1"));
		ObjectInputStream ois = new ObjectInputStream(bis){
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Only classes under com.belnonex.xiniu.model., java.lang. or java.util., and array
				// types (names starting "["), are resolved. Any other class name stops the read
				// with InvalidClassException.
				String name = desc.getName();
				if(!name.startsWith("com.belnonex.xiniu.model.") && !name.startsWith("java.lang.")
						&& !name.startsWith("java.util.") && !name.startsWith("["))
					throw new InvalidClassException(name);
				return super.resolveClass(desc);
			}
		};
		ChatMessage m = (ChatMessage)ois.readObject();
		ois.close();
		bis.close();
		return m;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messageinfo);
		Util.initStatusBar(this);
		cache = new ChatHistoryDao(this);
		messages = new ArrayList();
		initViews();
		
	}
	
	public void requestPhoneExchange(){
		// Status 0 sends the request and sets limit to 1 locally, so later taps do nothing until
		// result is replaced. Status 1 does nothing.
		if(result.limit == 0){
			RequestExchangePhoneTask task = new RequestExchangePhoneTask(this, null, targetId);
			task.start();
			showPhoneStatus(1);
			
			result.limit = 1;
		}else if(result.limit == 2){
			//显示电话
			ChatMessage msg = new ChatMessage();
			// For status 2 the number is shown as a message from the target. It is added only to
			// messages and never to the cached history.
			msg.send_user_id = targetId;
			msg.message = "hi "+PrefsManager.getInstance().getUser().userName+",我的手机号码为:" + result.keyword;
			
			messages.add(msg);
			adapter.notifyDataSetChanged();
			listView.setSelection(messages.size() - 1);
		}
	}
	
	public void sendMessage(int target,String txt){
		// A null handler is passed, so no reply is delivered back through a handler.
		SendMessageThread t = new SendMessageThread(this, null, target, txt);
		t.start();
	}
	
	public void appendMessage(int sender,String txt,int type,List action, int msgid){
		ChatMessage msg = new ChatMessage();
		msg.send_user_id = sender;
		msg.message = txt;
		
		
		msg.type = type;
		msg.actions = action;
		
		msg.id = msgid;
		
		// Entries are joined with "#" to match the split in initViews.
		history+="#"+msg.toString();
		// The size check runs before the message is added. So the first message of an empty chat
		// inserts the cache row, and each later one updates it.
		if(messages.size()==0)
			cache.insert(targetId, targetName, msg.message,history);
		else
			cache.update(targetId, targetName, msg.message,history);
		messages.add(msg);
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}
	
	public void respondToAction(ChatMessage msg, int actioId){
		
		// The text form is taken before and after the type change so the old entry can be found
		// and replaced in history. String.replace changes every identical entry.
		String origin = msg.toString();
		
		msg.type = actioId;
		
		String newMsg = msg.toString();
		
		history = history.replace(origin, newMsg);
		cache.update(targetId, targetName, msg.message, history);

		adapter.notifyDataSetChanged();
		
		String op = null;
		
		// An action id of -1 calls the first target's url, and any other id calls the second, so
		// msg.actions needs two entries in that case.
		if(actioId == -1)
			op = ((MessageTarget)msg.actions.get(0)).url;
		else
			op = ((MessageTarget)msg.actions.get(1)).url;
		
		MessageActionTask task = new MessageActionTask(this, null, msg.id, op);
		task.start();
		
	}

	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
		case R.id.act_messageinfo_back:
			finish();
			
			break;
		case R.id.changePhoBtn:
			requestPhoneExchange();
			break;
		}
	
	}
}
