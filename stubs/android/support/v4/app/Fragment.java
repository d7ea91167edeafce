// Stand-in: the support library's fragment base under its kept name, the same class as m.
package android.support.v4.app;

public class Fragment extends m {
}
