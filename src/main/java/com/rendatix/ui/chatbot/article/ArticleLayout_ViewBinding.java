/*
 * Binds ArticleLayout's title, body, image, action button and empty-body view by id, and routes
 * taps on the action button to onActionClicked. Unbind clears those fields and removes the click
 * listener.
 */
package com.rendatix.ui.chatbot.article;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout_ViewBinding;

public class ArticleLayout_ViewBinding extends BaseChatbotLayout_ViewBinding {

  private ArticleLayout target;

  private View actionView;

  public ArticleLayout_ViewBinding(ArticleLayout target) {
    this(target, target);
  }

  public ArticleLayout_ViewBinding(final ArticleLayout target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.article_title,
        "field 'titleTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.article_body,
        "field 'bodyTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.article_image,
        "field 'imageView'", ImageView.class);
    // The action view is looked up once and used both as the button field and as the click source.
    // It is kept in actionView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.article_action,
        "field 'actionButton' and method 'onActionClicked'");
    target.actionButton = Utils.castView(view, R.id.article_action,
        "field 'actionButton'", Button.class);
    actionView = view;
    // The debouncing listener drops a rapid repeat tap, so one quick burst of taps opens the link
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
      target.mViewEmptyBody = Utils.findRequiredView(source, R.id.article_body_empty,"field 'mViewEmptyBody'");
  }

  @Override
  public void unbind() {
    ArticleLayout target = this.target;
    // A second unbind throws, since the first one sets the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTextView = null;
    target.bodyTextView = null;
    target.imageView = null;
    target.actionButton = null;
      target.mViewEmptyBody = null;

    // The listener holds the target, so it is detached before the view reference is dropped.
    actionView.setOnClickListener(null);
    actionView = null;

    super.unbind();
  }
}
