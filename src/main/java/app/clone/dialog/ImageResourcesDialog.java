/*
 * Shows a grid of PNG drawables read from an installed app's APK and hands the picked image to a
 * listener as a stream. The constructor starts a background thread that opens the APK into
 * zipInput, filters its entries and posts the result through handler, which swaps the spinner for
 * the grid. ImageAdapter decodes each thumbnail on bind and, on tap, reopens the entry for
 * imageSelectedListener and dismisses the dialog. zipInput is shared by the loader, the adapter
 * and the dismiss listener that closes it.
 */
package app.clone.dialog;

import app.common.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appcloner.sni.R;

import app.lib.ApkInfoReader;
import app.lib.ToastUtils;
import app.lib.ViewUtils;
import app.lib.EditTextStyler;
import app.util.ScreenUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kellinwood.zipio.ZioEntry;
import kellinwood.zipio.ZipInput;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class ImageResourcesDialog extends AlertDialog.Builder {
    private static final String TAG = "ImageResourcesDialog";

    /**
     * Bound to the looper of the thread that builds the dialog, so the loader thread's results are
     * applied on that thread.
     */
    public final Handler handler = new Handler();
    public final int thumbnailSize;
    /**
     * Written by the loader thread, closed by the dismiss listener or finalize.
     */
    public ZipInput zipInput;
    /**
     * Optional; when null, tapping an image only dismisses the dialog.
     */
    public OnImageSelectedListener imageSelectedListener;
    public AlertDialog dialog;

    public ImageResourcesDialog(final Activity activity, final String path) {
        super(activity);

        // The title comes from the app label; if that fails, the error is logged and the dialog
        // has no title.
        final ApplicationInfo appInfo = ApkInfoReader.getApplicationInfo(getContext(), path);
        try {
            setTitle(appInfo.loadLabel(activity.getPackageManager()));
        } catch (final Exception e) {
            Logger.error(TAG, e);
        }
        final Point size = ScreenUtils.getScreenSize(activity);
        thumbnailSize = ViewUtils.dpToPx(getContext(), 55.0F);
        // Columns are sized so each cell is about 1.75 thumbnails wide: at 2x density the 55 dp
        // thumbnail is 110 px, and a 1080 px screen gives 1080 / 192.5 = 5.6, rounded to 6.
        final int spanCount = Math.round(size.x / (thumbnailSize * 1.75f));

        final RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewUtils.setTopPaddingDp(recyclerView, 8.0F);
        ViewUtils.setHorizontalPaddingDp(recyclerView, 24.0F);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        final ImageAdapter adapter = new ImageAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Hidden until loading finishes; the spinner shows meanwhile.
        recyclerView.setVisibility(View.GONE);

        final ProgressBar progressBar = new ProgressBar(activity);
        IndeterminateProgressDrawable drawable = new IndeterminateProgressDrawable(activity);
        drawable.setTint(activity.getResources().getColor(R.color.colorAccent));
        progressBar.setProgressDrawable(drawable);
        progressBar.setIndeterminateDrawable(drawable);
        final int padding = ViewUtils.dpToPx(progressBar.getContext(), 32.0F);
        progressBar.setPadding(padding, padding, padding, padding);
        ViewUtils.setMarginDp(progressBar, 16.0F);

        final LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        layout.addView(recyclerView);

        setView(layout);

        // Reading and scanning the APK happens off the UI thread; every view change goes back
        // through handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    zipInput = ZipInput.read(appInfo.publicSourceDir);
                    final Map<String, ZioEntry> resImages = new LinkedHashMap<>();
                    Map<String, ZioEntry> fileMap = zipInput.getEntries();
                    for (String key : fileMap.keySet()) {
                        // Only plain PNGs under res/drawable folders qualify; nine-patch files and
                        // paths containing /abc_ are skipped.
                        if (key != null
                                && key.startsWith("res/drawable")
                                && key.endsWith(".png")
                                && !key.endsWith(".9.png")
                                && !key.contains("/abc_")) {
                            Logger.info(TAG, "ImageResourcesDialog; key: " + key);
                            final String name = FilenameUtils.getName(key);
                            final ZioEntry entry = fileMap.get(key);
                            if (entry != null) {
                                // keep the largest image for each file name
                                final ZioEntry prevEntry = resImages.get(name);
                                // Same-named files from different density folders collapse to one;
                                // e.g. a 2 KB drawable-mdpi/icon.png loses to a 9 KB
                                // drawable-xxhdpi/icon.png. The map keeps the order in which each
                                // name first appeared.
                                if (prevEntry == null || prevEntry.getSize() < entry.getSize())
                                    resImages.put(name, entry);
                            }
                        }
                    }
                    handler.post(() -> {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The adapter list is only filled on the handler's thread, then the whole
                        // grid is redrawn.
                        adapter.entries.addAll(resImages.values());
                        adapter.notifyDataSetChanged();
                    });
                } catch (final Exception e) {
                    Logger.error(TAG, e);
                    // On failure the spinner goes away and a toast reports the error; the grid
                    // stays hidden.
                    handler.post(() -> {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.cannot_load_data, e);
                    });
                }
            }
        }.start();
    }

    @Override
    public AlertDialog create() {
        // Builder.show calls create, so dialog is set before any tile can be tapped.
        dialog = super.create();
        // Dismissing releases the APK file; zipInput is nulled so finalize does not close it
        // again.
        dialog.setOnDismissListener(dialogInterface -> {
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (Exception e) {
                    // ignored.
                }
                zipInput = null;
            }
        });
        return dialog;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if (zipInput != null) {
            try {
                zipInput.close();
            } catch (Exception e) {
                // ignored.
            }
            zipInput = null;
        }
    }

    /**
     * Holds the filtered entries in display order; each tile is a bare ImageView whose tag holds
     * its entry.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public final List<ZioEntry> entries = new ArrayList<>();
        public final Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            try {
                final ZioEntry entry = entries.get(position);
                InputStream in = entry.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Each bind decodes the full PNG again and squashes it to a thumbnailSize
                    // square without filtering, ignoring aspect ratio. If decoding fails, the
                    // error is logged and the tile stays as it was.
                    bitmap = Bitmap.createScaledBitmap(bitmap, thumbnailSize,
                            thumbnailSize, false);
                    ImageView imageView = (ImageView) imageViewHolder.itemView;
                    imageView.setImageBitmap(bitmap);
                    // The tag lets the click handler find the entry without the adapter position.
                    imageViewHolder.itemView.setTag(entry);
                } finally {
                    IOUtils.closeQuietly(in);
                }
            } catch (final Exception e) {
                Logger.error(TAG, e);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            final ImageView imageView = new ImageView(context);
            ViewUtils.setPaddingDp(imageView, 4.0F);
            // Each tap opens a fresh stream and hands it to the listener without closing it here.
            // The dialog is dismissed even if opening the stream fails.
            imageView.setOnClickListener(v -> {
                if (imageSelectedListener != null) {
                    try {
                        ZioEntry entry = (ZioEntry) v.getTag();
                        InputStream in = entry.getInputStream();
                        imageSelectedListener.onImageSelected(in);
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
                dialog.dismiss();
            });
            EditTextStyler.setSelectableBackground(imageView, true);
            return new ImageViewHolder(imageView);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(InputStream in);
    }
}
