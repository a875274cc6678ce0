package com.zy.gamlib.base.utils

/**
 * Marks a page that receives event-bus events: its base class registers it while it lives.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageTrack
