package com.belnonex.xiniu.wedgit.chooser;

import java.util.List;

/**
 * What a PickerUI shows (built by PickerSettingsBuilder, applied with PickerUI.setSettings).
 */
public class PickerSettings {

	List items;
	/** For each item, the List of its sub-items; null for a one-level picker. */
	List subItems;
	/** The item chosen when the panel opens; -1 for the first. */
	int position = -1;
	boolean itemsClickables = true;
	boolean autoDismiss;
}
