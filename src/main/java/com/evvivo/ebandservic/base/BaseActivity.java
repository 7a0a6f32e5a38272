/*
 * Base class for the app's activities. It locks each screen to portrait, records the activity in
 * ActivityStack, and binds views before running two overridable setup hooks. While the activity is
 * resumed, it listens for one dialog broadcast that shows, closes or delay-closes a sync progress
 * dialog. finish and onDestroy both remove the activity from ActivityStack again.
 */
package com.evvivo.ebandservic.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.util.ActivityStack;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	public Context mContext;
	public Resources mResources;
	/**
	 * Registered in onResume and unregistered in onPause, so only an activity in the foreground
	 * reacts to the broadcast.
	 */
	public DialogReceiver dialogReceiver;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		mResources = getResources();
		dialogReceiver=new DialogReceiver();
		ActivityStack.push(this);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding runs right after the layout is inflated, so the views exist; the hooks run after
		// it, so subclasses can use bound fields in them.
		ButterKnife.bind(this);
		initTitleBar();
		initParams();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			// Keeps the latest intent, so later getIntent calls return it instead of the one that
			// first started the activity.
			setIntent(intent);
		}
	}


	public void initParams() {

	}

	public void initTitleBar() {

	}

	final class DialogReceiver extends BroadcastReceiver
	{
		// Outer activity, read by DismissDialogTask
		final BaseActivity activity = BaseActivity.this;

		@Override
		public final void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("com.lingyue.activity.dialog")){
				com.vise.baseble.util.LogUtil.log("getString:"+intent.getExtras().getString("isShow"));
				// The isShow extra picks the action: "show" opens a fresh dialog, "dismiss" closes
				// it at once, and any other value schedules a delayed close.
				if(intent.getExtras().getString("isShow").equals("show")){
					showSyncProgressDialog();
				}else if(intent.getExtras().getString("isShow").equals("dismiss")){
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}

				}else{
					com.vise.baseble.util.LogUtil.log("size:"+intent.getExtras().getInt("size"));
					int size=intent.getExtras().getInt("size");
					if (progressDialog != null) {
						// Makes the open dialog impossible to cancel by the user, so it stays up
						// until the timed close.
						progressDialog.setCancelable(false);
					}

					Handler handler = new Handler();
					Runnable dismissDialogTask = new DismissDialogTask(this);
					// The delay is size times 500 ms; for example, size 4 closes the dialog after
					// 2000 ms. A size of 0 posts the task with no delay.
					handler.postDelayed(dismissDialogTask, size * 500);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the exit animation with a slide-out, then removes the activity from the stack.
		// finishActivity does not call finish again because the activity is already finishing.
		overridePendingTransition(0, R.anim.slide_bottom_out);
		ActivityStack.finishActivity(this);
	}
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lingyue.activity.dialog");
		registerReceiver(dialogReceiver, intentFilter);
	}
	protected void onPause() {
		super.onPause();
		unregisterReceiver(dialogReceiver);
	}
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Also drops the activity from ActivityStack when the system destroys it without finish
		// having been called.
		ActivityStack.finishActivity(this);
	}
	public ProgressDialog progressDialog;

	/**
	 * Closes any dialog already shown before creating a new one, so at most one sync dialog is
	 * held in progressDialog at a time.
	 */
	public void showSyncProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(R.string.progress_dialog_sync);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

}
