/*
 * Dialog button listener that does nothing, shared as a single instance for buttons that should
 * only dismiss the dialog.
 */
package com.privavio.autofacestamp.ui.home;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }

    public static final NoOpClickListener instance = new NoOpClickListener();
}
