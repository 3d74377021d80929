package com.fennevex.pernodricard.utility;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView to the full height of all its rows, so it can sit inside another scrolling
 * container without scrolling itself.
 */
public class Helper {
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            //do nothing
            return;
        }
        //measure every item in a loop for getting final size
        int totalHeight = 0;
        int size = myListAdapter.getCount();

        int width = myListView.getMeasuredWidth();
        Log.e("myListView", "myListView >> " + myListView.getMeasuredHeight());
        for (int i = 0; i < size; i++) {
            // A null convertView makes the adapter build a fresh row view for each position.
            View listItem = myListAdapter.getView(i, null, myListView);
            // Width is fixed to the list's measured width and height is left unbounded, so each
            // row reports its full natural height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        //set the listview height to the sum of items and dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1: three 50px rows with 2px dividers give
        // 150 + 2*2 = 154.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        myListView.requestLayout();
        // print height of items on log
        Log.i("height of listItem:", String.valueOf(totalHeight));


    }
}
