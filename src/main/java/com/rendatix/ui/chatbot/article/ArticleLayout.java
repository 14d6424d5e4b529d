/*
 * Article card in the chat timeline showing a title, body, image and one action button. Its
 * ArticleLayoutPresenter fills it from the timeline item and handles button clicks. Images are
 * loaded with Picasso at the image view's measured width, so a load waits on a one-shot layout
 * listener until that width is known.
 */
package com.rendatix.ui.chatbot.article;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.myvumerity.R;
import com.squareup.picasso.MemoryPolicy;
import com.rendatix.App;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;
import com.rendatix.utils.LocalTextUtils;

public class ArticleLayout extends BaseChatbotLayout<IArticleView, ArticleLayoutPresenter> implements
    IArticleView {

  private static final String TAG = ArticleLayout.class.getSimpleName();
  @BindView(R.id.article_title)
  TextView titleTextView;
  @BindView(R.id.article_body)
  TextView bodyTextView;
  @BindView(R.id.article_image)
  ImageView imageView;
  @BindView(R.id.article_action)
  Button actionButton;
  @BindView(R.id.article_body_empty)
  View mViewEmptyBody;

  private String imageUrl;

  /**
   * One-shot listener: it detaches itself before loading, so later layout passes do not reload the
   * image.
   */
  OnLayoutChangeListener imageViewLayoutChangeListener = new OnLayoutChangeListener() {
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
        int oldTop, int oldRight, int oldBottom) {
      imageView.removeOnLayoutChangeListener(this);
      loadImage(imageUrl);
    }
  };

  public ArticleLayout(Context context) {
    super(context);
  }

  public ArticleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ArticleLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ArticleLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public ArticleLayoutPresenter createPresenter() {
    return new ArticleLayoutPresenter();
  }

  @OnClick(R.id.article_action)
  void onActionClicked() {
    getPresenter().onActionClicked(getContext());
  }

  /**
   * An empty url hides the image, cancels any pending load and forgets the url, so setting the
   * same url again later loads it anew. A url equal to the current one is ignored, which avoids a
   * reload on every rebind.
   */
  public void setImage(final String url) {
    if (LocalTextUtils.isEmpty(url)) {
      imageView.setVisibility(GONE);
      App.appComponent.picasso().cancelRequest(imageView);
      this.imageUrl = null;
    } else {
      if (this.imageUrl == null || !url.equals(this.imageUrl)) {
        App.appComponent.picasso().cancelRequest(imageView);
        this.imageUrl = url;
        imageView.setVisibility(VISIBLE);
        // Removing the listener first keeps it from being added twice when the url changes before
        // the first layout.
        imageView.removeOnLayoutChangeListener(imageViewLayoutChangeListener);
        if (imageView.getWidth() == 0) {
          imageView.addOnLayoutChangeListener(imageViewLayoutChangeListener);
        } else {
          loadImage(imageUrl);
        }
      }
    }
  }

  /**
   * A target height of 0 lets Picasso keep the aspect ratio at the view's width. The decoded
   * bitmap is not kept in the memory cache, and the accent colour shows if the load fails.
   */
  void loadImage(String url) {
    App.appComponent.picasso()
        .load(url)
        .resize(imageView.getWidth(), 0)
        .error(R.color.colorAccent)
        .memoryPolicy(MemoryPolicy.NO_STORE)
        .into(imageView);
  }

  public void setText(final CharSequence message) {
    if (LocalTextUtils.isEmpty(message)) {
      titleTextView.setVisibility(GONE);
    } else {
      titleTextView.setVisibility(View.VISIBLE);
      titleTextView.setText(message);
    }
  }

  /**
   * The empty-body view takes the body's place, so exactly one of the two is visible.
   */
  public void setBody(final String body) {
    if (TextUtils.isEmpty(body)) {
      bodyTextView.setVisibility(GONE);
      mViewEmptyBody.setVisibility(VISIBLE);
    } else {
      bodyTextView.setVisibility(View.VISIBLE);
      mViewEmptyBody.setVisibility(GONE);
      bodyTextView.setText(body);
    }
  }

  public void setButtonText(String text) {
    actionButton.setVisibility(VISIBLE);
    actionButton.setText(text);
  }

  public void clearButtons() {
    actionButton.setVisibility(GONE);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.view_article;
  }
}
