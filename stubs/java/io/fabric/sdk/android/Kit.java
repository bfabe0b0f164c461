package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK's Kit (not the real library, which no registry serves): the base
 * type of what Fabric.with starts.
 */
public abstract class Kit {

	/** Called by Fabric.with once the kit is registered. */
	protected abstract void onStart();
}
