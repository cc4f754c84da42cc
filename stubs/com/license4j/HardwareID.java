/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HardwareID {

	private HardwareID() {
	}

	public static String getHardwareIDFromHostName() {
		try {
			String host = InetAddress.getLocalHost().getHostName();
			return UUID.nameUUIDFromBytes(host.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
