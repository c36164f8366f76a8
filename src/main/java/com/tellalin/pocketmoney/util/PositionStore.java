/*
 * Lazily creates one shared instance holding a current and a previous int position, each -1 until
 * set. The fields and the instance are public, so they can also be assigned directly.
 */
package com.tellalin.pocketmoney.util;

public class PositionStore {
	
	public int position = -1;
	public int previousPosition = -1;
	
	public static PositionStore instance = null;
	
	public static PositionStore getInstance() {
		if (instance == null) {
			instance = new PositionStore();
		}
		
		return instance;
	}
	
	public void setPosition(int id) {
		position = id;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPreviousPosition(int id) {
		previousPosition = id;
	}
	
	public int getPreviousPosition() {
		return previousPosition;
	}
}
