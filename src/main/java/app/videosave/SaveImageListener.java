/*
 * Asks the user to confirm, then saves a status picture into the app's picture folder on external
 * storage. Save builds the target from the source file's name and shows a toast and stops if that
 * file exists. Otherwise it copies through the adapter's copyFile and refreshes the adapter.
 * Cancel only dismisses the dialog.
 */
package app.videosave;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

import java.io.File;
import java.io.IOException;

public class SaveImageListener implements View.OnClickListener {
    public final WhatsappImageFragment.ImageAdapter adapter;
    /**
     * Holds the picture at index 0; the adapter's bind passes a one-element array.
     */
    public final File[] files;

    public SaveImageListener(WhatsappImageFragment.ImageAdapter adapter, File[] files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the adapter's activity as its context, so it shows over that screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Save Picture");
        builder.setMessage("Save this Picture File ?");

        DialogInterface.OnClickListener saveClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // For a source named a.jpg the target is <external
                        // storage>/<appFolder>/<wpImageFolder>/a.jpg, the same path the adapter's
                        // bind checks.
                        String name = files[0].getName();
                            StringBuilder fileloc = new StringBuilder();
                            fileloc.append(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MainActivity_fast.appFolder);
                            fileloc.append(File.separator);
                            fileloc.append(MainActivity_fast.wpImageFolder);
                            fileloc.append(File.separator);
                            fileloc.append(name);
                            File target = new File(fileloc.toString());
                            // An existing copy is never overwritten; the user only gets a toast.
                            if (target.exists()) {
                                Toast toast = Toast.makeText(adapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            } else {
                                try {
                                    // On success the adapter is refreshed, so the rebind hides
                                    // Save and shows Share for this item. An IOException removes
                                    // the partial copy, so Save stays, and shows a toast.
                                    adapter.copyFile(files[0], target, adapter.activity);
                                    Log.e("kkkkkk.......", ".....Pic..save.....");
                                    Toast toast = Toast.makeText(adapter.activity, "Picture Saved Successfully.", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.show();
                                    adapter.notifyDataSetChanged();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    target.delete();
                                    Toast.makeText(adapter.activity, "Picture Not Saved.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        // Reached after every outcome, so the dialog closes whether the copy was
                        // made, skipped or failed.
                        dialog.cancel();
                    }
                };
        builder.setPositiveButton("Save", saveClickListener);

        DialogInterface.OnClickListener cancelClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

        // The negative button only dismisses the dialog; nothing is copied.
        builder.setNegativeButton("Cancle", cancelClickListener);
        // The dialog is built anew on each tap, so files[0] is read only when Save is pressed.
        builder.show();
    }
}
