// Stand-in for the support library's alert dialog builder (shrunk names), on android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class y {
    private final AlertDialog.Builder builder;

    public y(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public y a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** Message. */
    public y b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Lets back and an outside tap dismiss the dialog. */
    public y b() {
        builder.setCancelable(true);
        return this;
    }

    /** Positive button. */
    public y a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public y b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Positive button with the platform's OK text. */
    public y a(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    public AlertDialog c() {
        return builder.create();
    }
}
