/*
 * A Runnable that DialogReceiver posts with a delay. When it runs, it closes the outer activity's
 * progress dialog if one is still set, then clears the field.
 */
package com.evvivo.ebandservic.base;

final class DismissDialogTask implements Runnable {
     final BaseActivity.DialogReceiver dialogReceiver;

     DismissDialogTask( BaseActivity.DialogReceiver dialogReceiver) {
          this.dialogReceiver = dialogReceiver;
     }

     public final void run() {
          if (dialogReceiver.activity.progressDialog != null) {
               dialogReceiver.activity.progressDialog.dismiss();
               dialogReceiver.activity.progressDialog = null;
          }

     }
}
