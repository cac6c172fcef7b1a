package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebChromeClient: the web view gets the system's default chrome handling.
 */
public class WebChromeClient {
}
