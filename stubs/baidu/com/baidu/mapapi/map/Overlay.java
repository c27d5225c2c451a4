// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** A layer of a MapView (MapView.getOverlays()). */
public class Overlay {
}
