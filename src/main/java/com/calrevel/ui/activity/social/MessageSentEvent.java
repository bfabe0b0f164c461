package com.calrevel.ui.activity.social;

import com.calrevel.model.meetandjam.Message;

/**
 * Bus event carrying a message the signed-in user wrote, for MeetAndJamSockerService to send.
 */
public class MessageSentEvent {

    Message message;

    public MessageSentEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
