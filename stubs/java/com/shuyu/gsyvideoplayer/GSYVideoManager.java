// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served): stops the players that were set up.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GSYVideoManager {
  private static final Set<GSYBaseVideoPlayer> PLAYERS =
      Collections.newSetFromMap(new WeakHashMap<GSYBaseVideoPlayer, Boolean>());

  private GSYVideoManager() {
  }

  /** Called by a player when it gets a video, so releaseAllVideos can stop it. */
  public static void addPlayer(GSYBaseVideoPlayer player) {
    PLAYERS.add(player);
  }

  /** Stops and releases every known player. */
  public static void releaseAllVideos() {
    for (GSYBaseVideoPlayer player : new ArrayList<>(PLAYERS)) {
      player.release();
    }
    PLAYERS.clear();
  }
}
