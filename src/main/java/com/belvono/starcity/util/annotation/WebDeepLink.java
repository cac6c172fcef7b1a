package com.belvono.starcity.util.annotation;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The site's links that the app opens: http(s)://appsite.example and
 * https://open.appsite.example plus the path given.
 */
@DeepLinkSpec(prefix = {"http://appsite.example", "https://appsite.example", "https://open.appsite.example"})
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface WebDeepLink {
    String[] value();
}
