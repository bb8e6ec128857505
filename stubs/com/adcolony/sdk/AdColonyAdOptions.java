package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's ad options (ad service, not served): GetPremiumMain only passes
 * one along.
 */
public class AdColonyAdOptions {
}
