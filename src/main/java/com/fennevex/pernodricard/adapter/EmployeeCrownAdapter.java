/*
 * Lists EmployeePostsDao entries with employee name, a State-prefixed state name and a profile
 * picture loaded through Picasso. New rows are inflated and their child views cached in a
 * ViewHolder on the view tag. Recycled rows get their holder back from that tag before binding.
 */
package com.fennevex.pernodricard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.dao.EmployeePostsDao;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmployeeCrownAdapter extends ArrayAdapter<EmployeePostsDao> {
    Context context;
    int resource;
    List<EmployeePostsDao> list;
    String salesmanImageUrl = "";
    /**
     * Shared holder field, reassigned on every getView call rather than kept per row.
     */
    ViewHolder holder = null;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public EmployeeCrownAdapter(Context context, int resource,
                                List<EmployeePostsDao> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    String empName;
    String stateName;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = ((Activity) getContext())
                    .getLayoutInflater();
            view = layoutInflater.inflate(resource, parent, false);
            holder.imgSalesman = (ImageView) view.findViewById(R.id.img_profile_pic);
            holder.txtEmpName=(TextView)view.findViewById(R.id.emp_name);
            holder.txtStateName=(TextView)view.findViewById(R.id.emp_state_name);
            view.setTag(holder);
        }
        empName = list.get(position).getEmpName();
        stateName = list.get(position).getSalesmanState();
        salesmanImageUrl = list.get(position).getSalesmanImgURl();
        // Read from the tag for both new and recycled rows, since the branch above sets the holder
        // only when inflating.
        holder = (ViewHolder) view.getTag();
        holder.txtEmpName.setText(empName);
        holder.txtStateName.setText("State : "+stateName);

        // Both branches make the image visible. Each uses default_pic as the placeholder while
        // loading and as the error image if the load fails.
        if (!salesmanImageUrl.equals("")) {
            holder.imgSalesman.setVisibility(View.VISIBLE);
            Picasso.with(context).load(salesmanImageUrl).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.imgSalesman);
        } else {
            holder.imgSalesman.setVisibility(View.VISIBLE);
            Picasso.with(context).load("1").placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.imgSalesman);
        }

        return view;
    }

    class ViewHolder {
        public TextView txtStateName, txtEmpName;
        public RelativeLayout root;
        public ImageView imgSalesman;
    }
}
