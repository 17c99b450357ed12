/*
 * Supplies the popup menu shown by the activity's more button. It builds the menu from the
 * R.menu.more_menu resource, using the activity as context.
 */
package com.melsavio.recommendedapp.update;

import android.view.Menu;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.MenuProvider;
import com.popup.menu.MenuFactory;

public class MoreMenuProvider implements MenuProvider {
    final NewAppUpdateActivity activity;


    public MoreMenuProvider(NewAppUpdateActivity activity) {
        this.activity = activity;
    }


    @Override
    public Menu getMenu() {
        // A new Menu is built from the resource on each call, so no menu state carries over
        // between popups.
        return MenuFactory.createMenu(activity, R.menu.more_menu);
    }

}
