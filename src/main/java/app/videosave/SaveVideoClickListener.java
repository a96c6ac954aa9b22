package app.videosave;

import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies the status video into the app folder as its title plus ".mp4", the name the adapter
 * checks to offer Share instead of Save.
 */
public class SaveVideoClickListener implements View.OnClickListener {
    public final WhatsappVideoFragment.VideoAdapter adapter;
    public final File[] files;

    public SaveVideoClickListener(WhatsappVideoFragment.VideoAdapter adapter, File[] files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        String name = FilenameUtils.removeExtension(files[0].getName()) + ".mp4";
        File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MainActivity_fast.appFolder, name);
        if (target.exists()) {
            Toast toast = Toast.makeText(adapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else {
            try {
                // The rebind after the copy hides Save and shows Share for this item.
                adapter.copyFile(files[0], target, adapter.activity);
                Log.e("kkkkkk.......", ".....video..save.....");
                Toast toast = Toast.makeText(adapter.activity, "Video Saved Successfully", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                target.delete();
                Toast.makeText(adapter.activity, "Video Not Saved.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
