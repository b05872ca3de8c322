/*
 * Opens a tapped file record in the PDF viewer; the intent uses the host fragment's context as its
 * source and is started from that fragment.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.FileRecord;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;

import java.util.List;

class PdfItemClickListener implements AdapterView.OnItemClickListener {
    final AnnouncementFragment host;
    final List items;

    PdfItemClickListener(AnnouncementFragment host, List items) {
        super();
        this.host = host;
        this.items = items;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The record's name is sent as the document address and its path as the title, both read
        // from the item at the clicked position.
        String uri = ((FileRecord)items.get(index)).name;
        String title = ((FileRecord)items.get(index)).path;
        Intent intent=new Intent();
        intent.setClass(host.context, PdfShowActivity.class);
        intent.putExtra("doc_url",uri);
        intent.putExtra("title",title);
        host.startActivity(intent);
    }
}
