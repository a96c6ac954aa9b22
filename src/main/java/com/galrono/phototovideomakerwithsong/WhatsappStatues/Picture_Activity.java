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

/**
 * Full-screen pager over a shared static picture list, with share and, for status pictures, save
 * actions.
 */
public class Picture_Activity extends AppCompatActivity {
    public ViewPager pager;
    /**
     * Static and replaced in onCreate by whichever list pictureSource selects; the adapter and
     * page listener read it directly.
     */
    public static ArrayList<File> pictureFiles = new ArrayList<>();
    /**
     * 0 shows pictures from ImagesFragment without a save button; 1 shows status pictures that can
     * be saved.
     */
    public static int pictureSource = 0;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    public PicturePagerAdapter pagerAdapter;
    public TextView titleText;
    public TextView currentText;
    public TextView totalText;
    public int startPosition;
    public String currentPath;


    /**
     * Copies file to file2 through channels and asks the media scanner to index the copy; failures
     * are thrown.
     */
    public void copyPictureFile( File file, File file2, Activity context) throws IOException {

        Log.e("kkkkkk......." ,".....pic_copyFile.....file :" + file +"\n....file2 : "+file2);
        // Missing parent folders are created first so the output stream can be opened.
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        ReadableByteChannel fileChannel = new FileInputStream(file).getChannel();
        try {
            FileChannel fileChannel2 = new FileOutputStream( file2).getChannel();
            try {
                // A single transferFrom may copy fewer than file.length() bytes; the returned
                // count is not checked.
                fileChannel2.transferFrom(fileChannel, 0, file.length());
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file2));
                context.sendBroadcast(intent);
                // The channels are closed here, and by the finally blocks on any failure.
                if (fileChannel != null) {
                    fileChannel.close();
                }
                fileChannel2.close();
            } finally {
                fileChannel2.close();
            }
        } finally {
            fileChannel.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        Intent intent = getIntent();
        currentPath = intent.getStringExtra("Pic");
        // Defaults to page 0 when no position is passed; it must be a valid index into
        // pictureFiles.
        startPosition = intent.getIntExtra("pos", 0);
        Log.d("llll....", "...............Item ::: "+ currentPath);
        Log.d("llll....", "...............vp_pos ::: "+ startPosition);


        shareButton = (ImageView) findViewById(R.id.iv_share);
        downloadButton = (ImageView) findViewById(R.id.iv_down);

        if (pictureSource == 0) {
            pictureFiles = ImagesFragment.ImageAdapter.pictures;
            downloadButton.setVisibility(View.GONE);
        } else if (pictureSource == 1) {
            pictureFiles = WhatsappImageFragment.ImageAdapter.mediaFiles;
            // Hides the save button when a file with the same name already exists in the status
            // folder.
            File downLoadDir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder + "/" + pictureFiles.get(startPosition).getName());
            Log.e("vvvv....", "....pic....alrady_exit :::: "+ downLoadDir.exists());
            if(downLoadDir.exists())
                downloadButton.setVisibility(View.GONE);
            else
                downloadButton.setVisibility(View.VISIBLE);


        }
        this.pagerAdapter = new PicturePagerAdapter(this);
        this.totalText = (TextView) findViewById(R.id.total);
        this.currentText = (TextView) findViewById(R.id.current);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view1) {
                // Saves the picture at currentPath, which tracks the page shown, not
                // startPosition.
                final File[] files = {new File(currentPath)};
                AlertDialog.Builder builder = new AlertDialog.Builder(Picture_Activity.this);
                builder.setTitle("Save Picture");
                builder.setMessage("Save this Picture File ?");
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which) {
                        String a = files[0].toString();
                        String str = files[0].getName().toString();
                        files[0] = new File(a);
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                        sb.append("/" + MainActivity_fast.appFolder);
                        sb.append(File.separator + MainActivity_fast.wpImageFolder);
                        sb.append(File.separator + str);
                        // An existing file with the same name is never overwritten; only a toast
                        // is shown.
                        if (new File(sb.toString()).exists()) {
                            Toast.makeText(Picture_Activity.this, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                copyPictureFile( files[0], new File(sb.toString()), Picture_Activity.this);
                                Log.e("kkkkkk.......", ".....Pic..save.....");
                                Toast.makeText(Picture_Activity.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                                // The save button is hidden only when the copy succeeded.
                                downloadButton.setVisibility(View.GONE);
                            } catch (IOException e2) {
                                e2.printStackTrace();
                                new File(sb.toString()).delete();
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
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(this.startPosition);
        TextView textView = this.currentText;
        StringBuilder sb = new StringBuilder();

        // Shown as 1-based; for startPosition 0 the counter reads 1.
        sb.append(startPosition + 1);
        sb.append("");
        textView.setText(sb.toString());
        TextView textView2 = this.totalText;
        StringBuilder sb2 = new StringBuilder();

        sb2.append(pictureFiles.size());
        sb2.append("");
        textView2.setText(sb2.toString());
        this.titleText.setText(pictureFiles.get(this.startPosition).getName());
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected( int position) {
                TextView positionText = currentText;
                positionText.setText((position + 1) + "");
                titleText.setText(pictureFiles.get(position).getName());

                // Keeps the share and save actions pointed at the page now in view.
                currentPath = pictureFiles.get(position).getPath();

                if (pictureSource == 1) {
                    File downLoadDir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder + "/" + pictureFiles.get(position).getName());
                    Log.e("vvvv....", "....pic....alrady_exit :::: "+ downLoadDir.exists());
                    if(downLoadDir.exists())
                        downloadButton.setVisibility(View.GONE);
                    else
                        downloadButton.setVisibility(View.VISIBLE);


                }

            }

            @Override
            public void onPageScrolled( int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged( int arg0) {

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.e("llll....", ".....iv_share.........Item ::: "+ currentPath);
                Uri imageURI;
                String fileName = currentPath;
                File file = new File(fileName);
                // Above API 24's threshold a FileProvider content URI is used, since file URIs
                // cannot be shared there.
                if (Build.VERSION.SDK_INT > 23) {
                    imageURI = FileProvider.getUriForFile(Picture_Activity.this, getPackageName() + ".provider", file);
                } else {
                    imageURI = Uri.parse("file://" + fileName);
                }
                Log.e("llll....", "......uri ::: "+ imageURI);
                Intent i = new Intent("android.intent.action.SEND");

                i.putExtra("android.intent.extra.TEXT", Picture_Activity.this.getResources().getString(R.string.app_name) + "\n\n" + "https://play.google.com/store/apps/details?id=" + Picture_Activity.this.getPackageName());
                i.setType("text/plain");
                i.setType("image/*");
                i.putExtra("android.intent.extra.STREAM", imageURI);
                Picture_Activity.this.startActivity(Intent.createChooser(i, "Share image"));

            }
        });
    }

    /**
     * View pager over pictureFiles; each page is a pager_item view loaded with Glide.
     */
    public class PicturePagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // Pages are matched by identity with the view returned from e.
            return view == ((LinearLayout) object);
        }

        public PicturePagerAdapter(Context context2) {
            this.context = context2;
            this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            return pictureFiles.size();
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position) {
            View itemView = this.inflater.inflate(R.layout.pager_item, container, false);
            Glide.with(this.context).load(pictureFiles.get(position).getPath()).into((ImageView) itemView.findViewById(R.id.imageView));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {
            // Assumes every page root is a LinearLayout, matching the cast in f.
            container.removeView((LinearLayout) object);
        }
    }
}
