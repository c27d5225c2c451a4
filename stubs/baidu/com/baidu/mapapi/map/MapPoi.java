// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** A point of interest of the base map. */
public class MapPoi {
}
