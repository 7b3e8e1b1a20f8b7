/*
 * Backs a list view with area items, showing each item's area name in a single text view on a
 * reused or newly inflated row.
 */
package com.dorvalin.jchui.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<AreaItem> jyzhanList;

    public AreaAdapter(Context context, List<AreaItem> shangjiaList) {
        this.context = context;
        this.jyzhanList = shangjiaList;
    }

    @Override
    public int getCount() {
        return this.jyzhanList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.jyzhanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids belong to places in the list and not to items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view offers none to recycle; a recycled row keeps
        // its views and only gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_area_list, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_area);
        tv_title.setText(this.jyzhanList.get(position).getAreaName());
        return convertView;
    }
}
