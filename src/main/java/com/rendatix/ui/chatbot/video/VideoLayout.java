/*
 * Shows a chatbot timeline item as a video card with a thumbnail overlay, title, body, one
 * optional action button and an ExoPlayer view. The presenter fills it through setThumbnail,
 * setVideoUrl, setBody and the button setters; setVideoUrl builds a fresh player, and a tap on the
 * thumbnail overlay prepares the media and starts playback. The fullscreen button pauses inline
 * playback, opens PlayerActivity with the current position, then subscribes to the app event bus
 * so that a position string sent back seeks the inline player. The first real playback or
 * fullscreen launch sends one tracking call to the presenter, and detaching releases the player
 * and the bus subscription.
 */
package com.rendatix.ui.chatbot.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.myvumerity.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.rendatix.App;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;
import com.rendatix.utils.LocalTextUtils;

import rx.Subscription;
import rx.functions.Action1;

public class VideoLayout extends BaseChatbotLayout<IVideoView, VideoPresenter> implements IVideoView {
    private static final String TAG = VideoLayout.class.getSimpleName();

    @BindView(R.id.video_player)
    SimpleExoPlayerView exoPlayerView;
    @BindView(R.id.video_title)
    TextView titleTextView;
    @BindView(R.id.video_body)
    TextView bodyTextView;
    @BindView(R.id.video_action)
    Button actionButton;
    @BindView(R.id.exo_fullscreen)
    ImageButton fullscreenButton;
    @BindView(R.id.view_video_iv_thumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.view_video_layout_thumbnail)
    View layoutThumbnail;
    /**
     * Opened by each fullscreen click; ended when this view becomes visible again or detaches from
     * the window.
     */
    Subscription fullscreenSubscription;
    private String imageUrl;
    /**
     * Null until setVideoUrl runs initPlayer and again after releasePlayer; playVideoFullScreen
     * and onClickThumbnail require it to be set.
     */
    SimpleExoPlayer player;
    /**
     * Track selection adapts to the bandwidth estimates from this meter; the meter, selector and
     * load control are created once per view and reused by every player that initPlayer builds.
     */
    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    TrackSelection.Factory videoTrackSelectionFactory =
            new AdaptiveTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    LoadControl loadControl = new DefaultLoadControl();
    private String videoUrl;
    /**
     * Guards trackVideoAction so that the item is reported at most once per view instance,
     * whichever of inline playback or fullscreen comes first; nothing here resets it.
     */
    private boolean alreadyPlayed = false;
    ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Any request to play hides the overlay, even before the player reaches STATE_READY.
            if (playWhenReady) {
                hideThumbnail();
            }
            // Counts as played only when the player is both set to play and ready; for example,
            // playWhenReady=true while still buffering does not track until a later READY
            // callback.
            if (!alreadyPlayed && playWhenReady && playbackState == ExoPlayer.STATE_READY) {
                alreadyPlayed = true;
                getPresenter().trackVideoAction();
            }
            // Runs on every state change, so the fullscreen button shows once the player reports
            // any state.
            fullscreenButton.setVisibility(VISIBLE);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }
    };
    /**
     * Takes positions from the event bus as decimal text in milliseconds, the unit seekTo uses, so
     * "15000" seeks to 15 s. Null or non-numeric text throws NumberFormatException, which is
     * swallowed, and the value is ignored when no player exists.
     */
    private Action1<String> fullscreenPositionListener = new Action1<String>() {
        @Override
        public void call(String positionText) {
            try {
                long position = Long.valueOf(positionText);
                if (player != null) {
                    player.seekTo(position);
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    };

    public VideoLayout(final Context context) {
        super(context);
    }

    public VideoLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_video;
    }

    /**
     * Nulls the field after release so later callers see no player; calling it again does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Owned by this view: each newly loaded bitmap recycles the previous one, and showThumbnail
     * reloads from imageUrl if it finds this one recycled.
     */
    private Bitmap thumbnailBitmap;
    private Target thumbnailTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The old bitmap is recycled before it is replaced; the request uses NO_STORE, so
            // Picasso's memory cache holds no reference to it.
            releaseThumbnail();
            thumbnailBitmap = bitmap;
            showThumbnail();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // On failure, the error drawable (the accent colour set in loadThumbnail) becomes the
            // video surface background and the overlay is not shown.
            exoPlayerView.getVideoSurfaceView().setBackground(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private void releaseThumbnail() {
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Not visible pauses playback but keeps the player; visible again ends the fullscreen
        // position subscription.
        if (visibility != VISIBLE) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            unsubscribeFromFullscreenPosition();
        }
    }

    private void unsubscribeFromFullscreenPosition() {
        if (fullscreenSubscription != null && !fullscreenSubscription.isUnsubscribed()) {
            fullscreenSubscription.unsubscribe();
        }
    }

    /**
     * After detaching there is no player, so setVideoUrl must run again before playback or
     * fullscreen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
        unsubscribeFromFullscreenPosition();
    }

    @OnClick(R.id.exo_fullscreen)
    void onFullscreenClick() {
        // The activity is launched before subscribing, and each click stores a new subscription in
        // fullscreenSubscription.
        playVideoFullScreen();
        listenToPositionUpdates();
    }

    private void listenToPositionUpdates() {
        fullscreenSubscription = App.appComponent.eventBus().subscribe(fullscreenPositionListener);
    }

    @Override
    protected void init() {
        super.init();
        // Resets the fullscreen button to enabled and fully opaque, and starts with the playback
        // controls hidden.
        fullscreenButton.setEnabled(true);
        fullscreenButton.setAlpha(1.0f);
        exoPlayerView.hideController();
    }

    private void initPlayer() {
        releasePlayer();
        // Any previous player is released first, so a rebind never leaves two players. A null DRM
        // session manager is passed, and extension renderer mode 0 turns extension renderers off.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, loadControl, null, 0);
        // The listener drives overlay hiding, tracking and the fullscreen button's visibility.
        player.addListener(eventListener);
        exoPlayerView.setPlayer(player);
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    @OnClick(R.id.video_action)
    void onActionClicked() {
        getPresenter().onActionClicked(getContext());
    }

    @Override
    public void setThumbnail(String imageUrl) {
        // Three cases. An empty URL cancels any pending load and hides the overlay. The same URL
        // with a live bitmap just shows it again. Anything else cancels the old request and loads
        // the new URL; for example, the same URL whose bitmap was recycled falls to the last
        // branch and reloads.
        if (TextUtils.isEmpty(imageUrl)) {
            App.appComponent.picasso().cancelRequest(thumbnailTarget);
            this.imageUrl = imageUrl;
            hideThumbnail();
        } else if ((!TextUtils.isEmpty(this.imageUrl)
                && this.imageUrl.equals(imageUrl))
                && (this.thumbnailBitmap != null && !this.thumbnailBitmap.isRecycled())) {
            showThumbnail();
        } else {
            App.appComponent.picasso().cancelRequest(thumbnailTarget);
            this.imageUrl = imageUrl;
            loadThumbnail();
        }
    }

    private void loadThumbnail() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Loads into the single Target field, so cancelRequest in setThumbnail keeps a stale
            // URL's result from arriving after a new one is set.
            App.appComponent.picasso().load(imageUrl)
                    .error(R.color.colorAccent)
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .into(thumbnailTarget);
        }
    }

    private void showThumbnail() {
        if (thumbnailBitmap != null) {
            // A recycled bitmap can't be drawn, so it triggers a reload whose callback calls
            // showThumbnail again; with no bitmap yet, nothing is shown.
            if (thumbnailBitmap.isRecycled()) {
                loadThumbnail();
            } else {
                layoutThumbnail.setVisibility(VISIBLE);
                ivThumbnail.setImageBitmap(thumbnailBitmap);
            }
        }
    }

    private void hideThumbnail() {
        layoutThumbnail.setVisibility(GONE);
        // Only the container is hidden; the image view keeps the current bitmap.
        ivThumbnail.setImageBitmap(thumbnailBitmap);
    }

    @Override
    public void playVideoFullScreen() {
        if (exoPlayerView != null) {
            // Pauses inline playback so it doesn't keep playing under the fullscreen activity.
            player.setPlayWhenReady(false);

            // PlayerActivity takes a list of URIs; this item supplies one.
            String[] uriList = new String[]{videoUrl};

            Intent intent = new Intent(getContext(),
                    PlayerActivity.class)
                    .putExtra("uri_list", uriList)
                    .setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");

            // Adds the start position when it exceeds 100 or is not C.TIME_UNSET, letting
            // PlayerActivity resume where inline playback stopped.
            if (player.getCurrentPosition() > 100 || player.getCurrentPosition() != C.TIME_UNSET) {
                intent.putExtra(PlayerActivity.EXTRA_PLAYER_POSITION, player.getCurrentPosition());
            }
            getContext().startActivity(intent);
            // Puts the thumbnail overlay back over the paused inline player.
            showThumbnail();
            // Opening fullscreen counts as playing for tracking and shares the once-only flag with
            // the player listener.
            if (!alreadyPlayed) {
                alreadyPlayed = true;
                presenter.trackVideoAction();
            }
        }
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // A new player is created for every URL set, but no media is prepared until the thumbnail
        // is tapped.
        initPlayer();
        this.videoUrl = videoUrl;
    }

    @Override
    public void setText(CharSequence text) {
        // An empty title hides the view so it takes no space.
        if (LocalTextUtils.isEmpty(text)) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(text);
        }
    }

    @Override
    public void setBody(final String body) {
        bodyTextView.setText(body);
    }

    @Override
    public void setButtonText(final String buttonText) {
        // There is one action button; clearButtons hides it again.
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(buttonText);
    }

    @Override
    public void clearButtons() {
        actionButton.setVisibility(GONE);
    }

    @OnClick(R.id.view_video_layout_thumbnail)
    public void onClickThumbnail() {
        // Each tap builds a new source from videoUrl and prepares the player with it, which starts
        // from the beginning of the media. The Handler posts source events to the current thread,
        // and no event listener is given.
        hideThumbnail();
        DataSource.Factory dataSrcFactory = PlayerActivity.buildDataSourceFactory(getContext(), false);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                dataSrcFactory, extractorsFactory, new Handler(), null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }
}
