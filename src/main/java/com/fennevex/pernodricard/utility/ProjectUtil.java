/*
 * Static helpers for Android screens. Several custom dialogs share one layout and differ only in
 * what their OK button does after it closes, and one variant uses a plain AlertDialog instead. The
 * class also copies a database file to external storage, builds a per-screen id-to-flag map, and
 * shows or hides the soft keyboard. The class keeps no state: each call works only on the Context,
 * views and maps passed in. Dialog methods whose button casts the context to Activity need an
 * Activity, not an application context.
 */
package com.fennevex.pernodricard.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.ScreenTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ProjectUtil {

    /**
     * Shows the shared layout with the given title and message. OK closes the dialog first and
     * then calls performTask only when the context is a ScreenTest, so the task runs after the
     * dialog is gone. Any other context just gets the dismiss. Closing the dialog with the back
     * key skips performTask.
     */
    public static void showDilaog(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        // The layout is inflated without a parent and is not attached; setContentView on the next
        // line places it in the dialog's window.
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);

        final TextView  tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        // getWindow can return null for a dialog with no window. The transparent drawable replaces
        // the default dialog frame, so only the layout's own background is drawn.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (context instanceof ScreenTest) {
                    ((ScreenTest) context).performTask();
                }
            }
        });

        dialog.show();
        /** Custom Dialog end */
    }

    /**
     * Uses the same layout but hides the title view, so only the message shows. The title argument
     * is still set on the gone view and never appears. OK only dismisses the dialog.
     */
    public static void showCheckInternet(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);

        final TextView  tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
        /** Custom Dialog end */
    }



    /**
     * Behaves like showCheckInternet, except the title stays visible. OK just dismisses the dialog
     * and nothing else runs.
     */
    public static void showDilaogDismiss(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);

        final TextView  tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        dialog.show();
        /** Custom Dialog end */
    }
    /**
     * OK calls cancel rather than dismiss. Cancel also fires an OnCancelListener before
     * dismissing, but none is set on this dialog, so the visible effect matches a dismiss.
     */
    public static void showDilaogCancle(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);

        final TextView  tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dialog.cancel();



            }
        });

        dialog.show();
        /** Custom Dialog end */
    }

    /**
     * Blocks the user until OK is pressed, then closes the dialog and finishes the hosting
     * activity.
     */
    public static void showDilaogCancelWithFinishActivity(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);
        // The back key cannot close this dialog, so the activity is finished only through OK.
        dialog.setCancelable(false);

        final TextView tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity. Any other Context makes the cast below throw
                // ClassCastException when OK is pressed, after the dialog has already been
                // cancelled.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        dialog.show();
        /** Custom Dialog end */

    }

    /**
     * Overload that uses the platform AlertDialog instead of the custom layout. The caller's
     * listener receives the Ok press, and the dialog closes itself after it. Because it is not
     * cancelable, the back key cannot close it. A null listener leaves Ok just closing the dialog.
     */
    public static void showDilaog(Context context, DialogInterface.OnClickListener listener,String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", listener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * OK closes the dialog and opens the system date and time settings screen with request code 0.
     * The calling Activity gets that code in onActivityResult when the user returns. The context
     * must be an Activity.
     */
    public static void showDilaogForEnableAutomaticTimeZone(final Context context,String title,String message) {

        /** Custom Dialog */

        final Dialog dialog = new Dialog(context);
        final View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_attendance_confom, null, false);

        dialog.setContentView(dialogView);

        final TextView  tv_title= (TextView) dialogView
                .findViewById(R.id.tv_title);
        final TextView  tv_msg= (TextView) dialogView
                .findViewById(R.id.tv_message);
        final Button btn_ok = (Button) dialogView
                .findViewById(R.id.btn_ok);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(title);
        tv_msg.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dialog.dismiss();

                ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);

            }
        });

        dialog.show();
        /** Custom Dialog end */
    }





    /**
     * Copies a database file from the app data area to a fixed file name at the root of external
     * storage, replacing any earlier copy. It runs only when the external storage directory is
     * writable; otherwise it does nothing and shows no message.
     */
    public static void copyFile(Context context) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                // This path is resolved against Environment.getDataDirectory(), giving
                // /data/data/com.fennevex.gsbtracking/databases/order_taking.db.
                String currentDBPath = "/data/" + "com.fennevex.gsbtracking"
                        + "/databases/" + "order_taking.db";
                String backupDBPath = "gsb.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // The old copy is deleted first, so a stale backup does not remain when the source
                // file is missing.
                if (backupDB.exists()) {
                    backupDB.delete();
                }

                // When the source is missing nothing is copied, but the toast below still reports
                // completion.
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB)
                            .getChannel();
                    FileChannel dst = new FileOutputStream(backupDB)
                            .getChannel();
                    // Requests the whole source length, src.size() bytes, written starting at
                    // position 0 of the new file.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }

                Toast.makeText(context, "Backup Complete", Toast.LENGTH_SHORT)
                        .show();

            }
        } catch (Exception e) {

            // Any failure is only printed: the caller gets no signal and no toast.
            e.printStackTrace();

        }
    }

    /**
     * Builds the id-to-flag map for one screen. It keeps only the input entries whose key is in
     * that screen's allowed set, then adds each of the screen's required ids that is still
     * missing, with the value false. The LinkedHashMap holds the kept entries in the input map's
     * iteration order, followed by the added defaults in list order. For example, screenId 10004
     * with input {"20"=true, "7"=true} gives {"20"=true}, and with an empty input gives
     * {"20"=false}. A screenId with no case, such as 10007, returns an empty map.
     */
    public static HashMap<String, Boolean> getScreenIds(HashMap<String, Boolean> screenIds, int screenId) {


        HashMap<String, Boolean> temp = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> entry : screenIds.entrySet()) {

            // The switch sits inside the loop, so the screen's allowed-key test runs once per
            // entry. Keys are compared as whole strings, so "02" does not match "2".
            switch (screenId) {

                case 10001:

                    // A null key in the input makes getKey().equalsIgnoreCase throw
                    // NullPointerException for any screenId that has a case here.
                    if (entry.getKey().equalsIgnoreCase("2") ||
                            entry.getKey().equalsIgnoreCase("5") ||
                            entry.getKey().equalsIgnoreCase("4") ||
                            entry.getKey().equalsIgnoreCase("1") ||
                            entry.getKey().equalsIgnoreCase("6") ||
                            entry.getKey().equalsIgnoreCase("3") ||
                            entry.getKey().equalsIgnoreCase("8") ||
                            entry.getKey().equalsIgnoreCase("9") ||
                            entry.getKey().equalsIgnoreCase("10") ||
                            entry.getKey().equalsIgnoreCase("30") ||
                            entry.getKey().equalsIgnoreCase("55") ||
                            entry.getKey().equalsIgnoreCase("56") ||
                            entry.getKey().equalsIgnoreCase("57") ||
                            entry.getKey().equalsIgnoreCase("58") ||
                            entry.getKey().equalsIgnoreCase("59") ||
                            entry.getKey().equalsIgnoreCase("60")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10002:

                    if (entry.getKey().equalsIgnoreCase("40") ||
                            entry.getKey().equalsIgnoreCase("41") ||
                            entry.getKey().equalsIgnoreCase("15") ||
                            entry.getKey().equalsIgnoreCase("42") ||
                            entry.getKey().equalsIgnoreCase("43") ||
                            entry.getKey().equalsIgnoreCase("44") ||
                            entry.getKey().equalsIgnoreCase("35") ||
                            entry.getKey().equalsIgnoreCase("51") ||
                            entry.getKey().equalsIgnoreCase("52") ||
                            entry.getKey().equalsIgnoreCase("33") ||
                            entry.getKey().equalsIgnoreCase("45") ||
                            entry.getKey().equalsIgnoreCase("11")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10003:

                    if (entry.getKey().equalsIgnoreCase("29") ||
                            entry.getKey().equalsIgnoreCase("32") ||
                            entry.getKey().equalsIgnoreCase("16") ||
                            entry.getKey().equalsIgnoreCase("14") ||
                            entry.getKey().equalsIgnoreCase("11")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10004:

                    if (entry.getKey().equalsIgnoreCase("20")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10005:

                    if (entry.getKey().equalsIgnoreCase("25")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10006:

                    if (entry.getKey().equalsIgnoreCase("34")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10008:

                    if (entry.getKey().equalsIgnoreCase("24")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10009:

                    if (entry.getKey().equalsIgnoreCase("40") ||
                            entry.getKey().equalsIgnoreCase("41") ||
                            entry.getKey().equalsIgnoreCase("15") ||
                            entry.getKey().equalsIgnoreCase("11")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10010:

                    if (entry.getKey().equalsIgnoreCase("48")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;

                case 10011:

                    if (entry.getKey().equalsIgnoreCase("47")) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                    break;
            }
        }

        // Ids that must always be present for the screen, defaulting to false
        ArrayList<String> ids = new ArrayList<>();
        // The allowed and required sets are separate lists. An id that is allowed but not required
        // is kept when present and never added by default. For example, with 10001 an input
        // lacking "60" gives a result without "60". With 10009, "11" is likewise kept only if it
        // is in the input.
        switch (screenId) {
            case 10001:
                ids.add("2");
                ids.add("5");
                ids.add("4");
                ids.add("1");
                ids.add("6");
                ids.add("3");
                ids.add("8");
                ids.add("9");
                ids.add("10");
                ids.add("30");
                ids.add("55");
                ids.add("56");
                ids.add("57");
                ids.add("58");
                ids.add("59");
                break;
            case 10002:
                ids.add("40");
                ids.add("41");
                ids.add("15");
                ids.add("42");
                ids.add("43");
                ids.add("44");
                ids.add("35");
                ids.add("33");
                ids.add("45");
                ids.add("11");
                ids.add("51");
                ids.add("52");
                break;
            case 10003:
                ids.add("29");
                ids.add("32");
                ids.add("16");
                ids.add("14");
                ids.add("11");
                break;
            case 10004:
                ids.add("20");
                break;
            case 10005:
                ids.add("25");
                break;
            case 10006:
                ids.add("34");
                break;
            case 10008:
                ids.add("24");
                break;
            case 10009:
                ids.add("40");
                ids.add("41");
                ids.add("15");
                break;
            case 10010:
                ids.add("48");
                break;
            case 10011:
                ids.add("47");
                break;
        }

        // Only ids absent from the filtered result get false. An id already copied keeps its input
        // value, even when that value is null.
        for (String id : ids) {
            if (!temp.containsKey(id)) {
                temp.put(id, false);
            }
        }

        return temp;
    }

    /**
     * Asks the input method service to show the keyboard for the given view, with no flags. If the
     * service is unavailable, nothing happens.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * Sets the window's soft input mode instead of hiding the keyboard directly, so it changes how
     * this window handles the keyboard from now on. The context must be an Activity, or the cast
     * throws.
     */
    public static void hideKeyboard(Context context) {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard through the focused view's window token. When no view has focus, nothing
     * happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity.getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


}
