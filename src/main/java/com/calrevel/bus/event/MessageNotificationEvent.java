package com.calrevel.bus.event;

import com.calrevel.model.meetandjam.Message;

/**
 * Bus event carrying a status update of a message the signed-in user sent (the server's echo of it).
 */
public class MessageNotificationEvent {

	Message message;

	public MessageNotificationEvent(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
