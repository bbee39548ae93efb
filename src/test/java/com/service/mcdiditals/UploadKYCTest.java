/*
 * Tests the KYC upload activity for user 102, with images supplied by an in-test content provider.
 * Gallery answers every query with one row holding the path of a single PNG, and opens that same
 * file read-only for any URI. pick taps a slot, takes the first item of the chooser dialog, and
 * feeds a result back with a gallery URI, then waits for the latest dialog to close. The tests
 * cover a full upload leading to the status screen, failed picks and uploads, an empty field, and
 * back logging out.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadKYCTest extends AppTestBase {
    /** A gallery whose every picture is one PNG file, named in the media "_data" column but for "no-path". */
    public static class Gallery extends ContentProvider {
        /**
         * Made absolute when the class loads, so the path placed in query rows does not depend on
         * where the reader resolves it.
         */
        static final File PICTURE = new File("stubs/server/images/jio.png").getAbsoluteFile();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // For URIs ending in no-path the only column is _display_name, so code that looks for
            // a _data path in the cursor finds none.
            MatrixCursor cursor = new MatrixCursor(new String[]{uri.getPath().endsWith("no-path") ? "_display_name" : "_data"});
            cursor.addRow(new Object[]{PICTURE.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI, no-path included, opens the same file; only the query result differs.
            return ParcelFileDescriptor.open(PICTURE, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static UploadKYC open() {
        signIn("102", "1");
        return Robolectric.setupActivity(UploadKYC.class);
    }

    /** Picks a picture from the gallery for a slot and waits for its upload to end. */
    private static void pick(UploadKYC activity, int slot) {
        // The URI ends in the slot's resource id, so each slot gets its own URI while all of them
        // are served the same picture.
        pick(activity, slot, "content://kyc.gallery/" + slot);
    }

    private static void pick(UploadKYC activity, int slot, String picture) {
        activity.findViewById(slot).performClick();
        // The first item is expected to start the picker whose result is faked on the next lines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result is sent back for the same request intent with the gallery URI as its data,
        // the shape a real picker returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachPickedImageIsUploadedAndTheFullFormIsStored() {
        // Registers Gallery under the kyc.gallery authority, so the content URIs used in pick
        // resolve to it.
        Robolectric.setupContentProvider(Gallery.class, "kyc.gallery");
        UploadKYC activity = open();
        for (int slot : new int[]{R.id.upload_pan1, R.id.upload_pan2, R.id.upload_address1, R.id.upload_address2, R.id.upload_shop}) {
            pick(activity, slot);
            // Each successful pick leaves an image drawn in its slot.
            assertNotNull(((ImageView) activity.findViewById(slot)).getDrawable());
        }
        // Drops activities started during picking, so the check after upload sees only the one
        // started by the dialog's button.
        shadowOf(activity).clearNextStartedActivities();
        ((EditText) activity.findViewById(R.id.pan_number)).setText("ABCPN1234K");
        ((EditText) activity.findViewById(R.id.addressproof_number)).setText("123412341234");
        activity.findViewById(R.id.check_seure).performClick();
        activity.findViewById(R.id.upload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Upload Kyc Successfully", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityUploadDoc.class.getName(), next.getComponent().getClassName());

        // Builds the status activity from the exact intent that was started, so its extras reach
        // it.
        ActivityUploadDoc status = Robolectric.buildActivity(ActivityUploadDoc.class, next).setup().get();
        TextView kycStatus = status.findViewById(R.id.kyc_status);
        waitFor(() -> kycStatus.getText().toString().equals("KYC Status : Pending"));
    }

    @Test
    public void aFailedPickOrUploadLeavesTheScreenUsable() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "kyc.gallery");
        UploadKYC activity = open();
        pick(activity, R.id.upload_shop, "content://kyc.gallery/no-path");
        // Without a file path the slot gets no image, and the same activity is then used for the
        // next pick.
        assertNull(((ImageView) activity.findViewById(R.id.upload_shop)).getDrawable());

        server.stop();
        pick(activity, R.id.upload_pan1);
        // With the server stopped, the pick's upload fails with the reachability toast.
        assertEquals("Server not reachable", ShadowToast.getTextOfLatestToast());

        // Replaces the stored login code and restarts the server, so the next upload gets a
        // session error instead of a network one.
        context().getSharedPreferences("Register Details", Context.MODE_PRIVATE).edit().putString("LOGIN_CODE", "LC-old").commit();
        startServer();
        // A fresh activity is used, started after the login code was changed.
        pick(Robolectric.setupActivity(UploadKYC.class), R.id.upload_pan1);
        assertEquals("Session expired, please login again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadWithAnEmptyFieldShowsTheFieldsError() {
        UploadKYC activity = open();
        activity.findViewById(R.id.check_seure).performClick();
        activity.findViewById(R.id.upload).performClick();
        // Both number fields are left empty, and the error is checked on the PAN field.
        assertEquals("Field is Empty !!", ((EditText) activity.findViewById(R.id.pan_number)).getError().toString());
    }

    @Test
    public void backLogsOutToLogin() {
        UploadKYC activity = open();
        activity.onBackPressed();
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // USER_ID is read back with an empty default, so a removed key and a cleared value both
        // pass.
        assertEquals("", context().getSharedPreferences("Register Details", Context.MODE_PRIVATE).getString("USER_ID", ""));
    }
}
