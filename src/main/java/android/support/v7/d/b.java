/*
 * Holds one int constant, a, and has no other state.
 */
package android.support.v7.d;

public final class b
{
    public static final int a = 2131099744;
    
    public b()
    {
    }
}
