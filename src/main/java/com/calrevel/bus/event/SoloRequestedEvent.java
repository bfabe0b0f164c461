package com.calrevel.bus.event;

/**
 * Bus event telling that the user left the social part to play alone.
 */
public class SoloRequestedEvent {
}
