/*
 * Stand-in for the ExoPlayer 2 (r2.1-era) API that ui/chatbot/video calls; no served ExoPlayer
 * release keeps this API. Not the real library: a plain media stand-in that keeps play state,
 * position and listeners so that the project's code runs. Renders nothing.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
    }
}
