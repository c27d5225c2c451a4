/*
 * Callbacks for sent packages, received packages, and event packages.
 */
package com.zalrivo.aframework.im;

public interface IMsgListener {
	void onSend(MsgPackage pkg);
	void onReceive(MsgPackage pkg);	
	void onEvent(EventPackage pkg);
}
