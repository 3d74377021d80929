/*
 * Records a payment collected from a retailer, either as counts of cash notes and coins or as
 * cheque details, saves it to the local database and then starts the upload service. The spinner
 * switches between the cash panel and the cheque panel. Each denomination field has a text watcher
 * that writes its subtotal and then recomputes the piece count and grand total from all fields.
 * sendPaymentData checks the visible mode, builds a PaymentCollectionBean and, for cheques, may
 * also store a Base64 photo that onActivityResult received from CameraActivity. Whether that photo
 * is required comes from the screen configuration read in onCreate.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ChequeImageBean;
import com.fennevex.pernodricard.dao.PaymentCollectionBean;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.service.Upload;
import com.fennevex.pernodricard.utility.Constants;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Activity whose working state lives in its widgets; totals and validation read the views' text
 * back rather than separate model fields.
 */
public class PaymentCollection extends Activity {

	Spinner transactionSpinner;
	/**
	 * Count fields per denomination, the piece-count field, the grand-total field and the three
	 * cheque inputs.
	 */
	EditText et_no_thousand, et_no_five_hund, et_no_hund, et_no_fifty,
			et_no_twenty, et_no_ten, et_no_five, et_no_two, et_no_one,
			et_no_total, tot_amount, bankName, chequeNo, chequeAmount;
	/**
	 * Subtotal views, one per denomination; setTotalAmount sums their displayed text, so each must
	 * hold count times face value or be blank.
	 */
	TextView tot_thousand;
	TextView tot_fiv_hund;
	TextView tot_hund;
	TextView tot_fifty;
	TextView tot_twenty;
	TextView tot_ten;
	TextView tot_five;
	TextView tot_two;
	TextView tot_one;
	RelativeLayout firstLayout;
	LinearLayout secondLayout;
	Button TakeOrder_done, chequePhotoButton;
	/**
	 * Item order sets the spinner: index 0, "Cash", is the default selection, and print and
	 * sendPaymentData compare against these exact strings.
	 */
	String[] paymentType = { "Cash", "Cheque" };
	/**
	 * Request code sent with the camera intent; onActivityResult reads photo bytes from any result
	 * that carries extras without checking this code.
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE = 199;
	SoloApplication app;
	/**
	 * Base64 of the latest cheque photo; an empty string means no photo has been captured, which
	 * blocks a cheque save when a photo is required.
	 */
	String img_str_base64 = "";
	/**
	 * Replaced in onCreate by the configuration map for this screen, keyed by field id strings.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	ScrollView scrollView;
	/**
	 * Set only when configuration key "25" is true; it both shows the photo button and makes a
	 * photo mandatory for cheques.
	 */
	private boolean chequePhotoRequired = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps only the size bits; small and normal screens lock portrait, large and any other
		// size lock landscape, and every case uses the same layout.
		int screenLayout = getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		System.out.println("Screen Size value is:" + screenLayout);
		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			        setContentView(R.layout.payment_collection);
			        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			        setContentView(R.layout.payment_collection);
			        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			        setContentView(R.layout.payment_collection);
			        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			        setContentView(R.layout.payment_collection);
			        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		this.app = (SoloApplication) getApplication();
		// init must run before initListener and before anything below touches the widgets, because
		// it fills every view field through findViewById.
		init();
		initListener();
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (LinearLayout) findViewById(R.id.second_layout);
		scrollView = (ScrollView) findViewById(R.id.TakeOrder_listView);
		// Letting the scroll view take focus first, and requesting focus on touch, pulls focus off
		// an edit field when the user touches elsewhere; returning false still lets the touch
		// scroll.
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
		// Starts on the cash panel to match the spinner's first item.
		setLayout(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, paymentType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		parameters = ProjectUtil.getScreenIds(app.getDbManager()
				.getViewConfiguration(),
				Constants.PAYMENTCOLLECTION);
		// Hidden by default; it is shown, and a photo required, only when the flag for key "25" is
		// true.
		chequePhotoButton.setVisibility(View.GONE);
		if (parameters.get("25")) {
			chequePhotoButton.setVisibility(View.VISIBLE);
			chequePhotoRequired = true;
		}
		transactionSpinner.setAdapter(adapter);
		// Each selection re-runs print to swap panels to the chosen mode.
		transactionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						print();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel_payment_collection_activity);
		// Paints the activity root with the app background colour.
		rel.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Enter or the D-pad centre key on the last denomination field submits directly; only
		// key-down submits, and other keys and the key-up fall through to default handling.
		et_no_one.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
						sendPaymentData();
						return true;
					case KeyEvent.KEYCODE_ENTER:
						sendPaymentData();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Maps the selected spinner text to a panel: "Cash" to 1, "Cheque" to 2; any other text leaves
	 * the panels as they are.
	 */
	private void print() {
		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			setLayout(1);
		}
		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {
			setLayout(2);
		}
	}

	/**
	 * Shows exactly one of the two panels; values other than 1 and 2 change nothing.
	 */
	private void setLayout(int n) {
		switch (n) {
		case 1:
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			break;
		case 2:
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Binds every widget field; must run after setContentView, or the lookups find no views.
	 */
	public void init() {
		et_no_thousand = (EditText) findViewById(R.id.et_no_thousand);
		et_no_five_hund = (EditText) findViewById(R.id.et_no_five_hund);
		et_no_hund = (EditText) findViewById(R.id.et_no_hund);
		et_no_fifty = (EditText) findViewById(R.id.et_no_fifty);
		et_no_twenty = (EditText) findViewById(R.id.et_no_twenty);
		et_no_ten = (EditText) findViewById(R.id.et_no_ten);
		et_no_five = (EditText) findViewById(R.id.et_no_five);
		et_no_two = (EditText) findViewById(R.id.et_no_two);
		et_no_one = (EditText) findViewById(R.id.et_no_one);
		et_no_total = (EditText) findViewById(R.id.et_no_total);
		tot_amount = (EditText) findViewById(R.id.tot_amount);
		tot_thousand = (TextView) findViewById(R.id.tot_thousand);
		tot_fiv_hund = (TextView) findViewById(R.id.tot_fiv_hund);
		tot_hund = (TextView) findViewById(R.id.tot_hund);
		tot_fifty = (TextView) findViewById(R.id.tot_fifty);
		tot_twenty = (TextView) findViewById(R.id.tot_twenty);
		tot_ten = (TextView) findViewById(R.id.tot_ten);
		tot_five = (TextView) findViewById(R.id.tot_five);
		tot_two = (TextView) findViewById(R.id.tot_two);
		tot_one = (TextView) findViewById(R.id.tot_one);
		TakeOrder_done = (Button) findViewById(R.id.TakeOrder_done);
		transactionSpinner = (Spinner) findViewById(R.id.transaction_type_spinner);
		bankName = (EditText) findViewById(R.id.bank_name_editText);
		chequeNo = (EditText) findViewById(R.id.cheque_no_editText);
		chequeAmount = (EditText) findViewById(R.id.cheque_amount_editText);
		chequePhotoButton = (Button) findViewById(R.id.chequePhotoButton);
	}

	/**
	 * Registers one watcher per field. The nine denomination watchers share one pattern: parse the
	 * count, write count times face value into the matching subtotal view, then recompute the
	 * piece count and total and clear the cash errors. The cheque watchers only clear cheque
	 * errors.
	 */
	public void initListener() {
		et_no_thousand.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer thousand_val = 0;
				try {
					// An empty field writes "0" as its subtotal; typing 3 here gives a subtotal of
					// 3000.
					if (!et_no_thousand.getText().toString().equals("")) {
						try {
							thousand_val = Integer.parseInt(et_no_thousand
									.getText().toString());
							tot_thousand.setText(String
									.valueOf(thousand_val * 1000));
						} catch (Exception e) {
							// Text that Integer.parseInt rejects, such as more digits than an int
							// holds, clears the field and subtotal and opens the error screen.
							// Clearing the field fires this watcher again with empty text, which
							// briefly writes "0" before this call blanks the subtotal.
							et_no_thousand.setText("");
							tot_thousand.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_thousand.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Order matters: the subtotal is written first because setTotalAmount reads it
				// back from the subtotal views.
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});
		et_no_five_hund.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer five_hund_val = 0;
				try {
					if (!et_no_five_hund.getText().toString().equals("")) {
						try {
							five_hund_val = Integer.parseInt(et_no_five_hund
									.getText().toString());
							// Face value 500: 4 notes give 2000.
							tot_fiv_hund.setText(String
									.valueOf(five_hund_val * 500));
						} catch (Exception e) {
							et_no_five_hund.setText("");
							tot_fiv_hund.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_fiv_hund.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_hund.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer hund_val = 0;
				try {
					if (!et_no_hund.getText().toString().equals("")) {
						try {
							hund_val = Integer.parseInt(et_no_hund.getText()
									.toString());
							// Face value 100: 7 notes give 700.
							tot_hund.setText(String
									.valueOf(hund_val * 100));
						} catch (Exception e) {
							et_no_hund.setText("");
							tot_hund.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_hund.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_fifty.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer fifty_val = 0;
				try {
					if (!et_no_fifty.getText().toString().equals("")) {
						try {
							fifty_val = Integer.parseInt(et_no_fifty.getText()
									.toString());
							// Face value 50: 3 notes give 150.
							tot_fifty.setText(String
									.valueOf(fifty_val * 50));
						} catch (Exception e) {
							et_no_fifty.setText("");
							tot_fifty.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_fifty.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_twenty.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer twenty_val = 0;
				try {
					if (!et_no_twenty.getText().toString().equals("")) {
						try {
							twenty_val = Integer.parseInt(et_no_twenty
									.getText().toString());
							// Face value 20: 5 notes give 100.
							tot_twenty.setText(String
									.valueOf(twenty_val * 20));
						} catch (Exception e) {
							et_no_twenty.setText("");
							tot_twenty.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_twenty.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_ten.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer ten_val = 0;
				try {
					if (!et_no_ten.getText().toString().equals("")) {
						try {
							ten_val = Integer.parseInt(et_no_ten.getText()
									.toString());
							// Face value 10: 6 give 60.
							tot_ten.setText(String.valueOf(ten_val * 10));
						} catch (Exception e) {
							et_no_ten.setText("");
							tot_ten.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_ten.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_five.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer five_val = 0;
				try {
					if (!et_no_five.getText().toString().equals("")) {
						try {
							five_val = Integer.parseInt(et_no_five.getText()
									.toString());
							// Face value 5: 9 give 45.
							tot_five.setText(String
									.valueOf(five_val * 5));
						} catch (Exception e) {
							et_no_five.setText("");
							tot_five.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_five.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_two.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer two_val = 0;
				try {
					if (!et_no_two.getText().toString().equals("")) {
						try {
							two_val = Integer.parseInt(et_no_two.getText()
									.toString());
							// Face value 2: 8 give 16.
							tot_two.setText(String.valueOf(two_val * 2));
						} catch (Exception e) {
							et_no_two.setText("");
							tot_two.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_two.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		bankName.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer str = 0;
				// Editing any cheque field clears the errors on all three, so a new attempt starts
				// without stale markers.
				setChequeErrorNull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		chequeNo.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer str = 0;

				try {
					str = Integer.valueOf(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setChequeErrorNull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		chequeAmount.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer str = 0;
				setChequeErrorNull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		et_no_one.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer one_val = 0;
				try {
					if (!et_no_one.getText().toString().equals("")) {
						try {
							one_val = Integer.parseInt(et_no_one.getText()
									.toString());
							// Face value 1, so the subtotal equals the count.
							tot_one.setText(String.valueOf(one_val));
						} catch (Exception e) {
							et_no_one.setText("");
							tot_one.setText("");
							Intent intent = new Intent(PaymentCollection.this,
									ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
					} else {
						tot_one.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		chequePhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PaymentCollection.this,
						CameraActivity.class);
				// Asks CameraActivity for a resized photo; the bytes come back through
				// onActivityResult with request code 199.
				i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(i, CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE);
				ProjectUtil.hideSoftKeyboard(PaymentCollection.this);
			}
		});

		// The Done button and the Enter key on the one-unit field both submit through
		// sendPaymentData.
		TakeOrder_done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendPaymentData();
			}
		});

	}

	/**
	 * Builds and stores one payment row for the mode chosen in the spinner. Date and time are
	 * taken once, so the payment and any cheque image share them; "hh:mm a" gives a 12-hour time
	 * with an AM/PM marker, e.g. 02:05 PM.
	 */
	private void sendPaymentData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");
		String dateStr = sdf.format(new Date());
		String timeStr = stf.format(new Date());
		// The two mode checks are separate ifs, but the selected text can match only one of them.
		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			// et_no_total holds the piece count written by setNoOfTotalCurrency; a count of
			// exactly "0" flags all nine fields, and the next cash edit clears the flags through
			// setCashErrornull.
			if (et_no_total.getText().toString().equals("0")) {
				et_no_thousand.setError(getErrorString("Invalid quantity"));
				et_no_five_hund.setError(getErrorString("Invalid quantity"));
				et_no_hund.setError(getErrorString("Invalid quantity"));
				et_no_fifty.setError(getErrorString("Invalid quantity"));
				et_no_twenty.setError(getErrorString("Invalid quantity"));
				et_no_ten.setError(getErrorString("Invalid quantity"));
				et_no_five.setError(getErrorString("Invalid quantity"));
				et_no_two.setError(getErrorString("Invalid quantity"));
				et_no_one.setError(getErrorString("Invalid quantity"));
			} else {
				PaymentCollectionBean paymentBean = new PaymentCollectionBean();
				paymentBean.setPaySalesmanId(app.getSalesmanId());
				paymentBean.setPayRetailerId(app.getRetailerId());
				// Pay type "1" marks cash; counts are stored as the raw field text, so an
				// untouched denomination is saved as an empty string, and the cheque fields are
				// blank.
				paymentBean.setPayType("1");
				paymentBean.setPayThousand("" + et_no_thousand.getText().toString());
				paymentBean.setPayFiveHundred("" + et_no_five_hund.getText().toString());
				paymentBean.setPayHundred("" + et_no_hund.getText().toString());
				paymentBean.setPayFifty("" + et_no_fifty.getText().toString());
				paymentBean.setPayTwenty("" + et_no_twenty.getText().toString());
				paymentBean.setPayTen("" + et_no_ten.getText().toString());
				paymentBean.setPayFive("" + et_no_five.getText().toString());
				paymentBean.setPayTwo("" + et_no_two.getText().toString());
				paymentBean.setPayOne("" + et_no_one.getText().toString());
				paymentBean.setPayDate("" + dateStr);
				paymentBean.setPayTime("" + timeStr);
				paymentBean.setPayBankName("");
				paymentBean.setPayChequeNo("");
				paymentBean.setPayChequeAmount("");

				long s = app.getDbManager().insertIntoPaymentCollectionTable(
						paymentBean);
				// showMessage finishes this activity, but finish only schedules the close, so the
				// upload service below still starts.
				showMessage(
						"Payment Collection info is successfully saved",
						"10001");
				startUploadService();
				System.out.print(s);
			}
		}
		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {

			// Checks run in order and stop at the first failure, so only one field is flagged per
			// attempt; an empty bank name hides a missing cheque number until the name is filled.
			if (bankName.getText().toString().equals("")) {
				bankName.setError(getErrorString("Invalid Name"));
			} else if (chequeNo.getText().toString().equals("")) {
				chequeNo.setError(getErrorString("Invalid cheque No."));
			} else if (chequeAmount.getText().toString().equals("")
					|| isZeroOrUnreadableAmount(chequeAmount.getText().toString())) {
				chequeAmount.setError(getErrorString("Invalid Amount"));
			} else {
				// When no photo is required, the cheque saves even without one.
				if (img_str_base64.equals("") && chequePhotoRequired) {
					Toast.makeText(this, "Please take photo of cheque",
							Toast.LENGTH_LONG).show();
				} else {
					PaymentCollectionBean paymentBean = new PaymentCollectionBean();
					paymentBean.setPaySalesmanId(app.getSalesmanId());
					paymentBean.setPayRetailerId(app.getRetailerId());
					// Pay type "2" marks a cheque; the denomination counts are saved empty.
					paymentBean.setPayType("2");
					paymentBean.setPayThousand("");
					paymentBean.setPayFiveHundred("");
					paymentBean.setPayHundred("");
					paymentBean.setPayFifty("");
					paymentBean.setPayTwenty("");
					paymentBean.setPayTen("");
					paymentBean.setPayFive("");
					paymentBean.setPayTwo("");
					paymentBean.setPayOne("");
					paymentBean.setPayDate("" + dateStr);
					paymentBean.setPayTime("" + timeStr);
					paymentBean.setPayBankName("" + bankName.getText().toString());
					paymentBean.setPayChequeNo("" + chequeNo.getText().toString());
					paymentBean.setPayChequeAmount("" + chequeAmount.getText().toString());
					DBManager dbManager = app.getDbManager();
					// The row id returned here becomes the image's transaction id, linking the
					// photo to this payment, so the payment must be inserted first.
					long chequeId = dbManager.insertIntoPaymentCollectionTable(paymentBean);
					if (chequePhotoRequired) {
						ChequeImageBean chequeImageBean = new ChequeImageBean();
						chequeImageBean.setImageTranId("" + chequeId);
						chequeImageBean.setImageDate("" + dateStr);
						chequeImageBean.setImageTime("" + timeStr);
						chequeImageBean.setImageBase64("" + img_str_base64);
						chequeImageBean.setImageType("7");
						long s = dbManager.insertIntoChequeImageTable(chequeImageBean);
						System.out.print(s);
					}
					showMessage(
							"Payment Collection info is successfully saved",
							"10001");
					startUploadService();
				}
			}
		}

	}

	/**
	 * Opens the message screen with the given text and code, then finishes this activity, so going
	 * back from that screen does not return to the filled form.
	 */
	public void showMessage(String msg, String savedCode) {
		Intent intent = new Intent(PaymentCollection.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", savedCode);
		startActivityForResult(intent, 10001);
		finish();
	}
	/**
	 * Counts pieces, not value: each non-empty denomination field adds its parsed count, and text
	 * that fails to parse is skipped. For example, 3 thousands and 2 fifties give 5.
	 */
	public void setNoOfTotalCurrency() {
		Integer total_currency = 0;
		if (!et_no_thousand.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_thousand.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_five_hund.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_five_hund.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_hund.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_hund.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_fifty.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_fifty.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_twenty.getText().toString().equals("")) {
			try {
				total_currency += Integer
						.parseInt(et_no_twenty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_ten.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_ten.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_five.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_five.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_two.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_two.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!et_no_one.getText().toString().equals("")) {
			try {
				total_currency += Integer.parseInt(et_no_one.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		try {
			et_no_total.setText(total_currency + "");
		} catch (Exception e) {
		}

	}

	/**
	 * Sums the subtotal views rather than recomputing from counts, so each watcher must have
	 * written its subtotal first. For example, subtotals 3000 and 100 give 3100, and blank
	 * subtotals are skipped.
	 */
	public void setTotalAmount() {
		Integer total_val = 0;
		if (!tot_thousand.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_thousand.getText().toString());
			} catch (Exception e) {
			}
		}

		if (!tot_fiv_hund.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_fiv_hund.getText()
						.toString());
			} catch (Exception e) {
			}
		}
		if (!tot_hund.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_hund.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_fifty.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_fifty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_twenty.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_twenty.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_ten.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_ten.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_five.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_five.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_two.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_two.getText().toString());
			} catch (Exception e) {
			}
		}
		if (!tot_one.getText().toString().equals("")) {
			try {
				total_val += Integer.parseInt(tot_one.getText().toString());
			} catch (Exception e) {
			}
		}
		try {
			tot_amount.setText("" + total_val);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs after every cash edit, so an earlier "Invalid quantity" marker disappears once the user
	 * types.
	 */
	public void setCashErrornull() {
		et_no_thousand.setError(null);
		et_no_five_hund.setError(null);
		et_no_hund.setError(null);
		et_no_fifty.setError(null);
		et_no_twenty.setError(null);
		et_no_ten.setError(null);
		et_no_five.setError(null);
		et_no_two.setError(null);
		et_no_one.setError(null);
	}

	/**
	 * Treats an amount as invalid when it parses to zero, e.g. "0.00", or fails to parse, e.g.
	 * "abc"; "150.5" passes.
	 */
	private boolean isZeroOrUnreadableAmount(String amount) {
		try {
			return Double.parseDouble(amount) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	private void setChequeErrorNull() {
		bankName.setError(null);
		chequeNo.setError(null);
		chequeAmount.setError(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.payment_collection, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying extras has its "data" byte array encoded with Base64.DEFAULT, which
		// breaks the output into lines; if encoding throws, the earlier photo string is kept.
		if (null != data && null != data.getExtras()) {
			byte[] byteArray = (byte[]) data.getExtras().get("data");
			try {
				img_str_base64 = Base64.encodeToString(byteArray,
						Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		// A result code of 0 from request 10001 passes the same code to this activity's caller and
		// closes it.
		if (requestCode == 10001 && resultCode == 0) {
			setResult(0);
			finish();
		}
	}

	/**
	 * Runs after each successful save in sendPaymentData, once the row is already in the database.
	 */
	private void startUploadService() {
		Intent uploadService = new Intent(this, Upload.class);
		startService(uploadService);
	}

	/**
	 * Wraps the message in a black foreground span over its whole length, so error popups show
	 * black text; if building the span throws, null is returned, which setError treats as clearing
	 * the error.
	 */
	SpannableStringBuilder getErrorString(String str) {
		SpannableStringBuilder ssbuilder = null;
		try {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
			ssbuilder = new SpannableStringBuilder(str);
			ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
			return ssbuilder;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssbuilder;
	}


	/**
	 * Before leaving, sets RouteRetailer's back-pressed flag and, on screens it does not mark as
	 * large, makes its retailer detail scroll visible again if an instance exists;
	 * super.onBackPressed then finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null)
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
		}

		super.onBackPressed();
	}
}
