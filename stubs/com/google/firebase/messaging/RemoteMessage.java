/*
 * Small working stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging),
 * whose AAR does not resolve here. Written from this project's caller
 * (service/MyFirebaseInstanceIDService): only the members it uses.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One received message: its data, the String pairs the sender put in it.
 */
public class RemoteMessage {

	private final Map<String, String> data;

	/**
	 * Takes the data from the String values of the bundle, leaving out the delivery fields
	 * ("from", "collapse_key" and the keys starting with "google." or "gcm.").
	 */
	public RemoteMessage(Bundle bundle) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value instanceof String && !isDeliveryField(key)) {
					map.put(key, (String) value);
				}
			}
		}
		data = Collections.unmodifiableMap(map);
	}

	public Map<String, String> getData() {
		return data;
	}

	private static boolean isDeliveryField(String key) {
		return key.equals("from") || key.equals("collapse_key") || key.startsWith("google.")
				|| key.startsWith("gcm.");
	}
}
