/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvador.bodymasters;

public class FaceBookUtils {
}
