package com.umeng.socialize.util;

final class PreExecuteRunnable implements Runnable {
   final ThreadUtils.BackgroundTask task;

   PreExecuteRunnable(ThreadUtils.BackgroundTask task) {
      this.task = task;
   }

   /**
    * Posted to the main thread by BackgroundTask.execute; hands the work to a worker after
    * onPreExecute.
    */
   @Override
   public final void run() {
      this.task.onPreExecute();
      ThreadUtils.execute(this.task.workRunnable, false);
   }
}
