package app.calendar;

/**
 * Flags the screens share; PanchangFragment's comments tell what each one means.
 */
public final class ScreenFlags {
    /**
     * Static, so values outlive each activity and fragment; tests zero them before each run.
     */
    public static int pageLoadPending, waitDialogBlocked, entranceShown, goingBack, waitDialogAllowed;

    private ScreenFlags() {
    }
}
