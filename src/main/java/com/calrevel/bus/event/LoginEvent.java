/*
 * Bus event that carries the logged-in User to its subscribers.
 */
package com.calrevel.bus.event;

import com.calrevel.model.User;

public class LoginEvent {

	public LoginEvent(User user) {
		this.user = user;
	}

	User user;

	public User getUser() {
		return user;
	}
}
