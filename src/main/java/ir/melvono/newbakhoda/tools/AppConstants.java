package ir.melvono.newbakhoda.tools;

/**
 * Values shared by several screens.
 */
public class AppConstants {

    /**
     * Folder under external storage where downloaded sounds are kept.
     */
    public static final String downloadFolder = "/BaKhoda";
}
