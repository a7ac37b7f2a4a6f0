/*
 * Drops the dialog's title bar; setStyle has to run in onCreate, before the dialog is built, to
 * take effect.
 */
package com.prisario.music.activity.base;

import android.os.Bundle;

/**
 * A panel over the main screen: a dialog with no title.
 */
public abstract class BasePanelFragment extends BaseDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
