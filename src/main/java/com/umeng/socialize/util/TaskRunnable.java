package com.umeng.socialize.util;

final class TaskRunnable implements Runnable {
   final ThreadUtils.BackgroundTask task;

   TaskRunnable(ThreadUtils.BackgroundTask task) {
      this.task = task;
   }

   /**
    * Runs on a worker thread; the value from doInBackground is posted with onPostExecute to the
    * main thread only if doInBackground returns normally.
    */
   @Override
   public final void run() {
      Object result = this.task.doInBackground();
      ThreadUtils.postToMainThread(new PostResultRunnable(this, result));
   }
}
