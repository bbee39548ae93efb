/*
 * Collects KYC details for the user whose id and login code are stored in the Register Details
 * preferences: a PAN number, an address-proof number, and photos for PAN, the two sides of an
 * address proof and a shop. Each photo slot opens a picker dialog, and the request code it passes
 * to startActivityForResult is what onActivityResult later uses to choose the slot. That handler
 * shows the image in the slot and uploads it at once as a multipart file labelled with the slot's
 * name. The upload button appears only while the checkbox is ticked, checks the text fields and
 * required image slots in order, and then posts only the text fields. Pressing back clears three
 * preference files and returns to Login.
 */
package com.service.mcdiditals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields so that the listeners built in onCreate and the callbacks in
 * onActivityResult read and write the same views, paths and identifiers.
 */
public class UploadKYC extends AppCompatActivity
{
    private Button upload;
    /**
     * upload_pan1, upload_address1, upload_address2 and upload_shop are the slots the upload
     * button requires. After a submit, upload_pan2 is reset with them.
     */
    private ImageView upload_pan1,upload_address1,upload_address2,upload_aadhar1,upload_aadhar2,upload_shop;
    /**
     * The spinner's only entry. Whatever text is selected is sent unchanged as AddressProofType.
     */
    String[] uType2={"AadharCard Number"};
    private Spinner address_number;
    private EditText pan_number,aadhar_number,voterid_number,passport_number,drivinglincence_number,addressproof_number,nrc_number;
    /**
     * Written by the spinner listener. It holds the empty string until the spinner reports a
     * selection, and that empty value would be posted as is.
     */
    private String addresproof="";
    /**
     * Gates the upload button. The listener in onCreate toggles both its enabled state and its
     * visibility.
     */
    private CheckBox check_seure;
    private Bitmap bitmap;
    private Uri filePath;
    /**
     * Of this group, upload_pan2 is the second PAN slot. Its gallery result shares the first PAN
     * slot's branch in onActivityResult.
     */
    private ImageView upload_pan2, upload_voter2, upload_voter1, upload_passport2, upload_passport1, upload_drivelicence2, upload_drivelinces1, upload_nrc2, upload_nrc1;
    /**
     * The file a camera capture writes into. The dialog sets it just before the camera is
     * launched, and the camera branches of onActivityResult upload this same File object. Because
     * there is one field for all slots, each new capture replaces the previous target.
     */
    private File imageUrl;
    /**
     * photoPath is the absolute path of imageUrl, decoded by BitmapFactory after a capture.
     * fileImgPath holds the last gallery path resolved by getPathFromURI.
     */
    private String photoPath,fileImgPath;
    /**
     * Permission request codes come back through onRequestPermissionsResult, not onActivityResult.
     * Sharing the numbers 1 and 2 with the first PAN slot's image codes therefore causes no clash.
     */
    public static final int RequestPermissionCodeWrite = 2;
    public static final int RequestPermissionCode = 1;

