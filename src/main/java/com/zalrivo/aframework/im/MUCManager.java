/*
 * Group-room counterpart of ChatManager that stores its provider, room target and its own listener
 * list. Sequence numbers come from the provider, and each send method currently returns false
 * without sending.
 */
package com.zalrivo.aframework.im;

import java.util.ArrayList;
import java.util.List;

public class MUCManager implements IChatManager {

	private List<IMsgListener> listeners = new ArrayList<IMsgListener>();

	IChatProvider mProvider;
	String mTarget;
	String mSelf;
	
	/**
	 * Package-private, so only code in this package can construct a room manager.
	 */
	MUCManager(IChatProvider provider, String target) {
		mProvider = provider;
		mTarget = target;
	}

	@Override
	public List<IMsgListener> getListeners() {
		return listeners;
	}

	@Override
	public void setListeners(List<IMsgListener> listeners) {
		// Stores the given list by reference, so the caller and this manager share any later
		// additions and removals.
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
