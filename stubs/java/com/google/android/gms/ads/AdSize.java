package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad size, AdSize: the named banner sizes in dp (smart banner:
 * full width, automatic height).
 */
public final class AdSize {
    /** Banner, 320x50. */
    public static final AdSize BANNER = new AdSize();
    /** Full banner, 468x60. */
    public static final AdSize FULL_BANNER = new AdSize();
    /** Large banner, 320x100. */
    public static final AdSize LARGE_BANNER = new AdSize();
    /** Leaderboard, 728x90. */
    public static final AdSize LEADERBOARD = new AdSize();
    /** Medium rectangle, 300x250. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    /** Smart banner. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
