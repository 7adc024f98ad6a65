/*
 * Caches the five label TextViews and five value TextViews of one item_history row, which
 * HistoryAdapter fills on each bind.
 */
package com.aldevio.aishua.adapter;

import android.widget.TextView;

final class HistoryViewHolder {
	TextView label1 = null;
	TextView value1 = null;
	TextView label2 = null;
	TextView value2 = null;
	TextView label3 = null;
	TextView value3 = null;
	TextView label4 = null;
	TextView value4 = null;
	TextView label5 = null;
	TextView value5 = null;
}
