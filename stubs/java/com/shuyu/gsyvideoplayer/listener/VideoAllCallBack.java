// Stand-in for GSYVideoPlayer's VideoAllCallBack (library not served): playback events of StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
  void onPrepared(String url);

  void onAutoComplete(String url);
}
