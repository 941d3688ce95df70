/*
 * Downloads an image over HTTP on a background thread, shows it in a RoundedImageView and passes a
 * base64 JPEG copy to MySingleton under the key image_path. displayImage starts one ImageLoadTask
 * per call. doInBackground fetches and decodes the image, then onPostExecute, on the main thread,
 * sets the view and encodes the bitmap. The outer bmp field is shared by every task this loader
 * starts.
 */
package com.daldaria.ciboemployeeapp.presenter.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.presenter.utility.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    Bitmap bmp = null;
    MySingleton mySingleton;
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
        mySingleton = MySingleton.getInstance(context);
    }

    /**
     * Returns at once and the image appears later; a failed download leaves the view unchanged and
     * saves nothing.
     */
    public void displayImage(String urlImage, int loader, RoundedImageView imageView) {
        new ImageLoadTask(urlImage, loader, imageView).execute();
    }


    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        private String urlImage;
        int loader;
        RoundedImageView imageView;

        public ImageLoadTask(String urlImage, int loader, RoundedImageView imageView) {
            this.urlImage = urlImage;
            this.loader = loader;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            // Cleared first so that a failure in this run returns null rather than a bitmap left
            // from an earlier task.
            bmp = null;
            try {
                URL url = new URL(urlImage);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only a 200 response is decoded; other codes and exceptions return null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    //download
                    InputStream in = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and onPostExecute then
                    // skips both the view and the save.
                    bmp = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap response) {
            super.onPostExecute(response);
            if (response != null) {

                imageView.setImageBitmap(response);
                String imageString = encodeTobase64(response);
                // Every successful load passes its image under the same key, image_path.
                mySingleton.saveData("image_path",imageString);
            }
        }

        public String encodeTobase64(Bitmap image) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most JPEG detail at the cost of a longer base64 string, and
            // any transparency is lost because JPEG has no alpha channel.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
            Log.d("Image", "encode64 " + imageEncoded);
            return imageEncoded;
        }
    }
}
