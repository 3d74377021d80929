/*
 * Captures photos taken before installation and stores them, newest first, as Base64 records of
 * type "1" in the shared static list GSBInstallation.imageListBefore, which the RecyclerView
 * shows. A tap on the photo button reserves a MediaStore row, remembers its Uri and opens the
 * camera. On RESULT_OK the bitmap is read from that Uri and passed to SavePhotosInList. That task
 * shrinks, optionally rotates and compresses the photo in the background, deletes the camera's
 * file, and adds the record on the main thread. The pending Uri is kept in the saved-state Bundle,
 * and Next and Previous report step 2 to the host listener.
 */
package com.fennevex.pernodricard.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.adapter.InstallationImageAdapter;
import com.fennevex.pernodricard.dao.PhotoDAO;
import com.fennevex.pernodricard.interfaces.OnGSBFragmentChangeListener;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.GSBInstallation;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class GSBQuestionImageBeforeInstallationFragment extends Fragment implements View.OnClickListener {

    /**
     * Navigation target, assigned in onAttach only if the host implements the listener and cleared
     * in onDetach; clicks while it is null are ignored.
     */
    private OnGSBFragmentChangeListener mListener;
    private Context mContext;
    RecyclerView rvImageList;
    Button btnTakePhoto;

    ArrayList<PhotoDAO> imageListBefore;
    public InstallationImageAdapter rvImageAdapter;

    /**
     * Identifies this page's camera request in onActivityResult; the after-installation page uses
     * 102.
     */
    static final int CAMERA_PIC_BEFORE_INSTALLATION=101;
    /**
     * Uri of the MediaStore row reserved for the next capture. The camera writes into it,
     * onActivityResult reads it back, and SavePhotosInList resolves it to a path to delete the
     * file.
     */
    Uri imageUri;
    /**
     * Selects the 90 degree rotation in SavePhotosInList; it is decided once per view creation
     * from the screen size class.
     */
    boolean IS_LAYOUT_PORTRAIT = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only large screens leave the flag false. Small, normal, extra-large and undefined sizes
        // all rotate, unlike the after-installation page, which rotates only on small and normal
        // screens.
        switch (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                IS_LAYOUT_PORTRAIT = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                IS_LAYOUT_PORTRAIT = true;
                break;
            default:
                IS_LAYOUT_PORTRAIT = true;
                break;
        }
        View root = inflater.inflate(R.layout.gsb_question_second_fragment, container, false);
        root.findViewById(R.id.next_btn).setOnClickListener(this);
        root.findViewById(R.id.previous_btn).setOnClickListener(this);

        btnTakePhoto=(Button)root.findViewById(R.id.view_image);
        rvImageList=(RecyclerView)root.findViewById(R.id.before_installation_recycler);
        // Runs after rvImageList is found, since the adapter is attached to that view.
        setImageAdapter();
        btnTakePhoto.setEnabled(true);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the camera is open; onResume re-enables the button when
                // the camera returns.
                btnTakePhoto.setEnabled(false);
                ProjectUtil.hideSoftKeyboard(getActivity());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // The empty MediaStore row is the camera's output target through EXTRA_OUTPUT, so
                // the full-size image is saved to storage and not delivered in the result Intent.
                imageUri = getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(cameraIntent, CAMERA_PIC_BEFORE_INSTALLATION);
            }
        });

        return root;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the Uri saved below, so a fragment rebuilt while the camera was showing can
        // still read the captured image.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }
    @Override
    public void onResume() {
        super.onResume();
        btnTakePhoto.setEnabled(true);
    }

    private void setImageAdapter()
    {
        // Binds the adapter to the static list itself, so records added to
        // GSBInstallation.imageListBefore appear after notifyDataSetChanged and remain when this
        // view is rebuilt.
        rvImageAdapter = new InstallationImageAdapter(getContext(), GSBInstallation.imageListBefore);
        rvImageList.setAdapter(rvImageAdapter);
        rvImageList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                if (mListener != null) {
                    // Reports this page as step 2; the QR-code and after-installation pages report
                    // 1 and 3.
                    mListener.onNextFragmentChange(2);
                }
                break;
            case R.id.previous_btn:
                if (mListener != null) {
                    mListener.onPreviousFragmentChange(2);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof OnGSBFragmentChangeListener) {
            mListener = (OnGSBFragmentChangeListener) context;
        }
    }
    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. The bitmap is read on the main thread, and any failure here
        // discards the photo and tells the user.
        if(requestCode == CAMERA_PIC_BEFORE_INSTALLATION && resultCode == Activity.RESULT_OK)
        {
            try {
                //Getting the Bitmap of the captured photo
                Bitmap image = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), imageUri);
                SavePhotosInList task=new SavePhotosInList();
                task.execute(image);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "Photo could not be saved. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Resolves a MediaStore Uri to its file path from the DATA column of the first result row,
     * using an activity-managed cursor. Only the background task calls it, to remove the camera
     * file.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // If no row matches, moveToFirst returns false and reading the column fails; that
        // exception reaches the catch in doInBackground, which keeps the photo but skips the
        // deletion.
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Shows a blocking dialog, then prepares savedPhoto on a worker thread, and finally, back on
     * the main thread, dismisses the dialog and inserts the record. AsyncTask orders these steps,
     * so savedPhoto is visible to onPostExecute.
     */
    class SavePhotosInList extends AsyncTask<Bitmap,Void,Void>
    {
        ProgressDialog pd;
        PhotoDAO savedPhoto;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            pd.setTitle("Saving Photo... Please Wait");
            // The user cannot close the dialog; it is dismissed in onPostExecute once encoding is
            // done.
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... params) {

            Bitmap realImage = params[0];
            Bitmap scaledImage=null;
            Bitmap rotatedImage=null;
            Bitmap finalImage=null;

            Log.i("Bitmap:Start",Calendar.getInstance().getTime().toString());
            // A matrix and a rotated copy exist only in portrait mode, so finalImage picks the
            // rotated bitmap then and the scaled one otherwise.
            Matrix m=null;
            if(IS_LAYOUT_PORTRAIT)
            {
                m = new Matrix();
                m.postRotate(90);
            }
            if(realImage!=null)
            {
                // Each side becomes 80% of the original, e.g. 3264x2448 gives 2611x1958 after the
                // int cast; portrait rotation then swaps these to 1958x2611.
                scaledImage= Bitmap.createScaledBitmap(realImage, (int)(realImage.getWidth()*0.8), (int)(realImage.getHeight()*0.8), true);
                if(IS_LAYOUT_PORTRAIT)
                    rotatedImage = Bitmap.createBitmap(scaledImage, 0, 0, scaledImage.getWidth(),  scaledImage.getHeight(), m, true);
            }
            if(IS_LAYOUT_PORTRAIT)
                finalImage=rotatedImage;
            else
                finalImage=scaledImage;


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The compressed JPEG at quality 80 is what gets Base64-encoded (Base64.DEFAULT wraps
            // lines) into the record.
            finalImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            byte[] byteArray = baos.toByteArray();

            try
            {
                PhotoDAO temp=new PhotoDAO();
                temp.setBase64(Base64.encodeToString(byteArray, Base64.DEFAULT));

                // Type "1" marks before-installation photos; the after-installation page writes
                // "2".
                temp.setPhotoType("1");
                temp.setPhotoDate(Utility.getTodayDate());
                temp.setPhotoTime(Utility.getCurrentTime());
                temp.setPhotoStatus("102");
                temp.setTagId("1");
                // Index 0 puts the newest photo first. It is added to the list and the adapter is
                // notified in onPostExecute on the main thread.
                savedPhoto = temp;

                Log.i("Bitmap:End",Calendar.getInstance().getTime().toString());

                // Deletes the full-size camera file after its encoded copy is kept. Since
                // savedPhoto is already assigned, a lookup or delete failure costs only the
                // deletion.
                String imageUriPath = getRealPathFromURI(imageUri);
                File file = new File(imageUriPath);
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" );
                    } else {
                        System.out.println("file not Deleted :" );
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissal is guarded and wrapped, because the dialog's window may be gone if the
            // activity finished while the task ran.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (savedPhoto != null) {
                GSBInstallation.imageListBefore.add(0, savedPhoto);
            }
            // Notifies even if no photo was kept, which just redraws the list unchanged.
            rvImageAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }
}
