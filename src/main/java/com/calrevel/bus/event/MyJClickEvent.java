package com.calrevel.bus.event;

/**
 * Bus event: the "My J" button of the last played card was tapped.
 */
public class MyJClickEvent {
}
