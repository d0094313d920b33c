/*
 * Headless fragment that runs one pick-or-capture session and hands the outcome to a
 * SelectCallback. start attaches it synchronously and calls launch, which opens either the system
 * picker or the camera, asking for CAMERA first when needed. Results come back through
 * onActivityResult. Album URIs are copied into the cache, and a camera image may first make a
 * UCrop round trip. Every success path then runs process, then recognite, then deliver. The
 * builder and callback fields are the session state; deliver and cancel both clear the callback
 * and detach the fragment, so the callback is invoked at most once.
 */
package com.mellevia.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mellevia.easycrop.UCrop;
import com.mellevia.easyphotos.builder.AlbumBuilder;
import com.mellevia.easyphotos.callback.CompressCallback;
import com.mellevia.easyphotos.callback.RecogniteCallback;
import com.mellevia.easyphotos.callback.SelectCallback;
import com.mellevia.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的 Fragment：打开系统相册或相机，拿到结果后（拍照可先裁剪）依次压缩、识别，再回调 SelectCallback
 */
public class EasyResultFragment extends Fragment {

    private static final String TAG = "EasyResultFragment";
    /**
     * These request codes share onActivityResult with UCrop.REQUEST_CROP, so they must stay
     * distinct from each other and from that code.
     */
    private static final int REQUEST_ALBUM = 0x101;
    private static final int REQUEST_CAMERA = 0x102;
    private static final int REQUEST_PERMISSION_CAMERA = 0x103;

    /**
     * Session state assigned by start before launch runs. builder is read at every step; callback
     * is nulled when the session ends.
     */
    private AlbumBuilder builder;
    private SelectCallback callback;
    /**
     * cameraFile is the capture target handed to the camera app. cropFile is the crop destination
     * and is set only when cropping runs.
     */
    private File cameraFile;
    private File cropFile;

    /**
     * commitNowAllowingStateLoss attaches the fragment before launch runs. Without it,
     * requireContext and startActivityForResult would be called on a detached fragment and throw.
     */
    public static void start(FragmentActivity activity, AlbumBuilder builder, SelectCallback callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        EasyResultFragment fragment = new EasyResultFragment();
        fragment.builder = builder;
        fragment.callback = callback;
        // A retained instance keeps builder and callback across configuration changes such as
        // rotation, because neither is saved in arguments.
        fragment.setRetainInstance(true);
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.launch();
    }

    /**
     * FileProvider 的 authority，与清单中的 provider 一致
     */
    public static String getAuthority(Context context) {
        // Example: package com.example.app yields com.example.app.easyphotos.fileprovider.
        // FileProvider.getUriForFile throws if no manifest provider declares exactly this
        // authority.
        return context.getPackageName() + ".easyphotos.fileprovider";
    }

