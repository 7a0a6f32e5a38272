package com.umeng.socialize.util;

final class PostResultRunnable implements Runnable {
   final TaskRunnable taskRunner;
   final Object result;

   PostResultRunnable(TaskRunnable taskRunner, Object result) {
      this.taskRunner = taskRunner;
      this.result = result;
   }

   @Override
   public final void run() {
      // Runs on the main thread and passes the result of doInBackground.
      this.taskRunner.task.onPostExecute(this.result);
   }
}
