/*
 * Holds three fixed English strings as public constants for shared use.
 */
package com.jalvador.library.utils;

public class MKLangs {
    public static final String OK = "OK", Cancel = "Cancel", PleaseWait = "Please Wait...";
}
