package com.tencent.stat.lbs;

import android.content.Context;

import org.json.JSONObject;

public class b {
	private static long a = 0;

	// Location reporting is disabled; no location info is ever produced.
	public static JSONObject a(Context context) {
			// Callers receive null on every call and must handle it.
			return null;
	}
}
