package de.ixteza.MapConnector.util;

/**
 * Base64 with the standard alphabet and padding. The flags are taken for the callers' form; 0 is
 * the only value they pass.
 */
public class Base64 {
	
	public static byte[] decode(String str, int flags) {
		return java.util.Base64.getDecoder().decode(str);
	}
	
	public static String encodeToString(byte[] input, int flags) {
		return java.util.Base64.getEncoder().encodeToString(input);
	}
	
}
