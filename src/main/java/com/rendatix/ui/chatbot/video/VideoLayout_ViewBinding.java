/*
 * Wires VideoLayout by finding each required id in the inflated view, assigning the layout's
 * fields, and routing clicks on the action button, fullscreen button and thumbnail overlay to the
 * matching layout methods through debouncing listeners. It keeps its own references to the
 * clickable views so that unbind can clear their listeners, null the layout's fields and then run
 * the parent's unbind.
 */
package com.rendatix.ui.chatbot.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout_ViewBinding;

public class VideoLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {
    private VideoLayout target;

    private View actionButtonView;
    private View fullscreenButtonView;
    private View layoutThumbnailView;

    /**
     * Uses the layout itself as the root view to search.
     */
    public VideoLayout_ViewBinding(VideoLayout target) {
        this(target, target);
    }

    public VideoLayout_ViewBinding(final VideoLayout target, View view) {
        // The parent binding receives the context and sets up its own fields first.
        super(target, view.getContext());

        this.target = target;

        // The findRequired calls throw if an id is absent or has the wrong view type; the
        // description strings name the field and method in that error.
        target.exoPlayerView = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'exoPlayerView'", SimpleExoPlayerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.video_title, "field 'titleTextView'", TextView.class);
        target.bodyTextView = Utils.findRequiredViewAsType(view, R.id.video_body, "field 'bodyTextView'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.video_action, "field 'actionButton' and method 'onActionClicked'");
        target.actionButton = Utils.castView(view1, R.id.video_action, "field 'actionButton'", Button.class);
        actionButtonView = view1;
        // DebouncingOnClickListener drops further clicks until a posted reset runs on the main
        // thread, so a quick double tap calls the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActionClicked();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.exo_fullscreen, "field 'fullscreenButton' and method 'onFullscreenClick'");
        target.fullscreenButton = Utils.castView(view2, R.id.exo_fullscreen, "field 'fullscreenButton'", ImageButton.class);
        fullscreenButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFullscreenClick();
            }
        });

        target.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.view_video_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        View view3 = Utils.findRequiredView(view, R.id.view_video_layout_thumbnail, "field 'layoutThumbnail' and method 'onClickThumbnail'");
        target.layoutThumbnail = view3;
        layoutThumbnailView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickThumbnail();
            }
        });
    }

    @Override
    public void unbind() {
        VideoLayout target = this.target;
        // A second unbind is rejected rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.exoPlayerView = null;
        target.titleTextView = null;
        target.bodyTextView = null;
        target.actionButton = null;
        target.fullscreenButton = null;
        target.ivThumbnail = null;
        target.layoutThumbnail = null;

        // Removing the listeners stops these views from holding the layout through the anonymous
        // click handlers.
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
        fullscreenButtonView.setOnClickListener(null);
        fullscreenButtonView = null;
        layoutThumbnailView.setOnClickListener(null);
        layoutThumbnailView = null;

        // The parent's fields are cleared last.
        super.unbind();
    }
}
