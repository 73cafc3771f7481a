/*
 * Helper that carries an activity's Context and performs the file, permission, popup and sharing
 * work for it. Rendering a laid-out View into a bitmap is static and needs no context. Saving asks
 * for external write permission when needed and then writes the bitmap as a timestamped JPEG under
 * Pictures/bingo_tickets, asking the media scanner to index it. When a permission request is made,
 * the activity's onRequestPermissionsResult routes the answer to handlePermissionResult, which
 * saves again on a grant.
 */
package com.torvirex.ticketgenerator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.torvirex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class TicketHelper extends AppCompatActivity {

    /**
     * Must be an Activity for checkWritePermission's cast and for context.startActivity to open
     * the chooser.
     */
    Context context;
    private static final String LOG_TAG = GenActivity.class.getSimpleName();
    /**
     * Assigned only when the popup is shown for ShapesGenActivity.
     */
    TextView popupText;

    public TicketHelper(Context context) {
        this.context = context;
    }


    //renders the view into a bitmap of its measured size
    public static Bitmap captureBitmap(View view) {
        // Uses the measured size, so the view must already be measured and laid out; ARGB_8888
        // takes four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Bitmap bmp) {
        Log.i(LOG_TAG, "onRequestPermissionsResult");
        // PERMISSION_GRANTED is 0 and denial is -1, so the sum is 0 only when every result is a
        // grant: {0, 0} gives 0, {0, -1} gives -1. An empty array fails the length check and shows
        // the denial toast.
        int sum = 0;
        for (int i : grantResults) {
            sum+=i;
        }

        if(grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED ) {
            //Permission Granted
            Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
            saveBitmapToFile(bmp);
        } else {
            //Permission Denied
            Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }


    public void showHowToPopup(Point p, ImageView anchorView, LinearLayout popup){
        // The popup takes the anchor image's width and height.
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();

        Log.i(LOG_TAG,"context:"+context);
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to popup and returns that root view.
        View popupView = inflater.inflate(R.layout.popup_layout, popup);
        // create the popup window
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);

        // set an empty background drawable
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // display the popup slightly offset from the given point
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x+30, p.y+30);

        // Object's toString starts with the full class name, so the shapes-specific text is used
        // only for that activity; otherwise the inflated layout's own text is kept.
        if(context.toString().contains("ShapesGenActivity")){
            popupText = popupView.findViewById(R.id.textView2);
            popupText.setText(R.string.howtoplay_shapes);
            // Lets text longer than the fixed popup height scroll.
            popupText.setMovementMethod(new ScrollingMovementMethod());
        }

        ImageButton imgButton = popupView.findViewById( R.id.close );
        imgButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                popupWindow.dismiss();
            }
        } );

    }

    /**
     * Returns true whether or not the file was written.
     */
    public boolean saveTicket(Bitmap whiteBitmap) {
            requestWritePermissionIfMounted();
            saveBitmapToFile(whiteBitmap);
            return true;
    }

    public void saveBitmapToFile(Bitmap bmp) {

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        boolean compress = false;

        File dir = new File(extStorageDirectory + "/Pictures" + "/bingo_tickets");
        dir.mkdirs();
        // The name stamps day, month, year, hour, minute and second, so two saves within the same
        // second share a name and the later one replaces the earlier file.
        String fileName = "Bingo" + android.text.format.DateFormat.format("ddMMyyyyHHmmss", Calendar.getInstance()).toString() + ".jpg";
        File file = new File(dir, fileName);
        if (file.exists()) file.delete();
        try {
            Log.i(LOG_TAG, "created dirs1" + fileName);
            outStream = new FileOutputStream(file);
            // JPEG at quality 90; compress returns false on failure rather than throwing.
            compress = bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            Log.i(LOG_TAG, "compress val " + compress);
            // A failed compression is not reported as saved, nor scanned into the gallery.
            if (!compress) throw new IOException("compress failed for " + fileName);

            Toast.makeText(context, "Tickets saved to bingo_tickets folder",
                    Toast.LENGTH_LONG).show();
            //the following code refreshes android storage so that bingo ticket images are visible in gallery, photo apps etc
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether writing succeeded, returned false, or threw.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestWritePermissionIfMounted() {
        //first check for availability of external storage in the device, then ask for write permission
        if(!isExternalStorageMounted()) {
            return;
        }
        checkWritePermission();
    }

    public boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED means the storage is present with read and write access.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Some media exists in the external storage.
            return true;
        }
        return false;
    }

    public boolean checkWritePermission() {
        Log.i(LOG_TAG, "permission check func"+Build.VERSION.SDK_INT);
        // Runtime permissions exist only from API 23; below that the install-time grant applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            Log.i(LOG_TAG, "Permission is revoked");
            // Request code 1; the answer arrives at the activity's onRequestPermissionsResult, not
            // here, and this method's return value is not used by requestWritePermissionIfMounted.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        //permission is automatically granted on sdk<23 upon installation
        Log.i(LOG_TAG, "Permission is granted");
        return true;
    }

    public void shareAppLink(View view) {
        try
        {
            Toast.makeText(context, "Share app with your friends.",
                    Toast.LENGTH_LONG).show();
            // Plain-text send intent whose message carries the app's store page, built from this
            // package name; the chooser lets the user pick the target app, and any failure is only
            // printed.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Tambola (Indian Bingo) tickets generator");
            String shareMessage= "\nLet me recommend you this android application for generating tambola (Indian bingo) tickets for free!!\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(intent, "choose one"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
}
