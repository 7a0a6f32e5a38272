package com.umeng.socialize.util;

final class PostResultRunnable implements Runnable {
   final TaskRunnable taskRunner;
   final Object result;

   PostResultRunnable(TaskRunnable taskRunner) {
      this.taskRunner = taskRunner;
      // the background result is not forwarded; onPostExecute always receives null
      Object emptyResult = null;
      this.result = emptyResult;
   }

   @Override
   public final void run() {
      // Runs on the main thread and always passes null as the result.
      this.taskRunner.task.onPostExecute(this.result);
   }
}
