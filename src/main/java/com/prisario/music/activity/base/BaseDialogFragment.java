/*
 * Stores the activity given to onAttach so that subclasses and worker threads can reach it; the
 * toast helpers need that field, so they must not run before attachment.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

/**
 * A dialog of the main activity; it keeps its activity after it closes.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void showToast(int resId) {
        showToast(activity.getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
