/*
 * Shows one image passed as a Uri in the "extra_image" extra, with an options menu to delete or
 * share it. The file path under the image appears only when the Uri's path names an existing file,
 * so file-scheme Uris are what the delete and share actions expect. Sharing looks the file up by
 * its last path segment inside the app's images folder. It then sends the file through a
 * FileProvider Uri on Android 7.0 and later, or a plain file Uri on older versions.
 */
package com.draritro.imagetopdf.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draritro.imagetopdf.R;

import helpers.AppFolders;

import base.BaseListActivity;

import java.io.File;

public class ImagePreviewActivity extends BaseListActivity {

    public static final int NONE = 0;
    public Uri imageUri;
    public TextView filePathView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_act);
        // A missing extra leaves imageUri null, and the getPath call below would then throw.
        imageUri = getIntent().getParcelableExtra("extra_image");
        final ImageView imageView = (ImageView) findViewById(R.id.image);
        imageView.setImageURI(imageUri);
        filePathView = (TextView) findViewById(R.id.txtFilePath);

        final File file = new File(imageUri.getPath());
        if (file.exists()) {
            filePathView.setText(file.getPath());
        }
        getToolbarBar().setDisplayHomeAsUpEnabled(true);
        getToolbarBar().show();

    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finishAfterTransition lets an entering shared-element transition run in reverse when
            // leaving.
            finishAfterTransition();
            return true;
        } else if (item.getItemId() == R.id.menuItem_Delete) {
            File file = new File(imageUri.getPath());
            if (file.exists()) {
                // The toast appears only when a file was actually there to delete. The screen
                // closes either way, so the list behind it can reload without this image.
                file.delete();
                Toast.makeText(this, "Image deleted.", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (item.getItemId() == R.id.menuItem_Share) {
            String imageUriStr = imageUri.toString();
            // Keeps the text from the last slash onward. For example, ".../Images/a.jpg" yields
            // "/a.jpg", which File resolves under the images folder as a relative child.
            imageUriStr = imageUriStr.substring(imageUriStr.lastIndexOf("/"), imageUriStr.length());
            File file = new File(AppFolders.imagesFolder(), imageUriStr);
            if (file.exists()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android 7.0, exposing file Uris to other apps is blocked. The
                    // FileProvider authority must match the package name plus ".provider", and the
                    // read grant lets the receiving app open the stream.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                            getPackageName() + ".provider", file));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
        // All branches end here, so the result also depends on the superclass's handling of the
        // item.
        return super.onOptionsItemSelected(item);
    }
}
