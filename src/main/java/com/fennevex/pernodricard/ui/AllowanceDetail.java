/*
 * Lets a salesman pick a day and a city, record amounts, remarks and photos for each allowance
 * type, and then store them locally and start the upload service. onCreate picks the orientation
 * from the screen size, loads the allowance types and calls performTask, which runs AllowanceSync
 * with the handler. The handler's reply (1001 or 1005) either fills the comment and a single-city
 * spinner or loads today's cities through updateCityList. Message shows the detail for one
 * allowance type, as a fragment beside the list on large screens or as a DetailActivity on phones.
 * On save, SaveAllowanceData reads the entries back from SetDataForTADA off the main thread,
 * merges them with the temporary table unless a server ID marks a modification, and writes them.
 */
package com.fennevex.pernodricard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.pernodricard.AlertDialogManager;
import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.SetDataForTADA;
import com.fennevex.pernodricard.adapter.AllowanceSync;
import com.fennevex.pernodricard.adapter.ScreenTest;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.AllowanceDAONew;
import com.fennevex.pernodricard.dao.AllowanceDetailCityDao;
import com.fennevex.pernodricard.dao.AllowanceDetailDAO;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.dao.TagDAO;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.CustomSpinner;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AllowanceDetail extends FragmentActivity implements
        AllowanceList.OnItemSelectedListener, View.OnClickListener, ScreenTest {

    private EditText _comment = null;
    private Button _date = null;
    private Button _submit = null;

    private SoloApplication app = null;
    private DBManager db = null;
    List<PhotoDAO> surveyPhotoList = null;
    private CustomSpinner citySelector = null;
    LayoutInflater inflater = null;

    /**
     * True on normal and small screens; then there is no list fragment to select in, and Message
     * opens the detail as a separate activity instead of a fragment.
     */
    boolean isSmallDevice = false;
    private int count = 0;
    /**
     * False until updateCityList has run once for the current date, and the date picker resets it.
     * The first load fills the spinner and any later call opens the first allowance type instead.
     */
    boolean isAlreadyGotError = false;
    DetailFragment detailfragment_ = null;
    /**
     * Kept from onCreate so Message can reuse the saved detail fragment; clearState drops it so
     * later calls build a fresh fragment.
     */
    Bundle savedInstanceState_ = null;
    /**
     * Saved and restored with the instance state; it stays -1 unless a restored bundle holds
     * another value.
     */
    private int mSelectedCityPos_ = -1;
    /**
     * While true, Message on a phone does not launch DetailActivity. It is set from the intent
     * extra, set true just before a picked city opens the first type, and set false by clearState.
     */
    boolean isFirstTimeOpened = true;

    /**
     * AllowanceSync is given this handler for its replies: arg1 1001 carries the comment and
     * optionally a city, 1005 is handled below, and any other value changes nothing but count. It
     * is created with the activity, so it runs on the main thread and may touch views.
     */
    Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            try {
                count = 0;
                Bundle b = msg.getData();
                String cmt = b.getString("cmt");
                if (msg.arg1 == 1001) {// comment and city
                    _comment.setText(cmt);
                    String cityId = b.getString("city_id");
                    // A city from the sync locks the spinner to that one city with no selection
                    // listener, so changing it cannot start another sync.
                    if (cityId != null && cityId.length() > 0) {
                        String name = msg.getData().getString("city_name");
                        AllowanceDetailCityDao city = new AllowanceDetailCityDao();
                        city.setCityId(cityId);
                        city.setCityName(name);

                        ArrayList<AllowanceDetailCityDao> cityList = new ArrayList<AllowanceDetailCityDao>();
                        cityList.add(city);

                        CityAdapter cityAdapt = new CityAdapter(
                                AllowanceDetail.this,
                                android.R.layout.simple_list_item_1, cityList);
                        citySelector.setAdapter(cityAdapt);
                        citySelector.setOnItemSelectedListener(null);
                        // Only in landscape is the first allowance type opened automatically;
                        // tagDAOList.get(0) needs at least one type in the table.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (!isSmallDevice) {
                                AllowanceList listFraemnt = (AllowanceList) getSupportFragmentManager()
                                        .findFragmentById(R.id.list_Fragment);
                                listFraemnt.setSelection(0);
                            }
                            List<TagDAO> tagDAOList = db.getTagallownType("");
                            Message(tagDAOList.get(0).getTagDesc(), tagDAOList
                                    .get(0).getTagId());
                        }
                    } else {
                        // if city list is not provided from server
                        // we need to load the city list for this day
                        updateCityList();
                    }
                }

                // For 1005 the stored date decides: a past day ends the screen through the dialog
                // and empties the spinner, while today or later loads the local city list.
                if (msg.arg1 == 1005) {
                    try {
                        SimpleDateFormat dform1 = new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.getDefault());
                        // Round-tripping mDob and today's date through the same yyyy-MM-dd format
                        // drops the time of day, so today is not "before" itself. For example,
                        // yesterday's mDob gives a dt1 before today's midnight, while today's mDob
                        // gives two equal dates.
                        String date1111 = dform1.format(dform1.parse(mDob));
                        Date dt1 = dform1.parse(date1111);
                        String dt2 = dform1.format(new Date());
                        if (dt1.before(dform1.parse(dt2))) {
                            _comment.setText(cmt);
                            ProjectUtil
                                    .showDilaog(
                                            AllowanceDetail.this,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface arg0,
                                                        int arg1) {
                                                    AllowanceDetail.this
                                                            .finish();
                                                }
                                            },
                                            "",
                                            "Data not found. You can't submit details.");

                            // An empty adapter leaves the spinner with no selected position, so
                            // the submit click in onClick refuses to save.
                            ArrayList<AllowanceDetailCityDao> cityList = new ArrayList<AllowanceDetailCityDao>();
                            CityAdapter cityAdapt = new CityAdapter(
                                    AllowanceDetail.this,
                                    android.R.layout.simple_list_item_1,
                                    cityList);
                            citySelector.setAdapter(cityAdapt);
                        } else {
                            updateCityList();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Shows each city by name in city_name_container, whose root must be a TextView for the casts
     * below. The context must be an Activity, since the inflater is taken from it.
     */
    class CityAdapter extends ArrayAdapter<AllowanceDetailCityDao> {

        ArrayList<AllowanceDetailCityDao> cities;

        public CityAdapter(Context context, int textViewResourceId,
                           ArrayList<AllowanceDetailCityDao> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AllowanceDetailCityDao info = this.getItem(position);
            LayoutInflater layoutInflater = ((Activity) this.getContext())
                    .getLayoutInflater();
            // A new row is inflated on each call rather than reusing convertView.
            View row = layoutInflater.inflate(R.layout.city_name_container,
                    parent, false);
            TextView option = (TextView) row;
            option.setText(info.getCityName());
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            AllowanceDetailCityDao info = this.getItem(position);
            LayoutInflater layoutInflater = ((Activity) this.getContext())
                    .getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.city_name_container,
                    parent, false);
            TextView option = (TextView) row;
            option.setText(info.getCityName());
            // The position tag lets code holding only the dropdown row recover which city it
            // shows.
            row.setTag(position);
            return row;
        }
    }

    List<TagDAO> _alwntype;
    /**
     * Request code shared by showDialog in onClick and by onCreateDialog.
     */
    private static final int DATE_DIALOG_ID = 998;
    /**
     * The selected day as yyyy-MM-dd; this is the form passed to AllowanceSync and to
     * SetDataForTADA.setTadaDate.
     */
    String mDob;

    /**
     * Loads the locally stored cities for today. On the first call after a date change it fills
     * the spinner; on later calls it keeps the spinner and opens the first allowance type,
     * selecting row 0 of the list when the list pane exists. Either way it then attaches the
     * selection listener.
     */
    void updateCityList() {
        ArrayList<AllowanceDetailCityDao> cityList = db.getCitiesForToday();

        if (!isAlreadyGotError) {
            isAlreadyGotError = true;
            CityAdapter cityAdapt = new CityAdapter(AllowanceDetail.this,
                    android.R.layout.simple_list_item_1, cityList);
            citySelector.setAdapter(cityAdapt);
        } else {
            if (_alwntype != null && _alwntype.size() > 0) {

                if (!isSmallDevice) {
                    AllowanceList listFraemnt = (AllowanceList) getSupportFragmentManager()
                            .findFragmentById(R.id.list_Fragment);
                    listFraemnt.setSelection(0);

                }
                Message(_alwntype.get(0).getTagDesc(), _alwntype.get(0)
                        .getTagId());
            }
        }

        // Picking a city clears SetDataForTADA's saved entries and opens the first type. Because
        // isFirstTimeOpened is set first, a phone does not launch DetailActivity here. It then
        // syncs the chosen date again with that city's ID.
        citySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int pos, long id) {
                isFirstTimeOpened = true;
                SetDataForTADA.clearSavedAllownace(app);
                Message(_alwntype.get(0).getTagDesc(), _alwntype.get(0)
                        .getTagId());
                performTask(mDob,
                        ((AllowanceDetailCityDao) citySelector
                                .getSelectedItem()).getCityId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for Message and clearState; it is non-null only when the activity is being
        // recreated.
        savedInstanceState_ = savedInstanceState;
        // A missing extra gives false, so on a phone the first Message call then opens
        // DetailActivity.
        isFirstTimeOpened = getIntent().getBooleanExtra("isFirstTimeStarted", false);
        // Each size bucket loads the same layout and only sets isSmallDevice and the orientation
        // lock: landscape for large and unknown sizes, portrait for normal and small.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                isSmallDevice = false;
                setContentView(R.layout.main_ta_da);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                isSmallDevice = true;
                setContentView(R.layout.main_ta_da);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                isSmallDevice = true;
                setContentView(R.layout.main_ta_da);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                isSmallDevice = false;
                setContentView(R.layout.main_ta_da);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        inflater = getLayoutInflater();
        app = (SoloApplication) getApplication();
        db = app.getDbManager();
        _comment = (EditText) findViewById(R.id.ed_comment);
        _date = (Button) findViewById(R.id.btn_date);
        _submit = (Button) findViewById(R.id.btn_saveallData);
        citySelector = (CustomSpinner) findViewById(R.id.city_selector);

        _date.setOnClickListener(this);
        _submit.setOnClickListener(this);

        surveyPhotoList = new ArrayList<PhotoDAO>();
        app = (SoloApplication) getApplication();

        // The allowance types loaded once here drive every later Message call, performTask and
        // getAllowanceDetailDAO.
        _alwntype = db.getTagallownType("");
        SetDataForTADA.clearSavedAllownace(AllowanceDetail.this);

        // On recreation the saved yyyy-MM-dd date is parsed first; a ParseException skips both
        // restoring mDob and the sync.
        if (savedInstanceState_ != null) {
            // Restore last state for checked position.
            String dt = savedInstanceState_.getString("date");
            if (dt != null && !dt.equals("") && _date != null) {
                try {
                    SimpleDateFormat dform = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = dform.parse(dt);
                    dform = new SimpleDateFormat("dd-MM-yyyy");
                    dform.format(date);
                    mDob = dt;
                    // This shows the stored yyyy-MM-dd text. onRestoreInstanceState runs after
                    // onCreate and replaces it with the dd-MM-yyyy form through initData.
                    _date.setText(mDob);
                    performTask(mDob, "");
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

            }
        } else {
            // A fresh start uses today: dd-MM-yyyy on the button, and yyyy-MM-dd in mDob and in
            // SetDataForTADA.
            _date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date())
                    + "");
            mDob = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            try {
                SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
                performTask(mDob, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no date stored in SetDataForTADA the submit button is hidden, so nothing can be
        // saved.
        if (SetDataForTADA.getTadaDate(AllowanceDetail.this) == null)
            _submit.setVisibility(View.GONE);

        // Resize mode shrinks the window above the soft keyboard so the comment field stays
        // visible; it is set both on click and on gaining focus.
        _comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        });

        _comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }

            }
        });

        LinearLayout mainRelLay = (LinearLayout) findViewById(R.id.lin_main_ta_da);
        mainRelLay.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Called with an allowance type's description and tag ID. On large screens it puts a
     * DetailFragment with "type" and "tagID" arguments into the detail pane, or reuses the one
     * saved under "mContent" during recreation. commitAllowingStateLoss lets this run from the
     * sync handler even after state is saved. On phones it starts DetailActivity with the same
     * extras unless isFirstTimeOpened is true.
     */
    @Override
    public void Message(String text, String option) {

        if (!isSmallDevice) {

            if (savedInstanceState_ == null) {
                detailfragment_ = new DetailFragment();
                Bundle args = new Bundle();
                args.putString("type", text);
                args.putString("tagID", option);
                detailfragment_.setArguments(args);
                // Retained so the fragment instance survives configuration changes.
                detailfragment_.setRetainInstance(true);
            } else {
                detailfragment_ = (DetailFragment) getSupportFragmentManager()
                        .getFragment(savedInstanceState_, "mContent");
            }

            FragmentTransaction detailFragement = getSupportFragmentManager()
                    .beginTransaction();
            detailFragement.replace(R.id.detail_Fragment, detailfragment_);
            detailFragement.commitAllowingStateLoss();

        } else {

            if (!isFirstTimeOpened) {
                Intent intent = new Intent(this, DetailActivity.class);
                Bundle b = new Bundle();
                b.putString("type", text);
                b.putString("tagID", option);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the application's server ID before each sync, then runs AllowanceSync for the date
     * and city ID, where an empty city ID means none chosen. Its reply arrives in handler.
     */
    private void performTask(String selectedDate, String cityId) {
        app.clearServerID();

        for (int d = 0; d < _alwntype.size(); d++) {
            _alwntype.get(d).getTagId();
        }

        new AllowanceSync(this, selectedDate, cityId, handler).execute();
    }

    /**
     * Builds the dialog opened by the date button, starting on today and keeping days after today
     * from being picked.
     */
    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar mincalendar = new GregorianCalendar();
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case DATE_DIALOG_ID:
                Dialog tempdialog = new DatePickerDialog(this,
                        datePickerListener, cyear, cmonth, cday);
                // The dialog's DatePicker is read through reflection from its declared field named
                // mDatePicker; getDeclaredFields lists only the dialog class's own fields.
                Field[] datePickerDialogFields = tempdialog.getClass()
                        .getDeclaredFields();
                DatePicker datePicker = null;
                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        datePickerDialogField.setAccessible(true);
                        try {
                            datePicker = (DatePicker) datePickerDialogField
                                    .get(tempdialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }

                // From API 11, setMaxDate caps the picker at now. On older versions the listener
                // below resets the picker to today whenever a later day is chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePicker.setMaxDate(new Date().getTime());
                } else {
                    final int minyear = mincalendar.get(Calendar.YEAR);
                    final int minmonth = mincalendar.get(Calendar.MONTH);
                    final int minday = mincalendar.get(Calendar.DAY_OF_MONTH);
                    datePicker
                            .init(minyear,
                                    minmonth,
                                    minday,
                                    new DatePicker.OnDateChangedListener() {

                                        @Override
                                        public void onDateChanged(
                                                DatePicker view, int year,
                                                int monthOfYear, int dayOfMonth) {

                                            Calendar newDate = Calendar
                                                    .getInstance();
                                            newDate.set(year, monthOfYear,
                                                    dayOfMonth);
                                            // Re-initialising with the same listener keeps the
                                            // check in place for the next change.
                                            if (mincalendar
                                                    .before(newDate)) {
                                                view.init(minyear, minmonth,
                                                        minday, this);
                                            }
                                        }
                                    });
                    Log.w("",
                            "API Level < 11 so not restricting date range...");
                }
                return tempdialog;
        }
        return null;
    }

    /**
     * Stores the picked day in both display and storage forms, then starts a new sync for it with
     * no city.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // called when a date is set in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            // Calendar months count from 0, so one is added.
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);

            // A single digit gets a leading zero, since 0 + month1 is string concatenation. For
            // example, month index 2 and day 5 give "03" and "05", so mDob becomes year-03-05 and
            // the button reads 05-03-year.
            if (month1.length() == 1) {
                month1 = 0 + month1;
            }
            if (day1.length() == 1) {
                day1 = 0 + day1;
            }
            mDob = year1 + "-" + month1 + "-" + day1;

            SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);

            _date.setText(day1 + "-" + month1 + "-" + year1 + " ");

            SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);

            // A new day starts with an empty comment and submit visible again. Resetting
            // isAlreadyGotError makes the next updateCityList fill the spinner again.
            _comment.setText("");
            _submit.setVisibility(View.VISIBLE);
            try {
                isAlreadyGotError = false;
                performTask(mDob, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date:
                showDialog(DATE_DIALOG_ID);
                break;

            case R.id.btn_saveallData:
                // getSelectedItemPosition is -1 when the spinner is empty, as after the past-day
                // reply, so saving needs a city.
                if (citySelector.getSelectedItemPosition() >= 0) {
                    new SaveAllowanceData().execute();
                } else {
                    ProjectUtil.showDilaog(this, "",
                            "You can't submit allowance details.");
                }

                break;
        }
    }

    /**
     * Builds one allowance record from the entered details, writes it to the local database and
     * returns the row ID; SaveAllowanceData reports 0 as a failure. getAllowanceDetailDAO is
     * called first because it also fills surveyPhotoList, which is written with the record.
     */
    private long checkToSaveDataToServer() {
        long Rwid;
        AllowanceDAONew olddata = new AllowanceDAONew();
        ArrayList<AllowanceDetailDAO> AllowancelList = new ArrayList<AllowanceDetailDAO>();
        ArrayList<AllowanceDetailDAO> oldAllowancelList = new ArrayList<AllowanceDetailDAO>();
        AllowancelList = getAllowanceDetailDAO();

        // with a server ID (modification), only the new details are saved
        if (app.getServerID() != null && !app.getServerID().equals("")) {
            oldAllowancelList.addAll(AllowancelList);
        }
        // otherwise old data merged with the new
        else {
            // get all the old data
            oldAllowancelList.addAll(db.getDataFromAllAllowanceTemptable());

            // Matching is by allowance type, ignoring case. For example, a new entry of type "3"
            // updates the amount and remark of the stored "3" row, while a type absent from the
            // table is appended.
            for (int index = 0; index < AllowancelList.size(); index++) {
                boolean found = false;
                // if data find in old then update it else add it to list
                for (int oldindex = 0; oldindex < oldAllowancelList.size(); oldindex++) {
                    if (AllowancelList
                            .get(index)
                            .getAllowanceType()
                            .equalsIgnoreCase(
                                    oldAllowancelList.get(oldindex)
                                            .getAllowanceType())) {
                        oldAllowancelList.get(oldindex).setAmt(
                                AllowancelList.get(index).getAmt());
                        oldAllowancelList.get(oldindex).setRemarksBill(
                                AllowancelList.get(index).getRemarksBill());
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    oldAllowancelList.add(AllowancelList.get(index));
                }
            }
        }

        Utility ut = new Utility(app);
        String daate = ut.getCurrentDate();
        String time = Utility.getCurrentTime();
        olddata.setAppDate(daate);
        olddata.setAppTime(time);
        olddata.setComment(_comment.getText().toString());
        olddata.setSalesmanId(app.getSalesmanId());
        olddata.setSts("A");
        olddata.setSelectedCityId(((AllowanceDetailCityDao) citySelector
                .getSelectedItem()).getCityId());
        olddata.setDetails(oldAllowancelList);
        // If it comes to update(Modify case), then server ID will be allowanceId
        if (!app.getServerID().equals("")) {
            olddata.setParentID(app.getServerID());
            Rwid = Long.valueOf(db.updateAllowanceTable(olddata,
                    (ArrayList<PhotoDAO>) surveyPhotoList));
        } else {
            // Without a server ID, all of this salesman's allowances are deleted before the
            // insert, so only the merged record remains.
            db.deleteAllAllowancesOfSalesman(app.getSalesmanId());
            Rwid = db.insertIntoAllowanceTable(olddata,
                    (ArrayList<PhotoDAO>) surveyPhotoList);
        }

        return Rwid;
    }

    /**
     * Collects one detail for each allowance type for which SetDataForTADA holds a non-zero tag
     * ID, with its amount and remark, and records that type's photo. A tag ID that is not an
     * integer throws in Integer.valueOf; the catch logs it and returns the details gathered up to
     * then.
     */
    private ArrayList<AllowanceDetailDAO> getAllowanceDetailDAO() {
        ArrayList<AllowanceDetailDAO> AllowancesList = new ArrayList<AllowanceDetailDAO>();
        try {
            for (int i = 0; i < _alwntype.size(); i++) {
                AllowanceDetailDAO AllowancesDAO = new AllowanceDetailDAO();
                String tagId = _alwntype.get(i).getTagId();
                if (SetDataForTADA.getTagId(AllowanceDetail.this, tagId) != 0) {
                    AllowancesDAO.setAllowanceType(_alwntype.get(i).getTagId());
                    AllowancesDAO.setAmt(SetDataForTADA.getTagamount(AllowanceDetail.this,
                            tagId));
                    AllowancesDAO.setRemarksBill(SetDataForTADA.getTagremark(AllowanceDetail.this,
                            tagId));
                    AllowancesList.add(AllowancesDAO);

                    String uri = SetDataForTADA.getTagphoto(
                            AllowanceDetail.this, tagId);
                    addToSurveyPhotoList(uri, Integer.valueOf(tagId));
                }

            }
        } catch (Exception e) {
            Log.printStackTrack(e);
        }
        return AllowancesList;
    }

    /**
     * Keeps at most one photo per tag ID: an entry with the same tag ID is replaced, and others
     * are appended. The uri string goes into the base64 field, stamped with the current date and
     * time.
     */
    public void addToSurveyPhotoList(String uri, int tagId) {
        final Date date = new Date();
        PhotoDAO dao = new PhotoDAO();
        String strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(date);
        String strTime = new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(date);
        dao.setBase64(uri);
        dao.setTagId(String.valueOf(tagId));
        dao.setSalesmanId(app.getSalesmanId());
        dao.setPhotoDate(strDate);
        dao.setPhotoTime(strTime);
        // for allowance photo, type id = 10
        dao.setPhotoType("10");
        dao.setPhotoStatus("102");

        int index = -1;
        for (int i = 0; i < surveyPhotoList.size(); i++) {
            if (surveyPhotoList.get(i).getTagId()
                    .equalsIgnoreCase(String.valueOf(tagId))) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            surveyPhotoList.set(index, dao);
        } else {
            surveyPhotoList.add(dao);
        }
    }

    /**
     * Saves on a background thread behind a progress dialog that cannot be cancelled, then reports
     * the result in a status dialog.
     */
    public class SaveAllowanceData extends
            AsyncTask<Void, Void, Long> {
        private ProgressDialog pSendAllowance = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pSendAllowance = new ProgressDialog(AllowanceDetail.this);
            pSendAllowance.setMessage("Please wait....... ");
            pSendAllowance.setCanceledOnTouchOutside(false);
            pSendAllowance.setCancelable(false);
            pSendAllowance.show();
        }

        @Override
        protected Long doInBackground(
                Void... params) {
            // here we will save the data
            try {
                long id = 0;
                id = checkToSaveDataToServer();
                // The upload service is started whenever saving did not throw, including when it
                // returned 0.
                Intent intent = new Intent(AllowanceDetail.this, Upload.class);
                startService(intent);
                return id;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            if (pSendAllowance != null && pSendAllowance.isShowing()) {
                try {
                    pSendAllowance.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // Null marks an exception and shows the error dialog, 0 shows the failure dialog, and
            // any other row ID shows success.
            if (result == null) {
                // error occured
                AlertDialogManager.showSyncStatusDialog("", "Error Occured...",
                        AllowanceDetail.this);
            } else if (result != 0) {
                AlertDialogManager.showSyncStatusDialog("",
                        "Successfully saved...", AllowanceDetail.this);
            } else {
                AlertDialogManager.showSyncStatusDialog("", "Saved failed",
                        AllowanceDetail.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This overriding no-argument performTask only hides submit; the sync runs through the
     * two-argument overload.
     */
    @Override
    public void performTask() {
        _submit.setVisibility(View.GONE);
    }

    /**
     * Saves the date as yyyy-MM-dd, the trimmed comment, the city position and the detail
     * fragment; "mContent" is the key Message reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", mDob);
        outState.putString("comment", _comment.getText().toString().trim());
        outState.putInt("selected_pos", mSelectedCityPos_);

        if (detailfragment_ != null) {
            getSupportFragmentManager().putFragment(outState,
                    "mContent", detailfragment_);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initData(savedInstanceState);

    }

    /**
     * Shows the saved date as dd-MM-yyyy and restores the comment. getInt returns 0 for a missing
     * "selected_pos", so only an explicit -1 leaves mSelectedCityPos_ unchanged.
     */
    void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String date = savedInstanceState.getString("date");
            String comment = savedInstanceState.getString("comment");
            int pos = savedInstanceState.getInt("selected_pos");
            if (date != null && !date.equals("") && _date != null) {
                try {
                    SimpleDateFormat dform = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    date = new SimpleDateFormat("dd-MM-yyyy").format(dform.parse(date));
                    _date.setText(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            if (comment != null && _comment != null)
                _comment.setText(comment);

            if (pos != -1 && citySelector != null) {
                mSelectedCityPos_ = pos;
            }
        }
    }

    /**
     * After this, Message builds a new fragment instead of the saved one and, on phones, launches
     * DetailActivity.
     */
    @Override
    public void clearState() {
        if (savedInstanceState_ != null)
            savedInstanceState_.clear();

        savedInstanceState_ = null;
        isFirstTimeOpened = false;
    }
}
