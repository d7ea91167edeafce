// Stand-in for the design library's tab selection listener (shrunk names).
package android.support.design.widget;

public interface by {
    void a(cd tab);
}
