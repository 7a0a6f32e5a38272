/*
 * Receives a downloaded avatar bitmap, shows it in the fragment's circle view, saves it as a PNG
 * file and stores that file's path as the first cached user's "local_imgUrl"; failures are only
 * printed.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.graphics.Bitmap;

import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.callback.BitmapCallback2;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

final class MeAvatarCallback implements BitmapCallback2 {
  final MeFragment fragment;

  MeAvatarCallback(MeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onError(Call call, Exception e, int id) {
    e.printStackTrace();
  }

  @Override
  public final void onResponse(Bitmap bmp, int id) {
    // The image is shown before saving, so a failed write still leaves it on screen.
    this.fragment.circleView.setImgSrc(bmp);
    try {
      File imageFile = CommonUtils.createImageFile(this.fragment.getActivity());
      FileOutputStream stream = new FileOutputStream(imageFile);
      try {
        // PNG is lossless, so the quality argument of 90 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, stream);
        stream.flush();
      } finally {
        // Closed even when compress or flush throws.
        stream.close();
      }
      // Reached only after the file was written and closed; an IOException skips it, so the stored
      // path never points at a failed write. Needs at least one cached user.
      UserDataDao.instance.updateField(AppState.cachedUsers.get(0).getUID(), "local_imgUrl", imageFile.getAbsolutePath());
    }
    catch(FileNotFoundException e) {
      e.printStackTrace();
    }
    catch(IOException e) {
      e.printStackTrace();
    }
    return;
  }
}
