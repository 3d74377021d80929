/*
 * Collects a new retailer's details on an Android screen, checks them and stores the retailer in
 * the local database. onCreate wires the spinners, input filters and listeners, then starts the
 * state load. Choosing a state loads its cities. Loading cities chains the distributor, route,
 * retailer class and retailer type loads, and choosing a city loads markets and then channels,
 * distributors, routes, classes and types, each task starting the next from its onPostExecute.
 * Save, or Enter on the pincode field, runs validateAndSaveRetailer, which checks the fields,
 * rejects a retailer the database already holds, starts location tracking and runs SaveNewRetailer
 * to insert it. Spinner listeners keep the current selections in fields, and the application
 * object carries the chosen state and city ids that the city and market loads read.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.adapter.ChannelTypeAdapter;
import com.fennevex.pernodricard.adapter.DistributorAdapter;
import com.fennevex.pernodricard.adapter.MarketAdapter;
import com.fennevex.pernodricard.adapter.NewRetailerRouteAdapter;
import com.fennevex.pernodricard.adapter.RetailerClassAdapter;
import com.fennevex.pernodricard.adapter.RetailerTypeAdapter;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ChannelMasterDao;
import com.fennevex.pernodricard.dao.CityDAO;
import com.fennevex.pernodricard.dao.DistributorMasterBean;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.MarketDao;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerBean;
import com.fennevex.pernodricard.dao.RetailerClassDao;
import com.fennevex.pernodricard.dao.RetailerTypeDao;
import com.fennevex.pernodricard.dao.RouteBean;
import com.fennevex.pernodricard.dao.StateDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AddNewRetailer extends Activity{
	EditText etName;
	EditText etMobile;
	EditText etContName;
	EditText etContPhone;
	EditText etAddress;
	EditText etPincode;
	EditText etLandline1;
	EditText etLandline2;
	EditText etContName2;
	EditText etContPhone2;
	EditText etEmail;
	
	ScrollView scrollView;
	/**
	 * Copies of the form text taken by validateAndSaveRetailer. SaveNewRetailer reads these on its
	 * worker thread, not the views. mDob is set differently: onCreate seeds it with today's date
	 * and the date picker replaces it.
	 */
	String mName, mDob, mEmail, mMobile, mLandline1, mLandline2, mAddress, mPincode, mContName, mContName2, mContPhone, mContPhone2;
	
	/**
	 * locationBean holds the fix chosen by setFinalLocationBean. The other two hold the latest
	 * details from this screen's tracker and from the shared app-wide tracker.
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	
	Button btnDob, btnSave;
		
	Spinner spnMarket, spnCity, spnState;
	/**
	 * Current selections, set by the spinner listeners and null until a spinner reports one. A
	 * state and a city must be selected before saving, because validation and the save task read
	 * their ids directly.
	 */
	MarketDao mMarket;
	CityDAO mCity;
	StateDAO mState;
	
	ConnectivityManager connectivityManager;
	/**
	 * Result of the last IsInternetAvailable call. If that call throws before assigning, the value
	 * from the previous call is kept.
	 */
	boolean connected=false;
	
	Connection con;
	
	ChannelTypeAdapter channelTypeAdapter;
	DistributorAdapter distributorAdapter;
	RetailerClassAdapter classTypeAdapter;
	RetailerTypeAdapter retTypeAdapter;
	
	DistributorMasterBean mDistributorMaster;
	/**
	 * These start as empty objects rather than null, so the save task can read their ids even if
	 * the spinner never reports a selection. In that case the channel id is null and is saved as
	 * an empty string.
	 */
	ChannelMasterDao mChannelMaster=new ChannelMasterDao();
	RetailerTypeDao mRetailerTypeMaster=new RetailerTypeDao();
	RetailerClassDao mClassMaster=new RetailerClassDao();
	
	/**
	 * Backing lists shared with the adapters created in onCreate. Load tasks clear and refill them
	 * on the UI thread and then notify the adapter, so these adapters are never replaced.
	 */
	List<ChannelMasterDao> mChannelTypeList= new ArrayList<ChannelMasterDao>();
	List<DistributorMasterBean> mDistributorMasterList= new ArrayList<DistributorMasterBean>();
	List<RetailerClassDao> mClassTypeList = new ArrayList<RetailerClassDao>();
	List<RetailerTypeDao> mRetailerTypeList = new ArrayList<RetailerTypeDao>();
	
	List<RouteBean> mRouteList = new ArrayList<RouteBean>();
	NewRetailerRouteAdapter routeAdapter;	
	Spinner spnRoute, spnRetailerType, spnRetailerClass, spnDistributor, spnChannelMaster;
	RouteBean routeBean;
	
	RadioGroup radioDisplayOutletGroup;
	RadioButton radioYesNoButton;
	/**
	 * One letter taken from the start of the checked radio button's label. It stays empty when no
	 * button is checked, and that empty value is what gets saved.
	 */
	String displayOutletYN = "";
	/**
	 * Trackers shared through the application object. See validateAndSaveRetailer for how they are
	 * reused or created.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	SoloApplication app;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		// Orientation depends on screen size class. Small and normal screens are locked to
		// portrait, and every other size class, including 3, to landscape. All cases use the same
		// layout.
		int screenSize = getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	        break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	        break;
		case 3:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	        break;
		default:
			setContentView(R.layout.new_retailer);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	        break;
		}
		
        super.onCreate(savedInstanceState);
        // The application object supplies the database manager, the shared location trackers and
        // the session values read and written by this screen.
        app = (SoloApplication)getApplicationContext();
        
        con = new Connection(app);
        
        scrollView=(ScrollView)findViewById(R.id.scroll_view);
        
        // Touching the scroll area drops focus from the name, mobile, contact and landline fields.
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus()) {

					etName.clearFocus();
				}
				if (etMobile.hasFocus()) {

					etMobile.clearFocus();
				}
				if (etContName.hasFocus()) {

					etContName.clearFocus();
				}
				if (etContPhone.hasFocus()) {

					etContPhone.clearFocus();
				}
				if (etLandline1.hasFocus()) {

					etLandline1.clearFocus();
				}
				if (etLandline2.hasFocus()) {

					etLandline2.clearFocus();
				}
				return false;
			}
		});
        
                
        spnMarket=(Spinner)findViewById(R.id.new_retailer_spnMarketList);
        spnMarket.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Remembers the market. Its name becomes the retailer's location at save time and
				// is passed on to the detail screen.
				mMarket=(MarketDao)arg0.getSelectedItem();
				mMarket.getMarketName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        spnCity=(Spinner)findViewById(R.id.new_retailer_spnCityList);
        spnCity.setOnItemSelectedListener(new OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The city id is stored on the application before the market load starts, because
				// LoadLocationListData reads it from there and not from the spinner.
				mCity=(CityDAO)arg0.getSelectedItem();
				((SoloApplication)getApplicationContext()).setCityId(mCity.getCityId());
				new LoadLocationListData().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        spnState=(Spinner)findViewById(R.id.new_retailer_spnStateList);
        spnState.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The state id goes to two places: the application object, which LoadCityListData
				// reads, and selectedStateId, which FetchDataForDistributor reads. Each new state
				// selection starts a fresh city load.
				mState=(StateDAO)arg0.getSelectedItem();
				((SoloApplication)getApplicationContext()).setStateId(mState.getStateId());
				selectedStateId = mState.getStateId();
				new LoadCityListData(mState.getStateId()).execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        spnRetailerType = (Spinner)findViewById(R.id.new_retailer_spnRetailerType);
        spnRetailerType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the selected retailer type. SaveNewRetailer reads its id.
				mRetailerTypeMaster=(RetailerTypeDao)arg0.getSelectedItem();
				mRetailerTypeMaster.getRetailerTypeId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        
        spnRetailerClass = (Spinner)findViewById(R.id.new_retailer_spnRetailerClass);
        spnRetailerClass.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the selected retailer class. SaveNewRetailer reads its id.
				mClassMaster=(RetailerClassDao)arg0.getSelectedItem();
				mClassMaster.getClassId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        spnChannelMaster = (Spinner)findViewById(R.id.new_retailer_spnRetailerChannelList);
        spnChannelMaster.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the selected channel. SaveNewRetailer saves its id, or an empty string
				// when the id is null.
				mChannelMaster=(ChannelMasterDao)arg0.getSelectedItem();
				mChannelMaster.getChannelId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        spnDistributor = (Spinner)findViewById(R.id.new_retailer_spnDistributorList);
        spnDistributor.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the selected distributor. Both the save and the detail screen fall back to
				// an empty string while it is null.
				mDistributorMaster=(DistributorMasterBean)arg0.getSelectedItem();
				mDistributorMaster.getDistributorId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        
        radioDisplayOutletGroup = ( RadioGroup ) findViewById( R.id.radio_display_outlet ); 
        // Adapters are bound to the still-empty backing lists here. The load chain fills the lists
        // later and calls notifyDataSetChanged.
        retTypeAdapter = new RetailerTypeAdapter(this,android.R.layout.simple_list_item_1, mRetailerTypeList);
        spnRetailerType.setAdapter(retTypeAdapter);
        
        classTypeAdapter = new RetailerClassAdapter(this,android.R.layout.simple_list_item_1, mClassTypeList);
        spnRetailerClass.setAdapter(classTypeAdapter);
        
        channelTypeAdapter = new ChannelTypeAdapter(this,android.R.layout.simple_list_item_1, mChannelTypeList);
        spnChannelMaster.setAdapter(channelTypeAdapter);
              
        distributorAdapter = new DistributorAdapter(this,android.R.layout.simple_list_item_1, mDistributorMasterList);
        spnDistributor.setAdapter(distributorAdapter);
        
        spnRoute = (Spinner)findViewById(R.id.new_retailer_spnRoute);
        spnRoute.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the selected route. The save task reads routeBean's id with no null check,
				// so a route must be selected before saving.
				routeBean=(RouteBean)arg0.getSelectedItem();
				routeBean.getRouteId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
        routeAdapter = new NewRetailerRouteAdapter(this, android.R.layout.simple_list_item_1, mRouteList);
        spnRoute.setAdapter(routeAdapter);
    
        etName=(EditText)findViewById(R.id.new_retailer_name);
        etContName=(EditText)findViewById(R.id.new_retailer_edContactPersonName);
        etContName2=(EditText)findViewById(R.id.new_retailer_edContactPersonName2);
        // Each filter tests only the inserted text (source). Returning an empty string drops the
        // whole insertion, and returning null accepts it unchanged. For example, typing "A" is
        // accepted, while pasting "AB&C" inserts nothing at all, because a single bad character
        // rejects the whole paste.
        InputFilter filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) { 
                    if(!source.toString().matches("^[a-zA-Z0-9\\s]*$")) 
                    {
                        return "";
                      }
                   else {
	        	      return null;
                    }
              } 
        };
        // Filters run in array order, and each one sees the previous one's output. AllCaps comes
        // first, so the character check runs on the upper-cased text.
        InputFilter filterFF = new InputFilter.AllCaps();
        etName.setFilters(new InputFilter[]{filterFF, filter});
        etContName.setFilters(new InputFilter[]{ filterFF, filter });
        etContName2.setFilters(new InputFilter[]{ filterFF, filter });
        
        etEmail=(EditText)findViewById(R.id.new_retailer_edEmail);
        filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) { 
                    // The email field accepts only letters, digits, dots, underscores and @ as
                    // they are typed. Full format checking happens at validation.
                    if(!source.toString().matches("^[a-zA-Z0-9\\._@]*$")) 
                    {
                        return "";
                      }
                   else {
	        	      return null;
                    }
              } 
        };
        etEmail.setFilters(new InputFilter[]{ filter });
        
        etAddress=(EditText)findViewById(R.id.new_retailer_edAddress);
        filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) { 
                    // The address field accepts letters, digits, whitespace and a few punctuation
                    // marks. Any insertion containing another character is dropped whole.
                    if(!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$")) 
                    {
                        return "";
                      }
                   else {
	        	      return null;
                    }
              } 
        };
        etAddress.setFilters(new InputFilter[]{ filter });
        
        etContPhone=(EditText)findViewById(R.id.new_retailer_edContactPersonPhone);
        etContPhone2=(EditText)findViewById(R.id.new_retailer_edContactPersonPhone2);
        etMobile=(EditText)findViewById(R.id.new_retailer_phoneNo);
        filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) { 
                    if(!source.toString().matches("^[0-9]*$")) 
                    {
                        return "";
                      }
                   else {
	        	      return null;
                    }
              } 
        };
        // LengthFilter comes first and trims the insertion to fit 10 characters before the
        // digits-only check runs. Pasting 12 digits into an empty field keeps the first 10.
        InputFilter filterLength = new InputFilter.LengthFilter(10);
        etMobile.setFilters(new InputFilter[]{filterLength, filter});
        etContPhone.setFilters(new InputFilter[]{filterLength, filter});
        etContPhone2.setFilters(new InputFilter[]{filterLength, filter});
        
        etLandline1=(EditText)findViewById(R.id.new_retailer_phoneNo2);
        etLandline2=(EditText)findViewById(R.id.new_retailer_landline);
        
        etPincode=(EditText)findViewById(R.id.new_retailer_edPincode);
        filter = new InputFilter() { 
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) { 
                    if(!source.toString().matches("^[0-9]*$")) 
                    {
                        return "";
                      }
                   else {
	        	      return null;
                    }
              } 
        };
        etPincode.setFilters(new InputFilter[]{ filter });
        
        Color col = new Color();
        filter = new InputFilter() { 
	            public CharSequence filter(CharSequence source, int start,
	                                       int end, Spanned dest, int dstart, int dend) { 
	                    if(!source.toString().matches("^[a-zA-Z0-9\\s-(){}/,.]*$")) 
	                    {
	                        return "";
	                      }
	                   else {
		        	      return null;
	                    }
	              } 
	        };
	        
	        // Landline filter: it accepts digits, spaces and hyphens, but only while the existing
	        // text (dest) is at most 10 characters long. Typed one at a time, the 11th character
	        // is accepted because dest then holds 10, and the 12th is dropped because dest holds
	        // 11.
	        filter = new InputFilter() { 
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) { 
                    if(source.toString().matches("^[0-9\\s-]*$") && dest.length()<=10) 
                    {
                        return null;
                      }
                   else {
	        	      return "";
                    }
              } 
            };

        etLandline1.setFilters(new InputFilter[]{ filter });
        etLandline2.setFilters(new InputFilter[]{ filter });

        btnDob=(Button)findViewById(R.id.new_retailer_btnDob);
        // The date button and mDob both start at today's date in yyyy-MM-dd form, so a date is
        // saved even if the picker is never opened.
        btnDob.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        mDob=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        
        // Enter or D-pad centre on the pincode field acts as Save: it reads the radio choice and
        // runs validation. Returning true consumes the key, so the field does not process it
        // further.
        etPincode.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		                ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) 
		            {
					int selectedId = radioDisplayOutletGroup.getCheckedRadioButtonId();
					// getCheckedRadioButtonId returns -1 when nothing is checked, so only a real
					// view id passes this test.
					if(selectedId > 0)
						displayOutletYN = ((RadioButton) findViewById(selectedId)).getText().toString().substring(0, 1);
					validateAndSaveRetailer();
						  return true;
				    }
				return false;
			}
		});
        
        btnDob.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				// showDialog passes this id to onCreateDialog, which builds the date picker.
				showDialog(DATE_DIALOG_ID);
			}
		});
                
        etName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Clearing the error on any change removes the marker that validation set on this
				// field.
				if(etName.getError()!=null)
					etName.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
        
        etMobile.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etMobile.getError()!=null)
					etMobile.setError(null);
				// Every change to the mobile number copies its full text into the contact phone
				// and overwrites whatever was there. Later edits to the contact phone are kept
				// only until the mobile number changes again.
				if(s!=null)
					etContPhone.setText(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
       
        etContName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etContName.getError()!=null)
					etContName.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
        
        etContPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etContPhone.getError()!=null)
					etContPhone.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
        
        etLandline1.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etLandline1.getError()!=null)
					etLandline1.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
        
        etLandline2.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(etLandline2.getError()!=null)
					etLandline2.setError(null);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
        
        btnSave=(Button)findViewById(R.id.new_retailer_btnRegister);
        btnSave.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// Same radio reading as the pincode Enter handler. Both paths must set
				// displayOutletYN before validating.
				int selectedId = radioDisplayOutletGroup.getCheckedRadioButtonId(); 
				if(selectedId > 0)
				{
					radioYesNoButton = (RadioButton) findViewById(selectedId);  
					displayOutletYN = radioYesNoButton.getText().toString().substring(0, 1);
				}
				validateAndSaveRetailer();
			}
		});
        
        // Starts the load chain. The later lists are filled only after the state, city and market
        // selections trigger their tasks.
        new LoadStateListData().execute();
        LinearLayout lin_new_retailer=(LinearLayout)findViewById(R.id.lin_new_retailer);
        lin_new_retailer.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }
	
	/**
	 * Returns true when every character is a letter, digit, space, hyphen or comma, and stops at
	 * the first character that fails. For example, "Shop-12, A" passes and "Shop#1" fails at the
	 * '#'. An empty string returns true. Character.isLetterOrDigit also accepts non-ASCII letters.
	 */
	boolean validateInput(String str)
	{
		boolean isNumeric=true;
		for(int i=0;i<str.length();i++)
		{
			if(!(Character.isLetterOrDigit(str.charAt(i))||str.charAt(i)==' '||str.charAt(i)=='-'||str.charAt(i)==','))
			{
				isNumeric=false;
				break;
			}
		}
		return isNumeric;
	}
	
	
	
	/**
	 * Reads every field and marks each failing one with an error. It saves only when all checks
	 * pass, and otherwise shows a toast. The checks do not stop at the first failure, so all
	 * errors appear at once, and a later check on the same field replaces the earlier message.
	 */
	void validateAndSaveRetailer()
    {
        // A disabled Save button means a save is already running. This check also stops the
        // pincode Enter key from starting a second save.
        if(!btnSave.isEnabled())
            return;
        boolean valid=true;
        
        mName = etName.getText().toString();
        mEmail = etEmail.getText().toString();
        mAddress = etAddress.getText().toString();
        mPincode = etPincode.getText().toString();
        mContName = etContName.getText().toString();
        mContName2 = etContName2.getText().toString();
        mContPhone = etContPhone.getText().toString();
        mContPhone2 = etContPhone2.getText().toString();
        mMobile = etMobile.getText().toString();
        mLandline1 = etLandline1.getText().toString();
        mLandline2 = etLandline2.getText().toString();
        
        if(mName.length()==0)
        {
        	etName.setError(getErrorString("Mandatory Field"));
        	valid=false;
        }
        if(mMobile.length()==0){
            etMobile.setError(getErrorString("Mandatory Field"));
        	valid=false;
        }
        // An empty number fails both this check and the previous one, so the message left on the
        // field is "Please enter 10 digits". Since the input filters cap the field at 10
        // characters, this amounts to requiring exactly 10 digits.
        if(mMobile.length()<10){
            etMobile.setError(getErrorString("Please enter 10 digits"));
        	valid=false;
        }
        if(!mMobile.matches("^[0-9]*$")){
            etMobile.setError(getErrorString("Invalid Number"));
        	valid=false;
        }
        if(!mLandline1.matches("^[0-9\\s-]*$")){
            etLandline1.setError(getErrorString("Invalid Number"));
        	valid=false;
        }
        if(!mLandline2.matches("^[0-9\\s-]*$")){
            etLandline2.setError(getErrorString("Invalid Number"));
        	valid=false;
        }
        
        // Email is optional. Only a non-blank value is tested against EMAIL_REGEX, and it is the
        // trimmed value that gets saved.
        mEmail=mEmail.trim();
        if(!mEmail.equals(""))
        {
	        if(!Pattern.matches(EMAIL_REGEX, mEmail))
	        {
	        	etEmail.setError(getErrorString("Invalid email address"));
	        	valid=false;
	        }
        }
        
        if(mContName.length()==0)
        {
        	etContName.setError(getErrorString("Mandatory Field"));
        	valid=false;
        	
        	if(!mContName.matches("^[a-zA-Z0-9\\s]*$")){
	            etContName.setError(getErrorString("Special characters not allowed"));
	        	valid=false;
	        }
        	if(mContName2.length()!=0){
	            if(!mContName2.matches("^[a-zA-Z0-9\\s]*$")){
		            etContName2.setError(getErrorString("Special characters not allowed"));
		        	valid=false;
		        }
        	}
        }
        
        if(mContPhone.length()==0){
            etContPhone.setError(getErrorString("Mandatory Field"));
        	valid=false;
        }
        // As with the mobile number, an empty contact phone ends up showing the 10-digit message.
        // The contact phone is usually filled by copying from the mobile field.
        if(mContPhone.length()<10){
            etContPhone.setError(getErrorString("Please enter 10 digits"));
        	valid=false;
        }
        if(!mContPhone.matches("^[0-9]*$")){
            etContPhone.setError(getErrorString("Invalid Number"));
        	valid=false;
        }
        // The second contact phone is optional. When it is given it must be digits only, and its
        // length is limited by the 10-character filter, not by a check here.
        if(!mContPhone2.equals("")){
	        if(!mContPhone2.matches("^[0-9]*$")){
	            etContPhone2.setError(getErrorString("Invalid Number"));
	        	valid=false;
	        }
        }
        
        if(valid) //validation true
        {
        	 DBManager db = app.getDbManager();
        	 // The duplicate check runs on the UI thread against the local database, keyed on
        	 // name, mobile, state id and city id. A duplicate shows a message and starts no save.
        	 boolean duplicateRec = db.checkRetailerExistOrNot(mName, mMobile, mState.getStateId(), mCity.getCityId());
        	 if(duplicateRec)
        	 {
        		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		 builder.setTitle("Message");
        		 builder.setMessage("This retailer is already exist").setCancelable( false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        		         public void onClick(DialogInterface dialog, int id) {
        		           dialog.dismiss();
        		         }
        		     });
        		 
        		 AlertDialog alert = builder.create();
        		 alert.show();
        	 }
        	 else
        	 {
		        	// Location trackers are kept on the application object and reused. Local
		        	// tracking is started on a new tracker and restarted on a stored one, which
		        	// may still hold an earlier screen's fix.
		        	if(app.getNewRetailerLocation() != null)
		        	{
		        		locationLocal = app.getNewRetailerLocation();
		        		locationLocal.startFindingLocation(AddNewRetailer.this);
		        	}
		        	else
		        	{
		        		locationLocal = new MyLocation();
		        		locationLocal.startFindingLocation(AddNewRetailer.this);
		        		app.setNewRetailerLocation(locationLocal);
		        	}
		        	// An existing app-wide tracker is reused as it is. Only a newly created one is
		        	// started here.
		        	if(app.getAppMainLocation() != null)
		        		locationMain = app.getAppMainLocation();
		        	else
		        	{
		        		locationMain = new MyLocationAppMain();
		        		locationMain.startFindingLocation(AddNewRetailer.this);
		        		app.setAppMainLocation(locationMain);
		        	}
		        	
		        	// Save is disabled before the task starts so repeat taps are ignored. It is
		        	// enabled again only when the insert fails, because a successful save closes
		        	// the screen.
		        	btnSave.setEnabled(false);
		        	new SaveNewRetailer().execute();
        	 }
        }
        else
            Toast.makeText(AddNewRetailer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
    }
	
	/**
	 * Chooses the fix for locationBean in priority order. First, a GPS fix from this screen's
	 * tracker. Next, an app-wide GPS fix whose accuracy is not "0.0" and that is at most 1,800,000
	 * ms old. Last, a network fix from this screen's tracker. If none applies, locationBean keeps
	 * the empty bean the caller set. An exception, such as a null provider, is logged and leaves
	 * the current choice in place.
	 */
	private void setFinalLocationBean()
    {
		try
		{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			
			Calendar ca=Calendar.getInstance();
			long current_ts=ca.getTimeInMillis();
			
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean = locationBeanLocal;
			}
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String.valueOf(current_ts))
					- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000)
			{
				locationBean = locationBeanMain;
			}
			else if(locationBeanLocal.getLocationProvider().equals("Network"))
			{
				locationBean = locationBeanLocal;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
    }
	
	
	/**
	 * Only DATE_DIALOG_ID produces a dialog, a date picker opened on today's date. Any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
			case DATE_DIALOG_ID:
				Calendar cal = Calendar.getInstance();
				return new DatePickerDialog(this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}
	
	/**
	 * The month from the picker is 0-based, hence the +1. The stored value has no zero padding:
	 * day 5 with month index 2 ends mDob in "-3-5", where the initial yyyy-MM-dd value would end
	 * in "-03-05". The button shows the same date as day-month-year.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int month, int day) 
		{
			mDob=year+"-"+(month+1)+"-"+day;
			btnDob.setText(day+"-"+(month+1)+"-"+year+" ");
		}
	};

	
	/**
	 * Shows the city name both in the closed spinner and in its drop-down list. Each call inflates
	 * a new row, and the cast requires the context to be an Activity.
	 */
	class CityAdapter extends ArrayAdapter<CityDAO>
    {

        public CityAdapter(Context context, int resource,
                List<CityDAO> objects) {
            super(context, resource, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             CityDAO c = getItem(position);
             LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
             View v = inflater.inflate(android.R.layout.simple_list_item_1,
                     parent, false);
             TextView txtName = (TextView)v;
             txtName.setText(c.getCityName());
             return v;
        }
        @Override
        public View getDropDownView(int position, View convertView,
                ViewGroup parent)
        {
          CityDAO c = getItem(position);
          LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
          View v = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                  parent, false);
          TextView txtName = (TextView)v;
          txtName.setText(c.getCityName());
          return v;
        }
    }
	
	/**
	 * Same pattern as CityAdapter, showing the state name instead.
	 */
	class StateAdapter extends ArrayAdapter<StateDAO>
    {

        public StateAdapter(Context context, int resource,
                List<StateDAO> objects) {
            super(context, resource, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             StateDAO c = getItem(position);
             LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
             View v = inflater.inflate(android.R.layout.simple_list_item_1,
                     parent, false);
             TextView txtName = (TextView)v;
             txtName.setText(c.getStateName());
             return v;
        }
        @Override
        public View getDropDownView(int position, View convertView,
                ViewGroup parent)
        {
          StateDAO c = getItem(position);
          LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
          View v = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                  parent, false);
          TextView txtName = (TextView)v;
          txtName.setText(c.getStateName());
          return v;
        }
    }
	
	/**
	 * Called by LogoutTask after a successful logout to blank the session values held on the
	 * application object and mark the salesman as logged out.
	 */
	public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	
	/**
	 * Returns true only when there is an active network that is available and connected or
	 * connecting. The result is also stored in the connected field, and if the lookup throws, the
	 * value stored by the previous call is returned.
	 */
	public boolean IsInternetAvailable(Context contex)
    {
        try
        {
            connectivityManager = (ConnectivityManager) contex.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            connected = netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting();           
        }
        catch (Exception e)
        {
            Log.d("connectivity", e.toString());
            
        }
        return connected;
    }
	
	/**
	 * Loads all routes from the database. If none are found, a message is shown whose OK button
	 * closes the screen. Otherwise the route spinner is refreshed. In both cases it then starts
	 * the retailer class load.
	 */
	class FetchRouteList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		List<RouteBean> loadedRoutes = new ArrayList<RouteBean>();
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) 
        {			
			// Routes are read on the background thread. The list behind routeAdapter is refilled
			// and the adapter told about the change in onPostExecute.
			DBManager db = ((SoloApplication)getApplication()).getDbManager();  
			loadedRoutes.addAll(db.getRouteList());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// A failed dismiss is only logged and does not stop the list update below.
			if(pd!=null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			
			mRouteList.clear();
			mRouteList.addAll(loadedRoutes);
			if(mRouteList==null || mRouteList.size()==0)
			{
				AlertDialog alertDialog = new AlertDialog.Builder( AddNewRetailer.this ).create();
                alertDialog.setTitle("Message");
                alertDialog.setMessage("Today Route is not available...");
                alertDialog.setButton( "OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick( DialogInterface dialog, int which )
                    {
                    	AddNewRetailer.this.finish();
                    }
                } );
                alertDialog.show();
			}
			else
			{
				routeAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
			// Each task starts the next from onPostExecute, so the loads run one after another on
			// the UI thread's schedule.
			new FetchMasterRetailerClassList().execute();
		}
	}
	
	/**
	 * Asks for confirmation only when a name has been typed. With an empty name, the back key
	 * behaves normally.
	 */
	@Override
	public void onBackPressed() {
		mName = etName.getText().toString();
		if(mName!=null && !mName.equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Confirm...");
			builder.setMessage("Are you sure want to leave without adding retailer ?");
		    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
					AddNewRetailer.this.finish();
				}
			});
		    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
					arg0.dismiss();
				}
			});
		    
		    builder.show();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Requests a logout response through Connection, parses it with LogoutHandler and acts on the
	 * status code, showing a progress dialog while it waits.
	 */
	class LogoutTask extends AsyncTask<Void,Void,ResponseStatus>{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			// Network and I/O failures open the error screen straight from the worker thread.
			// Parser and other failures are only logged. Every failure returns null, and
			// onPostExecute then does nothing but dismiss the dialog.
			try {
				String sb;
					sb = con.getLogoutXML();
					SAXParserFactory factory= SAXParserFactory.newInstance();
					SAXParser parser=factory.newSAXParser();
					XMLReader reader=parser.getXMLReader();
					LogoutHandler handler=new LogoutHandler();
					reader.setContentHandler(handler);
					reader.parse(new InputSource(new StringReader(sb)));
					return handler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i=new Intent(AddNewRetailer.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i=new Intent(AddNewRetailer.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ResponseStatus result) {
			if(pd!=null&&pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			if(result!=null)
			{
				// A status code of 0 means success: the app returns to the Dashboard with the
				// LOGOUT extra, clearing the activities above it. Any other code is turned into a
				// message by ErrorCode and shown on the error screen.
				if(result.getStatusCode()==0)
				{
					Intent i = new Intent(AddNewRetailer.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					// These steps run after the dashboard is launched. Calling finish does not end
					// this method, so the sync checkpoint table is still cleared and the session
					// still reset.
					app.getDbManager().clearDailySyncCheckPointTable();
					AddNewRetailer.this.finish();
					clearSharedPreferences();
				}
				else
				{
					String myErrCode=new ErrorCode().getErrorString(result.getStatusCode());
					Intent i=new Intent(AddNewRetailer.this, ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", myErrCode);
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			}
		}
	}
	
	/**
	 * Builds the retailer from the values captured at validation and the current selections,
	 * inserts it on a worker thread and returns the result of addNewRetailer.
	 */
	class SaveNewRetailer extends AsyncTask<Void, Void, Long>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) 
		{
			// A fresh empty bean is the fallback when setFinalLocationBean finds no usable fix, so
			// the coordinate getters below always have a bean to read.
			locationBean = new LocationBean();
    		setFinalLocationBean();
    		
			RetailerBean rb = new RetailerBean();
    		rb.setAddress(mAddress);
    		rb.setCityId(mCity.getCityId());
    		rb.setCityName(mCity.getCityName());
    		rb.setContactPersonName(mContName);
    		rb.setContactPersonPhoneNumber(mContPhone);
    		rb.setDob(mDob);
    		rb.setLocation(mMarket == null ? "" : mMarket.getMarketName());
    		rb.setLatitude(locationBean.getLatitude());
    		rb.setLongitude(locationBean.getLongitude());
    		rb.setAccuracy(locationBean.getAccuracy());
    		rb.setName(mName);
    		rb.setPhoneNumber(mMobile);
    		rb.setPincode(mPincode);
    		rb.setStateId(mState.getStateId());
    		rb.setStateName(mState.getStateName());
    		rb.setProvider(locationBean.getLocationProvider());		
    		// New retailers are stored with status "New", no server id and survey status "I". The
    		// same "I" is put on the application for the detail screen.
    		rb.setStatus("New");
    		rb.setServerRetailerId("");
    		rb.setAddedBySalesmanId(app.getSalesmanId());
    		
    		rb.setEmail(mEmail);
    		rb.setContactPersonName2(mContName2);
    		rb.setContactPersonPhoneNumber2(mContPhone2);
    		// The fields are mapped by their layout ids: the field with id landline goes to
    		// landline, and the field with id phoneNo2 goes to phone number 2.
    		rb.setLandline(mLandline2);
    		rb.setPhoneNumber2(mLandline1);
    		rb.setSurveyStatus("I");	
    		
    		if(mChannelMaster.getChannelId() == null)
    			rb.setRetailerChannelId("");
    		else
    			rb.setRetailerChannelId(mChannelMaster.getChannelId());
    		rb.setRetailerClassId(mClassMaster.getClassId());
    		rb.setRetailerTypeId(mRetailerTypeMaster.getRetailerTypeId());
    		// Market and distributor may be null and are saved as empty strings.
    		rb.setRetailerDistributorId(mDistributorMaster == null ? "" : mDistributorMaster.getDistributorId());    		
    		rb.setRetailerDisplayOutlet(displayOutletYN);    		
    		rb.setRetailerRouteId(routeBean.getRouteId());
    		
			// The returned id becomes the retailer id when the insert succeeds.
			long res = app.getDbManager().addNewRetailer(rb);		
			return res;
		}
		
		@Override
		protected void onPostExecute(Long result) 
		{
		    if(pd!=null && pd.isShowing())
		        try {
		            pd.dismiss();
		        } catch (Exception e) {
		            e.printStackTrace();
		            Log.printStackTrack(e);
		        }
			
			// -1 is treated as a failed insert, and the retailer id is stored only otherwise. The
			// Upload service and the detail screen start only after a successful insert.
			if(result != -1)
			{
				app.setRetailerId(String.valueOf(result));
			}
			// This screen's tracker is stopped whether or not the insert succeeded. The app-wide
			// tracker is left running.
			locationLocal.removeUpdates();
			if(result == -1)
			{
				// Re-enabling Save lets the user retry. A retry runs the full validation again.
				btnSave.setEnabled(true);
				Toast.makeText(AddNewRetailer.this, "Unable to save retailer. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}
			// After a successful insert the Upload service is started. The detail screen receives
			// its values through the application object, not through intent extras.
			Intent intent = new Intent(AddNewRetailer.this, Upload.class);
			startService(intent);
			
			Intent details = new Intent(AddNewRetailer.this, NewRetailerDetail.class);
			app.setNewRetailerSurveyStatus("I");
			app.setRetailerName(mName);
   			app.setRetailerAddress(mAddress);
   			app.setRetailerContactPhone(mContPhone);
   			app.setRetailerMarket(mMarket == null ? "" : mMarket.getMarketName());
   			app.setRetailerDistributorId(mDistributorMaster == null ? "" : mDistributorMaster.getDistributorId());
   			startActivity(details);
   			
   			// The soft keyboard is hidden before this screen finishes.
   			ProjectUtil.hideSoftKeyboard(AddNewRetailer.this);
   			AddNewRetailer.this.finish();
			
			super.onPostExecute(result);
		}
	}
	
	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * The id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 999;
	
	/**
	 * Loads the distributors for selectedStateId behind a progress dialog that cannot be
	 * cancelled. Failures are logged and leave the loaded list empty, which still replaces the
	 * previous distributors. It then starts the route load.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		List<DistributorMasterBean> loadedDistributors = new ArrayList<DistributorMasterBean>();
		@Override
		protected void onPreExecute() 
		{
			 pd = new ProgressDialog(AddNewRetailer.this);
		        pd.setCanceledOnTouchOutside(false);
		        pd.setCancelable(false);
		        pd.setMessage("Please wait...");
		        pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) 
        {
			try
			{
				DBManager db = app.getDbManager();
				loadedDistributors.addAll(db.getAllDistributorMasterList(selectedStateId));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
	        if(pd!=null && pd.isShowing())
	            try {
	                pd.dismiss();
	            } catch (Exception e) {
	                e.printStackTrace();
	                Log.printStackTrack(e);
	            }
			
			if(mDistributorMasterList!=null)
			{
				int size = mDistributorMasterList.size();
			}
			mDistributorMasterList.clear();
			mDistributorMasterList.addAll(loadedDistributors);
			distributorAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
			new FetchRouteList().execute();
		}
	}
	
	/**
	 * Set by the state listener and read on the distributor task's worker thread. It is null until
	 * a state is selected.
	 */
	String selectedStateId;
	/**
	 * Loads the channel types. Errors are ignored, so a failure leaves the list empty. It then
	 * starts the distributor load.
	 */
	class FetchMasterChannelList extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog dialog;
		List<ChannelMasterDao> loadedChannels = new ArrayList<ChannelMasterDao>();
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			if(dialog == null)
			{
				dialog = new ProgressDialog(AddNewRetailer.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				DBManager db = app.getDbManager();
				loadedChannels.addAll(db.getAllMasterChannelType());
			}
			catch(Exception e)
			{
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
			
			mChannelTypeList.clear();
			mChannelTypeList.addAll(loadedChannels);
			if(mChannelTypeList==null || mChannelTypeList.size()==0)
			{}
			else
			{		
				channelTypeAdapter.notifyDataSetChanged();
			}
			new FetchDataForDistributor().execute();
		}
	}
	
	/**
	 * Loads the retailer classes the same way as the channel load, then starts the retailer type
	 * load.
	 */
	class FetchMasterRetailerClassList extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog dialog;
		List<RetailerClassDao> loadedClasses = new ArrayList<RetailerClassDao>();
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			if(dialog == null)
			{
				dialog = new ProgressDialog(AddNewRetailer.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				DBManager db = app.getDbManager();
				loadedClasses.addAll(db.getAllMasterRetailerClass());
			}
			catch(Exception e)
			{
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
			
			mClassTypeList.clear();
			mClassTypeList.addAll(loadedClasses);
			if(mClassTypeList==null || mClassTypeList.size()==0)
			{}
			else
			{
				classTypeAdapter.notifyDataSetChanged();
			} 
			new FetchMasterRetailerTypeList().execute();
		}
	}
	
	/**
	 * Loads the retailer types. This is the last task in the chain and starts nothing further.
	 */
	class FetchMasterRetailerTypeList extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog dialog;
		List<RetailerTypeDao> loadedTypes = new ArrayList<RetailerTypeDao>();
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			if(dialog == null)
			{
				dialog = new ProgressDialog(AddNewRetailer.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				DBManager db = app.getDbManager();
				loadedTypes.addAll(db.getAllMasterRetailerType());
			}
			catch(Exception e)
			{
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
			
			mRetailerTypeList.clear();
			mRetailerTypeList.addAll(loadedTypes);
			if(mRetailerTypeList==null || mRetailerTypeList.size()==0)
			{}
			else
			{
				retTypeAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Replaced as a whole by each city load and wrapped in a new CityAdapter.
	 */
	List<CityDAO> cityList;
	/**
	 * Queries cities using the state id that the state listener stored on the application object.
	 * After binding them to the city spinner, it starts the distributor load for the selected
	 * state.
	 */
	class LoadCityListData extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;
		String stateID;
		
		public LoadCityListData(String stateId)
		{
			stateID=stateId;
		}
		@Override
		protected void onPreExecute()
		{
			pd=new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			DBManager db=app.getDbManager();
			cityList=db.getCityListFromRetailer(app.getStateId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if(pd!=null && pd.isShowing())
                try {
                    pd.dismiss();
                } catch (Exception e) {					
                    e.printStackTrace();
               	 Log.printStackTrack(e);
                }
			
			if(cityList!=null)
			{
				// A new adapter is set instead of refreshing the old one. The city listener starts
				// the market load once a city is selected.
				spnCity.setAdapter(new CityAdapter(AddNewRetailer.this, android.R.layout.simple_list_item_1, cityList));
			}
			
			super.onPostExecute(result);
			new FetchDataForDistributor().execute();
		}
		
	}
	
	List<StateDAO> stateList;
	/**
	 * The first load of the screen, started from onCreate. It fills the state spinner, and the
	 * state listener continues from there.
	 */
	class LoadStateListData extends AsyncTask<Void,Void,Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() 
		{
			pd=new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			DBManager db=app.getDbManager();
			stateList=db.getStateListFromRetailer();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
            if(pd!=null && pd.isShowing())
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
			
			if(stateList!=null)
			{
				spnState.setAdapter(new StateAdapter(AddNewRetailer.this, android.R.layout.simple_list_item_1, stateList));
			}
			super.onPostExecute(result);
		}
	}


	List<MarketDao> locationList;
	/**
	 * Loads the markets for the city id stored on the application object, binds a new
	 * MarketAdapter to the market spinner, then starts the channel load.
	 */
	class LoadLocationListData extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			DBManager db=app.getDbManager();
			locationList = db.getLocationListFromRetailer(app.getCityId());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			
			if(locationList != null){
				spnMarket.setAdapter(new MarketAdapter(AddNewRetailer.this, android.R.layout.simple_list_item_1, locationList));
			}
			super.onPostExecute(result);
			new FetchMasterChannelList().execute();
		}

	}
	
	/**
	 * Wraps the message in a black foreground span covering the whole text, from 0 to its length,
	 * so the setError popup shows the message in black.
	 */
	SpannableStringBuilder getErrorString(String str)
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
		ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
		return ssbuilder;
	}
	
	/**
	 * An alternative email check using the platform's EMAIL_ADDRESS pattern. A null value returns
	 * false.
	 */
	boolean isEmailValid(String email)
	{
	    if(email == null)
	    {
	        return false;
	    }
	    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
