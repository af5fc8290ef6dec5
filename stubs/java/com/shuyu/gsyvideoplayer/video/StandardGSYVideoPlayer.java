// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (library not served): the platform VideoView with a title, back and fullscreen button.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
  private static final String ASSET_PREFIX = "file:///android_asset/";

  private final VideoView videoView;
  private final TextView titleTextView;
  private final ImageView backButton;
  private final ImageView fullscreenButton;
  private final int touchSlop;

  private String url;
  private VideoAllCallBack videoAllCallBack;
  private boolean touchWiget;
  private boolean needOrientationUtils = true;
  private OrientationUtils ownOrientationUtils;
  private boolean resumeAfterPause;
  private int pausedPosition;
  private float downX;

  public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.BLACK);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    int pad = dp(8);

    // Each player view here owns its own VideoView, whereas GSYVideoPlayer plays every view
    // through the one shared media player held by GSYVideoManager.
    videoView = new VideoView(context);
    addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
        Gravity.CENTER));
    videoView.setOnPreparedListener(mp -> {
      if (videoAllCallBack != null) {
        videoAllCallBack.onPrepared(url);
      }
    });
    videoView.setOnCompletionListener(mp -> {
      if (videoAllCallBack != null) {
        videoAllCallBack.onAutoComplete(url);
      }
    });

    LinearLayout topBar = new LinearLayout(context);
    topBar.setGravity(Gravity.CENTER_VERTICAL);
    topBar.setPadding(pad, pad, pad, pad);
    backButton = button(context, new OvalShape(), "返回");
    backButton.setVisibility(GONE);
    topBar.addView(backButton);
    titleTextView = new TextView(context);
    titleTextView.setTextColor(Color.WHITE);
    titleTextView.setTextSize(16);
    titleTextView.setSingleLine(true);
    titleTextView.setPadding(pad, 0, pad, 0);
    titleTextView.setVisibility(GONE);
    topBar.addView(titleTextView);
    addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.TOP));

    fullscreenButton = button(context, new RectShape(), "全屏");
    LayoutParams fullscreenParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
    fullscreenParams.setMargins(pad, pad, pad, pad);
    addView(fullscreenButton, fullscreenParams);
    fullscreenButton.setOnClickListener(v -> {
      if (needOrientationUtils && getContext() instanceof Activity) {
        if (ownOrientationUtils == null) {
          ownOrientationUtils = new OrientationUtils((Activity) getContext(), this);
        }
        ownOrientationUtils.resolveByClick();
      }
    });
  }

  private ImageView button(Context context, Shape shape, String description) {
    ShapeDrawable drawable = new ShapeDrawable(shape);
    drawable.getPaint().setColor(Color.WHITE);
    drawable.setIntrinsicWidth(dp(20));
    drawable.setIntrinsicHeight(dp(20));
    ImageView button = new ImageView(context);
    button.setImageDrawable(drawable);
    button.setContentDescription(description);
    button.setPadding(dp(6), dp(6), dp(6), dp(6));
    return button;
  }

  private int dp(int value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  public ImageView getBackButton() {
    return backButton;
  }

  public ImageView getFullscreenButton() {
    return fullscreenButton;
  }

  /** When true, a horizontal drag over the video seeks; a tap always pauses or plays. */
  public void setIsTouchWiget(boolean isTouchWiget) {
    touchWiget = isTouchWiget;
  }

  /** When false, the fullscreen button no longer turns the screen by itself. */
  public void setNeedOrientationUtils(boolean needOrientationUtils) {
    this.needOrientationUtils = needOrientationUtils;
  }

  public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    this.videoAllCallBack = videoAllCallBack;
  }

  /**
   * Shows the title and hands the video to the VideoView. VideoView cannot open assets, so an
   * asset video is first copied to the cache directory; other URLs are played as they are, and
   * cacheWithPlay is not used.
   */
  public boolean setUp(String url, boolean cacheWithPlay, String title) {
    this.url = url;
    titleTextView.setText(title);
    resumeAfterPause = false;
    Uri uri = Uri.parse(url);
    if (url.startsWith(ASSET_PREFIX)) {
      String path = url.substring(ASSET_PREFIX.length());
      File file = new File(getContext().getCacheDir(), "gsy_video/" + path.replace('/', '_'));
      try {
        if (!file.exists()) {
          copyAsset(path, file);
        }
        uri = Uri.fromFile(file);
      } catch (IOException e) {
        file.delete();
      }
    }
    videoView.setVideoURI(uri);
    GSYVideoManager.addPlayer(this);
    return true;
  }

  private void copyAsset(String path, File file) throws IOException {
    file.getParentFile().mkdirs();
    try (InputStream in = getContext().getAssets().open(path);
        OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    }
  }

  public void startPlayLogic() {
    videoView.start();
  }

  public void onVideoPause() {
    if (videoView.isPlaying()) {
      pausedPosition = videoView.getCurrentPosition();
      videoView.pause();
      resumeAfterPause = true;
    }
  }

  public void onVideoResume() {
    if (resumeAfterPause) {
      resumeAfterPause = false;
      videoView.seekTo(pausedPosition);
      videoView.start();
    }
  }

  @Override
  public void release() {
    resumeAfterPause = false;
    videoView.stopPlayback();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      float dx = event.getX() - downX;
      // A tap pauses or plays here; in GSYVideoPlayer a tap shows or hides its playback controls
      // instead.
      if (Math.abs(dx) <= touchSlop) {
        if (videoView.isPlaying()) {
          videoView.pause();
        } else {
          videoView.start();
        }
      } else if (touchWiget && videoView.getDuration() > 0 && getWidth() > 0) {
        int target = videoView.getCurrentPosition()
            + (int) (dx / getWidth() * videoView.getDuration());
        videoView.seekTo(Math.max(0, Math.min(target, videoView.getDuration())));
      }
    }
    return true;
  }
}
