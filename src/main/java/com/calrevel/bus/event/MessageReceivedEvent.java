package com.calrevel.bus.event;

import com.calrevel.model.meetandjam.Message;

/**
 * Bus event carrying a new message to the signed-in user.
 */
public class MessageReceivedEvent {

	Message message;

	public MessageReceivedEvent(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
