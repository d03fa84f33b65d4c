package com.eldevex.core.ui;

import com.eldevex.core.dialog.RichDialogFactory;

/**
 * Class used for hiding the dialogs that could be shown
 */
final class EulaActivity$6 implements Runnable {
    final EulaActivity activity;

    EulaActivity$6(EulaActivity eulaActivity) {
        this.activity = eulaActivity;
    }
    @Override
    public final void run() {
        // Uses the factory's static dismiss, so the activity reference is not needed here.
        RichDialogFactory.dismissDialog();
    }
}
