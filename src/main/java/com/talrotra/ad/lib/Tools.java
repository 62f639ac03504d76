package com.talrotra.ad.lib;

/**
 * Helpers of the ad library: the server list download and the native ad view.
 */
public class Tools
{
}
