// Stand-in for the support library's gesture detector (shrunk names), on android.view.GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class i {
    private final GestureDetector detector;

    public i(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    /** Feeds it a touch event. */
    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
