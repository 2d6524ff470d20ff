package com.garravik.biz.page.adapter;

import android.widget.TextView;

/**
 * Holds the label view of a properties row.
 */
class PropertyHolder {
	final PropertiesAdapter adapter;
	
	TextView label;
	
	PropertyHolder(PropertiesAdapter propertiesAdapter) {
		this.adapter = propertiesAdapter;
	}

}
