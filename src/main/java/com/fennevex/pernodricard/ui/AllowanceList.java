/*
 * Shows the allowance types read from the app's database as a selectable list and reports the
 * chosen entry's description and id to the host activity, which must implement
 * OnItemSelectedListener. onCreateView fixes the orientation by screen size and loads the list. On
 * large screens without saved state, it sends the first entry at once. An empty or missing list
 * closes the activity and opens ErrorScreen instead. Clicks clear the host's state, send the entry
 * and move the highlight, which the adapter holds, onSaveInstanceState saves and onActivityCreated
 * restores.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;

import java.util.List;

public class AllowanceList extends Fragment implements AdapterView.OnItemClickListener {
	private ListView 	_listItem = null;
	private SoloApplication _solo = null;
	private DBManager db = null;
	
	AllowanceAdapter adapter = null;
	List<TagDAO> _alwntype = null;
	boolean isSmallDevice = false;
	/**
	 * Host activity, set in onAttach; every selection reaches the host through it.
	 */
	private OnItemSelectedListener communicator;
	
	/**
	 * Never written, so when state is saved before an adapter exists, the saved position is 0.
	 */
	private int selectedPos = 0 ;
	Bundle savedState_ = null;
	
	/**
	 * Message receives an entry's description and id; clearState is called before each clicked
	 * entry is sent.
	 */
	public interface OnItemSelectedListener {
        public void Message(String strdesc, String strcode);
        public void clearState();
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // Attaching to an activity without this interface fails at once, so communicator is set
        // before onCreateView and onItemClick use it.
        if (a instanceof OnItemSelectedListener) {
            communicator = (OnItemSelectedListener) a;
        } else {
            throw new ClassCastException(a.toString()
                    + " must implemenet MyListFragment.Communicator");
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its fields and adapter, across configuration changes such as
        // rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Normal and small screens count as small and are held in portrait. Large and any other
    	// size are held in landscape, and there the first entry is sent on creation.
    	switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
    		case Configuration.SCREENLAYOUT_SIZE_LARGE:
    			isSmallDevice = false;
    			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    			break;
    		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
    			isSmallDevice = true;
    			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			break;
    		case Configuration.SCREENLAYOUT_SIZE_SMALL:
    			isSmallDevice = true;
    			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			break;
    		default:
    			isSmallDevice = false;
    			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    			break;
		}
    	
    	_solo = (SoloApplication) getActivity().getApplication();
    	db = _solo.getDbManager();
		_alwntype = db.getTagallownType("");
		
		View v = inflater.inflate(R.layout.allwancelist,container,false);
		_listItem = (ListView) v.findViewById(R.id.tada_list);

	      // A null list and an empty list both take the error path below.
	      if (_alwntype != null && _alwntype.size() > 0) {
			adapter = new AllowanceAdapter(getActivity(), R.layout.route_retailer_list_item, _alwntype);
			_listItem.setAdapter(adapter);
			_listItem.setOnItemClickListener(this);
			// set call on item clicklistener and send command to frgament--1 when items loaded
			if(!isSmallDevice && savedInstanceState == null)
			   if(_alwntype != null && _alwntype.size() > 0)
				updateFragment(_alwntype.get(0).getTagDesc(),_alwntype.get(0).getTagId());
		} else {
			// The activity is finished before ErrorScreen starts, and the inflated view is still
			// returned.
			getActivity().finish();
			Intent in = new Intent(getActivity(), ErrorScreen.class);
			in.putExtra("title", "");
			in.putExtra("description", "Allowance list not sync properly... Please sync again");
			in.putExtra("savedCode", "");
			startActivity(in);
		
		}
		
		return v;
    }
    
    private void updateFragment(String desc,String code)
    {	
    	  communicator.Message(desc, code);
    }

	/**
	 * Renders each TagDAO by its description and colours the row at selectedPos as selected; this
	 * selectedPos is separate from the fragment's field of the same name.
	 */
	private class AllowanceAdapter extends ArrayAdapter<TagDAO> {
		
		private String allowncename = null;
		private int selectedPos = 0;
		
		public AllowanceAdapter(Context context, int viewResourceId,List<TagDAO> items) {
			super(context, viewResourceId, items);
		}

		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// A row is inflated only when no recycled view is given, and the ViewHolder in its tag
			// skips the TextView lookup on reuse.
			if (null == convertView) {
				ViewHolder viewHolder = new ViewHolder();
				convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.customtextview, parent, false);
				viewHolder.allowncename = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(viewHolder);
			}

			allowncename = getItem(position).getTagDesc();
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.allowncename.setText(allowncename);
			
			// Both branches set colours because a recycled row may still carry the selected
			// colours from another position.
			if ( selectedPos == position ) {
				holder.allowncename.setTextColor(getActivity().getResources().getColor(R.color.txt_color_white));
				holder.allowncename.setBackgroundColor(getActivity().getResources().getColor(R.color.color_list_item_selected));
            }
            else {
            	holder.allowncename.setTextColor(getActivity().getResources().getColor(R.color.txt_color));
            	holder.allowncename.setBackgroundColor(getActivity().getResources().getColor(R.color.color_list_item_normal));
            }

			return convertView;
		}

		class ViewHolder {
			public TextView allowncename;
		}
		
		/**
		 * notifyDataSetChanged redraws the visible rows, so the old highlight clears and the new
		 * one shows.
		 */
		public void setSelectedPosition(int pos) 
        {
            selectedPos = pos;
            // inform the view of this change
            notifyDataSetChanged();
        }

        public int getSelectedPosition()
        {
            return selectedPos;
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes _alwntype directly, since the adapter was built from this same list.
		String name = _alwntype.get(position).getTagDesc();
		String code = _alwntype.get(position).getTagId();
		
		// clearState runs before Message so the host resets before it receives the new entry.
		communicator.clearState();
		updateFragment(name,code);
		adapter.setSelectedPosition(position);
	}
	
	@Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
		// Falls back to the fragment's own selectedPos, which stays 0, when no adapter was built.
		state.putInt("selected_pos", adapter != null ? adapter.getSelectedPosition() : selectedPos);
	}
	
	@Override
	public void onActivityCreated(Bundle a_state){
		super.onActivityCreated(a_state);
		
		savedState_ = a_state;
		
		// Restores the highlight only when there is saved state and the list has rows; getInt
		// gives 0 if the key is missing.
		if(savedState_ != null && adapter != null && _listItem.getCount() > 0) {
			int pos = a_state.getInt("selected_pos");
			adapter.setSelectedPosition(pos);
		}
	}
	
	public void setSelection(int posstion) {
		// Ignores calls made before the adapter exists or with a position above the item count.
		if(adapter != null && adapter.getCount() >= posstion) adapter.setSelectedPosition(posstion);
	}
}
