/*
 * Pages through a list of picture files full screen, starting at a given index, with a position
 * counter, a file-name title, a share action and, for source 1, a save action. Save copies the
 * current file into the app folder on external storage. The static pictureSource must be set
 * before the activity starts. It decides which fragment's file list pictureFiles refers to, and
 * the pager adapter reads that list for its count and pages. currentPath starts from the "Pic"
 * extra, is replaced on every page change, and is the file both the share and save buttons act on.
 * For source 1, the save button is shown only while no same-named copy exists in the target
 * folder.
 */
package com.galrono.phototovideomakerwithsong.WhatsappStatues;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.ImagesFragment;
import app.videosave.WhatsappImageFragment;

import com.bumptech.glide.Glide;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class Picture_Activity extends AppCompatActivity {
    public ViewPager pager;
    /**
     * Static and read directly by PicturePagerAdapter. For sources 0 and 1 it is the same list
     * object the fragment holds.
     */
    public static ArrayList<File> pictureFiles = new ArrayList<>();
    /**
     * Only 0 and 1 are handled. Any other value leaves pictureFiles as it already was and leaves
     * the save button's visibility as the layout set it.
     */
    public static int pictureSource = 0;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    public PicturePagerAdapter pagerAdapter;
    public TextView titleText;
    public TextView currentText;
    public TextView totalText;
    /**
     * Comes from the "pos" extra and defaults to 0. It must be a valid index into pictureFiles,
     * since onCreate calls get with it.
     */
    public int startPosition;
    public String currentPath;


    /**
     * Copies file to target through channels and asks the media scanner to index the copy; failures
     * are thrown.
     */
    public void copyPictureFile( File file, File target, Activity context) throws IOException {

        Log.e("kkkkkk......." ,".....pic_copyFile.....file :" + file +"\n....file2 : "+target);
        // Missing parent folders and an empty target file are created first. If either step fails,
        // the failure surfaces when the output stream opens and is thrown to the caller.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        ReadableByteChannel sourceChannel = new FileInputStream(file).getChannel();
        try {
            FileChannel targetChannel = new FileOutputStream( target).getChannel();
            try {
                // Writes at most file.length() bytes starting at offset 0 of the target; a 300 KB
                // source gives a 300 KB copy. The scan broadcast goes out only after the transfer
                // returns, so the index sees the written file.
                targetChannel.transferFrom(sourceChannel, 0, file.length());
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(target));
                context.sendBroadcast(intent);
                // The finally blocks close the channels on every path.
            } finally {
                targetChannel.close();
            }
        } finally {
            sourceChannel.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        Intent intent = getIntent();
        currentPath = intent.getStringExtra("Pic");
        startPosition = intent.getIntExtra("pos", 0);
        Log.d("llll....", "...............Item ::: "+ currentPath);
        Log.d("llll....", "...............vp_pos ::: "+ startPosition);


        shareButton = findViewById(R.id.iv_share);
        downloadButton = findViewById(R.id.iv_down);

        // Source 0 hides the save button for the whole visit, and page changes only adjust it for
        // source 1.
        if (pictureSource == 0) {
            pictureFiles = ImagesFragment.ImageAdapter.pictures;
            downloadButton.setVisibility(View.GONE);
        } else if (pictureSource == 1) {
            pictureFiles = WhatsappImageFragment.ImageAdapter.mediaFiles;
            // A picture counts as saved when a file of the same name exists under storage root /
            // appFolder / wpImageFolder. This sets the button for the start page, and
            // onPageSelected repeats the check for later pages.
            File savedCopy = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder + "/" + pictureFiles.get(startPosition).getName());
            Log.e("vvvv....", "....pic....alrady_exit :::: "+ savedCopy.exists());
            if(savedCopy.exists())
                downloadButton.setVisibility(View.GONE);
            else
                downloadButton.setVisibility(View.VISIBLE);


        }
        this.pagerAdapter = new PicturePagerAdapter(this);
        this.totalText = findViewById(R.id.total);
        this.currentText = findViewById(R.id.current);
        this.titleText = findViewById(R.id.tv_title);
        this.backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // The file is taken from currentPath at tap time, so the dialog acts on the page
                // shown when Save was tapped.
                final File file = new File(currentPath);
                AlertDialog.Builder builder = new AlertDialog.Builder(Picture_Activity.this);
                builder.setTitle("Save Picture");
                builder.setMessage("Save this Picture File ?");
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which) {
                        StringBuilder targetPath = new StringBuilder();
                        targetPath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                        targetPath.append("/" + MainActivity_fast.appFolder);
                        targetPath.append(File.separator + MainActivity_fast.wpImageFolder);
                        targetPath.append(File.separator + file.getName());
                        // An existing target is never overwritten; the user only gets a toast.
                        if (new File(targetPath.toString()).exists()) {
                            Toast.makeText(Picture_Activity.this, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                copyPictureFile( file, new File(targetPath.toString()), Picture_Activity.this);
                                Log.e("kkkkkk.......", ".....Pic..save.....");
                                Toast.makeText(Picture_Activity.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                                // The save button is hidden only when the copy succeeded.
                                downloadButton.setVisibility(View.GONE);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Removes any empty or partly written target, so the existence
                                // check does not later treat the failed copy as saved.
                                new File(targetPath.toString()).delete();
                                Toast.makeText(Picture_Activity.this, "Picture Not Saved.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.cancel();


                    }
                });
                builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which) {
                        dialog.cancel();


                    }
                });
                builder.show();


            }
        });
        this.pager = findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        // The page listener is added only after this jump, so it does not run onPageSelected. The
        // start page's counter and title are set directly below.
        this.pager.setCurrentItem(this.startPosition);

        // The counter is 1-based: index 3 of 10 files shows 4 and 10.
        this.currentText.setText((startPosition + 1) + "");
        this.totalText.setText(pictureFiles.size() + "");
        this.titleText.setText(pictureFiles.get(this.startPosition).getName());
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected( int position) {
                currentText.setText((position + 1) + "");
                titleText.setText(pictureFiles.get(position).getName());

                // Keeps the share and save actions pointed at the visible page.
                currentPath = pictureFiles.get(position).getPath();

                if (pictureSource == 1) {
                    File savedCopy = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder + "/" + pictureFiles.get(position).getName());
                    Log.e("vvvv....", "....pic....alrady_exit :::: "+ savedCopy.exists());
                    if(savedCopy.exists())
                        downloadButton.setVisibility(View.GONE);
                    else
                        downloadButton.setVisibility(View.VISIBLE);


                }

            }

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged( int state) {

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.e("llll....", ".....iv_share.........Item ::: "+ currentPath);
                Uri imageURI;
                File file = new File(currentPath);
                // From API 24 a FileProvider content URI with authority package name plus
                // ".provider" is used. At API 23 and below a plain file URI is built from the
                // path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    imageURI = FileProvider.getUriForFile(Picture_Activity.this, getPackageName() + ".provider", file);
                } else {
                    imageURI = Uri.parse("file://" + currentPath);
                }
                Log.e("llll....", "......uri ::: "+ imageURI);
                Intent shareIntent = new Intent("android.intent.action.SEND");

                shareIntent.putExtra("android.intent.extra.TEXT", Picture_Activity.this.getResources().getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=" + Picture_Activity.this.getPackageName());
                shareIntent.setType("text/plain");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", imageURI);
                Picture_Activity.this.startActivity(Intent.createChooser(shareIntent, "Share image"));

            }
        });
    }

    /**
     * Builds each page on demand by inflating pager_item and letting Glide load the file path into
     * its ImageView. It reads the outer static list, so its count follows whatever pictureFiles
     * refers to.
     */
    public class PicturePagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // Pages are matched by identity with the view returned from instantiateItem.
            return view == ((LinearLayout) object);
        }

        public PicturePagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pictureFiles.size();
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand. The returned view is the
            // key that isViewFromObject and destroyItem receive.
            View itemView = this.inflater.inflate(R.layout.pager_item, container, false);
            Glide.with(this.context).load(pictureFiles.get(position).getPath()).into((ImageView) itemView.findViewById(R.id.imageView));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {
            // Assumes every page root is a LinearLayout, matching the cast in isViewFromObject.
            container.removeView((LinearLayout) object);
        }
    }
}