    /**
     * Every branch ends in a permission request, an activity launch or cancel, so the session
     * never stalls here.
     */
    private void launch() {
        if (builder.isCamera) {
            // 清单声明了相机权限时，系统相机也需要先获得授权
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && declaresPermission(Manifest.permission.CAMERA)) {
                // The answer arrives in onRequestPermissionsResult, which either continues with
                // launchCamera or cancels.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            } else {
                launchCamera();
            }
        } else {
            launchAlbum();
        }
    }

    /**
     * Returns false when the requested list is null or the package lookup fails, so launch then
     * opens the camera without asking.
     */
    private boolean declaresPermission(String permission) {
        try {
            String[] requested = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String p : requested) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // An empty grantResults array means the request was interrupted; it is handled as a
            // denial and cancels the session.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                cancel();
            }
        }
    }

    private void launchAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A session is either video or image, never both, so the picker is filtered to a single
        // top-level MIME type.
        intent.setType(builder.isVideo() ? "video/*" : "image/*");
        // Multiple selection is requested only when more than one item is allowed. A picker may
        // still return extra items; onAlbumResult trims them to builder.count.
        if (builder.count > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // If no app handles the intent, the session ends through cancel instead of crashing.
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            Log.e(TAG, "no album app: " + e.getMessage());
            cancel();
        }
    }

    private void launchCamera() {
        boolean video = builder.isVideo();
        // App-specific external storage needs no storage permission. When it is unavailable
        // (null), an easy_photos folder in the internal cache is used instead.
        File dir = requireContext().getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(requireContext().getCacheDir(), "easy_photos");
        }
        dir.mkdirs();
        // The name is IMG_<millis>.jpg or VID_<millis>.mp4, so captures taken in different
        // milliseconds never overwrite each other.
        cameraFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // The camera app can only write into this private file through a FileProvider content URI;
        // the grant flags below give it read and write access.
        Uri uri = FileProvider.getUriForFile(requireContext(), getAuthority(requireContext()), cameraFile);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Log.e(TAG, "no camera app: " + e.getMessage());
            cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including backing out of the picker, camera or crop screen, ends the
        // session through cancel.
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            onAlbumResult(data);
        } else if (requestCode == REQUEST_CAMERA) {
            onCameraResult();
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The photo is rebuilt from cropFile on disk, and the UCrop output URI is kept as its
            // uri.
            Uri output = data == null ? null : UCrop.getOutput(data);
            if (output == null || cropFile == null) {
                cancel();
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            // Cropping only runs for still images, so the result is tagged image/jpeg.
            photos.add(createPhoto(cropFile, output, "image/jpeg"));
            process(photos);
        }
    }

    private void onAlbumResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            // Multi-select pickers return ClipData and single-select pickers return only getData,
            // so both shapes are read.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // A count of zero or less is treated as 1. Example: with count 3 and 5 URIs returned, only
        // the first 3 successful copies are kept.
        int max = builder.count > 0 ? builder.count : 1;
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            if (photos.size() >= max) {
                break;
            }
            // A failed copy does not count toward max, so a later URI can take its place.
            Photo photo = copyToCache(uri);
            if (photo != null) {
                photos.add(photo);
            }
        }
        // The list is empty when the picker returned nothing or every copy failed.
        if (photos.isEmpty()) {
            cancel();
            return;
        }
        process(photos);
    }

    private void onCameraResult() {
        // A missing or zero-length file means the camera returned OK without writing anything;
        // this is treated as a cancel.
        if (cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
            cancel();
            return;
        }
        boolean video = builder.isVideo();
        // Only still images are cropped. The result returns to onActivityResult under
        // UCrop.REQUEST_CROP, which resumes the flow.
        if (!video && builder.isCrop) {
            // The crop target sits next to the capture: IMG_123.jpg becomes CROP_IMG_123.jpg.
            cropFile = new File(cameraFile.getParentFile(), "CROP_" + cameraFile.getName());
            UCrop.Options options = new UCrop.Options();
            options.setFreeStyleCropEnabled(builder.isFreeStyleCrop);
            options.setHideBottomControls(builder.isHideBottomControls);
            // Passing this fragment sends the crop result to this fragment's onActivityResult. The
            // aspect ratio and crop options come from the builder.
            UCrop.of(Uri.fromFile(cameraFile), Uri.fromFile(cropFile))
                    .withOptions(options)
                    .withAspectRatio(builder.aspectRatioX, builder.aspectRatioY)
                    .start(requireContext(), this, UCrop.REQUEST_CROP);
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(createPhoto(cameraFile, Uri.fromFile(cameraFile), video ? "video/mp4" : "image/jpeg"));
        process(photos);
    }

    /**
     * 相册返回的 content:// 复制为本地文件，调用方拿到的是可直接上传的路径
     */
    private Photo copyToCache(Uri uri) {
        // Returns null when no stream can be opened or the copy throws; onAlbumResult drops such
        // entries.
        ContentResolver resolver = requireContext().getContentResolver();
        String mime = resolver.getType(uri);
        // A provider may report no type, so the session kind supplies a default that keeps
        // extension and metadata lookup working.
        if (TextUtils.isEmpty(mime)) {
            mime = builder.isVideo() ? "video/mp4" : "image/jpeg";
        }
        // An unknown MIME type gives a null extension, which becomes jpg below.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(requireContext().getCacheDir(), "easy_photos");
        dir.mkdirs();
        // The name combines the current millis with the URI hash, so several URIs copied in one
        // loop get different names even within one millisecond, unless their hashes collide.
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + (ext == null ? "jpg" : ext));
        // try-with-resources closes both streams on every exit, including the early null return
        // and the catch.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks; read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            Log.e(TAG, "copy failed: " + e.getMessage());
            return null;
        }
        return createPhoto(file, uri, mime);
    }

    /**
     * Reads dimensions without loading pixels: video through MediaMetadataRetriever, images
     * through a bounds-only decode. Values that cannot be read stay 0, except that BitmapFactory
     * reports -1 for an image it cannot decode.
     */
    private Photo createPhoto(File file, Uri uri, String mime) {
        int width = 0;
        int height = 0;
        long duration = 0;
        if (mime.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // A missing key leaves that value at 0. A non-numeric value throws into the catch,
                // and values parsed before it are kept: a bad width still keeps the duration.
                duration = d == null ? 0 : Long.parseLong(d);
                width = w == null ? 0 : Integer.parseInt(w);
                height = h == null ? 0 : Integer.parseInt(h);
            } catch (Exception e) {
                Log.e(TAG, "video info: " + e.getMessage());
            } finally {
                // Errors from release are swallowed so the values already parsed are still
                // returned.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap;
            // decodeFile returning null here is expected.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // The absolute path becomes both path and compressPath through the Photo constructor.
        return new Photo(file.getName(), uri, file.getAbsolutePath(), file.lastModified(),
                width, height, file.length(), duration, mime);
    }

    /**
     * Compression runs only when it is enabled and an engine is set. Both outcomes continue to
     * recognition with whatever list the engine returns, so a failed compression still leads to
     * delivery.
     */
    private void process(ArrayList<Photo> photos) {
        if (builder.isCompress && builder.compressEngine != null) {
            // The application context is passed so the engine never holds this fragment's
            // activity.
            builder.compressEngine.compress(requireContext().getApplicationContext(), photos, new CompressCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ArrayList<Photo> result) {
                    recognite(result);
                }

                @Override
                public void onFailed(ArrayList<Photo> result, String message) {
                    Log.e(TAG, "compress failed: " + message);
                    recognite(result);
                }
            });
        } else {
            recognite(photos);
        }
    }

    private void recognite(ArrayList<Photo> photos) {
        // Recognition is skipped for video sessions even when enabled. Success and failure both
        // reach deliver, so a failed recognition still returns the photos.
        if (builder.isRecognite && builder.recognitionEngine != null && !builder.isVideo()) {
            builder.recognitionEngine.recognite(requireActivity(), photos, new RecogniteCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ArrayList<Photo> result) {
                    deliver(result);
                }

                @Override
                public void onFailed(ArrayList<Photo> result, String message) {
                    deliver(result);
                }
            });
        } else {
            deliver(photos);
        }
    }

    /**
     * paths matches photos index for index, using compressPath unless it is empty. Example:
     * compressPath "" with path /a.jpg yields /a.jpg.
     */
    private void deliver(ArrayList<Photo> photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(TextUtils.isEmpty(photo.compressPath) ? photo.path : photo.compressPath);
        }
        // The callback is captured before remove nulls it, so it still fires once, and any later
        // deliver or cancel finds null.
        SelectCallback cb = callback;
        remove();
        if (cb != null) {
            // isOriginal is passed as false on every delivery from this fragment.
            cb.onResult(photos, paths, false);
        }
    }

    /**
     * Follows the same order as deliver: capture the callback, detach, then notify onCancel.
     */
    private void cancel() {
        SelectCallback cb = callback;
        remove();
        if (cb != null) {
            cb.onCancel();
        }
    }

    private void remove() {
        callback = null;
        // isAdded prevents a second removal or a removal before attachment.
        // commitAllowingStateLoss lets removal happen after state has been saved, which is when a
        // result may arrive.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
