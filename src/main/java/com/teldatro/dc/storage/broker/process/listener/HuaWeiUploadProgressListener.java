/*
 * Implements both the broker's UploadProgressListener and the OBS SDK ProgressListener, so one
 * instance satisfies both listener types.
 */
package com.teldatro.dc.storage.broker.process.listener;

import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;

public class HuaWeiUploadProgressListener implements UploadProgressListener, ProgressListener{

	@Override
	public boolean success() {
		return false;
	}

	@Override
	public void uploadSuccess() {
		
	}

	@Override
	public void fail() {
		
	}

	@Override
	public void progressChanged(ProgressStatus progressStatus) {
		
	}

}
