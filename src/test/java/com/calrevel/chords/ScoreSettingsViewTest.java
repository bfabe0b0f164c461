/*
 * Robolectric tests of ScoreSettingsView, inflated from its layout as the activity's content,
 * checking its on-screen state and the events it posts on the Otto bus. Player subscribes to
 * transpose, display-mode and DMCA events and records each as a string in arrival order. It is
 * registered before each test and unregistered after, since BusProvider hands out one shared bus.
 * Further tests check that help starts the Zendesk SupportActivity and that the guitar button
 * drives a Bluetooth LE scan, connect and cancel through Robolectric's Bluetooth shadows.
 */
package com.calrevel.chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DisplayModeEvent;
import com.calrevel.bus.event.DmcaClickEvent;
import com.calrevel.bus.event.TransposeEvent;
import com.calrevel.ui.view.ScoreSettingsView;
import com.squareup.otto.Subscribe;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The score settings panel of the newer player: transpose, tab or staff, DMCA report, help and the Fretlight guitar. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSettingsViewTest {

	/** What the player hears of the panel, in order. */
	public static class Player {
		/**
		 * Each event is recorded as a string, in arrival order.
		 */
		final List<String> heard = new ArrayList<>();

		@Subscribe
		public void onTranspose(TransposeEvent event) {
			heard.add("transpose " + event.getTransposition());
		}

		@Subscribe
		public void onDisplayMode(DisplayModeEvent event) {
			heard.add("mode " + event.getDisplayMode());
		}

		@Subscribe
		public void onDmca(DmcaClickEvent event) {
			heard.add("dmca");
		}
	}

	final Player player = new Player();
	AppCompatActivity activity;
	ScoreSettingsView settings;

	@Before
	public void openPanel() {
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		activity.setContentView(R.layout.score_settings_view);
		// The content frame's first child is the layout's root, which is the settings view.
		settings = (ScoreSettingsView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Registering after setContentView means no event posted during inflation is heard.
		BusProvider.getInstance().register(player);
	}

	@After
	public void closePanel() {
		// Without unregistering, this test's Player would stay on the shared bus and keep
		// receiving later tests' events.
		BusProvider.getInstance().unregister(player);
	}

	/** A tap, then the frame after it: the panel's buttons take one tap a frame. */
	void click(int id) {
		activity.findViewById(id).performClick();
		// Idling lets each tap's posted work run before the next tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String transposition() {
		return ((TextView) activity.findViewById(R.id.textViewTransposition)).getText().toString();
	}

	@Test
	public void transposeStepsTheKeyAndTellsThePlayer() {
		// Each tap posts the new transposition, not the step. +1, +1 and −1 give the events 1, 2
		// and 1, and the label shows 1.
		click(R.id.buttonPitchPlus);
		click(R.id.buttonPitchPlus);
		click(R.id.buttonPitchLess);

		assertEquals("1", transposition());
		assertEquals(Arrays.asList("transpose 1", "transpose 2", "transpose 1"), player.heard);
	}

	@Test
	public void transposeGoesNoFurtherThanAnOctave() {
		// The range is −12 to 12. At either end the button changes nothing and posts nothing, and
		// setTransposition posts nothing either, so heard stays empty.
		settings.setTransposition(12);
		click(R.id.buttonPitchPlus);
		settings.setTransposition(-12);
		click(R.id.buttonPitchLess);

		assertEquals("-12", transposition());
		assertTrue(player.heard.isEmpty());
	}

	@Test
	public void displayModeSwitchesBetweenTabAndStaff() {
		// The tab and staff buttons are selected one at a time. Tab posts mode 2 and staff posts
		// mode 1.
		click(R.id.buttonTab);
		assertTrue(activity.findViewById(R.id.buttonTab).isSelected());
		assertFalse(activity.findViewById(R.id.buttonStaff).isSelected());

		click(R.id.buttonStaff);
		assertFalse(activity.findViewById(R.id.buttonTab).isSelected());
		assertTrue(activity.findViewById(R.id.buttonStaff).isSelected());
		assertEquals(Arrays.asList("mode 2", "mode 1"), player.heard);
	}

	@Test
	public void dmcaReportGoesToThePlayerAndHelpOpensTheHelpCentre() throws Exception {
		// The report goes to the bus only. It starts no activity of its own.
		click(R.id.dmcaTV);
		assertEquals(Arrays.asList("dmca"), player.heard);

		click(R.id.buttonZenDesk);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(SupportActivity.class.getName(), help.getComponent().getClassName());
		// The support activity is launched for real to check its screen shows "Contact us".
		Activity centre = Screens.launch(help);
		assertTrue(Screens.texts(centre.getWindow().getDecorView()).contains("Contact us"));
	}

	@Test
	public void fretlightButtonScansConnectsToTheGuitarFoundAndCancels() {
		// The BLE feature and an enabled adapter are both set, so the button starts a scan rather
		// than asking for Bluetooth.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		TextView fretlight = (TextView) activity.findViewById(R.id.fretlightCheckbox);

		click(R.id.fretlightCheckbox);
		assertEquals(activity.getString(R.string.Scanning), fretlight.getText().toString());

		BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(speaker).setName("Speaker");
		BluetoothDevice guitar = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(guitar).setName("Fretlight FG-621");
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
		// Two devices come back from the scan, but only the one whose name matches the guitar's
		// gets a GATT connection.
		scan.onLeScan(speaker, -60, new byte[0]);
		scan.onLeScan(guitar, -50, new byte[0]);
		// Settling lets the connection attempt run after the scan results.
		Screens.settle();
		assertEquals(activity.getString(R.string.Connecting_to_fretlight), fretlight.getText().toString());
		assertEquals(1, shadowOf(guitar).getBluetoothGatts().size());
		assertTrue(shadowOf(speaker).getBluetoothGatts().isEmpty());

		// A second tap while connecting cancels and puts back the connect prompt.
		click(R.id.fretlightCheckbox);
		assertEquals(activity.getString(R.string.connect_your_fretlight), fretlight.getText().toString());
	}
}
