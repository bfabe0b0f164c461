package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Fabric SDK's Fabric (not the real library, which no registry serves). with()
 * keeps the kits and starts each one once.
 */
public class Fabric {

	private static Fabric singleton;

	private final Context context;
	private final List<Kit> kits = new ArrayList<Kit>();

	private Fabric(Context context) {
		this.context = context;
	}

	public static synchronized Fabric with(Context context, Kit... kits) {
		if (singleton == null) {
			singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		for (Kit kit : kits) {
			if (!singleton.kits.contains(kit)) {
				singleton.kits.add(kit);
				kit.onStart();
			}
		}
		return singleton;
	}
}
