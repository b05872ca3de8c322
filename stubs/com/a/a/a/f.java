// Stand-in for the guide-page library's page holder (class f): one guide page, a picture or a fragment.
package com.a.a.a;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class f {
	/** The picture the page shows, when c is null. */
	public Drawable a;
	/** The fragment that makes up the page, if any. */
	public Fragment c;
}
