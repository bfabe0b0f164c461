package com.calrevel.bus.event;

/**
 * Bus event: the empty playlists card was tapped.
 */
public class PlaylistEmptyEvent {
}
