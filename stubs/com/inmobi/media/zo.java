package com.inmobi.media;

/**
 * Stand-in for an InMobi SDK internal type (closed SDK, not served), passed to {@link Ao#a}.
 */
public class zo {
}
