package com.jalvador.library.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * UI class for Popup Menu
 *
 */
public class PopupMenu {

    /**
     * Listener for PopupMenu
     *
     */
    public interface OnMenuItemClickListener {
        /**
         * @param item identifier of clicked item, greater than 0
         */
        boolean onMenuItemClick(int item);
    }

    /**
     * hiddenItems holds hide flags for the next show(). currentHidden is the array behind the list
     * now displayed, used to map clicks back to item ids. Both stay null for the menu-resource
     * constructor.
     */
    protected Context context;
    protected View anchor;
    protected int listId;
    protected String[] menuItems;
    protected OnMenuItemClickListener listener;
    protected PopupWindow _pWindow;
    protected ListView menuList;
    protected int rowLayout;
    protected int textId;
    protected boolean[] hiddenItems;
    protected boolean[] currentHidden;
    protected ArrayAdapter lvAdapter;
    protected androidx.appcompat.widget.PopupMenu _pMenu;
    protected android.widget.PopupMenu _pMenu2;

    /**
     * Initialize method of a PopupMenu.
     *
     * @param context   application or activity context
     * @param anchor    anchor element
     * @param menuLayout layout of PopupMenu
     * @param rowLayout layout of a menu row
     * @param textId    id of text within row layout
     * @param listId    id of menu ListView element
     * @param menuItems entries descriptions
     */
    public PopupMenu( Context context, View anchor, int menuLayout, int rowLayout, int textId, int listId, String[] menuItems)
    {
        this.context = context;
        this.anchor = anchor;
        this.listId = listId;
        this.menuItems = menuItems;
        this.rowLayout = rowLayout;
        this.textId = textId;

        // This must follow the menuItems assignment, since resetHidden sizes hiddenItems from it.
        resetHidden();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            _pMenu = new androidx.appcompat.widget.PopupMenu(this.context, this.anchor);

            int itemid = 0;
            // Item ids and orders are 1-based: index 0 gets id 1. This matches hideEntry and the
            // listener contract.
            for (; itemid<this.menuItems.length; itemid++)
                _pMenu.getMenu().add(0, itemid+1, itemid+1, this.menuItems[itemid]);
        }
        else {
            _pWindow = new PopupWindow(anchor, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            LayoutInflater li = LayoutInflater.from(this.context);
            _pWindow.setContentView(li.inflate(menuLayout, null));
            // Together with setOutsideTouchable, a background drawable lets a touch outside the
            // window dismiss it.
            _pWindow.setBackgroundDrawable(new ColorDrawable());
            _pWindow.setOutsideTouchable(true);

            // listId must name a ListView inside menuLayout, or menuList is null and later calls
            // fail.
            menuList = (ListView) _pWindow.getContentView().findViewById(this.listId);
            lvAdapter = new ArrayAdapter<>(this.context, rowLayout, textId, menuItems);
            menuList.setAdapter(lvAdapter);
        }
    }

    /**
     * Initialize method of a PopupMenu.
     *
     * @param context   application or activity context
     * @param anchor    anchor element
     * @param menuResId Android menu resource id
     */
    public PopupMenu(Context context, View anchor, int menuResId)
    {
        this.context = context;
        this.anchor = anchor;
        // With menuItems null, resetHidden leaves hiddenItems null, so hideEntry cannot be used
        // with this constructor. The listener receives the menu resource's own item ids.
        this.menuItems = null;

        resetHidden();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            _pMenu = new androidx.appcompat.widget.PopupMenu(this.context, this.anchor);
            _pMenu.getMenuInflater().inflate(menuResId, _pMenu.getMenu());
        }
        else {
            _pMenu2 = new android.widget.PopupMenu(this.context, this.anchor);
            _pMenu2.getMenuInflater().inflate(menuResId, _pMenu2.getMenu());
        }
    }

    /**
     * Listener setting method
     *
     * @param listener handler to notify
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener)
    {
        this.listener = listener;
        // The listener gets 1-based ids from the string-array constructor and resource item ids
        // from the menu-resource one.
        if (_pMenu != null)
            _pMenu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return PopupMenu.this.listener.onMenuItemClick(item.getItemId());
                }
            });
        else if (_pMenu2 != null)
            _pMenu2.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return PopupMenu.this.listener.onMenuItemClick(item.getItemId());
                }
            });
        else {
            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // map the position among visible rows back to the 1-based item id
                    int cnt = 0;
                    int itemid = 0;
                    // Example: with four items and item 2 hidden, clicked position 1 is the second
                    // visible row, which gives i=2 and item id 3.
                    for (int i=0;i<PopupMenu.this.currentHidden.length;i++)
                        if (!PopupMenu.this.currentHidden[i])
                        {
                            if (cnt==position)
                            {
                                itemid = i+1;
                                break;
                            }
                            cnt++;
                        }
                    PopupMenu.this._pWindow.dismiss();
                    // If no visible row matches, itemid stays 0. The window is still dismissed,
                    // but the listener is not called.
                    if (itemid > 0)
                        PopupMenu.this.listener.onMenuItemClick(itemid);
                }
            });
        }
    }

    /**
     * hide <paramref name="itemid"/> entry
     *
     * @param itemid    menu item id
     */
    public void hideEntry(int itemid)
    {
        // itemid is 1-based. A value of 0 or above menuItems.length throws
        // ArrayIndexOutOfBoundsException. The flag only lasts until the next show().
        this.hiddenItems[itemid-1] = true;
    }

    /**
     * Displays PopupMenu relative to <paramref name="anchor"/> element
     */
    public void show()
    {
        if (_pMenu != null) {
            // getItem(i) is by position, which matches index i because items were added in array
            // order.
            // The menu-resource constructor leaves hiddenItems null, and nothing is hidden then.
            for (int i=0; this.hiddenItems != null && i<this.hiddenItems.length; i++)
               this._pMenu.getMenu().getItem(i).setVisible(!this.hiddenItems[i]);
            _pMenu.show();
        }
        else if (_pMenu2 != null)
            _pMenu2.show();
        else {
            int cnt = 0;
            for (int i = 0; i < this.hiddenItems.length; i++)
                if (!this.hiddenItems[i]) cnt++;
            String[] visibleMenuItems = new String[cnt];
            cnt = 0;
            for (int i=0;i<hiddenItems.length;i++)
                if (!this.hiddenItems[i])
                    visibleMenuItems[cnt++] = menuItems[i];
            // resetHidden later allocates a new array instead of clearing this one, so
            // currentHidden keeps matching the rows shown until the next show().
            this.currentHidden = this.hiddenItems;
            lvAdapter = new ArrayAdapter<>(this.context, this.rowLayout, this.textId, visibleMenuItems);
            this.menuList.setAdapter(lvAdapter);

            this.menuList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            this._pWindow.setWidth(this.menuList.getMeasuredWidth());
            this._pWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            this._pWindow.showAsDropDown(anchor);
        }
        // Hidden flags are cleared after every show, so hideEntry must be repeated before each
        // show.
        resetHidden();
    }

    /**
     * This is a no-op when menuItems is null. It replaces the array rather than clearing it in
     * place, which leaves currentHidden intact.
     */
    protected final void resetHidden()
    {
        if (this.menuItems == null) return;
        this.hiddenItems = new boolean[this.menuItems.length];
        for (int i = 0; i < this.hiddenItems.length; i++)
            this.hiddenItems[i] = false;
    }

}
