/*
 * Lets the user photograph the finished installation and keeps each photo as a Base64 record,
 * newest first, in the shared static list GSBInstallation.imageListAfter, which the RecyclerView
 * shows. Tapping the photo button creates a MediaStore row, stores its Uri in imageUri and starts
 * the camera. onActivityResult reads the picture back and hands it to SavePhotosInList, which
 * scales it, may rotate it, JPEG-encodes it and deletes the camera file off the main thread.
 * onPostExecute then adds the record and refreshes the adapter. imageUri is kept across recreation
 * through the saved-state Bundle, and the Next and Previous buttons report step 3 to the host
 * listener.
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

public class GSBQuestionImageAfterInstallationFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach only when it implements the listener and cleared in onDetach,
     * so navigation clicks while detached do nothing.
     */
    private OnGSBFragmentChangeListener mListener;
    private Context mContext;
    RecyclerView rvImageList;
    Button btnTakePhoto;

    ArrayList<PhotoDAO> imageListAfter;
    public InstallationImageAdapter rvImageAdapter;

    /**
     * Request code that onActivityResult matches to recognise this page's camera result; the
     * before-installation page uses 101.
     */
    static final int CAMERA_PIC_AFTER_INSTALLATION=102;
    /**
     * Content Uri of the MediaStore row the camera writes into. It is set on each tap, then read
     * in onActivityResult to load the bitmap and in SavePhotosInList to find and delete the file.
     */
    Uri imageUri;
    /**
     * When true, SavePhotosInList rotates each photo by 90 degrees before encoding; it is set only
     * in onCreateView, from the screen size class.
     */
    boolean IS_LAYOUT_PORTRAIT = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Small and normal screens count as portrait. Large, extra-large and undefined sizes leave
        // the flag false, so their photos are not rotated.
        switch (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                IS_LAYOUT_PORTRAIT = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                IS_LAYOUT_PORTRAIT = true;
                break;
            default:
                break;
        }
        View root = inflater.inflate(R.layout.gsb_question_third_fragment, container, false);
        root.findViewById(R.id.next_btn).setOnClickListener(this);
        root.findViewById(R.id.previous_btn).setOnClickListener(this);
        rvImageList=(RecyclerView)root.findViewById(R.id.after_installation_recycler);
        // Must come after rvImageList is looked up, because setImageAdapter attaches the adapter
        // and layout manager to it.
        setImageAdapter();
        btnTakePhoto=(Button)root.findViewById(R.id.view_image);
        btnTakePhoto.setEnabled(true);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtil.hideSoftKeyboard(getActivity());
                // Stays disabled until onResume, which runs again when the camera activity
                // returns, so a second tap cannot launch the camera twice.
                btnTakePhoto.setEnabled(false);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // Inserting an empty MediaStore row first gives the camera a destination Uri
                // through EXTRA_OUTPUT, so the full-size picture is written there and not returned
                // inside the Intent.
                imageUri = getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(cameraIntent, CAMERA_PIC_AFTER_INSTALLATION);
            }
        });


        return root;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri, because the fragment can be recreated while the camera
        // is in front and onActivityResult would otherwise have no Uri to read.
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
        // The adapter wraps the static list itself, so records added to
        // GSBInstallation.imageListAfter show after notifyDataSetChanged, and earlier photos
        // outlive this fragment's views.
        rvImageAdapter = new InstallationImageAdapter(getContext(), GSBInstallation.imageListAfter);
        rvImageList.setAdapter(rvImageAdapter);
        rvImageList.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                if (mListener != null) {
                    // Passes 3 as this page's step; the QR-code and before-installation pages pass
                    // 1 and 2.
                    mListener.onNextFragmentChange(3);
                }
                break;
            case R.id.previous_btn:
                if (mListener != null) {
                    mListener.onPreviousFragmentChange(3);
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

        // With RESULT_FIRST_USER and an Intent, the bytes come straight from the "data" extra and
        // are encoded without scaling or rotation, then inserted at index 0 on the main thread.
        // This branch and the RESULT_OK branch below cannot both run, since the result codes
        // differ.
        if(requestCode == CAMERA_PIC_AFTER_INSTALLATION){
            if (resultCode == Activity.RESULT_FIRST_USER && data != null)
            {
                byte[] byteArray = data.getByteArrayExtra("data");
                PhotoDAO temp=new PhotoDAO();
                temp.setBase64(Base64.encodeToString(byteArray, Base64.DEFAULT));
                // Type "2" marks records from this page, while the before-installation page writes
                // "1"; status "102" and tag "1" are the same on both pages.
                temp.setPhotoType("2");
                temp.setPhotoDate(Utility.getTodayDate());
                temp.setPhotoTime(Utility.getCurrentTime());
                temp.setPhotoStatus("102");
                temp.setTagId("1");
                GSBInstallation.imageListAfter.add(0,temp);
                rvImageAdapter.notifyDataSetChanged();


            }
        }
        // On RESULT_OK the full image is loaded from imageUri on the main thread, then handed to
        // the background task. Any exception here drops the photo and tells the user.
        if(requestCode == CAMERA_PIC_AFTER_INSTALLATION && resultCode == Activity.RESULT_OK)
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
     * Finds the file-system path behind a MediaStore Uri by reading the DATA column of the first
     * row; managedQuery ties the cursor to the activity's lifecycle. doInBackground calls it to
     * locate the camera file for deletion.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // If the query finds no row, moveToFirst returns false and the getString that follows
        // fails; the caller's catch then skips the deletion but still keeps the photo.
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Keeps the bitmap work off the main thread. onPreExecute shows a dialog, doInBackground
     * builds savedPhoto, and onPostExecute adds it to the list. AsyncTask guarantees that
     * onPostExecute sees the fields written in doInBackground.
     */
    class SavePhotosInList extends AsyncTask<Bitmap,Void,Void>
    {
        ProgressDialog pd;
        PhotoDAO savedPhoto;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            pd.setTitle("Saving Photo... Please Wait");
            // Not cancelable, so the user cannot dismiss it while the photo is being encoded;
            // onPostExecute is where it gets dismissed.
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... params) {


            Bitmap realImage = params[0];
            Bitmap scaledImage=null,rotatedImage=null, finalImage=null;

            Log.i("Bitmap:Start",Calendar.getInstance().getTime().toString());

            // The matrix is made only in portrait mode and rotatedImage is built only then, so
            // finalImage is the rotated copy in portrait and the scaled copy otherwise.
            Matrix m=null;
            if(IS_LAYOUT_PORTRAIT)
            {
                m = new Matrix();
                m.postRotate(90);
            }
            if(realImage!=null)
            {
                // Shrinks each side to 80% with filtering. For example, 4000x3000 becomes
                // 3200x2400, and in portrait the 90 degree turn then gives 2400x3200.
                scaledImage= Bitmap.createScaledBitmap(realImage, (int)(realImage.getWidth()*0.8), (int)(realImage.getHeight()*0.8), true);
                if(IS_LAYOUT_PORTRAIT)
                    rotatedImage = Bitmap.createBitmap(scaledImage, 0, 0, scaledImage.getWidth(),  scaledImage.getHeight(), m, true);
            }
            if(IS_LAYOUT_PORTRAIT)
                finalImage=rotatedImage;
            else
                finalImage=scaledImage;


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes JPEG at quality 80 into memory. These bytes, Base64-encoded with line breaks
            // by Base64.DEFAULT, become the record's photo data.
            finalImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] byteArray = baos.toByteArray();

            try
            {
                PhotoDAO temp=new PhotoDAO();
                temp.setBase64(Base64.encodeToString(byteArray, Base64.DEFAULT));

                temp.setPhotoType("2");
                temp.setPhotoDate(Utility.getTodayDate());
                temp.setPhotoTime(Utility.getCurrentTime());
                temp.setPhotoStatus("102");
                temp.setTagId("1");
                // The photo is kept here and added to the list in onPostExecute on the main
                // thread, where the adapter is notified.
                savedPhoto = temp;

                Log.i("Bitmap:End",Calendar.getInstance().getTime().toString());

                // Removes the full-size camera file once its encoded copy is held in savedPhoto.
                // Because savedPhoto is assigned first, a failure in the path lookup or the delete
                // only skips the deletion.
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
            // Dismissal sits inside a try because the dialog's window may already be gone if the
            // activity ended during the work.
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
            // Runs on the main thread, adding the photo prepared in doInBackground and telling the adapter.
            if (savedPhoto != null) {
                GSBInstallation.imageListAfter.add(0,savedPhoto);
            }
            // Runs even when no photo was kept, which just redraws the unchanged list.
            rvImageAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

}
