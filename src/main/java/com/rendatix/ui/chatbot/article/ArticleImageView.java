/*
 * Image view for article cards that rounds only the top corners of its picture. It crops the
 * drawable to fill its frame, and a chosen horizontal and vertical offset decides which part stays
 * visible. The crop is written into the image matrix each time the frame changes, and the clip
 * path is rebuilt on every draw from the rectangle sized in onSizeChanged.
 */
package com.rendatix.ui.chatbot.article;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.myvumerity.R;

public class ArticleImageView extends ImageView {

  private int radius;

  private RectF clipRect;

  private Path clipPath;

  /**
   * Fraction of the overflowing width to skip on the left. 0 keeps the left edge and 1 keeps the
   * right edge, and values between 0 and 1 keep the window inside the drawable.
   */
  float mWidthPercent = 0f;

  float  mHeightPercent = 0f;

  public ArticleImageView(Context context) {
    super(context);
    clipPath = new Path();
    setup();
  }

  public ArticleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    clipPath = new Path();
    setup();
  }

  public ArticleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    clipPath = new Path();
    setup();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ArticleImageView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    clipPath = new Path();
    setup();
  }

  /**
   * Offsets are read only in setFrame, so they take effect at the next frame change.
   */
  public void setOffset(float xOffset, float yOffset){
    mWidthPercent = xOffset;
    mHeightPercent = yOffset;
  }

  private void setup() {
    radius = getContext().getResources()
        .getDimensionPixelSize(R.dimen.chatbot_radius);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The clip rectangle is twice the view's height, so its bottom rounded corners fall below the
    // view and only the top corners appear rounded.
    clipRect = new RectF(0, 0, w, h * 2);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    clipPath.reset();
    clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    Matrix matrix = getImageMatrix();
    float scale;
    // The new frame's size, as getWidth and getHeight still give the old one here.
    int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
    int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
    int drawableWidth = getDrawable() != null ? getDrawable().getIntrinsicWidth() : 0;
    int drawableHeight = getDrawable() != null ? getDrawable().getIntrinsicHeight() : 0;
    // Compares aspect ratios without dividing. A relatively wider drawable is scaled to the view's
    // height and cropped in width; otherwise it is scaled to the width. For a 200x100 drawable in
    // a 100x100 view, scale is 1 and dw is 100, and an x offset of 0.5 gives dx 50, showing
    // columns 50 to 150.
    if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
      scale = (float) viewHeight / (float) drawableHeight;
    } else {
      scale = (float) viewWidth / (float) drawableWidth;
    }

    float dx, dy;
    float dw = (float) viewWidth / scale;
    float dh = (float) viewHeight / scale;
    dx = mWidthPercent * ((float)drawableWidth - dw);
    dy = mHeightPercent * ((float)drawableHeight - dh);
    RectF drawableRect = new RectF(dx, 
                                  dy,
                                  dx + dw,
                                  dy + dh);
    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
    setImageMatrix(matrix);
    return super.setFrame(l, t, r, b);
  }
}
