package android.support.test.espresso;

/**
 * Stand-in for Espresso's IdlingResource (support-test era package, not the real library): the
 * interface JniScoreManager implements so a test can wait for the score engine to go idle.
 */
public interface IdlingResource {

	String getName();

	boolean isIdleNow();

	void registerIdleTransitionCallback(ResourceCallback callback);

	interface ResourceCallback {

		void onTransitionToIdle();
	}
}
