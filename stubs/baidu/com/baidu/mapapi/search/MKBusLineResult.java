// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

/** A bus line search result (no search here returns one). */
public class MKBusLineResult {
}
