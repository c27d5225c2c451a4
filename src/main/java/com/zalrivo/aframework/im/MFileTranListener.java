/*
 * Smack file transfer listener whose request callback has an empty body, so incoming transfer
 * requests are neither accepted nor rejected here.
 */
package com.zalrivo.aframework.im;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

public class MFileTranListener implements FileTransferListener{

	private String hostId;
	
	@Override
	public void fileTransferRequest(FileTransferRequest request) {
		
	}
	

}
