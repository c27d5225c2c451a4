// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** A Geometry with its Symbol. */
public class Graphic {
	public final Geometry geometry;
	public final Symbol symbol;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
		this.symbol = symbol;
	}
}
