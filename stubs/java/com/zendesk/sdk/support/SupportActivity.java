package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the help centre screen of the Zendesk Support SDK (com.zendesk.sdk.support, a
 * vendor SDK that no registry serves), not the real library. The real screen lists the help
 * centre's articles from the vendor's servers; this one has no articles to show and says so, and
 * its "Contact us" button, when asked for, opens the user's e-mail app to write to support.
 */
public class SupportActivity extends Activity {

	static final String EXTRA_CONTACT_US = "com.zendesk.sdk.support.CONTACT_US";

	public static class Builder {
		boolean contactUs;

		public Builder showContactUsButton(boolean show) {
			contactUs = show;
			return this;
		}

		public void show(Context context) {
			Intent intent = new Intent(context, SupportActivity.class).putExtra(EXTRA_CONTACT_US, contactUs);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Help Center");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView empty = new TextView(this);
		empty.setText("No articles");
		layout.addView(empty);
		if (getIntent().getBooleanExtra(EXTRA_CONTACT_US, false)) {
			Button contact = new Button(this);
			contact.setText("Contact us");
			contact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
					startActivity(Intent.createChooser(mail, "Contact us"));
				}
			});
			layout.addView(contact);
		}
		setContentView(layout);
	}
}
