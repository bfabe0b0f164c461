package com.calrevel.bus.event;

/**
 * Bus event telling that the list of conversations changed and should be loaded again.
 */
public class NeedRefreshChatEvent {
}
