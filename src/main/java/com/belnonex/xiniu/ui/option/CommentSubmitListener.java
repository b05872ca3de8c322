/*
 * Sends the comment typed into chatInput when the keyboard send action or Enter is used. It starts
 * a CommentTask that reports to reviewHandler. It also puts a local entry with id 0 at the top of
 * the review list at once. While that top id stays 0, further posts are refused with a toast.
 */
package com.belnonex.xiniu.ui.option;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.task.CommentTask;
import com.belnonex.xiniu.util.Util;

class CommentSubmitListener implements TextView.OnEditorActionListener {
    final ReviewOptionin activity;

    CommentSubmitListener(ReviewOptionin activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Requiring ACTION_DOWN keeps a physical Enter, which sends both down and up events, from
        // posting twice.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // the soft keyboard's send action comes without a key event
            if ((event == null) || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Blank or whitespace-only text is ignored, but flag still becomes true, so the
                // event counts as handled.
                if (!this.activity.chatInput.getText().toString().trim().equals("")) {
                    if ((this.activity.review.items.size() > 0) && (((CompanyEntry) this.activity.review.items.get(0)).id == 0)) {
                        Util.showToast(this.activity, "您发表评论的太频繁,请稍候在发表");
                    } else {
                        String msgBody = this.activity.chatInput.getText().toString();
                        CommentTask task = new CommentTask(this.activity, this.activity.reviewHandler, this.activity.stockCode, msgBody);
                        task.start();

                        // CompanyEntry fields are reused for the comment: name holds the text,
                        // rank the user id and pinyin the user name. id 0 marks the entry as
                        // waiting for the server.
                        CompanyEntry e = new CompanyEntry();
                        e.name = msgBody;
                        e.code = "";
                        e.id = 0;
                        e.checked = true;
                        e.rank = PrefsManager.getInstance().getUser().userId;
                        e.pinyin = PrefsManager.getInstance().getUser().userName;

                        // Inserting at index 0 puts the pending entry where CommentCountHandler
                        // later sets its id or removes it.
                        this.activity.review.items.add(0, e);
                        this.activity.reviewAdapter.notifyDataSetChanged();
                        this.activity.chatInput.setText("");
                    }
                }
                flag = true;
            }
        }
        return flag;
    }
}
