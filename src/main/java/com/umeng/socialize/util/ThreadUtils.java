/*
 * Runs work off the main thread and delivers results back to it. execute sends a Runnable to one
 * of two five-thread pools when poolEnabled is set, otherwise to a new Thread. BackgroundTask
 * chains onPreExecute on the main thread, doInBackground on a worker, then onPostExecute on the
 * main thread through postToMainThread, and DialogTask shows a dialog around that sequence.
 */
package com.umeng.socialize.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.utils.DialogHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
   private static Handler mainHandler;
   public static boolean poolEnabled = false;
   private static ExecutorService defaultPool = Executors.newFixedThreadPool(5);
   private static ExecutorService secondaryPool = Executors.newFixedThreadPool(5);

   public static void postToMainThread(Runnable runnable) {
      // The main-thread Handler is created on the first post and reused for every later one.
      if(mainHandler == null) {
         mainHandler = new Handler(Looper.getMainLooper());
      }

      mainHandler.post(runnable);
   }

   // Uses one of the two fixed pools when pooling is enabled, otherwise starts a new thread.
   public static void execute(Runnable runnable, boolean useSecondaryPool) {
      if(poolEnabled) {
         if(useSecondaryPool) {
            secondaryPool.execute(runnable);
         } else {
            defaultPool.execute(runnable);
         }
      } else {
         (new Thread(runnable)).start();
      }

   }

   public abstract static class BackgroundTask<Result> {
      protected Runnable workRunnable;

      protected void onPreExecute() {
      }

      protected abstract Result doInBackground();

      protected void onPostExecute(Result result) {
      }

      /**
       * Posts onPreExecute to the main thread, which starts the work after it, so doInBackground
       * runs after onPreExecute.
       */
      public final BackgroundTask<Result> execute() {
         // workRunnable must be set before the pre-execute step is posted, because that step hands
         // it to a worker.
         this.workRunnable = new TaskRunnable(this);
         ThreadUtils.postToMainThread(new PreExecuteRunnable(this));
         return this;
      }
   }

   public abstract static class DialogTask<T> extends ThreadUtils.BackgroundTask {
      Dialog dialog = null;

      @Override
      protected final void onPreExecute() {
         super.onPreExecute();
         // This runs on the main thread before the work is handed to a worker, so the dialog is
         // shown before doInBackground starts.
         DialogHelper.showDialog(this.dialog);
      }

      @Override
      protected final void onPostExecute(Object result) {
         super.onPostExecute(result);
         DialogHelper.dismissDialog(this.dialog);
      }
   }
}
