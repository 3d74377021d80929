/*
 * Shows a form for entering MIR quantities against a retailer's item norms and saves what is
 * entered as a local order record that an upload service then sends. onCreate sets the orientation
 * and font size, picks a location fix, and starts FetchData, which loads the norms in the
 * background and then builds one label-and-number row per item. The list of norms and the list of
 * EditText fields stay index-aligned, and the save path reads them together. FetchData also sets
 * activityId and validAutoFilled, which decide whether an earlier MIR for today's check-in
 * prefills the form and is deleted before the new one is inserted. LogoutTask ends the session on
 * the server and routes to the dashboard.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.LogoutHandler;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AvailabilityOrderDao;
import com.fennevex.pernodricard.dao.AvailabilityOrderDetailDao;
import com.fennevex.pernodricard.dao.CheckInCheckOutDAO;
import com.fennevex.pernodricard.dao.ItemNormsDao;
import com.fennevex.pernodricard.dao.LocationBean;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.dao.RetailerSegmentDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.MyLocation;
import com.fennevex.pernodricard.utility.MyLocationAppMain;
import com.fennevex.pernodricard.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Entry screen for one MIR per visit; the retailer, route and salesman all come from the shared
 * SoloApplication object rather than from this activity.
 */
public class MIRTakeOrder extends Activity {

    SoloApplication app;
    Connection con;
    DBManager db;
    LinearLayout.LayoutParams params = null;
    LinearLayout.LayoutParams colonParams = null;
    LinearLayout.LayoutParams innerLayoutParams = null;
    LinearLayout inner_main_Layout;
    TextView labelCategory;
    EditText valCategory;
    TextView colon;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    LocationBean locationBean;
    LocationBean locationBeanLocal;
    LocationBean locationBeanMain;
    String retailerClassId;
    String retailerId;
    boolean isScreenIsLarge = false;
    boolean connected = false;
    /**
     * One field per loaded item, added in onPostExecute in the same order as list, so index i of
     * both lists refers to the same item.
     */
    List<EditText> editTextValue = new ArrayList<EditText>();
    /**
     * Item norms for the current retailer, filled by FetchData and cleared at the start of each
     * load.
     */
    List<ItemNormsDao> list = new ArrayList<ItemNormsDao>();
    List<RetailerSegmentDao> retailerSegmentList = new ArrayList<RetailerSegmentDao>();
    /**
     * Text size chosen in onCreate from the screen size class: 16, 18 or 30.
     */
    int fontSize = 0;
    TextView setAlertTitle;
    TextView setAlertMessage;
    Button setAlertYesBtn;
    Button setAlertNoBtn;
    ImageButton home;
    ItemNormsDao mCategory;
    LinearLayout main_Layout;
    LinearLayout gap1;
    LinearLayout gap2;
    Button save;
    RadioButton radio_peper, radio_verbal;
    AvailabilityOrderDao data;
    ConnectivityManager connectivityManager;
    String disId = "";
    String osType = "";
    private double distance = 0;
    TextView txt_header;
    /**
     * Text of the checked MIR-type radio button, or "" when none is checked; save refuses to
     * proceed while it is "".
     */
    String mSelectedMIrType = "";
    RadioGroup radio_mir_group;
    /**
     * True when today's check-in already has an MIR record; the form is then prefilled from it and
     * that record is deleted before the new one is inserted.
     */
    boolean validAutoFilled = false;
    /**
     * Id of that earlier MIR record, or "" when there is none.
     */
    String activityId = "";

