package com.veltebex.bjp_dms.image_upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an image from the device for an activity that implements ImageCallback,
 * decodes it and hands it back, and can save a copy of it as a JPEG file.
 */
public class ImageUploadHelper {

    public interface ImageCallback {
        void onImageSelected(int requestCode, String imageName, Bitmap imageBitmap, Uri imageUri);
    }

    Activity activity;

    public ImageUploadHelper(Activity activity) {
        this.activity = activity;
    }

    /* Opens the image picker; its answer comes to the activity's onActivityResult */
    public void chooseImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the picked image and passes it to the activity, named after the time it was picked.
     * Nothing is passed when the pick was cancelled or the image cannot be read.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri imageUri = data.getData();
        Bitmap imageBitmap = null;
        try {
            InputStream stream = activity.getContentResolver().openInputStream(imageUri);
            imageBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            Log.d("Image Pick", "" + e);
            e.printStackTrace();
        }
        if (imageBitmap == null) {
            return;
        }
        String imageName = "img_" + System.currentTimeMillis() + ".jpg";
        ((ImageCallback) activity).onImageSelected(requestCode, imageName, imageBitmap, imageUri);
    }

    /**
     * Writes the bitmap as a JPEG file named name into dirPath, making the folder if needed. When
     * replace is false an existing file of that name is kept as it is.
     */
    public void saveImage(Bitmap bitmap, String name, String dirPath, boolean replace) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        if (file.exists() && !replace) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.d("Image Save", "" + e);
            e.printStackTrace();
        }
    }
}
