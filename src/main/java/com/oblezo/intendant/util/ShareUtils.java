/*
 * Sharing helpers: captureAndShare snapshots a view, optionally stamps a watermark through
 * overlay, writes a PNG to the public Pictures directory and opens a share chooser for it.
 * sendEmail opens an email chooser with a prefilled subject. Failures in captureAndShare are
 * logged and reported with a toast, not thrown.
 */
package com.oblezo.intendant.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.oblezo.intendant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

public abstract class ShareUtils {

    /**
     * Returns a new bitmap sized and configured like bmp1, with bmp2 drawn at its bottom-right
     * corner; e.g. 200x80 on 1080x1920 lands at (880, 1840).
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(
                bmp2,
                bmp1.getWidth() - bmp2.getWidth(),
                bmp1.getHeight() - bmp2.getHeight(),
                null);
        return bmOverlay;
    }

    public static void captureAndShare(Context context, View view, String prefix, boolean timestamp, boolean watermark) {
        try {
            // Enables the view's drawing cache so getDrawingCache returns its current rendering.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();

            if (watermark)
                bitmap = overlay(bitmap, BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark));

            // Creates the Pictures directory when absent so the output stream below can open the
            // file.
            File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!sdcard.exists())
                sdcard.mkdirs();

            // With timestamp the name is prefix_yy.MM.dd_kk-mm-ss.png (kk is hour 1-24); otherwise
            // prefix.png, which overwrites any earlier file of that name.
            String fileName = timestamp ?
                    String.format("%s_%s.png", prefix, new SimpleDateFormat("yy.MM.dd_kk-mm-ss").format(System.currentTimeMillis())) :
                    String.format("%s.png", prefix);
            File file = new File(sdcard, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                if (out != null)
                    out.close();
            }

            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.setType("image/*");
            // Attaches the saved PNG as a file Uri in EXTRA_STREAM.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(share, "Share picture"));

            Toast.makeText(context, context.getString(R.string.fmt_file_saved_as, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.warn("Utils",
                    "captureAndShare(%s, %s, %s, %s)", e, context, view, prefix, timestamp);
            Toast.makeText(context, R.string.capture_share_err_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Falls back to the app_name string when appName is null or empty; the subject is URI-encoded
     * so spaces and symbols survive in the mailto query.
     */
    public static void sendEmail(Context context, String appName) {
        Uri addr = Uri.parse(new StringBuilder()
                .append("mailto:support@example.com?subject=")
                .append(Uri.encode(StringUtils.isEmpty(appName) ? context.getString(R.string.app_name) : appName))
                .toString());
        // ACTION_SENDTO with mailto data limits the chooser to apps that handle email.
        Intent mail = new Intent(Intent.ACTION_SENDTO);
        mail.setData(addr);
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.contact_us_title)));
    }
}
