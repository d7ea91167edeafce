// Stand-in for the support library's Toolbar (shrunk names), built on android.widget.Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        setTitle(title);
    }

    /** Sets the subtitle. */
    public void b(CharSequence subtitle) {
        setSubtitle(subtitle);
    }
}
