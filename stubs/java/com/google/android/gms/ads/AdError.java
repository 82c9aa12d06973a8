package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's show error, AdError. Nothing is ever shown, so none is made.
 */
public class AdError {
}
