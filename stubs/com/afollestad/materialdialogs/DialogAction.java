// Replacement for material-dialogs 0.9 (pre-AndroidX, not usable here): the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
