/*
 * Stand-in for the ExoPlayer 2 (r2.1-era) API that ui/chatbot/video calls; no served ExoPlayer
 * release keeps this API. Not the real library: a plain media stand-in that keeps play state,
 * position and listeners so that the project's code runs. Renders nothing.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
