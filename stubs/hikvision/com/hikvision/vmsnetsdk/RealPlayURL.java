// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * The live stream URLs of a camera: url1 the main stream, url2 the sub stream.
 */
public class RealPlayURL {
	public String url1;
	public String url2;
}
