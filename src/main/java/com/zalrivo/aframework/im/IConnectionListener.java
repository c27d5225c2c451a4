/*
 * Callbacks that report a connection succeeding, failing, or being closed.
 */
package com.zalrivo.aframework.im;

public interface IConnectionListener {
	void connectionSuccessful();
	void connectionFailed();
	void connectionClosed();
}
