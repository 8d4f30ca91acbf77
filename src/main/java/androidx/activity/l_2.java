package androidx.activity;

/**
 * Flags the screens share; PanchangFragment's comments tell what each one means.
 */
public final class l_2 {
    public static int q, s, t, u, v;

    private l_2() {
    }
}
