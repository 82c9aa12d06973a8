package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialisation status, InitializationStatus; it carries nothing.
 */
public class InitializationStatus {
}
