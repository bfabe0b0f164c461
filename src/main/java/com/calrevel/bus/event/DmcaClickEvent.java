package com.calrevel.bus.event;

/**
 * Bus event: the user asked to report the score (DMCA).
 */
public class DmcaClickEvent {
}
