/*
 * Per-peer chat handle that keeps its own listener list, the target id and the provider it came
 * from. Sequence numbers are taken from the provider, and each send method currently returns false
 * without sending anything.
 */
package com.zalrivo.aframework.im;

import java.util.ArrayList;
import java.util.List;

public class ChatManager implements IChatManager {

	private List<IMsgListener> listeners = new ArrayList<IMsgListener>();
	
	String mSelf;
	String mTarget;
	IChatProvider mProvider;
	
	ChatManager(IChatProvider provider, String myId, String target) {
		mTarget = target;
		mProvider = provider;
	}
	
	@Override
	public List<IMsgListener> getListeners() {
		return listeners;
	}

	@Override
	public void setListeners(List<IMsgListener> listeners) {
		// Keeps the caller's list itself rather than a copy, so later addListener and
		// removeListener calls change that shared list.
		this.listeners = listeners;
	}

	@Override
	public void addListener(IMsgListener listener) {
		listeners.add(listener);		
	}

	@Override
	public void removeListener(IMsgListener listener) {
		listeners.remove(listener);
	}

	@Override
	public int getSequence() {
		// Delegates to the provider, so numbering follows the provider's counter rather than one
		// kept per chat.
		return mProvider.getSequence();
	}

	@Override
	public boolean sendText(String text) {
		return false;
	}

	@Override
	public boolean sendVoice(byte[] data) {
		return false;
	}

	@Override
	public boolean sendFile(String filePath) {
		return false;
	}

	@Override
	public boolean sendData(byte[] data) {
		return false;
	}
}
