/*
 * Single-constant enum; CONTENT is the only placement, so a switch over it has one case.
 */
package com.ixlerel.dev952182.app1055257.ads;

/**
 * Where on a screen an ad is shown.
 */
public enum AdPlacement {
    CONTENT
}
