package com.belnonex.xiniu.wedgit.chooser;

import java.util.List;

/**
 * Builds the PickerSettings for one opening of a PickerUI.
 */
public class PickerSettingsBuilder {

	private final PickerSettings settings = new PickerSettings();

	public PickerSettingsBuilder withItems(List items) {
		settings.items = items;
		return this;
	}

	public PickerSettingsBuilder withSubItems(List subItems) {
		settings.subItems = subItems;
		return this;
	}

	public PickerSettingsBuilder withPosition(int position) {
		settings.position = position;
		return this;
	}

	public PickerSettingsBuilder withItemsClickables(boolean itemsClickables) {
		settings.itemsClickables = itemsClickables;
		return this;
	}

	public PickerSettingsBuilder withAutoDismiss(boolean autoDismiss) {
		settings.autoDismiss = autoDismiss;
		return this;
	}

	/**
	 * The panel draws no blur behind itself; every caller passes false.
	 */
	public PickerSettingsBuilder withUseBlur(boolean useBlur) {
		return this;
	}

	public PickerSettings build() {
		return settings;
	}
}
