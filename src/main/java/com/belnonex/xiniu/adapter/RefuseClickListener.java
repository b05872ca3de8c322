/*
 * Handles a tap on a chat message's refuse button. It hides the bar holding the button, writes
 * "已拒绝" in red into the msg_resultTxt view under the button's grandparent, and passes the
 * ChatMessage in the button's tag to MessageInfoActivity.respondToAction with -2, the counterpart
 * of the agree listener's -1.
 */
package com.belnonex.xiniu.adapter;

import android.view.View;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ChatMessage;
import com.belnonex.xiniu.ui.message.MessageInfoActivity;

/**
 * 拒绝按钮的点击事件
 */
class RefuseClickListener implements View.OnClickListener {
	
	final MessageAdapter owner;

	RefuseClickListener(MessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 获取同意拒绝UI界面
		View operationLayout = (View) v.getParent();
		operationLayout.setVisibility(View.GONE);
		//获取聊天记录中用于显示操作结果的UI元素
		TextView operationResult = (TextView) ((View)v.getParent().getParent()).findViewById(R.id.msg_resultTxt); 
		// 显示提示消息
		operationResult.setText("已拒绝");
		operationResult.setTextColor(owner.context.getResources().getColor(R.color.option_red));
		
		// 获取点击的消息对象
		ChatMessage msgItem = (ChatMessage) v.getTag();
		((MessageInfoActivity)owner.context).respondToAction(msgItem, -2);
	}

}
