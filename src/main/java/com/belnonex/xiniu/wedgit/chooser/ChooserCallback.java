package com.belnonex.xiniu.wedgit.chooser;

/**
 * Told the PickerUI's choice each time it changes and when the panel opens.
 * which: the list that moved (0 items, 1 sub-items); position: the chosen item's index;
 * subPosition: the chosen sub-item's index, -1 without sub-items; selection: the chosen item's text,
 * followed by a space and the sub-item's text when there are sub-items (e.g. "广东 深圳").
 */
public interface ChooserCallback {

	void onItemSelected(int which, int position, int subPosition, String selection);
}
