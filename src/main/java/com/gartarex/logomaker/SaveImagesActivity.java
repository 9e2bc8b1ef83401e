/*
 * Shows every file in the save folder Constant.PATH in a two-column grid and shares a file as a
 * PNG through a chooser when its share action is used. The banner ad is loaded in onCreate, then
 * paused, resumed and destroyed in step with the activity's lifecycle callbacks.
 */
package com.gartarex.logomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.adapter.SaveImageAdapter;
import com.gartarex.logomaker.other.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.multimoon.colorful.CAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SaveImagesActivity extends CAppCompatActivity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_images);
        this.mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveImagesActivity.this.onBackClick(view);
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read; then no adapter
        // is set and the grid stays empty. Files appear in whatever order listFiles returns them.
        File[] lists = new File(Constant.PATH).listFiles();
        if (lists != null) {
            ArrayList<File> list = new ArrayList<>(Arrays.asList(lists));
            RecyclerView recyclerView = findViewById(R.id.saveImageRV);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            SaveImageAdapter adapter = new SaveImageAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SaveImageAdapter.OnItemClickListener() {
                @Override
                public void onItemShare(File image) {
                    // The authority is the package name plus ".provider", which has to match a
                    // FileProvider the app declares for the URI to resolve.
                    Uri photoURI = FileProvider.getUriForFile(SaveImagesActivity.this.getApplicationContext(), SaveImagesActivity.this.getPackageName() + ".provider", image);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // The type is fixed to image/png for any file in the folder.
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    SaveImagesActivity.this.startActivity(Intent.createChooser(share, "Share using"));
                }

                @Override
                public void onItemClick(File image) {
                }
            });
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPause() {
        // Pause happens before the superclass call and resume after it, so the ad stops first and
        // restarts last.
        if (this.mAdView != null) {
            this.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.destroy();
        }
        super.onDestroy();
    }
}
