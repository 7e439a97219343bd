/*
 * Wraps a single containerID string in a BaseParcelableModel subclass typed to itself.
 */
package com.alsatia.ielts.model;

import unnamed.BaseParcelableModel;

public class ContainerID extends BaseParcelableModel<ContainerID> {
	private String containerID;

	public String getContainerID() {
		return containerID;
	}

	public void setContainerID(String containerID) {
		this.containerID = containerID;
	}
}
