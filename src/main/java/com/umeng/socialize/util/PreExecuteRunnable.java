package com.umeng.socialize.util;

final class PreExecuteRunnable implements Runnable {
   final ThreadUtils.BackgroundTask task;

   PreExecuteRunnable(ThreadUtils.BackgroundTask task) {
      this.task = task;
   }

   /**
    * Posted to the main thread by BackgroundTask.execute before the work is handed to a worker.
    */
   @Override
   public final void run() {
      this.task.onPreExecute();
   }
}
