/*
 * Supplies the Menu that PopupMenuHelper shows; a null or empty menu makes the helper show
 * nothing.
 */
package com.melsavio.recommendedapp.actions;

import android.view.Menu;

public interface MenuProvider
{
    Menu getMenu();
}
