// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** How a Geometry is drawn: a surface colour, filled or not, and a line width. */
public class Symbol {
	public Color surfaceColor;
	public int fill;
	public int lineWidth;

	public static class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;

		public Color(Symbol symbol) {
		}
	}

	public void setSurface(Color color, int fill, int lineWidth) {
		surfaceColor = color;
		this.fill = fill;
		this.lineWidth = lineWidth;
	}
}
