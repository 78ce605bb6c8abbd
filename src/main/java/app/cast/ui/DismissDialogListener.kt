/*
 * Click listener that closes the dialog it was given on any click.
 */
package app.cast.ui

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
