/*
 * Wraps the article activity's storage-permission check in a Runnable, so any code that accepts a
 * Runnable can trigger the check later.
 */
package com.belvono.starcity.ui.web;

final class DelayedShareRunnable implements Runnable {
    private final ArticleActivity activity;

    private DelayedShareRunnable(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static Runnable create(ArticleActivity articleActivity) {
        return new DelayedShareRunnable(articleActivity);
    }

    @Override
    public void run() {
        this.activity.checkStoragePermission();
    }
}
