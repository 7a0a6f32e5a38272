// Stand-in for umeng's bitmap processor (not served): a step applied to an image before it is shared.
package com.umeng.common.image;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
