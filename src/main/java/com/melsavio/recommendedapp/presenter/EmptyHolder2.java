/*
 * An empty class with no members or behaviour.
 */
package com.melsavio.recommendedapp.presenter;

public class EmptyHolder2 {
}
