/*
 * Builds one SimpleExoPlayer in onCreate and keeps it in a field that onBackPressed reads and
 * onDestroy releases, so the player lives as long as the activity. The position is sent as the
 * decimal string of its milliseconds. Only the back key posts it. With a null or empty address
 * list nothing is prepared.
 */
package com.rendatix.ui.chatbot.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.rendatix.App;

/**
 * Plays the first of the "uri_list" videos full screen, from EXTRA_PLAYER_POSITION. On leaving,
 * the position goes back to the chat's inline player over the event bus.
 */
public class PlayerActivity extends AppCompatActivity {
    public static final String EXTRA_PLAYER_POSITION = "extra_player_position";
    public static final String EXTRA_URI_LIST = "uri_list";
    private static final String USER_AGENT = "MyVumerity";

    private SimpleExoPlayer player;

    /**
     * Every request carries USER_AGENT; when useBandwidthMeter is true, a new
     * DefaultBandwidthMeter measures the transfer, otherwise none is attached.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context, boolean useBandwidthMeter) {
        return new DefaultDataSourceFactory(context, USER_AGENT, useBandwidthMeter ? new DefaultBandwidthMeter() : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleExoPlayerView playerView = new SimpleExoPlayerView(this);
        setContentView(playerView);
        // Adaptive track selection chooses among the available tracks from measured bandwidth; no
        // DRM session manager is passed.
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl(), null, 0);
        playerView.setPlayer(player);
        String[] uris = getIntent().getStringArrayExtra(EXTRA_URI_LIST);
        // Only the first address is played; any further entries are ignored.
        if (uris != null && uris.length > 0) {
            player.prepare(new ExtractorMediaSource(Uri.parse(uris[0]), buildDataSourceFactory(this, true),
                    new DefaultExtractorsFactory(), new Handler(), null));
            // A missing extra starts from 0 ms; for example, 15000 resumes fifteen seconds in.
            player.seekTo(getIntent().getLongExtra(EXTRA_PLAYER_POSITION, 0));
            // Playback starts by itself once enough is buffered.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The position is read before super.onBackPressed finishes the activity, while the player
        // still exists. For example, 42.5 seconds in is posted as "42500".
        App.appComponent.eventBus().onNext(String.valueOf(player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the player must not be used after this.
        player.release();
    }
}
