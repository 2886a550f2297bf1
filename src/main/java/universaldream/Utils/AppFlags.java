package universaldream.Utils;

/**
 * Flags shared across screens for the running process.
 */
public class AppFlags {
    /** When set, HomeScreen offers the rate dialog once on its next resume or back press. */
    public static boolean launchFlag = false;
}
