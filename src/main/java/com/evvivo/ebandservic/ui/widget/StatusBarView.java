/*
 * A plain view with no drawing or behaviour of its own, sized and styled only by its layout.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
