package com.calrevel.bus.event;

import com.calrevel.model.meetandjam.Message;

/**
 * Bus event carrying a received message the signed-in user has seen, to be marked as read.
 */
public class MessageReadEvent {

	Message message;

	public MessageReadEvent(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
