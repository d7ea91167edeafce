/*
 * Holds three int constants, a, b and c, and nothing else.
 */
package android.support.v7.e;

public final class b
{
    public static final int a = 2131099791;
    public static final int b = 2131099792;
    public static final int c = 2131099793;
    
    public b()
    {
    }
}
