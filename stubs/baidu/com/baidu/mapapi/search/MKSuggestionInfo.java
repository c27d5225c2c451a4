// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

/** A suggested keyword in a city. */
public class MKSuggestionInfo {
	public String city;
	public String key;
}
