package com.google.android.gms.appindexing;

/**
 * Stand-in for Google Play services app indexing's Action (not the real library, which no
 * registry serves at 8.x): what the user did (a schema.org action type) with which Thing.
 */
public class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";
	public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

	final String type;
	final Thing object;
	final String actionStatus;

	Action(Builder builder) {
		type = builder.type;
		object = builder.object;
		actionStatus = builder.actionStatus;
	}

	public String getType() {
		return type;
	}

	public Thing getObject() {
		return object;
	}

	public static class Builder {
		final String type;
		Thing object;
		String actionStatus;

		public Builder(String type) {
			this.type = type;
		}

		public Builder setObject(Thing object) {
			this.object = object;
			return this;
		}

		public Builder setActionStatus(String actionStatus) {
			this.actionStatus = actionStatus;
			return this;
		}

		public Action build() {
			return new Action(this);
		}
	}
}
