// Stand-in for Fabric, the host of crash reporting kits: it keeps the kits it is handed.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
	public static List<Object> kits;

	public static void with(Context context, Object... kits) {
		Fabric.kits = Arrays.asList(kits);
	}
}
