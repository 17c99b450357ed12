/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.melsavio.recommendedapp.update;

public class UpdatePlaceholder {

}
