package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google Play services app indexing's Thing (not the real library, which no registry
 * serves at 8.x): the indexed object, with the name, description and web address callers give.
 */
public class Thing {

	final String name;
	final String description;
	final Uri url;

	Thing(Builder builder) {
		name = builder.name;
		description = builder.description;
		url = builder.url;
	}

	public String getName() {
		return name;
	}

	public Uri getUrl() {
		return url;
	}

	public static class Builder {
		String name;
		String description;
		Uri url;

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setUrl(Uri url) {
			this.url = url;
			return this;
		}

		public Thing build() {
			return new Thing(this);
		}
	}
}
