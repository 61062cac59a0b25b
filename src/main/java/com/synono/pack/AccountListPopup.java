/*
 * Shows a dropdown of saved account entries below an anchor view and reports what the user picks.
 * The constructor calls initPopup, which builds the ListView, the ItemAdapter and the PopupWindow,
 * so showAt works only after construction and does nothing once release has run. A tap or long
 * press on a row passes that entry to the PopupListener and closes the popup, and every dismissal
 * also triggers onDismiss. Tapping a row's icon deletes that entry from AccountStore and from the
 * shared items list, and the popup releases itself when no rows remain.
 */
package com.synono.pack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedList;

public class AccountListPopup {
    public Context context;
    public PopupWindow popupWindow;
    public ListView listView;
    public ItemAdapter adapter;
    public PopupListener listener;
    /**
     * The caller's list is kept by reference, so icon-tap removals in getView change the caller's
     * list too.
     */
    public LinkedList<AccountEntry> items;
    public int width;

    /**
     * For a chosen row, onItemSelected is called before the popup is dismissed, so it always
     * arrives ahead of the matching onDismiss.
     */
    public interface PopupListener {
        void onItemSelected(AccountEntry account);
        void onDismiss();
    }

    public AccountListPopup(Context context, int width, LinkedList<AccountEntry> items, PopupListener listener) {
        this.context = context;
        this.items = items;
        initPopup(width, listener);
    }

    /**
     * Context and items must already be set, because the ListView, the adapter and the row
     * inflation all read them.
     */
    public final void initPopup(int width, PopupListener listener) {
        this.width = width;
        this.listener = listener;
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        // The divider colour comes from a resolved string, and Color.parseColor throws
        // IllegalArgumentException if it cannot be parsed.
        listView.setDivider(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is reported before dismiss runs, so the listener still sees the popup
                // in its pre-dismiss state.
                if (AccountListPopup.this.listener != null) {
                    AccountListPopup.this.listener.onItemSelected(items.get(position));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (AccountListPopup.this.listener != null) {
                    AccountListPopup.this.listener.onItemSelected(items.get(position));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Returning true consumes the long press, so no ordinary item click follows and
                // the entry is not reported twice.
                return true;
            }
        });
        // The popup is focusable, with the given width and a height that wraps the rows.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable, even an empty one, is what lets outside touches and the
        // back key close a PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This fires for every kind of dismissal: a row choice, an outside touch, the showAt
        // toggle or release.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (AccountListPopup.this.listener != null) {
                    AccountListPopup.this.listener.onDismiss();
                }
            }
        });
    }

    // Shows the list below the anchor, or closes it when empty or already shown.
    public void showAt(View anchor) {
        // After release, popupWindow is null, so showAt quietly does nothing.
        if (popupWindow != null) {
            if (items != null && items.size() != 0 && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Dismiss runs before listener is cleared, so the caller still receives onDismiss; after that
     * the instance keeps no references.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        context = null;
        listView = null;
        adapter = null;
        listener = null;
        items = null;
    }

    /**
     * Every method reads the outer items list directly, so after a removal and
     * notifyDataSetChanged the list shows the current contents.
     */
    public class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids shift when an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; its title and icon views
            // are stored in a ViewHolder tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
                holder = new ViewHolder();
                holder.setTitle((TextView) convertView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)));
                holder.setIcon((ImageView) convertView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.getTitle().setText(items.get(position).getAppId());
            // The click listener is set again on every bind so that it captures this bind's
            // position, not the position of a row the view was recycled from.
            holder.getIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with items [A, B] and a tap on B's icon, B is removed from the
                    // store and loadFirst may return A; A's key is compared with B's key and they
                    // differ, so the last account is kept.
                    AccountStore.remove(items.get(position));
                    AccountEntry account = AccountStore.loadFirst();
                    // Clear the stored value when the removed entry matches the first stored one
                    if (account != null && !items.isEmpty() && account.getAppKey().equals(items.get(position).getAppKey())) {
                        UserInfo.setLastAccount("");
                    }
                    // The list entry is removed only after the comparison, because the comparison
                    // still reads the deleted entry through items.get(position).
                    items.remove(position);
                    notifyDataSetChanged();
                    // Removing the last row dismisses the popup and frees it, which in turn sends
                    // onDismiss to the listener.
                    if (items.isEmpty()) {
                        release();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's title and icon views in the row's tag.
         */
        public class ViewHolder {
            public TextView title;
            public ImageView icon;

            public TextView getTitle() {
                return title;
            }

            public TextView setTitle(TextView title) {
                this.title = title;
                return title;
            }

            public ImageView setIcon(ImageView icon) {
                this.icon = icon;
                return icon;
            }

            public ImageView getIcon() {
                return icon;
            }
        }
    }
}
