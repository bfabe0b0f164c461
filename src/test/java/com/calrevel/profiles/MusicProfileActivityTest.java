/*
 * Drives the screen for editing one's own musician profile against the stub server, and checks
 * each change both on the server and on screen. The setup signs up a new user with a random email
 * and launches the edit screen. Tests that need server state write it first and then relaunch the
 * screen. Each UI action is followed by Screens.settle() before any assertion, and server state is
 * read back through ProfileTestData.get as the signed-in user.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.MusicProfileActivity;
import com.calrevel.ui.activity.PhotoViewActivity;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing one's own musician profile: the about text and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MusicProfileActivityTest {

	ProfileTestData me;
	MusicProfileActivity screen;

	@Before
	public void open() throws Exception {
		// The random email from signUp keeps this sign-up from colliding with users created in
		// earlier runs.
		me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Profile Tester");
		screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MusicProfileActivity.class));
	}

	@Test
	public void theEditedAboutTextIsSavedAndShown() throws Exception {
		screen.findViewById(R.id.buttonEditAbout).performClick();
		// The edit button opens a dialog, and the latest dialog shown is taken to be that one, so
		// no other dialog may open in between.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("Cello on Sundays");
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the save request and the screen's refresh finish before the assertions read the
		// server and the view.
		Screens.settle();

		// The server is checked first, so a screen that only updated its view without saving fails
		// here.
		assertEquals("Cello on Sundays", me.get("/api/v1.1/user/" + me.user.getId() + "/").getAsJsonObject().get("about").getAsString());
		assertTrue(Screens.texts(screen.findViewById(R.id.profileAboutView)).contains("Cello on Sundays"));
	}

	@Test
	public void theStoredGenderIsShownChecked() throws Exception {
		// Writes the gender straight to the server, bypassing the screen.
		Screens.call("PUT", "/api/v1.1/user/" + me.user.getId() + "/", me.token, "{\"gender\": \"female\"}", "application/json");
		// Relaunches because the screen opened in setup loaded the user before the gender was set.
		screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MusicProfileActivity.class));

		assertTrue(((RadioButton) screen.findViewById(R.id.radioFemale)).isChecked());
		assertTrue(!((RadioButton) screen.findViewById(R.id.radioMale)).isChecked());
	}

	@Test
	public void anAvatarPickedFromTheGalleryIsUploadedAndServed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		byte[] png = png();
		// The picked image is a real temp file, so the bytes the app uploads can later be compared
		// with what the server serves.
		File file = File.createTempFile("avatar", ".png");
		Files.write(file.toPath(), png);

		screen.findViewById(R.id.imageAvatar).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Takes the intent the screen started for a result after item 0 of the avatar dialog was
		// chosen; the result below must answer that same intent.
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Delivers RESULT_OK with the file's Uri as data, in the form a gallery pick returns it.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Screens.settle();

		// The server now holds an avatar URL, which is downloaded and must equal the PNG byte for
		// byte, so the upload path may not re-encode or resize it.
		String avatar = me.get("/api/v1.1/user/" + me.user.getId() + "/").getAsJsonObject().get("avatar").getAsString();
		try (InputStream in = new URL(avatar).openStream()) {
			assertArrayEquals(png, in.readAllBytes());
		}
	}

	@Test
	public void aPhotoDeletedFromItsFullScreenViewLeavesTheProfile() throws Exception {
		JsonObject photo = new JsonObject();
		// The photo travels as Base64 text inside JSON, with its content type alongside.
		photo.addProperty("image", Base64.getEncoder().encodeToString(png()));
		photo.addProperty("content_type", "image/png");
		// The server's answer carries the URL it serves the image from; that URL is both the
		// viewer's extra and what the final check searches for.
		String url = Screens.call("POST", "/api/v1.1/user/" + me.user.getId() + "/photos/", me.token, photo.toString(),
				"application/json").getAsJsonObject().get("image").getAsString();
		PhotoViewActivity view = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
				.putExtra("urlImage", url).putExtra("user", me.user));

		view.findViewById(R.id.buttonDelete).performClick();
		Screens.settle();

		assertTrue(view.isFinishing());
		// The user's whole JSON, read as text, must no longer mention the URL anywhere.
		assertTrue(!me.get("/api/v1.1/user/" + me.user.getId() + "/").toString().contains(url));
	}

	static byte[] png() throws Exception {
		// A 4×4 RGB image with one red pixel at (1,1) gives a small PNG whose pixels are not all
		// the same.
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, 0xFF0000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
