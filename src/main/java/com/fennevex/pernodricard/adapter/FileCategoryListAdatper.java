/*
 * Shows each FileCategoryDAO as a list row containing its category description on the normal
 * list-item background color.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.FileCategoryDAO;

import java.util.List;

public class FileCategoryListAdatper extends ArrayAdapter<FileCategoryDAO> {

    Context context;
    int resource;

    public FileCategoryListAdatper(Context context, int resource, List<FileCategoryDAO> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    class ViewHolder {
        public TextView txtCategoryName;
        public RelativeLayout root;
    }

    @Override
    public View getView(final int position, View containerView, ViewGroup parent) {
        View view = containerView;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating through the Activity's layout inflater requires the adapter's context to
            // be an Activity.
            view = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            holder.txtCategoryName = (TextView) view.findViewById(R.id.category_name);

            holder.root = (RelativeLayout) view.findViewById(R.id.category_list_item_root);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The holder is always taken from the tag, so new and recycled rows are bound alike.
        holder = (ViewHolder) view.getTag();
        String categoryName = getItem(position).getfCatDesc();

        holder.txtCategoryName.setText(categoryName);

        // Every bind sets the normal color, so a reused row always ends up with the default
        // background.
        holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));


        return view;
    }

}
