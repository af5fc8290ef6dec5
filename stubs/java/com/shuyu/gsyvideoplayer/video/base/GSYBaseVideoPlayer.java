// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (library not served): the player view type OrientationUtils and GSYVideoManager take.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
  public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Stops playback and frees the media player. */
  public abstract void release();
}
