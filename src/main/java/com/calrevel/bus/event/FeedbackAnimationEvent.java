package com.calrevel.bus.event;

/**
 * Bus event: the learning mode asks for the feedback animation of a missed note.
 */
public class FeedbackAnimationEvent {
}
