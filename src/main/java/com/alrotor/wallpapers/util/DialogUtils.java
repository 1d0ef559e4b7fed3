/*
 * Shows the app's shared dialogs: one spinner dialog tracked in a static field, and two retry
 * prompts. The prompts appear only for activities that implement RetryCallback. Both prompts use
 * the confirm_dialog layout and differ only in their message. The positive button calls back into
 * the activity's onRetry, and the negative one closes the activity. If building a prompt fails,
 * the error is logged and no dialog appears.
 */
package com.alrotor.wallpapers.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alrotor.mbappewallpapers.R;

public class DialogUtils {

    private static final String logTag = DialogUtils.class.getSimpleName();

    /**
     * Only the most recent progress dialog is kept, so dismissProgressDialog closes that one
     * alone.
     */
    private static ProgressDialog progressDialog;

    /**
     * Exceptions are swallowed, for example when the dialog's window has already gone with its
     * activity. Calling this when nothing is shown does nothing.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the activity does not implement RetryCallback.
     */
    public static void showNoInternetDialogWithRetry(final Activity activity) {
        try {
            if (activity instanceof RetryCallback) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.confirm_dialog);
                // The dialog is not cancelable, so the back button cannot close it and the user
                // must pick retry or cancel.
                dialog.setCancelable(false);
                // The transparent window background lets the layout's own background show instead
                // of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setTitle(null);
                ((TextView) dialog.findViewById(R.id.messageTextView)).setText(activity.getString(R.string.no_internet_connection));
                final TextView negativeButton = dialog.findViewById(R.id.negativeButton);
                final TextView positiveButton = dialog.findViewById(R.id.positiveButton);
                positiveButton.setText(R.string.retry);
                negativeButton.setText(R.string.dialog_cancel);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before onRetry runs, so a prompt opened by the retry
                        // is the only one on screen.
                        dialog.dismiss();
                        ((RetryCallback) activity).onRetry();
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancel gives up on the screen entirely by finishing the activity.
                        activity.finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            Log.e(logTag, "showNoInternetDialogWithRetry: ", e);
        }

    }

    /**
     * Closes any earlier spinner first, so at most one tracked spinner stays open.
     */
    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Set after show because the progress dialog installs its own content when first shown,
        // which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Same flow as showNoInternetDialogWithRetry but with the something_went_wrong message.
     * Nothing is shown unless the activity implements RetryCallback.
     */
    public static void showSomethingWentWrongDialog(final Activity activity) {
        try {
            if (activity instanceof RetryCallback) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.confirm_dialog);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setTitle(null);
                ((TextView) dialog.findViewById(R.id.messageTextView)).setText(activity.getString(R.string.something_went_wrong));
                final TextView negativeButton = dialog.findViewById(R.id.negativeButton);
                final TextView positiveButton = dialog.findViewById(R.id.positiveButton);
                positiveButton.setText(R.string.retry);
                negativeButton.setText(R.string.dialog_cancel);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ((RetryCallback) activity).onRetry();
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            Log.e(logTag, "showSWWDialogWithRetry: ", e);
        }

    }

    /**
     * Implemented by activities that want the retry prompts; onRetry runs on the retry click,
     * after the prompt is dismissed.
     */
    public interface RetryCallback {

        void onRetry();

    }

}
