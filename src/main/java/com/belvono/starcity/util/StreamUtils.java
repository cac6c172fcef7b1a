package com.belvono.starcity.util;

/**
 * Another name of IOUtils.
 */
public class StreamUtils extends IOUtils {
}
