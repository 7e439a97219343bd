/*
 * A reply whose payload is this same type and carries only the address of the user's recording.
 */
package com.alsatia.ielts.model.speaking;

import com.alsatia.ielts.model.Body;

/**
 * The user's uploaded recording for one speaking task.
 */
public class UserAudio extends Body<UserAudio> {

	/** 录音地址 */
	private String url;

	public String getUrl() {
		return url;
	}
}