    String encodedImage = "",encodedImage2="",encodedImage3="",encodedImage4="",encodedImage5="";
    /**
     * Handles to three preference files. onBackPressed clears all three, so they must be assigned
     * in onCreate before back can be pressed.
     */
    SharedPreferences prefs_register, returnGSTserviceIdsave, serviceIdsave;
    /**
     * u_id and log_code are read once in onCreate and sent as UserId and LoginCode with every
     * request this screen makes.
     */
    String u_id, mob, amt, log_code, selectedUserType, userType;
    File file;
    /**
     * Request codes come in one pair per slot: odd values for the gallery, even values for the
     * camera. They run from 1 and 2 for PAN front up to 9 and 10 for the shop. All ten must stay
     * distinct, because the value alone tells onActivityResult which slot and label an image
     * belongs to.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private int CAMERA_IMAGE_REQUEST = 2;
    private int PICK_IMAGE_REQUEST2 = 3;
    private int CAMERA_IMAGE_REQUEST2 = 4;
    private int PICK_IMAGE_REQUEST3 = 5;
    private int CAMERA_IMAGE_REQUEST3 = 6;
    private int PICK_IMAGE_REQUEST4 = 7;
    private int CAMERA_IMAGE_REQUEST4 = 8;
    private int PICK_IMAGE_REQUEST5 = 9;
    private int CAMERA_IMAGE_REQUEST5 = 10;
    /**
     * Reads the stored identifiers, binds the views and attaches listeners. Nothing is sent to the
     * server until a slot is filled or the upload button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_k_y_c);
        // Asks for the camera permission as soon as the screen opens, before any capture can be
        // started.
        EnableRuntimePermissionToAccessCamera();
        returnGSTserviceIdsave = getSharedPreferences("CategoryID", MODE_PRIVATE);
        serviceIdsave = getSharedPreferences("ICONID", MODE_PRIVATE);
        prefs_register = getSharedPreferences("Register Details", MODE_PRIVATE);
        // A missing key gives an empty string, which is then posted as the user id or login code
        // without any check.
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        pan_number=findViewById(R.id.pan_number);
        address_number=findViewById(R.id.address_number);
        aadhar_number=findViewById(R.id.aadhar_number);
        voterid_number=findViewById(R.id.voterid_number);
        passport_number=findViewById(R.id.passport_number);
        drivinglincence_number=findViewById(R.id.drivinglincence_number);
        addressproof_number=findViewById(R.id.addressproof_number);
        nrc_number=findViewById(R.id.nrc_number);

        upload_shop=findViewById(R.id.upload_shop);
        upload_nrc1=findViewById(R.id.upload_nrc1);
        upload_nrc2=findViewById(R.id.upload_nrc2);
        upload_drivelicence2=findViewById(R.id.upload_drivelicence2);
        upload_drivelinces1=findViewById(R.id.upload_drivelinces1);
        upload_passport2=findViewById(R.id.upload_passport2);
        upload_passport1=findViewById(R.id.upload_passport1);
        upload_voter2=findViewById(R.id.upload_voter2);
        upload_voter1=findViewById(R.id.upload_voter1);
        upload_aadhar2=findViewById(R.id.upload_aadhar2);
        upload_aadhar1=findViewById(R.id.upload_aadhar1);
        upload_address2=findViewById(R.id.upload_address2);
        upload_address1=findViewById(R.id.upload_address1);
        upload_pan2=findViewById(R.id.upload_pan2);
        upload_pan1=findViewById(R.id.upload_pan1);
        upload=findViewById(R.id.upload);
        check_seure=findViewById(R.id.check_seure);
        // The button's starting state comes from the layout. This listener only changes it on each
        // tap: ticking enables and shows the button, and unticking disables it and sets it to
        // GONE, so it takes no space and cannot be tapped.
        check_seure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean checked=((CheckBox)v).isChecked();
                if(checked)
                {
                    upload.setEnabled(true);
                    upload.setVisibility(View.VISIBLE);
                }else{
                    upload.setEnabled(false);
                    upload.setVisibility(View.GONE);
                }
            }
        });

        // One-entry adapter, so the spinner always offers the single address-proof type in uType2.
        ArrayAdapter<String> adapter2=new ArrayAdapter<String>(UploadKYC.this,android.R.layout.simple_spinner_item,uType2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        address_number.setAdapter(adapter2);
        // Android also reports the initial selection once the spinner is laid out, so addresproof
        // normally gets the single entry even if the list is never opened.
        address_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addresproof=address_number.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Every slot listener builds the same labelled dialog. Only the two request codes differ,
        // and they alone route the result. For the PAN front slot they are PICK_IMAGE_REQUEST (1)
        // and CAMERA_IMAGE_REQUEST (2).
        upload_pan1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v) {
                final CharSequence[] options={"Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadKYC.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        // The branch is chosen by comparing the tapped label's text against fixed
                        // strings, so the camera branch runs only when the options array holds a
                        // "Take Photo" entry.
                        if (options[item].equals("Take Photo"))
                        {
                            String filename = "passbook";
                            // getExternalFilesDir is app-specific storage. If it returns null,
                            // File.createTempFile falls back to the default temporary directory.
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            try {
                                // createTempFile adds a unique middle part to the "passbook"
                                // prefix, so repeated captures never reuse a name. If the file
                                // cannot be created it throws IOException, which is logged, and no
                                // camera is launched.
                                imageUrl = File.createTempFile(filename, ".jpg", storageDir);
                                photoPath = imageUrl.getAbsolutePath();
                                // getUriForFile needs a FileProvider declared with this authority
                                // whose paths cover the pictures directory. The content URI lets
                                // the camera app write into a file owned by this app.
                                Uri imgUr = FileProvider.getUriForFile(UploadKYC.this, "com.service.apnadokan.fileprovider", imageUrl);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With EXTRA_OUTPUT set, the full-size photo goes into the file
                                // instead of the returned intent, which is why the result handler
                                // decodes photoPath rather than reading data.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUr);
                                startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
                            }catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (options[item].equals("Choose from Gallery"))
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST);
                        }
                        else if (options[item].equals("Cancel"))
                        {
                            // Cancel only closes the dialog. The slot keeps whatever image it had.
                            dialog.dismiss();
                        }
                    }
                });
                // show() returns at once, and the item tapped later decides which branch above
                // runs.
                builder.show();
            }
        });

        // Second PAN slot, with codes PICK_IMAGE_REQUEST2 (3) and CAMERA_IMAGE_REQUEST2 (4). In
        // onActivityResult its gallery result shares the PAN front branch and is labelled
        // PanBackUpload.
        upload_pan2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final CharSequence[] options={"Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadKYC.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        if (options[item].equals("Take Photo"))
                        {
                            String filename = "passbook";
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            try {
                                // Replaces the shared imageUrl and photoPath, so the handler
                                // always reads the most recently created capture file.
                                imageUrl = File.createTempFile(filename, ".jpg", storageDir);
                                photoPath = imageUrl.getAbsolutePath();
                                Uri imgUr = FileProvider.getUriForFile(UploadKYC.this, "com.service.apnadokan.fileprovider", imageUrl);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUr);
                                startActivityForResult(intent, CAMERA_IMAGE_REQUEST2);
                            }catch (IOException e)
                            {
                                e.printStackTrace();

                            }
                        }
                        else if (options[item].equals("Choose from Gallery"))
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST2);
                        }
                        else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // Front of the address proof, with codes PICK_IMAGE_REQUEST3 (5) and CAMERA_IMAGE_REQUEST3
        // (6). Both result branches upload it as AddressProofFrontUpload.
        upload_address1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final CharSequence[] options={"Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadKYC.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        if (options[item].equals("Take Photo"))
                        {
                            String filename = "passbook";
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            try {
                                imageUrl = File.createTempFile(filename, ".jpg", storageDir);
                                photoPath = imageUrl.getAbsolutePath();
                                Uri imgUr = FileProvider.getUriForFile(UploadKYC.this, "com.service.apnadokan.fileprovider", imageUrl);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUr);
                                startActivityForResult(intent, CAMERA_IMAGE_REQUEST3);
                            }catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (options[item].equals("Choose from Gallery"))
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST3);
                        }
                        else if (options[item].equals("Cancel"))
                        {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // Back of the address proof, with codes PICK_IMAGE_REQUEST4 (7) and CAMERA_IMAGE_REQUEST4
        // (8). Both result branches upload it as AddressProofBackUpload.
        upload_address2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final CharSequence[] options={"Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadKYC.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        if (options[item].equals("Take Photo"))
                        {
                            String filename = "passbook";
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            try {
                                imageUrl = File.createTempFile(filename, ".jpg", storageDir);
                                photoPath = imageUrl.getAbsolutePath();
                                Uri imgUr = FileProvider.getUriForFile(UploadKYC.this, "com.service.apnadokan.fileprovider", imageUrl);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUr);
                                startActivityForResult(intent, CAMERA_IMAGE_REQUEST4);
                            }catch (IOException e)
                            {
                                e.printStackTrace();

                            }
                        }
                        else if (options[item].equals("Choose from Gallery"))
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST4);
                        }
                        else if (options[item].equals("Cancel"))
                        {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // Shop photo, with codes PICK_IMAGE_REQUEST5 (9) and CAMERA_IMAGE_REQUEST5 (10). Both
        // result branches upload it as ShopUpload.
        upload_shop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final CharSequence[] options={"Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadKYC.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo"))
                        {
                            String filename = "passbook";
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            try {
                                imageUrl = File.createTempFile(filename, ".jpg", storageDir);
                                photoPath = imageUrl.getAbsolutePath();
                                Uri imgUr = FileProvider.getUriForFile(UploadKYC.this, "com.service.apnadokan.fileprovider", imageUrl);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUr);
                                startActivityForResult(intent, CAMERA_IMAGE_REQUEST5);
                            }catch (IOException e)
                            {
                                e.printStackTrace();

                            }
                        }
                        else if (options[item].equals("Choose from Gallery"))
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST5);
                        }
                        else if (options[item].equals("Cancel"))
                        {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        // The checks run in a fixed order and stop at the first failure, so each tap reports one
        // problem: PAN text, address-proof text, then the PAN front, address front, address back
        // and shop images. For example, with both texts filled and only the shop image absent, the
        // first five checks pass and the toast names the shop.
        upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(pan_number.getText().toString().isEmpty())
                {
                    pan_number.setError("Field is Empty !!");
                }else if(addressproof_number.getText().toString().isEmpty())
                {
                    addressproof_number.setError("Field is Empty !!");
                }else if(upload_pan1.getDrawable()==null){
                    Toast.makeText(getApplicationContext(), "Not Upload PAN Card", Toast.LENGTH_SHORT).show();
                }else if(upload_address1.getDrawable()==null){
                    Toast.makeText(getApplicationContext(), "Not Upload address 1", Toast.LENGTH_SHORT).show();
                }else if(upload_address2.getDrawable()==null){
                    Toast.makeText(getApplicationContext(), "Not Upload address 2", Toast.LENGTH_SHORT).show();
                }
                else if(upload_shop.getDrawable()==null){
                    Toast.makeText(getApplicationContext(), "Not Upload Shop Image", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The values are read here, after validation, so the posted text matches what
                    // was just checked.
                    String pantextnumber = pan_number.getText().toString();
                    String addressproofnumber = addressproof_number.getText().toString();

                    // Posts only identifiers and text. The images were already sent one by one
                    // when each was picked.
                    AndroidNetworking.post(Config.UPLOAD_KYC)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("PanText", pantextnumber)
                            .addBodyParameter("AddressProofType", addresproof)
                            .addBodyParameter("AddressProofText", addressproofnumber)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // getString throws JSONException when a key is absent. The
                                        // catch below only logs it, and no dialog appears.
                                        final String status = response.getString("status");
                                        final String statusMsg = response.getString("statusMsg");

                                        // The dialog cannot be cancelled, so the form is cleared
                                        // and the screen changes only when ok is pressed.
                                        if (status.equals("Success")) {
                                            final AlertDialog dialog = new AlertDialog.Builder(UploadKYC.this).create();
                                            dialog.setMessage("Upload Kyc " + statusMsg);

                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();
                                                    pan_number.getText().clear();
                                                    addressproof_number.getText().clear();
                                                    upload_pan1.setImageResource(R.drawable.upload1);
                                                    upload_pan2.setImageResource(R.drawable.upload1);
                                                    upload_address1.setImageResource(R.drawable.upload1);
                                                    upload_address2.setImageResource(R.drawable.upload1);
                                                    upload_shop.setImageResource(R.drawable.upload1);

                                                    // Opens ActivityUploadDoc and finishes this screen,
                                                    // so back from there does not return to the
                                                    // submitted form.
                                                    Intent gotoUploadDoc = new Intent(UploadKYC.this, ActivityUploadDoc.class);
                                                    overridePendingTransition(0, 0);
                                                    startActivity(gotoUploadDoc);
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                        } else if (status.equals("Warning")) {
                                            final AlertDialog dialog = new AlertDialog.Builder(UploadKYC.this).create();
                                            dialog.setMessage(statusMsg);
                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            final AlertDialog dialog = new AlertDialog.Builder(UploadKYC.this).create();
                                            dialog.setMessage(statusMsg);
                                            dialog.setCancelable(false);
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialoginterface, int i) {
                                                    dialog.dismiss();
                                                    pan_number.getText().clear();
                                                    addressproof_number.getText().clear();
                                                    upload_pan1.setImageResource(R.drawable.upload1);
                                                    upload_pan2.setImageResource(R.drawable.upload1);
                                                    upload_address1.setImageResource(R.drawable.upload1);
                                                    upload_address2.setImageResource(R.drawable.upload1);
                                                    upload_shop.setImageResource(R.drawable.upload1);

                                                    Intent gotoUploadDoc = new Intent(UploadKYC.this, ActivityUploadDoc.class);
                                                    overridePendingTransition(0, 0);
                                                    startActivity(gotoUploadDoc);
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    /**
     * Requests CAMERA at runtime. When the system says a rationale should be shown, as after an
     * earlier denial, only the toast appears and no request is made on this call.
     */
    public void EnableRuntimePermissionToAccessCamera(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadKYC.this,
                Manifest.permission.CAMERA))
        {
            Toast.makeText(UploadKYC.this,"CAMERA permission allows us to Access CAMERA app", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(UploadKYC.this,new String[]{
                    Manifest.permission.CAMERA}, RequestPermissionCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatches on the code passed to requestPermissions. Codes not listed here fall through
        // with no effect.
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array means the request was interrupted, so no grant value is
                // read.
                if (grantResults.length > 0) {
                    boolean CAMERAPermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                }
                break;

            case RequestPermissionCodeWrite:
                // Checks the length first so that permissions[0] and grantResults[0] are only read
                // when a result is present.
                if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(UploadKYC.this, "Permission Granted, Now your application can access EXTERNAL.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Each block checks its own request codes independently. At most one block matches, because
     * every code is unique. Gallery blocks also need RESULT_OK and a non-null data URI. Camera
     * blocks need only RESULT_OK, because the image was written to photoPath and the returned
     * intent may be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Calling super first lets fragments and the support library receive results addressed to
        // them.
        super.onActivityResult(requestCode, resultCode, data);
        // The second PAN slot shares this flow, with its own view and label.
        if ((requestCode == PICK_IMAGE_REQUEST || requestCode == PICK_IMAGE_REQUEST2) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Gallery picks return a content URI, not a file path.
            Uri picUri = data.getData();

            try {
                // Decodes the whole image at full size into the shared bitmap field. It throws
                // IOException when the stream cannot be opened, which is logged, and the slot
                // stays unchanged.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                // The multipart upload needs a real File, so the URI is turned into a path. When
                // the provider exposes no path, this branch ends with no preview, no upload and no
                // message.
                fileImgPath = getPathFromURI(picUri);
                File file = null;
                if (fileImgPath != null) {
                    file = new File(fileImgPath);
                    (requestCode == PICK_IMAGE_REQUEST ? upload_pan1 : upload_pan2).setImageBitmap(bitmap);
                    final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage("Please wait .....");
                    // The spinner cannot be cancelled, so it stays up until the response handler
                    // dismisses it, on any status or a failed request.
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // Sends the image at once, one request per image, and FileName tells the
                    // server which slot it fills. A result for code 3 sends PanBackUpload, and one
                    // for code 1 sends PanFrontUpload.
                    AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                            .addMultipartFile("FileUpload", file)
                            .addMultipartParameter("UserId", u_id)
                            .addMultipartParameter("LoginCode", log_code)
                            .addMultipartParameter("FileName", requestCode == PICK_IMAGE_REQUEST ? "PanFrontUpload" : "PanBackUpload")
                            .setTag("uploadTest")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        final String status = response.getString("status");

                                        // On success only the spinner closes. The preview is
                                        // already in place.
                                        if (status.equals("Success")) {
                                            mDialog.dismiss();
                                            return;



                                        }  else
                                        {
                                            // On any other status the spinner closes and the
                                            // server's statusMsg is shown. The preview stays in
                                            // the slot even though the server refused the file.
                                            mDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError error) {
                                    // A network or HTTP failure also closes the spinner, so the
                                    // screen does not stay blocked.
                                    mDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Camera result for the PAN front, code 2. Here data is not read at all.
        if (requestCode == CAMERA_IMAGE_REQUEST && resultCode == RESULT_OK) {

            // decodeFile returns null for an empty or undecodable file, for example when the
            // camera app closed without saving. That leads to the toast in the else branch.
            Bitmap mphoto = BitmapFactory.decodeFile(photoPath);
            if (mphoto != null) {

                // Shows the decoded photo, then uploads the imageUrl file that photoPath points
                // to.
                upload_pan1.setImageBitmap(mphoto);
                final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // The label is fixed at PanFrontUpload because only the PAN front slot uses
                // CAMERA_IMAGE_REQUEST.
                AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                        .addMultipartFile("FileUpload", imageUrl)
                        .addMultipartParameter("UserId", u_id)
                        .addMultipartParameter("LoginCode", log_code)
                        .addMultipartParameter("FileName", "PanFrontUpload")
                        .setTag("uploadTest")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A reply without "status" throws into the catch, which only
                                    // logs.
                                    final String status = response.getString("status");

                                    if (status.equals("Success")) {
                                        mDialog.dismiss();
                                        return;



                                    }  else
                                    {
                                        mDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                mDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // The camera branches all show this same text when the photo cannot be decoded,
                // and nothing is uploaded.
                Toast.makeText(getApplicationContext(), "Not Select BankProof  File", Toast.LENGTH_SHORT).show();
            }
        }

        // Gallery result for the address-proof front, code 5. It follows the same resolve, preview
        // and upload steps as the PAN branch.
        if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                // A null path leaves the address slot empty, and the upload button will later
                // reject it with "Not Upload address 1".
                fileImgPath = getPathFromURI(picUri);
                File file = null;
                if (fileImgPath != null) {
                    file = new File(fileImgPath);
                    upload_address1.setImageBitmap(bitmap);
                    final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage("Please wait .....");
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // The AddressProofFrontUpload label matches the one used by the camera branch
                    // for code 6, so either source fills the same server slot.
                    AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                            .addMultipartFile("FileUpload", file)
                            .addMultipartParameter("UserId", u_id)
                            .addMultipartParameter("LoginCode", log_code)
                            .addMultipartParameter("FileName", "AddressProofFrontUpload")
                            .setTag("uploadTest")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        final String status = response.getString("status");

                                        if (status.equals("Success")) {
                                            mDialog.dismiss();
                                            return;



                                        }  else
                                        {
                                            // The toast shows the server's own reason, while the
                                            // preview remains in upload_address1.
                                            mDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError error) {
                                    mDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Camera result for the address-proof front, code 6, decoded from the shared photoPath.
        if (requestCode == CAMERA_IMAGE_REQUEST3 && resultCode == RESULT_OK) {

            Bitmap mphoto = BitmapFactory.decodeFile(photoPath);
            if (mphoto != null) {

                upload_address1.setImageBitmap(mphoto);
                final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Sends the same File object the camera wrote into, not a copy.
                AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                        .addMultipartFile("FileUpload", imageUrl)
                        .addMultipartParameter("UserId", u_id)
                        .addMultipartParameter("LoginCode", log_code)
                        .addMultipartParameter("FileName", "AddressProofFrontUpload")
                        .setTag("uploadTest")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    final String status = response.getString("status");

                                    if (status.equals("Success")) {
                                        mDialog.dismiss();
                                        return;



                                    }  else
                                    {
                                        mDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                mDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "Not Select BankProof  File", Toast.LENGTH_SHORT).show();
            }
        }

        // Gallery result for the address-proof back, code 7.
        if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                // If the path cannot be resolved, nothing changes, and the upload button later
                // stops at "Not Upload address 2".
                fileImgPath = getPathFromURI(picUri);
                File file = null;
                if (fileImgPath != null) {
                    file = new File(fileImgPath);
                    upload_address2.setImageBitmap(bitmap);
                    final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage("Please wait .....");
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // The AddressProofBackUpload label is shared with the camera branch for code
                    // 8.
                    AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                            .addMultipartFile("FileUpload", file)
                            .addMultipartParameter("UserId", u_id)
                            .addMultipartParameter("LoginCode", log_code)
                            .addMultipartParameter("FileName", "AddressProofBackUpload")
                            .setTag("uploadTest")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        final String status = response.getString("status");

                                        if (status.equals("Success")) {
                                            mDialog.dismiss();
                                            return;



                                        }  else
                                        {
                                            mDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError error) {
                                    mDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Camera result for the address-proof back, code 8.
        if (requestCode == CAMERA_IMAGE_REQUEST4 && resultCode == RESULT_OK) {

            Bitmap mphoto = BitmapFactory.decodeFile(photoPath);
            if (mphoto != null) {

                upload_address2.setImageBitmap(mphoto);
                final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Uses imageUrl, which the dialog for this slot replaced just before the camera
                // was launched.
                AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                        .addMultipartFile("FileUpload", imageUrl)
                        .addMultipartParameter("UserId", u_id)
                        .addMultipartParameter("LoginCode", log_code)
                        .addMultipartParameter("FileName", "AddressProofBackUpload")
                        .setTag("uploadTest")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    final String status = response.getString("status");

                                    if (status.equals("Success")) {
                                        mDialog.dismiss();
                                        return;



                                    }  else
                                    {
                                        mDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                mDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "Not Select BankProof  File", Toast.LENGTH_SHORT).show();
            }
        }

        // Gallery result for the shop photo, code 9.
        if (requestCode == PICK_IMAGE_REQUEST5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                fileImgPath = getPathFromURI(picUri);
                File file = null;
                if (fileImgPath != null) {
                    file = new File(fileImgPath);
                    upload_shop.setImageBitmap(bitmap);
                    final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setMessage("Please wait .....");
                    mDialog.setCancelable(false);
                    mDialog.show();

                    // The ShopUpload label is shared with the camera branch for code 10.
                    AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                            .addMultipartFile("FileUpload", file)
                            .addMultipartParameter("UserId", u_id)
                            .addMultipartParameter("LoginCode", log_code)
                            .addMultipartParameter("FileName", "ShopUpload")
                            .setTag("uploadTest")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        final String status = response.getString("status");

                                        if (status.equals("Success")) {
                                            mDialog.dismiss();
                                            return;



                                        }  else
                                        {
                                            // Closes the spinner before the toast, so the message
                                            // is not hidden behind a blocking dialog.
                                            mDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError error) {
                                    mDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Camera result for the shop photo, code 10, the last of the per-slot branches.
        if (requestCode == CAMERA_IMAGE_REQUEST5 && resultCode == RESULT_OK) {

            Bitmap mphoto = BitmapFactory.decodeFile(photoPath);
            if (mphoto != null) {

                upload_shop.setImageBitmap(mphoto);
                final ProgressDialog mDialog = new ProgressDialog(UploadKYC.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Same request shape as every slot: the file plus UserId, LoginCode and the slot
                // label.
                AndroidNetworking.upload(Config.UPLOAD_INDIVIDUAL_IMAGE)
                        .addMultipartFile("FileUpload", imageUrl)
                        .addMultipartParameter("UserId", u_id)
                        .addMultipartParameter("LoginCode", log_code)
                        .addMultipartParameter("FileName", "ShopUpload")
                        .setTag("uploadTest")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    final String status = response.getString("status");

                                    if (status.equals("Success")) {
                                        mDialog.dismiss();
                                        return;



                                    }  else
                                    {
                                        mDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                // On failure the shop preview stays set, so the upload button's
                                // check for this slot still passes.
                                mDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "Not Select BankProof  File", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Resolves a content URI to a file path through the media "_data" column.
    private String getPathFromURI(Uri contentUri) {
        // Asks for only the _data column. Providers that do not expose this column give no path.
        String[] projection = { MediaStore.Images.Media.DATA };
        // The selection and sort arguments are null because the URI already names the single item.
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        // query returns null when the provider cannot be reached. The caller treats null as "no
        // file" and skips the upload.
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The URI points to a single row, so the first row is used; an empty cursor gives no
            // path.
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            // Runs on every return path, including the null results, so the cursor is never left
            // open.
            cursor.close();
        }
    }

    /**
     * Treats back as a logout: it opens Login, finishes this screen and wipes the Register
     * Details, ICONID and CategoryID files, so the stored user id and login code are gone for
     * later screens.
     */
    @Override
    public void onBackPressed() {
        // A local handle to the same file that prefs_register refers to.
        SharedPreferences prefs_register = getSharedPreferences("Register Details", MODE_PRIVATE);

        Intent gotoLog = new Intent(UploadKYC.this, Login.class);
        startActivity(gotoLog);
        overridePendingTransition(0, 0);
        // finish() only schedules the activity's destruction, so the clearing below still runs
        // during this call.
        finish();
        SharedPreferences.Editor edit = prefs_register.edit();
        edit.clear();
        // commit writes synchronously and returns after the file is saved, so the data is gone
        // before the Login screen reads it.
        edit.commit();
        // serviceIdsave and returnGSTserviceIdsave were assigned in onCreate, which always runs
        // before back can be pressed.
        SharedPreferences.Editor edit1 = serviceIdsave.edit();
        edit1.clear();
        edit1.commit();
        SharedPreferences.Editor edit2 = returnGSTserviceIdsave.edit();
        edit2.clear();
        edit2.commit();
    }
}
