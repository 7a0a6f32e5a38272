package com.evvivo.ebandservic.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog button handler that exits the app through ActivityStack.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
     final Context context;

     ExitDialogListener(Context context) {
          this.context = context;
     }

     public final void onClick(DialogInterface dialog, int which) {
          ActivityStack.exitApp(this.context);
     }
}
