/*
 * Fills a list with promotion rows, one per PromotionListItem, each showing the item's app name
 * and image resource. A row is inflated when no recycled view is passed in, and the view lookups
 * are redone on every bind.
 */
package com.belranix.satellite.finder.drivingroute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {
    /**
     * Kept by reference, so later changes to the caller's list show up after notifyDataSetChanged.
     */
    private ArrayList<PromotionListItem> promotionList;
    private Context context;

    public PromotionAdapter(ArrayList<PromotionListItem> promotionList, Context context) {
        this.promotionList = promotionList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.promotionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PromotionListItem; a caller that wants the
        // item must index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // Inflated with a null parent, so the layout_* attributes on the row's root view
                // are not applied.
                convertView = inflater.inflate(R.layout.promotion_list_item, null);
            }
        }
        if (convertView != null) {
            // A new holder is created and set as the tag on every call, even for a recycled view,
            // so findViewById runs for each row bound.
            ViewHolder holder = new ViewHolder();
            holder.mText = convertView.findViewById(R.id.textview_name_promotion);
            holder.mImage = convertView.findViewById(R.id.imageview_promotion);
            convertView.setTag(holder);
            PromotionListItem item = promotionList.get(position);
            holder.mText.setText(item.getAppName());
            holder.mImage.setImageResource(item.getImageId());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mText;
        private ImageView mImage;
    }
}
