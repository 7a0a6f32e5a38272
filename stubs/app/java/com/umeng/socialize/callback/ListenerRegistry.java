// Stand-in for umeng's listener registry (not served): the sign-in and share listeners kept under a key.
package com.umeng.socialize.callback;

import android.util.SparseArray;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;

public class ListenerRegistry {
    private final SparseArray<UMAuthListener> listeners = new SparseArray<>();
    private final SparseArray<UMShareListener> actionListeners = new SparseArray<>();

    public UMAuthListener getListener(int key) {
        return listeners.get(key);
    }

    public UMShareListener getActionListener(int key) {
        return actionListeners.get(key);
    }
}
