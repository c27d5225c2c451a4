/*
 * Contract for one conversation: a replaceable list of message listeners, a sequence source, and
 * text, voice, file and raw-data sends that report success.
 */
package com.zalrivo.aframework.im;

import java.util.List;

interface IChatManager {	
	List<IMsgListener> getListeners();
	void setListeners(List<IMsgListener> listeners);
	void addListener(IMsgListener listener);
	void removeListener(IMsgListener listener);
	
	int getSequence();
	boolean sendText(final String text);
	boolean sendVoice(final byte[] data);
	boolean sendFile(final String filePath);
	boolean sendData(final byte[] data);
}
