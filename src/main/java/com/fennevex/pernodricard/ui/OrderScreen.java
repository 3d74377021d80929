/*
 * Shows a list of editable quantity boxes and a keypad row whose buttons type into whichever box
 * was last touched. The adapter builds one EditText per row and copies its text into qtyArray on
 * every change. Touching a box records it in edCurrentSelectQtyBox and its row in
 * currentSelectPosition. The digit and Clear buttons then edit that box's text, which flows back
 * into qtyArray through the box's watcher. Until a box is touched, digit buttons only show a toast
 * and Clear does nothing.
 */
package com.fennevex.pernodricard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.log.Log;

public class OrderScreen extends Activity {
	protected static final String TAG = "OrderScreen";
	EditText edCurrentSelectQtyBox;
	/**
	 * -1 means no row is selected. Because getView builds a new EditText for a row each time, it
	 * re-points edCurrentSelectQtyBox at the new box for this row, so keypad input follows the row
	 * and not a discarded view.
	 */
	int currentSelectPosition = -1;
	LinearLayout llQtyRoot;
	String[] qtyArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_screen);
		llQtyRoot = (LinearLayout) findViewById(R.id.order_qty_btn_root);

		ListView lvItemList = (ListView) findViewById(R.id.order_itemList);

		// qtyArray must exist before the adapter is built, because the adapter reads its items
		// from this array and the watchers write back into it.
		setDummyArray();
		lvItemList.setAdapter(new OrderItemAdapter(this, R.layout.order_list_item, R.id.order_qty_btn, qtyArray));
		initializeQtyBtn(llQtyRoot);
		super.onCreate(savedInstanceState);
	}

	private void initializeQtyBtn(LinearLayout rootView) {
		// Ten digit buttons, 0 to 9, are added in order from the same layout, followed by one
		// Clear button.
		for (int i = 0; i <= 9; i++) {
			final Button tempButton = (Button) getLayoutInflater().inflate(R.layout.order_qty_btn_master, null);
			tempButton.setText(String.valueOf(i));
			tempButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String txt = ((Button) v).getText().toString();
					try {
						if (edCurrentSelectQtyBox != null) {
							String curQtyNum = edCurrentSelectQtyBox.getText().toString();
							// Appends the pressed digit: a box holding "1" becomes "15" after
							// pressing 5. setText fires the box's watcher, which stores the new
							// text in qtyArray.
							curQtyNum += txt; // append '0, 1, 2, ..., 9,'
							edCurrentSelectQtyBox.setText(curQtyNum); // set
																		// new
																		// qty
																		// num
																		// for
																		// edit
																		// box
						}
						Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.i(TAG, e.getMessage());
					}
				}
			});

			rootView.addView(tempButton);
		}

		final Button btnClear = (Button) getLayoutInflater().inflate(R.layout.order_qty_btn_master, null);
		btnClear.setText("Clear");
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String txt = ((Button) v).getText().toString();
				try {
					if (edCurrentSelectQtyBox != null) {
						String curQtyNum = edCurrentSelectQtyBox.getText().toString();
						// Removes only the last character, so "150" becomes "15"; a box with one
						// character, or none, is set to "".
						if (curQtyNum.length() > 1) {
							curQtyNum = curQtyNum.substring(0, curQtyNum.length() - 1); // clear
																						// 1
																						// character
																						// at
																						// last
							edCurrentSelectQtyBox.setText(curQtyNum); // set new
																		// qty
																		// num
																		// for
																		// edit
																		// box
						} else {
							edCurrentSelectQtyBox.setText(""); // if only 1 char
																// -> set new
																// qty num for
																// edit box =
																// ""
						}
					}
				} catch (Exception e) {
					Log.i(TAG, e.getMessage());
				}
			}
		});

		rootView.addView(btnClear);

	}

	void setDummyArray() {
		// placeholder quantities, one empty entry per list row
		int categoryCount = 20;
		qtyArray = new String[categoryCount];

		for (int i = 0; i < categoryCount; i++) {
			qtyArray[i] = "";
		}
	}

	class OrderItemAdapter extends ArrayAdapter<String> {

		public OrderItemAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call builds a new EditText without reusing convertView. The text comes from
			// qtyArray, and edits are written back to it.
			final int itemPosition = position;
			// A new EditText on every call. Its text comes from qtyArray through getItem, so
			// values typed earlier survive scrolling.
			EditText tempEditText = new EditText(getBaseContext());
			tempEditText.setSingleLine();
			tempEditText.setText(getItem(position));
			tempEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					qtyArray[itemPosition] = s.toString();
				}
			});
			// Restores the selection after this row is rebuilt, so the keypad keeps writing to the
			// visible box.
			if (position == currentSelectPosition) {
				edCurrentSelectQtyBox = tempEditText;
			}

			tempEditText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// get current QTY edit box for select
					edCurrentSelectQtyBox = (EditText) v;
					currentSelectPosition = itemPosition;
					Log.i(TAG, edCurrentSelectQtyBox.toString());
					// Returning false lets the EditText still handle the touch itself, so it gains
					// focus and places the cursor as usual.
					return false;
				}
			});

			return tempEditText;
		}

	}
}
