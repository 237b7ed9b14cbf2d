/*
 * Supplies WheelView's row views. getItemView and getEmptyView both go through textItem, which
 * reuses or inflates the item layout, sets the text and size, and records the text view. The large
 * size goes to the index that was current when the adapter was built, since currentItem is fixed
 * in the constructor; subclasses supply getItemText.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a WheelView, each inflated from itemResource with its text in the TextView
 * itemTextResource (0: the item view is the TextView). The current item's text gets the larger
 * size. getItemViews() lists the text views made so far.
 */
public abstract class AbstractWheelTextAdapter extends AbstractDataSetAdapter {
    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    private View textItem(View convertView, ViewGroup parent, CharSequence text, int textSize) {
        // Inflated without attaching; WheelView adds the returned view itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        textView.setText(text);
        // With one argument, setTextSize takes scaled pixels (sp).
        textView.setTextSize(textSize);
        // The check keeps a reused view from being listed twice.
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return view;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null; WheelView sends those slots to getEmptyView and replaces
        // any null with a blank View.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return textItem(convertView, parent, getItemText(index), index == currentItem ? maxTextSize : minTextSize);
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return getItem(index, convertView, parent);
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // Blank text at the small size fills slots before the first item or after the last.
        return textItem(convertView, parent, "", minTextSize);
    }
}
