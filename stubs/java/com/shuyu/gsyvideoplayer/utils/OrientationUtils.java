// Stand-in for GSYVideoPlayer's OrientationUtils (library not served): turns the activity between portrait and landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
  private Activity activity;
  private int screenType;

  public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
    this.activity = activity;
    screenType = activity.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  }

  /** Landscape becomes portrait and anything else landscape. */
  public void resolveByClick() {
    if (activity == null) {
      return;
    }
    screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    activity.setRequestedOrientation(screenType);
  }

  /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_PORTRAIT. */
  public int getScreenType() {
    return screenType;
  }

  /** Drops the activity; later clicks turn nothing. */
  public void releaseListener() {
    activity = null;
  }
}
