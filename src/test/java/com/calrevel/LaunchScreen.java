package com.calrevel;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the backend stand-in, then the app and the screen named by -Dlaunch (an
 * activity class, or a URL for the manifest's intent filters; the launcher HomeActivity when not given), draws it to
 * target/screen.png and prints the text it shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {
	@Test
	public void launch() throws Exception {
		Screens.server();
		String target = System.getProperty("launch", "");
		Activity activity = Screens.launch(Screens.intentFor(target.isEmpty() ? ".ui.activity.HomeActivity" : target));
		System.out.println("screen: " + activity.getClass().getName());
		for (String text : Screens.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("picture: " + Screens.render(activity, "screen").getPath());
	}
}
