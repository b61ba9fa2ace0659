package com.syvitia.bzbee.bingodeluxe;

/**
 * Marks methods that are exposed to JavaScript.
 */
public @interface JavascriptInterface {}
