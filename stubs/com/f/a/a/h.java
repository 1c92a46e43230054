// Stand-in for the chooser manager of the image chooser library (not served), which the app calls
// under the short name com.f.a.a.h.
package com.f.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts a gallery pick (request 291) or a camera capture (request 294) from a fragment. Once the
 * fragment hands the result back, the picture lies in a file of the app's own and the listener is
 * told its path, or why it could not be had.
 */
public class h {
    private static final int REQUEST_CAMERA = 294;
    private final Fragment fragment;
    private final int requestCode;
    private g listener;
    private String path;

    /**
     * @param requestCode 291 for the gallery, 294 for the camera
     * @param unused      not read
     */
    public h(Fragment fragment, int requestCode, boolean unused) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    /**
     * Sets the listener told about the outcome.
     */
    public void a(g listener) {
        this.listener = listener;
    }

    /**
     * Restores the path returned by an earlier {@link #c()}, for a chooser made anew after the
     * fragment was recreated.
     */
    public void a(String path) {
        this.path = path;
    }

    /**
     * Makes a new file under the app's external files folder (or its cache when there is none),
     * starts the gallery or the camera from the fragment, and returns that file's path, where
     * the picture will be.
     */
    public String c() throws IOException {
        Context context = fragment.getActivity();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = File.createTempFile("picked_", ".jpg", dir);
        path = file.getAbsolutePath();
        Intent intent;
        if (requestCode == REQUEST_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        fragment.startActivityForResult(intent, requestCode);
        return path;
    }

    /**
     * Takes the result of the request started by {@link #c()}. A picked picture is copied into
     * the chooser's file; a captured one is already there. Tells the listener the file, or a
     * message when there is no picture to be had. Never throws.
     */
    public void a(int requestCode, Intent data) {
        try {
            File file = new File(path);
            if (requestCode == REQUEST_CAMERA) {
                if (file.length() == 0) {
                    listener.a("The camera did not save a picture.");
                    return;
                }
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    listener.a("No picture was chosen.");
                    return;
                }
                InputStream in = fragment.getActivity().getContentResolver().openInputStream(uri);
                if (in == null) {
                    listener.a("The chosen picture could not be read.");
                    return;
                }
                copy(in, file);
            }
        } catch (Exception e) {
            listener.a("The picture could not be read.");
            return;
        }
        listener.a(new c_2(path));
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
