package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's zone (ad service, not served): what an unfilled request reports.
 */
public class AdColonyZone {
}
