/*
 * Builds a share panel as a vertical LinearLayout of horizontal rows, each holding
 * host.grid.columns item views. setItems stores the row count and the items, then layoutItems
 * works out how many rows the items need. It creates rowCount row layouts and fills them by index
 * with views from createItemView. Platform items get a fixed icon and label chosen by their
 * position, while any other item is read as a ShareItem that carries its own icon, title and
 * listener.
 */
package com.m1905.dd.mobile.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

class ShareGridView extends LinearLayout {

    /**
     * Number of rows to create, supplied by setItems. It can differ from the number of rows the
     * items need.
     */
    private int rowCount;
    private Object[] items;
    private OnClickListener clickListener;
    private ShareConfig host;

    public ShareGridView(ShareConfig host) {
        super(host.grid.getContext());
        this.host = host;
        this.clickListener = host.itemClickListener;
    }

    /**
     * A Platform at index 0, 1 or 2 takes the matching label and drawable from the three-entry
     * arrays, so a Platform at index 3 or higher would throw. A ShareItem replaces the passed
     * listener with its own, so clicks on it never reach the host's listener.
     */
    private LinearLayout createItemView(int index, OnClickListener ocListener, Context context) {
        Bitmap icon = null;
        String text = "";
        String[] texts = {"微信好友", "微信朋友圈", "新浪微博"};
        int[] imageIds = {com.m1905.dd.mobile.R.drawable.icon_weixin, com.m1905.dd.mobile.R.drawable.icon_pengyouquan,
                com.m1905.dd.mobile.R.drawable.icon_sinaweibo};
        if (items[index] instanceof Platform) {
            icon = BitmapFactory.decodeResource(getResources(), imageIds[index]);
            text = texts[index];
        } else {
            icon = ((ShareItem) items[index]).icon;
            text = ((ShareItem) items[index]).title;
            ocListener = ((ShareItem) items[index]).listener;
        }

        LinearLayout llPage = new LinearLayout(context);
        llPage.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(context);
        int padding = R.dipToPx(context, 5);
        iv.setPadding(padding, padding, padding, padding);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams llDesc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llDesc.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(llDesc);
        iv.setImageBitmap(icon);
        llPage.addView(iv);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.rgb(0x79, 0x81, 0x85));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setSingleLine();
        tv.setIncludeFontPadding(false);
        llDesc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llDesc.gravity = Gravity.CENTER_HORIZONTAL;
        llDesc.weight = 1;
        tv.setLayoutParams(llDesc);
        tv.setText(text);
        llPage.addView(tv);

        llPage.setOnClickListener(ocListener);

        return llPage;
    }

    private void layoutItems() {
        int padding = R.dipToPx(getContext(), 5);
        setPadding(0, padding, 0, padding);
        setOrientation(LinearLayout.VERTICAL);

        int nCount = items == null ? 0 : items.length;
        // Rows needed is nCount / cols rounded up: 7 items in 3 columns give 2 full rows plus 1
        // left over, so rows is 3. cols must not be 0, or the division throws.
        int cols = host.grid.columns;
        int rows = nCount / cols;
        if (nCount % cols > 0) {
            rows++;
        }
        // One LayoutParams object is shared by every row, item and filler. Weight 1 gives each
        // column the same width, and the 30 side margins are raw pixels, not dp.
        LinearLayout.LayoutParams llDesc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llDesc.setMargins(30, 0, 30, 5);
        llDesc.weight = 1;
        llDesc.gravity = Gravity.CENTER;
        // Loops over rowCount, not rows. Extra rows stay empty, and if rowCount is smaller than
        // rows, the surplus items are never added.
        for (int row = 0; row < rowCount; row++) {
            LinearLayout llPage = new LinearLayout(getContext());
            llPage.setLayoutParams(llDesc);
            llPage.setPadding(padding, 0, padding, 0);
            addView(llPage);
            if (row < rows) {
                for (int i = 0; i < cols; i++) {
                    int index = row * cols + i;
                    if (index >= nCount) {
                        // empty filler so the last row keeps its column widths
                        LinearLayout llItem = new LinearLayout(getContext());
                        llItem.setLayoutParams(llDesc);
                        llPage.addView(llItem);
                    } else {
                        LinearLayout llItem = createItemView(index, clickListener, getContext());
                        // The item itself becomes the view's tag, so a click listener can read it
                        // back with getTag.
                        llItem.setTag(items[index]);
                        llItem.setLayoutParams(llDesc);
                        llPage.addView(llItem);
                    }
                }
            }
        }
    }

    public void setItems(int rowCount, Object[] items) {
        this.rowCount = rowCount;
        this.items = items;
        layoutItems();
    }
}
