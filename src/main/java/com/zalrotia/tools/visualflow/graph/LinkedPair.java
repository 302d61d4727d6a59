/*
 * Identifies a directed link between two nodes by source and target IDs, with an id string of the
 * form source_2_target. Two pairs match when both IDs agree ignoring case, and reverseEquals
 * detects the same two nodes linked in the opposite direction.
 */
package com.zalrotia.tools.visualflow.graph;

/**
 * 
 * 表示两个节点的连接对,用来唯一判断连接关系是否存在
 * 
 */

public class LinkedPair {

	private String id;
	private String sourceID;
	private String targetID;
	
	/**
	 * The id is stored exactly as given and need not follow the source_2_target form.
	 */
	public LinkedPair(String id, String sourceID, String targetID) {
		this.sourceID = sourceID;
		this.targetID = targetID;
		this.id = id;
	}
	
	public LinkedPair(String sourceID, String targetID) {
		this.sourceID = sourceID;
		this.targetID = targetID;
		this.id = getId(sourceID, targetID);
	}
	
	public String getId() {
		return this.id;
	}
	
	/**
	 * This takes a LinkedPair rather than Object, so it overloads Object.equals and is not what
	 * hash-based collections call; a null ID in the argument throws NullPointerException.
	 */
	public boolean equals(LinkedPair pair) {
		if (pair == null) {
			return false;
		}
		String sName = pair.getSourceID();
		String tName = pair.getTargetID();
		if (sName.equalsIgnoreCase(this.sourceID) && tName.equalsIgnoreCase(this.targetID)) {
			return true;
		}
		return false;
	}
	
	public boolean reverseEquals(LinkedPair pair) {
		if (pair == null) {
			return false;
		}
		String sName = pair.getSourceID();
		String tName = pair.getTargetID();
		if (tName.equalsIgnoreCase(this.sourceID) && sName.equalsIgnoreCase(this.targetID)) {
			return true;
		}
		return false;
	}
	
	public static String getReverseId(LinkedPair pair) {
		return pair.getTargetID() + "_2_" + pair.getSourceID();
	}
	
	public static String getId(LinkedPair pair) {
		return pair.getSourceID() + "_2_" + pair.getTargetID();
	}
	/**
	 * Uses only its arguments and not the fields; the two-argument constructor relies on it to
	 * build the id.
	 */
	public String getId(String sourceID, String targetID) {
		return sourceID + "_2_" + targetID;
	}
	
	@Override
	public String toString() {
		return "LinkedPair: id[" + this.id + "] [" + this.sourceID + "," + this.targetID + "]";
	}
	
	public String getSourceID() {
		return sourceID;
	}

	public String getTargetID() {
		return targetID;
	}

	/**
	 * Changing either ID does not rebuild id, which keeps its earlier value.
	 */
	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
	
	
	
}