    /**
     * Replaces the default back action with a confirmation dialog; only the Yes button finishes
     * the activity, while No just cancels the dialog and the form stays open.
     */
    @Override
    public void onBackPressed() {

        LayoutInflater inflater = LayoutInflater.from(MIRTakeOrder.this);
        View alertDialoglayout = inflater.inflate(R.layout.alert_custom_dialog_conform_attendance, null, false);
        final Dialog alertDialog = new Dialog(MIRTakeOrder.this);

        alertDialog.setContentView(alertDialoglayout);

        // These views are looked up again from the newly inflated layout on every back press, so
        // the fields always point at the current dialog.
        setAlertTitle = (TextView) alertDialoglayout.findViewById(R.id.tv_title);
        setAlertMessage = (TextView) alertDialoglayout.findViewById(R.id.tv_message);
        setAlertYesBtn = (Button) alertDialoglayout.findViewById(R.id.btn_yes);
        setAlertNoBtn = (Button) alertDialoglayout.findViewById(R.id.btn_no);

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setAlertTitle.setText("Confirm...");
        setAlertMessage.setText("Are you sure want to leave without MIR ?");

        setAlertYesBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                MIRTakeOrder.this.finish();
            }
        });
        setAlertNoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    // Final Check For Location
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            Calendar c = Calendar.getInstance();

            // Epoch milliseconds, the same unit as getTimeOfGPS is parsed in, so the subtraction
            // gives the age of the fix.
            long timeCurrent = c.getTimeInMillis();

            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
                    && Double.parseDouble(String.valueOf(timeCurrent)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000l) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation and font size are set before setContentView, and locationBean is created
        // before setFinalLocationBean, so the fallback bean is never null.
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();
        con = new Connection(app);
        db = app.getDbManager();

        // The mask keeps only the size bits. Small and normal screens get portrait with 16 or 18;
        // large and every other size class get landscape, size 30 and the visible spacer layouts.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fontSize = 16;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fontSize = 18;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isScreenIsLarge = true;
                fontSize = 30;
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isScreenIsLarge = true;
                fontSize = 30;
                break;
        }
        setContentView(R.layout.mir_take_order);
        disId = getIntent().getStringExtra("id");
        // osType is copied onto the saved order in sendClfTakeOrderData.
        osType = getIntent().getStringExtra("osType");
        gap1 = (LinearLayout) findViewById(R.id.gap1);
        gap2 = (LinearLayout) findViewById(R.id.gap2);
        home = (ImageButton) findViewById(R.id.home);
        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("MIR");
        radio_mir_group = (RadioGroup) findViewById(R.id.radio_mir_group);

        radio_peper = (RadioButton) findViewById(R.id.radio_peper);
        radio_verbal = (RadioButton) findViewById(R.id.radio_verbal);
        save = (Button) findViewById(R.id.save);
        TextView textViewAMCIr = (TextView) findViewById(R.id.kg);
        TextView textViewCaratCase = (TextView) findViewById(R.id.items);
        textViewAMCIr.setTextSize(fontSize);
        textViewCaratCase.setTextSize(fontSize);
        save.setTextSize(fontSize);
        // Shared by every row: it fills the width with weight 1 and centres the content.
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;

        if (isScreenIsLarge) {
            gap1.setVisibility(View.VISIBLE);
            gap2.setVisibility(View.VISIBLE);
        } else {
            gap1.setVisibility(View.GONE);
            gap2.setVisibility(View.GONE);
        }

        // A single instance is held by every label and EditText, so a change to it later reaches
        // all of those views.
        innerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        innerLayoutParams.weight = 1.0f;
        innerLayoutParams.gravity = Gravity.CENTER;

        colonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        innerLayoutParams.weight = 1.0f;
        innerLayoutParams.gravity = Gravity.CENTER;

        main_Layout = (LinearLayout) findViewById(R.id.ll_main_ui);
        // Holds the item rows; it is attached to main_Layout only after all rows are built in
        // onPostExecute.
        inner_main_Layout = new LinearLayout(getBaseContext());
        inner_main_Layout.setOrientation(LinearLayout.VERTICAL);

        // Starts as an empty bean so locationBean is non-null even when no provider matches in
        // setFinalLocationBean.
        locationBean = new LocationBean();
        retailerClassId = app.getRetailerClassId();
        retailerId = app.getRetailerId();

        setFinalLocationBean();

        // onPostExecute is posted to this main thread and cannot run until onCreate returns, so
        // the clear on the next line always happens before any field is added to editTextValue.
        FetchData fetchData = new FetchData();
        fetchData.execute();
        editTextValue.clear();


        // Records the checked button's text. A checkedId of -1, as when the check is cleared,
        // resets it to "". The setChecked calls in FetchData.onPostExecute also fire this
        // listener, so a preselected type counts as a choice.
        radio_mir_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radiobut = (RadioButton) group.findViewById(checkedId);
                if (radiobut != null && checkedId > -1) {
                    mSelectedMIrType = radiobut.getText().toString();
                } else {
                    mSelectedMIrType = "";
                }
            }
        });


        // Save runs four checks in order: at least one non-blank field, every filled field valid,
        // an MIR type chosen, then the save itself. For example, fields "5" and "" with "Paper"
        // checked are saved, while "0" and "" fail validation and show a toast. Pressing save
        // before the load has finished sees an empty list and shows the quantity message.
        save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean chk = false;

                // Bounded by list.size() and relies on editTextValue having the same length.
                for (int i = 0; i < list.size(); i++) {
                    if (!editTextValue.get(i).getText().toString().trim().equals("")) {
                        chk = true;
                    }
                }

                if (chk) {
                    if (checkValueValidation()) {
                        if (mSelectedMIrType.equals("")) {
                            Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
                            intent.putExtra("title", "");
                            intent.putExtra("description", "Please Select MIR From");
                            intent.putExtra("savedCode", "");
                            MIRTakeOrder.this.startActivity(intent);
                        } else {
                            sendClfTakeOrderData();
                        }

                    } else
                        Toast.makeText(getApplicationContext(), "Please check error:", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
                    intent.putExtra("title", "");
                    intent.putExtra("description", "Please enter quantity atleast one of them.");
                    intent.putExtra("savedCode", "");
                    MIRTakeOrder.this.startActivity(intent);
                }

            }
        });

        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MIRTakeOrder.this.finish();
            }
        });

    }

    /**
     * Resets the session values held on the application object; LogoutTask calls it after a
     * successful logout.
     */
    public void clearSharedPreferences() {
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setMorningAttendance("");
        app.setEveningAttendance("");
        app.setSalesmanLoggedIn(false);

    }

    /**
     * Stores the result in the connected field. If the lookup throws, the method returns whatever
     * connected held before.
     */
    public boolean IsInternetAvailable(Context c) {
        try {
            connectivityManager = (android.net.ConnectivityManager) c.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();

        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(.\\d+)?"); // match a number with optional '-'
        // and fractional part.
    }

    /**
     * Marks field i valid when it is non-blank, matches isNumeric and parses to a value above
     * zero, then fails on the first filled field that is not valid. For example, "5", "", "0"
     * gives true, false, false, and the third field is filled but not valid, so the method returns
     * false; "5", "" returns true. An empty list returns false.
     */
    private boolean checkValueValidation() {

        // Sized to list and starting all false, so blank fields stay false here and are excused in
        // the second loop.
        boolean[] dataVal = new boolean[list.size()];

        for (int i = 0; i < list.size(); i++) {
            EditText p = editTextValue.get(i);
            if (!p.getText().toString().trim().equals("")) {
                if (isNumeric(p.getText().toString())) {
                    // Zero passes isNumeric but is rejected here, so a filled "0" makes the whole
                    // entry invalid.
                    if (Float.valueOf(p.getText().toString()) > 0) {
                        dataVal[i] = true;
                    }
                }
            }
        }

        // A blank field is left out of the save, so only a filled field that is not valid
        // rejects the entry.
        boolean valid = false;
        for (int i = 0; i < list.size(); i++) {
            if (!dataVal[i] && !editTextValue.get(i).getText().toString().trim().equals("")) {
                return false;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Builds the order header, deletes the earlier MIR record when the form was prefilled, and
     * inserts the header. It then uses the returned row id to insert one detail row per filled
     * field, records the visit type, and starts Upload. Finally it shows a success screen and
     * finishes.
     */
    private void sendClfTakeOrderData() {

        data = new AvailabilityOrderDao();
        data.setDisId(app.getRetailerId());
        data.setTownId(app.getRouteId());
        data.setTime(Utility.getCurrentTime());
        data.setDate(Utility.getTodayDate());

        // This local variable hides the field; the saved coordinates come from the application's
        // take-order location, not from setFinalLocationBean.
        LocationBean locationBean = app.getTakeOrderLocation().getLocationDetails();

        data.setLat(locationBean.getLatitude());
        data.setLng(locationBean.getLongitude());
        data.setAccLevel(locationBean.getAccuracy());
        data.setProvider(locationBean.getLocationProvider());
        data.setSalesmanId(app.getSalesmanId());

        data.setStatus("EDIT");
        data.setOsType(osType);
        data.setNormType("MIR");
        data.setMirType(mSelectedMIrType);
        // The local and server ids of the retailer's latest check-in today tie the order to that
        // visit.
        data.setCheckInLocalId(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));
        data.setCheckInServerId(db.getLastServerCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()));

        try {
            // Deleting first keeps a single MIR record per check-in when an earlier one was
            // prefilled. If the delete throws, the error is printed and the save continues.
            if (validAutoFilled) {
                db.deleteRowOfLastAvailabilityOrMirIdBbLastLocalActivityId(activityId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // This row id becomes the orderId of every detail row below.
        long avlOrderId = db.insertIntoCFLOrder(data);

        List<AvailabilityOrderDetailDao> detailsList = new ArrayList<AvailabilityOrderDetailDao>();


        // checkValueValidation has already rejected any filled field that is not above zero, so
        // each non-blank field that gets here adds exactly one detail row.
        for (int i = 0; i < list.size(); i++) {
            EditText p = editTextValue.get(i);
            if (!p.getText().toString().trim().equals("")) {
                if (isNumeric(p.getText().toString())) {
                    if (Float.valueOf(p.getText().toString()) >= 0) {
                        AvailabilityOrderDetailDao availabilityOrderDetailDao = new AvailabilityOrderDetailDao();
                        availabilityOrderDetailDao.setOrderId(String.valueOf(avlOrderId));
                        availabilityOrderDetailDao.setCatId(list.get(i).getItemId());
                        // The norm quantity comes from the loaded item, while setKg stores the
                        // text exactly as typed.
                        availabilityOrderDetailDao.setNormsQty(list.get(i).getItemNorms());
                        availabilityOrderDetailDao.setKg(p.getText().toString());
                        availabilityOrderDetailDao.setRetailerClassId(retailerClassId);

                        detailsList.add(availabilityOrderDetailDao);
                    }
                }
            }
        }

        // If either insert throws, the header row from insertIntoCFLOrder stays, the upload
        // service is not started, and the activity stays open after the toast.
        try {
            db.insertIntoCFLOrderDetails(detailsList);
            db.insertIntoVisitTypeTable("6", Utility.getTodayDate(), retailerId);// store visit type value 6 for the MIR activity

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            Toast.makeText(getApplicationContext(), "Unable to save MIR details",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Started only after both inserts succeed, so the upload sees the complete order with its
        // details.
        Intent myIntent = new Intent(MIRTakeOrder.this, Upload.class);
        startService(myIntent);

        Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
        intent.putExtra("title", "");
        intent.putExtra("description", "MIR saved successfully");
        intent.putExtra("savedCode", "");
        MIRTakeOrder.this.startActivity(intent);

        MIRTakeOrder.this.finish();

    }

    /**
     * Calls the server's logout through con and parses the returned XML with LogoutHandler into a
     * ResponseStatus. A status code of 0 goes to the dashboard and clears local session state; any
     * other code shows the message from ErrorCode. Every exception makes doInBackground return
     * null, and then onPostExecute only dismisses the progress dialog.
     */
    class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(MIRTakeOrder.this);
            pd.setTitle("Logout...");
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            try {
                String xml = con.getLogoutXML();
                // Parse the logout response XML
                XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                LogoutHandler xmlHandler = new LogoutHandler();
                xr.setContentHandler(xmlHandler);
                xr.parse(new InputSource(new StringReader(xml)));
                return xmlHandler.getStatus();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                // Network failures open the error screen straight from the background thread; the
                // null return then makes onPostExecute do nothing more.
                Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                MIRTakeOrder.this.startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                MIRTakeOrder.this.startActivity(intent);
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

        /**
         * It has the same signature as AsyncTask.onPostExecute, so it overrides it even without
         * the annotation.
         */
        protected void onPostExecute(ResponseStatus status) {
            if (pd != null && pd.isShowing())
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            if (status != null) {
                if (status.getStatusCode() == 0) {
                    Intent intent = new Intent(MIRTakeOrder.this, Dashboard.class);
                    // CLEAR_TOP removes any activities above an existing Dashboard, and the LOGOUT
                    // extra tells Dashboard that this start came from a logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("LOGOUT", true);
                    MIRTakeOrder.this.startActivity(intent);
                    app.getDbManager().clearDailySyncCheckPointTable();
                    MIRTakeOrder.this.finish();
                    MIRTakeOrder.this.clearSharedPreferences();
                } else {
                    ErrorCode error = new ErrorCode();
                    String errorMessage = error.getErrorString(status.getStatusCode());
                    Intent intent = new Intent(MIRTakeOrder.this, ErrorScreen.class);
                    intent.putExtra("title", "Message");
                    intent.putExtra("description", errorMessage);
                    intent.putExtra("savedCode", "");
                    MIRTakeOrder.this.startActivity(intent);
                }
            }
        }

    }

    /**
     * Loads the item norms off the main thread and then builds the form on it. It also sets
     * activityId and validAutoFilled, which the save path reads later.
     */
    class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        /**
         * Lets onPostExecute tell a load that threw apart from a load that simply found no items.
         */
        boolean fetchFailed = false;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(MIRTakeOrder.this);
            pd.setTitle("Fetching... Please Wait");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared so that a repeated load does not append duplicates.
            list.clear();
            // A failure here empties the list, and onPostExecute reports that the load failed.
            // If nothing was added without a failure, it shows the no-brand dialog.
            try {
                String retailerChannelId = app.getRetailerChannelId();
                retailerSegmentList = db.getRetailerSegmentListByRetailerId(retailerId);
                // Looks up the last MIR activity under today's latest local check-in for this
                // retailer; "" means there is none yet.
                activityId = db.getLastAvailabilityOrMirIdBbLastLocalCheckInIdAndActivityType(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()), "MIR");
                for (RetailerSegmentDao dao : retailerSegmentList) {
                    String stateId = dao.getStateId();
                    String segmentId = dao.getSegmentId();
                    String retalierClassId = dao.getRetailerClassId();
                    // activityId does not change inside the loop, so every segment takes the same
                    // branch. With a prior MIR, the history norms carry the earlier quantities;
                    // without one, the base norms are loaded. If the retailer has no segments,
                    // list stays empty and validAutoFilled keeps its earlier value.
                    if (!activityId.equals("")) {
                        list.addAll(db.getLastCheckInHistoryItemNormsByStateIdSegmentIdRetailerClassIdNormsTypeAndId(stateId, segmentId, retalierClassId, "MIR", retailerChannelId, activityId));
                        validAutoFilled = true;
                    } else {
                        list.addAll(db.getItemNormsByActivityByStateIdSegmentIdRetailerClassIdAndNormsTypeMGb(stateId, segmentId, retalierClassId, "MIR"));
                        validAutoFilled = false;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                list.clear();
                fetchFailed = true;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (pd != null && pd.isShowing())
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            // Each item gets a horizontal row of label, colon and EditText. The EditText is
            // appended to editTextValue, so its index matches the item's index in list.
            if (list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {

                    mCategory = list.get(j);

                    LinearLayout inner_ll = new LinearLayout(getBaseContext());
                    inner_ll.setOrientation(LinearLayout.HORIZONTAL);
                    inner_ll.setLayoutParams(params);
                    inner_ll.setGravity(Gravity.CENTER);

                    labelCategory = new TextView(getBaseContext());
                    labelCategory.setPadding(5, 5, 5, 5);
                    labelCategory.setText(mCategory.getItemName());
                    labelCategory.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_body_color));
                    labelCategory.setTextSize(fontSize);
                    labelCategory.setLayoutParams(innerLayoutParams);

                    valCategory = new EditText(getBaseContext());
                    valCategory.setTextColor(getApplicationContext().getResources().getColor(R.color.black));

                    if (validAutoFilled) {
                        // Prefills the quantity saved in the earlier MIR for this check-in.
                        valCategory.setText(mCategory.getItemQty());
                    }

                    valCategory.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable arg0) {
                            for (int i = 0; i < editTextValue.size(); i++) {
                            }
                        }

                        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        }

                        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        }

                    });
                    valCategory.setTextSize(fontSize);
                    editTextValue.add(valCategory);
                    // Each field's id is its row index, 0 to n-1.
                    valCategory.setId(j);
                    valCategory.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Digits-only input is limited to 7 characters, so the largest typed value is
                    // 9,999,999.
                    valCategory.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    if (j == 0) {
                        valCategory.requestFocus(j);
                    }
                    valCategory.setPadding(5, 5, 5, 5);
                    valCategory.setLayoutParams(params);
                    valCategory.setLayoutParams(innerLayoutParams);

                    colon = new TextView(getBaseContext());
                    colon.setPadding(5, 5, 5, 5);
                    colon.setTextSize(fontSize);
                    colon.setGravity(Gravity.CENTER_VERTICAL);
                    colon.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_body_color));
                    colon.setText(getResources().getString(R.string.colon));
                    colon.setLayoutParams(colonParams);

                    inner_ll.addView(labelCategory);
                    inner_ll.addView(colon);
                    inner_ll.addView(valCategory);

                    inner_main_Layout.addView(inner_ll);

                    // The margins go on the shared innerLayoutParams instance, so they reach every
                    // label and field that holds it, including those in earlier rows.
                    innerLayoutParams.setMargins(5, 5, 15, 5);
                }
                // The container is added once, after all rows are built.
                main_Layout.addView(inner_main_Layout);

            } else if (fetchFailed) {
                Toast.makeText(getApplicationContext(), "Unable to load MIR norms",
                        Toast.LENGTH_SHORT).show();
            } else {
                // No error but no items: a dialog that cannot be cancelled, whose OK button
                // finishes the activity.
                showErrorDialog();
            }

            // Reads the MIR type stored for today's check-in; this runs whatever the outcome of
            // the load above.
            String lastCheckInIdForCheckInTypeMir = db.getLastMirFormLastLocalCheckInIdAndActivityType(db.getLastLocalCheckInIdByRetailerIdCheckInTypeAndTodayDate(retailerId, CheckInCheckOutDAO.CHECK_IN, Utility.getTodayDate()), "MIR");


            if (lastCheckInIdForCheckInTypeMir != "" && lastCheckInIdForCheckInTypeMir.equals("Paper")) {
                // Checking the button fires the group listener, which sets mSelectedMIrType to the
                // button's text.
                radio_peper.setChecked(true);
            }
            if (lastCheckInIdForCheckInTypeMir != "" && lastCheckInIdForCheckInTypeMir.equals("Verbal")) {
                radio_verbal.setChecked(true);
            }

            super.onPostExecute(result);

        }
    }


    /**
     * Tells the user that no brands are assigned; any error while building the dialog is logged
     * and the activity stays open.
     */
    void showErrorDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(MIRTakeOrder.this);
            View dialogLayout = li.inflate(R.layout.dialog_attendance_confom, null, false);
            final Dialog dialog = new Dialog(MIRTakeOrder.this);
            dialog.setContentView(dialogLayout);
            TextView mAlertTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
            TextView mAlertMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);

            Button mAlertYesBtn = (Button) dialogLayout.findViewById(R.id.btn_ok);


            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back cannot dismiss this dialog, so the OK button, which also finishes the activity,
            // is the only way out.
            dialog.setCancelable(false);

            mAlertTitle.setText("Please Contact Admininstrator");
            mAlertMessage.setText("No Brand Assigned to you");
            mAlertYesBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    MIRTakeOrder.this.finish();

                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

    }

    /**
     * Wraps the text in a builder with a black foreground span from 0 to title.length(); an empty
     * title gives an empty span from 0 to 0.
     */
    SpannableStringBuilder getErrorString(String title) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(title);
        ssbuilder.setSpan(fgcspan, 0, title.length(), 0);
        return ssbuilder;
    }


}
