/*
 * Stand-in for com.lb.library.progress.LoadingDialog, outside code that no registry serves: one
 * progress dialog with a message, shown over a context and dismissed from it.
 */
package com.lb.library.progress;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {
    private static ProgressDialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context, String message) {
        dismiss(context);
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
