package com.belvono.starcity.util.annotation;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The app's own links: starcity://appsite.example plus the path given.
 */
@DeepLinkSpec(prefix = {"starcity://appsite.example"})
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface AppDeepLink {
    // Paths appended to that prefix, one element per link.
    String[] value();
}
