/*
 * Receives the UMAuthListener callbacks for a MyFragment. Every callback has an empty body, so
 * start, completion, cancel and error events change nothing, and the fragment is held but never
 * read.
 */
package com.evvivo.ebandservic.ui.fragment;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

final class MyFragmentShareListener implements UMAuthListener {
  final MyFragment fragment;

  MyFragmentShareListener(MyFragment myFragment) {
    fragment = myFragment;
  }

  @Override
  public final void onCancel(SHARE_MEDIA platform, int action) {}

  @Override
  public final void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {}

  @Override
  public final void onError(SHARE_MEDIA platform, int action, Throwable throwable) {}

  @Override
  public final void onStart(SHARE_MEDIA platform) {}
}
