// Stand-in for the ad wrapper's unit ids.
package adconfig;

public final class AdUnits {
    public static String primaryId;
    public static String secondaryId;
    public static String tertiaryId;
}
