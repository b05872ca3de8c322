/*
 * Base for worker threads that report to an Android Handler; subclasses set context and handler in
 * their constructors, then call sendMessage from run.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

// Message codes sent by subclasses: 1 = started, 2 = completed, 3 = failed
public abstract class BaseHandlerThread extends Thread{
	protected Context context;
	protected Handler handler; 


    public void sendMessage(int what, Object result) {
		// With a null handler the message is silently dropped.
		if (handler!=null) {
    	  Message msg = new Message();
    	  msg.what = what;
    	  msg.obj = result;
    	  handler.sendMessage(msg);
		}
    }
    
    public void sendMessage(int what, Object result, int arg1) {
    	if (handler!=null) {
    	  Message msg = new Message();
    	  msg.what = what;
    	  msg.obj = result;
    	  msg.arg1 = arg1;
    	  handler.sendMessage(msg);
    	}
    }

}
