// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/** The suggestions for a keyword. */
public class MKSuggestionResult {
	final List<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

	public int getSuggestionNum() {
		return suggestions.size();
	}

	public MKSuggestionInfo getSuggestion(int index) {
		return suggestions.get(index);
	}
}
