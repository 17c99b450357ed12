/*
 * Builds the sort-order filter menu from the filter_menu resource and marks the entry that matches
 * MainActivity's current sortOrder. Each sort item gets the chosen icon when the code matches and
 * a transparent icon when it does not: 40 for sortbyrecommend, 20 for smalltobig, 30 for
 * bigtosmall and 50 for downloadprogress. For example, a sortOrder of 20 marks smalltobig and
 * clears the other three. If the context is not a MainActivity, or an item has some other id, its
 * icon is left unchanged. A new menu is built on every call, so the icons show the sort order at
 * the time the popup opens.
 */
package com.melsavio.recommendedapp.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.popup.menu.MenuFactory;
import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.MenuProvider;
import com.melsavio.recommendedapp.ui.MainActivity;

public class FilterMenuProvider implements MenuProvider
{
    private Context context;

    public FilterMenuProvider(Context context)
    {
        this.context = context;
    }

    @Override
    public Menu getMenu()
    {
        // A new menu is inflated on each call rather than cached, so the icons are set again each
        // time.
        final Menu menu = MenuFactory.createMenu(context, R.menu.filter_menu);
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem item = menu.getItem(i);
            item.getActionView();
            item.getIcon();

            updateIcon(item);
        }
        return menu;
    }

    // Marks the item whose sort order matches the activity's current one.
    private void updateIcon(MenuItem item)
    {
        if (context instanceof MainActivity)
        {
            // This is read when the menu is built; a later change is shown only the next time
            // getMenu runs.
            int order = ((MainActivity) context).sortOrder;
            switch (item.getItemId())
            {
                case R.id.sortbyrecommend:
                    if (order == 40)
                    {
                        item.setIcon(R.drawable.listchoosed);
                    } else
                    {
                        // Setting the transparent icon, rather than leaving none, clears an
                        // earlier mark.
                        item.setIcon(R.drawable.listchossedtransparent);
                    }

                    break;
                case R.id.smalltobig:
                    if (order == 20)
                    {
                        item.setIcon(R.drawable.listchoosed);
                    } else
                    {
                        item.setIcon(R.drawable.listchossedtransparent);
                    }
                    break;
                case R.id.bigtosmall:
                    if (order == 30)
                    {
                        item.setIcon(R.drawable.listchoosed);
                    } else
                    {
                        item.setIcon(R.drawable.listchossedtransparent);
                    }
                    break;
                case R.id.downloadprogress:
                    if (order == 50)
                    {
                        item.setIcon(R.drawable.listchoosed);
                    } else
                    {
                        item.setIcon(R.drawable.listchossedtransparent);
                    }
                    break;
            }
        }

    }


}
