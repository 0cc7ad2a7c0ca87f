/*
 * Wraps an Android AsyncTask so subclasses supply only the background work and the result
 * handling, while an optional ProgressDialog is shown and dismissed around it. runAsyncTask builds
 * a fresh task on each call and runs it on the thread pool. The task calls execPreExecute, then
 * execInBackground off the UI thread, then execPostExecute or execCancelled on the UI thread.
 * Every dialog step is skipped once the context is null or its Activity is finishing, and
 * exceptions from the hooks are caught rather than passed to AsyncTask.
 */
package wan.app.market.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import wan.app.kbo.R;

public abstract class AbstractAsyncTaskUtil<P, T, Result> {

	/**
	 * Context that isFinish checks; when it is null, every dialog step is skipped.
	 */
	private Context mContext;
	/**
	 * Optional dialog; null turns off all progress handling, as isProgress shows.
	 */
	private ProgressDialog mProgress;
	/**
	 * Task from the latest runAsyncTask call; the dialog's cancel listener sets it to null after
	 * cancelling it.
	 */
	private AsyncTask<P, T, Result> task;

	public boolean isProgress() {
		return mProgress != null;
	}

	/** 프로그레스 여부에 상관없이 비즈니스 로직을 돌린다 */
	public AbstractAsyncTaskUtil(Context context, ProgressDialog progress) {
		this.mContext = context;
		this.mProgress = progress;
	}

	/**
	 * Runs on a worker thread; if it throws, the exception is only printed and execPostExecute
	 * receives null.
	 */
	public abstract Result execInBackground(P... params) throws Exception;

	public void execPreExecute() throws Exception {
	}

	/**
	 * Runs on the UI thread with the background result, before the dialog is dismissed.
	 */
	public abstract void execPostExecute(Result result) throws Exception;

	public void execCancelled() throws Exception {}

	/**
	 * Called from the dialog's dismiss listener, which fires on any dismissal, including the ones
	 * this class makes itself after the task ends.
	 */
	public void dismissCancel() {}

	@SuppressWarnings("unchecked")
	public void runAsyncTask(P... params) {
		// Closes a dialog left open by an earlier run, so each run starts with the dialog hidden.
		try {
			if (!isFinish()) {
				if (isProgress()) {
					if (mProgress.isShowing()) {
						mProgress.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		// A new task is built on each call because an AsyncTask instance can execute only once.
		task = new AsyncTask<P, T, Result>() {
			@Override
			protected void onCancelled() {
				try {
					execCancelled();
					if (!isFinish()) {
						if (isProgress()) {
							if (mProgress.isShowing()) {
								mProgress.dismiss();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}

			@Override
			protected void onPostExecute(Result result) {
				try {
					execPostExecute(result);
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}

				// Errors in this dismissal are dropped without printing or reporting, unlike the
				// other hooks.
				try {
					if (!isFinish()) {
						if (isProgress()) {
							if (mProgress.isShowing()) {
								mProgress.dismiss();
							}
						}
					}
				} catch (Exception e) {
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				try {
					execPreExecute();
					if (!isFinish()) {
						if (isProgress()) {
							if (mProgress.isShowing()) {
								mProgress.dismiss();
							}
						}
					}
					// Listeners are set on every run and replace those set by earlier runs on the
					// same dialog.
					if (isProgress()) {
						mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (mProgress.isShowing()) {
									mProgress.dismiss();
								}
								try {
									dismissCancel();
								} catch (Exception e) {
									e.printStackTrace();
									FirebaseCrashlytics.getInstance().recordException(e);
								}
							}
						});

						// Cancelling the dialog cancels the running task with interruption and
						// clears the field, so getTask returns null afterwards; a task that has
						// already finished is left alone.
						mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (getTask() != null && !Status.FINISHED
																	 .equals(getTask().getStatus())) {
									getTask().cancel(true);
									setTaskNull();
								}
							}
						});
						// show is skipped for a finishing Activity, but the content view is still
						// set.
						if (!isFinish()) {
							mProgress.show();
						}
						mProgress.setContentView(R.layout.translucent_background);
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				super.onPreExecute();
			}

			@Override
			protected Result doInBackground(P... params) {
				try {
					return execInBackground(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		};

		try {
			executeAsyncTask(task, params);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Runs on the shared thread pool, so several tasks can run in parallel instead of one after
	 * another on the default serial executor.
	 */
	public <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	public AsyncTask<P, T, Result> getTask() {
		return task;
	}

	public void setTaskNull() {
		task = null;
	}

	/**
	 * True when there is no context or the context is an Activity that is finishing; any other
	 * kind of Context counts as not finished.
	 */
	private boolean isFinish() {
		return mContext == null || ((mContext instanceof Activity) && ((Activity) mContext)
				.isFinishing());
	}
}
