package com.belvono.starcity.util;

/**
 * Another name of IOUtils.
 */
public class IoUtils extends IOUtils {
}
