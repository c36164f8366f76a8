/*
 * Lazily creates one shared holder for the current user id and auth token, both null until set.
 * They are kept only in memory while the process lives.
 */
package com.tellalin.pocketmoney.util;

public class SessionStore {
	
	private String userId = null;
	private String authToken = null;
	
	private static SessionStore instance = null;
	
	public static SessionStore getInstance() {
		if (instance == null) {
			instance = new SessionStore();
		}
		
		return instance;
	}
	
	public void setUserId(String id) {
		userId = id;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setAuthToken(String token){
		authToken = token;
	}
	
	public String getAuthToken(){
		return authToken;
	}
}
