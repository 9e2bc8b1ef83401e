/*
 * Runs a one-screen logo editor. A square area holds a background picture over a background color,
 * a logo image and a draggable text label, and four bottom sheets edit them through pickers wired
 * up in onCreate. Each picker callback writes straight to its target view, so those views hold the
 * whole design. Saving draws the square area into a PNG under Constant.PATH; it first waits for an
 * interstitial ad to close when one is loaded, and requests storage permission when either storage
 * permission is missing, resuming the save once it is granted.
 */
package com.gartarex.logomaker;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.adapter.ColorAdapter;
import com.gartarex.logomaker.adapter.FontAdapter;
import com.gartarex.logomaker.adapter.LogoAdapter;
import com.gartarex.logomaker.other.Constant;
import com.gartarex.logomaker.other.SaveValue;
import com.gartarex.logomaker.other.Utils;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.multimoon.colorful.CAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends CAppCompatActivity {
    private BottomSheetBehavior LogoBgColorSheetBehavior;
    private BottomSheetBehavior LogoBgSheetBehavior;
    private BottomSheetBehavior LogoSheetBehavior;
    private View bgColor;
    private ImageView bgLogo;
    private Context context;
    /**
     * Offset from the finger's raw screen position to the text view's origin, taken on ACTION_DOWN
     * and added back on each ACTION_MOVE.
     */
    float dX;
    float dY;
    private ImageView logo;
    /**
     * Loaded here and reloaded after each close, so a later save can show it again.
     */
    InterstitialAd mInterstitialAd;
    private ScaleGestureDetector mScaleGestureDetector;
    private View root;
    private SaveValue saveValue;
    private BottomSheetBehavior textSheetBehavior;
    private TextView textView;
    /**
     * Running logo scale: each pinch step multiplies it, so a step of 1.2 and then one of 0.5
     * leave 0.6. It is never reset, so picking another logo keeps the current scale.
     */
    private float mScaleFactor = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.getScreenWidthHeight(this);
        this.saveValue = new SaveValue(this);
        this.context = this;
        // Loading starts at once so an ad may be ready by the time save is tapped.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The four sheets are expanded only by their toolbar buttons and collapsed by back or, for
        // the background sheet, by a gallery result.
        this.textSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rootTextDecoration));
        this.LogoSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rootLogo));
        this.LogoBgSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rootLogoBG));
        this.LogoBgColorSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.rootLogoBGColor));
        this.root = findViewById(R.id.root);
        this.bgLogo = findViewById(R.id.bgLogo);
        this.bgColor = findViewById(R.id.bgColor);
        this.logo = findViewById(R.id.logo);
        this.textView = findViewById(R.id.textView);
        // The detector sees only the events passed to it from onTouchEvent.
        this.mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        // Both sides take the screen width, which makes the editing area square; save later
        // renders at the area's laid-out size.
        this.root.getLayoutParams().height = this.saveValue.getScreenWidth();
        this.root.getLayoutParams().width = this.saveValue.getScreenWidth();
        // Lets the text be dragged around the logo area
        this.textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // On ACTION_DOWN the offset between the view origin and the finger is kept so the
                // text does not jump under the finger when the drag starts.
                if (action == MotionEvent.ACTION_DOWN) {
                    MainActivity.this.dX = view.getX() - event.getRawX();
                    MainActivity.this.dY = view.getY() - event.getRawY();
                    return true;
                }
                // Anything but ACTION_MOVE (up, cancel) is left unhandled so the event is not
                // consumed.
                if (action != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // A zero duration moves the view at once. For example, a view at x 100 grabbed at
                // raw x 150 keeps dX at -50, so moving the finger to 300 puts it at 250.
                view.animate().x(event.getRawX() + MainActivity.this.dX).y(event.getRawY() + MainActivity.this.dY).setDuration(0L).start();
                return true;
            }
        });
        findViewById(R.id.textDecoration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.textSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.logoBgColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.LogoBgColorSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.logoBG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.LogoBgSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.logoView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.LogoSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onSaveClick(view);
            }
        });
        // Each picker is built before the random defaults are shown.
        setTextDecoration();
        setLogo();
        setLogoBg();
        setLogoBgColor();
        // A random logo and background picture are shown at start; nextInt(size) gives an index
        // from 0 to size - 1, so each list must be non-empty.
        this.logo.setImageResource(Utils.getLogo().get(new Random().nextInt(Utils.getLogo().size())));
        this.bgLogo.setImageResource(Utils.getLogoBg().get(new Random().nextInt(Utils.getLogoBg().size())));
    }

    // Shows the interstitial first if it is ready, saving once it is closed
    private void onSaveClick(View v) {
        // The listener is attached after show(), and its onAdClosed reloads the next ad before
        // saving, so the save happens only once the ad is dismissed.
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    MainActivity.this.save();
                }
            });
        } else {
            save();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one used by both permission requests in this class. Only the first
        // result is checked, which is READ_EXTERNAL_STORAGE given the order of the requested
        // array.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, Allow asks again, and the answer comes back to this method; a grant
                // goes through save, which checks both permissions again.
                new AlertDialog.Builder(this.context).setTitle("Need permission").setMessage("We need write storage permission to save logo.").setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.onAllowClick(dialog, which);
                    }
                }).show();
            } else {
                save();
            }
        }
    }

    private void onAllowClick(DialogInterface dialog, int which) {
        // Same code 1, so the answer returns to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    // Renders the logo area into a PNG file, asking for storage permission first if needed
    final void save() {
        // If either permission is missing the request is sent and the save stops here; a grant
        // later restarts it from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        File file = new File(Constant.PATH);
        if (!file.exists()) {
            // mkdir creates only the final directory level.
            file.mkdir();
        }
        // ARGB_8888 keeps an alpha channel, so a transparent background color stays transparent in
        // the PNG.
        Bitmap bitmap = Bitmap.createBitmap(this.root.getWidth(), this.root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapHolderCanvas = new Canvas(bitmap);
        // Draws the root and all its children as they appear now, including the dragged text
        // position and the logo scale.
        this.root.draw(bitmapHolderCanvas);
        // A millisecond timestamp in the name keeps saves from overwriting one another.
        File pngImage = new File(file, "Logo_" + System.currentTimeMillis() + ".PNG");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(pngImage);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            // The stream is closed only on success; if opening, compress or close throws, the
            // user is told that the save failed.
            fileOutputStream.close();
            Toast.makeText(this.context, "Save successful!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.context, "Save failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills a four-column grid with the background palette; a tap sets the background color.
     */
    private void setLogoBgColor() {
        RecyclerView recyclerView = findViewById(R.id.logoBgColorRV);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The same color array feeds the text palette in setTextDecoration.
        int[] array = getResources().getIntArray(R.array.colors);
        List<Integer> colors = new ArrayList<>();
        // Transparent comes first so the background color can be cleared
        colors.add(Color.TRANSPARENT);
        for (int k : array) {
            colors.add(k);
        }
        ColorAdapter colorAdapter = new ColorAdapter(this.context, colors, true);
        recyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnColorItemClickListener(new ColorAdapter.OnColorItemClickListener() {
            @Override
            public void onColorItemClick(int color) {
                MainActivity.this.onBgColorClick(color);
            }
        });
    }

    private void onBgColorClick(int color) {
        this.bgColor.setBackgroundColor(color);
    }

    private void setLogoBg() {
        RecyclerView recyclerView = findViewById(R.id.logoBgRV);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        LogoAdapter adapter = new LogoAdapter(this.context, Utils.getLogoBg());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LogoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int image) {
                MainActivity.this.onLogoBgClick(image);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onGalleryClick(view);
            }
        });
    }

    private void onLogoBgClick(int image) {
        // Picking a picture also clears the background color to transparent.
        this.bgLogo.setImageResource(image);
        this.bgColor.setBackgroundColor(Color.TRANSPARENT);
    }

    private void onGalleryClick(View v) {
        // A 1:1 crop matches the square editing area; the picked image comes back through
        // onActivityResult.
        ImagePicker.Companion.with(this).crop(1.0f, 1.0f).start();
    }

    /**
     * Fills a four-column grid with the logo images; a tap swaps the logo image.
     */
    private void setLogo() {
        RecyclerView recyclerView = findViewById(R.id.logoRV);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        LogoAdapter adapter = new LogoAdapter(this.context, Utils.getLogo());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LogoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int image) {
                MainActivity.this.logo.setImageResource(image);
            }
        });
    }

    /**
     * Wires the text sheet: typed text, font, size and color are each applied both to the label on
     * the logo and to the heading, which previews them inside the sheet.
     */
    private void setTextDecoration() {
        final EditText editText = findViewById(R.id.editText);
        final TextView heading = findViewById(R.id.heading);
        SeekBar seekBar = findViewById(R.id.seekBar);
        RecyclerView fontRV = findViewById(R.id.fontRV);
        // Fonts scroll sideways.
        fontRV.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        FontAdapter adapter = new FontAdapter(this.context);
        fontRV.setAdapter(adapter);
        adapter.setOnItemClickListener(new FontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Typeface typeface) {
                MainActivity.this.onFontClick(heading, typeface);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label is set on every change, so clearing the field leaves it empty while
                // the heading falls back to its placeholder.
                MainActivity.this.textView.setText(charSequence);
                if (charSequence.toString().isEmpty()) {
                    heading.setText("Text Decoration");
                } else {
                    heading.setText(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
                // Progress is offset by 15 and used as sp: progress 0 gives 15 sp and 25 gives 40
                // sp.
                float fontSize = progress + 15;
                MainActivity.this.textView.setTextSize(fontSize);
                heading.setTextSize(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar2) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar2) {
            }
        });
        // Unlike the background palette, this list has no transparent entry in front.
        int[] array = getResources().getIntArray(R.array.colors);
        List<Integer> colors = new ArrayList<>();
        for (int k : array) {
            colors.add(k);
        }
        RecyclerView color = findViewById(R.id.colorRV);
        // A two-row grid scrolling horizontally.
        color.setLayoutManager(new GridLayoutManager(this.context, 2, GridLayoutManager.HORIZONTAL, false));
        // false is the flag value for the text palette, where the background palette passes true.
        ColorAdapter colorAdapter = new ColorAdapter(this.context, colors, false);
        color.setAdapter(colorAdapter);
        colorAdapter.setOnColorItemClickListener(new ColorAdapter.OnColorItemClickListener() {
            @Override
            public void onColorItemClick(int color) {
                MainActivity.this.onTextColorClick(heading, color);
            }
        });
    }

    private void onFontClick(TextView heading, Typeface typeface) {
        this.textView.setTypeface(typeface);
        heading.setTypeface(typeface);
    }

    private void onTextColorClick(TextView heading, int color) {
        this.textView.setTextColor(color);
        heading.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch that reaches the activity goes to the pinch detector, and its result is
        // returned as whether the event was handled.
        return this.mScaleGestureDetector.onTouchEvent(motionEvent);
    }

    // Pinch gesture scales the logo image
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // getScaleFactor is the change since the last event, so products accumulate the total;
            // 1.1 and then 1.1 again give about 1.21.
            MainActivity.this.mScaleFactor *= scaleGestureDetector.getScaleFactor();
            MainActivity.this.logo.setScaleX(MainActivity.this.mScaleFactor);
            MainActivity.this.logo.setScaleY(MainActivity.this.mScaleFactor);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back collapses the first expanded sheet in a fixed order and leaves the screen only when
        // none is expanded.
        if (this.textSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.textSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.LogoSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.LogoSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.LogoBgSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.LogoBgSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.LogoBgColorSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.LogoBgColorSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK leaves the background unchanged. This handler assumes the only
        // result comes from the image picker.
        if (resultCode == RESULT_OK) {
            // The URI is taken from the returned intent's data; the background sheet is collapsed
            // and the picture replaces the background image.
            Uri uri = data.getData();
            this.LogoBgSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            this.bgLogo.setImageURI(uri);
        }
    }
}
