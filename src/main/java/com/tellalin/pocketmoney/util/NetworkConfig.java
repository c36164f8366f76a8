/*
 * Immutable holder of connect and read timeouts in milliseconds, plus a retry count.
 */
package com.tellalin.pocketmoney.util;

public class NetworkConfig {
	public final long connectTimeoutMs;
	public final long readTimeoutMs;
	public final int retryCount;
	
	public NetworkConfig() {
		connectTimeoutMs = 2000L;
		readTimeoutMs = 2000L;
		retryCount = 4;
	}
}
