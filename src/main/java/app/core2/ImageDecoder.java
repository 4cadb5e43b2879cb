/*
 * Decodes image files into Android bitmaps, or into Movie objects for GIFs, sizing the output to
 * fit a target ImageView. loadImage is the entry point: it sniffs the AVIF header and sends the
 * file either to decodeAvif (libavif) or to decodeSampled (BitmapFactory). Both decoders share the
 * same sizing pipeline: computeTargetSize derives a target box, computeSampleSize picks a
 * downsampling factor, and scaleBitmap does an exact resize when the box was derived from the
 * aspect ratio. Both also read the shared AdSession singleton to decide whether to report decode
 * time. decodeAvif additionally raises or resets that session's counter.
 */
package app.core2;

import report.EventReporter;

import sdk.AdSdkProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.file.FileStore;

import validation.FileValidator;

/**
 * 图像解码器：统一处理 Avif/Gif/静态图片
 */
public class ImageDecoder {
    /**
     * Returns how many times to shrink the source so that both sides fit the target, rounded to
     * the nearest integer. It returns 1 when the source already fits.
     */
    public static int computeSampleSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        int inSampleSize = 1;

        if (srcWidth > targetWidth || srcHeight > targetHeight) {
            final float widthRatio = (float) srcWidth / (float) targetWidth;
            final float heightRatio = (float) srcHeight / (float) targetHeight;
            // The larger ratio drives the result so that both sides fit. For example, 4000x3000
            // into 1000x1000 gives ratios 4.0 and 3.0, so the result is 4. For 1500x1000 into the
            // same box, round(1.5) gives 2.
            inSampleSize = Math.round(Math.max(widthRatio, heightRatio));
        }

        return inSampleSize;
    }
    /**
     * Adapts a bounds-only decode result to computeSampleSize. It is only meaningful after
     * BitmapFactory has filled outWidth and outHeight.
     */
    public static int calcSampleSize(
            BitmapFactory.Options opts,
            int targetW,
            int targetH) {
        return computeSampleSize(opts.outWidth, opts.outHeight, targetW, targetH);
    }

    /**
     * forceAvif 为 true 或文件是 AVIF 时走 AVIF 解码，否则按采样率解码
     */
    public static Bitmap loadImage(File file, ImageView target, boolean forceAvif) {
        // A file that is neither forced nor detected as AVIF never touches libavif.
        if (!forceAvif && !isAvif(file)) {
            return decodeSampled(file.getAbsolutePath(), target);
        } else {
            LogUtils.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 232));
            Bitmap result = decodeAvif(file, target);
            if (result != null) {
                return result;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 及以上系统可自行解码 AVIF，libavif 解码失败时改用系统解码
                AdSdkProvider.getInstance().getApplication();
                HexDecryptUtils.decrypt(new byte[]{}, 91);
                return decodeSampled(file.getAbsolutePath(), target);
            }
            // Below Android 12 there is no fallback decoder here, so a libavif failure yields
            // null.
            return null;
        }
    }

    /**
     * Decodes in two passes. The first reads only the image dimensions, and the second decodes
     * with a sample size chosen against the target view. If the target size came from the aspect
     * ratio, the bitmap is then rescaled to that exact size.
     */
    public static Bitmap decodeSampled(String path, ImageView target) {
        final long startTime = System.currentTimeMillis();

        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels. This is why its return value is ignored. RGB_565 uses two bytes per pixel and
        // carries no alpha.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);

        final TargetSize targetSize = computeTargetSize(target, opts.outWidth, opts.outHeight);
        opts.inSampleSize = calcSampleSize(opts, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, opts);

        // When the decode returns null, scaleBitmap returns null, and the timing report below is
        // skipped.
        if (TargetSize.isResize(targetSize)) {
            bm = scaleBitmap(bm, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        }

        if (bm != null) {
            AdSession session = AdSession.getInstance();
            if (session.isMode2()) {
                final long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                // Elapsed time is capped at 1000 ms and reported in 10 ms units, so the reported
                // value stays within 0 to 100. For example, 450 ms is reported as 45.
                if (elapsed > 1000) {
                    elapsed = 1000;
                }
                final int costTime = (int) (elapsed / 10);
                EventReporter.report(9130066, null, 2, costTime, null);
            }
        }

        return bm;
    }

    /**
     * Reads the whole file into memory in 16 KB chunks. The file stream is closed even if a read
     * throws. Closing the ByteArrayOutputStream has no effect, so the collected bytes remain
     * usable.
     */
    public static byte[] readBytes(File file) throws IOException {
        final InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[16384];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
        } finally {
            inputStream.close();
        }
        result.close();
        return result.toByteArray();
    }

    /**
     * 目标尺寸
     */
    public static class TargetSize {
        /**
         * Set only when one side of the target was derived from the source aspect ratio. It tells
         * the decoders to scale the decoded bitmap to exactly width by height.
         */
        public int width;
        public int height;
        public boolean resize;

        /**
         * The static accessors and the instance getters read the same fields. The decoders use the
         * static forms.
         */
        public static int getWidth(TargetSize ts) { return ts.width; }
        public static int setWidth(TargetSize ts, int w) { ts.width = w; return w; }
        public static int getHeight(TargetSize ts) { return ts.height; }
        public static int setHeight(TargetSize ts, int h) { ts.height = h; return h; }
        public static boolean isResize(TargetSize ts) { return ts.resize; }
        public static boolean setResize(TargetSize ts, boolean r) { ts.resize = r; return r; }

        public final int getWidth() {
            return width;
        }
        public final int getHeight() {
            return height;
        }
    }

    /**
     * Builds the target box in three steps. It starts from the view's measured size, then falls
     * back to positive layout-param sizes, and finally falls back to the screen size for any side
     * still not positive. A null view therefore yields the screen size with resize left false.
     */
    public static TargetSize computeTargetSize(ImageView target, int srcW, int srcH) {
        final TargetSize result = new TargetSize();
        int targetW = 0;
        int targetH = 0;
        if (target != null) {
            targetW = target.getWidth();
            targetH = target.getHeight();
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params != null) {
                // An unmeasured view reports 0, so fixed layout sizes stand in before layout.
                if (targetW <= 0 && params.width > 0) {
                    targetW = params.width;
                }
                if (targetH <= 0 && params.height > 0) {
                    targetH = params.height;
                }
                // When one side is known and the other is WRAP_CONTENT, the wrapped side is
                // computed from the source aspect ratio. For example, a 1200x800 source with width
                // 600 and wrap height gives round(800*600/1200) = 400. Resize is true because 1200
                // > 600. The source dimensions must be positive here to avoid dividing by zero.
                if (srcW > 0 && srcH > 0) {
                    if (targetW > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetH = Math.round((float) (srcH * targetW) / srcW);
                        TargetSize.setResize(result, srcW > targetW);
                    } else if (targetH > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetW = Math.round((float) (srcW * targetH) / srcH);
                        TargetSize.setResize(result, srcH > targetH);
                    }
                }
            }
        }

        final Context context = AdSdkProvider.getInstance().getContext();
        // A side that is still zero or negative here, such as MATCH_PARENT or WRAP_CONTENT before
        // layout, takes the screen size from the SDK context.
        if (targetW <= 0) {
            targetW = ScreenUtils.getWidth(context);
        }
        if (targetH <= 0) {
            targetH = ScreenUtils.getHeight(context);
        }

        TargetSize.setWidth(result, targetW);
        TargetSize.setHeight(result, targetH);

        return result;
    }

    /**
     * Returns the source unchanged when it is null, when either target side is 0, or when it
     * already has the target size. Otherwise it returns a new filtered bitmap. Scale factors are
     * computed per axis, so the aspect ratio is not preserved. For example, 800x600 to 400x300
     * uses 0.5 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        if (src == null) {
            return null;
        }
        if (targetWidth == 0 || targetHeight == 0) {
            return src;
        }

        final int width = src.getWidth();
        final int height = src.getHeight();
        if (width == targetWidth && targetHeight == height) {
            return src;
        }

        final Matrix matrix = new Matrix();
        final float scaleW = (float) targetWidth / width;
        final float scaleH = (float) targetHeight / height;
        matrix.postScale(scaleW, scaleH);

        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * 加载图片文件
     * 从指定文件加载图片，如果文件不存在或无效则返回null
     *
     * @param file 图片文件
     * @return 文件缓存对象，如果加载失败则返回null
     */
     public static FileStore loadImageFile(File file,String cacheKey) {
        FileStore cacheFile = null;
        // Yields a FileStore only for a file that exists and passes FileValidator. Otherwise the
        // result stays null.
        if (file != null && file.exists() && FileValidator.isValid(file)) {
            cacheFile = FileStore.open(file, cacheKey);
        }
        return cacheFile;
    }

    /**
     * 判断文件是否为GIF格式
     * 通过读取文件头部检查GIF标识
     *
     * @param file 文件
     * @return true表示是GIF文件，false表示不是
     */
    public static boolean isGif(File file) {
        if (file == null) {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124));
            return false;
        }
        if (!file.exists()) {
            LogUtils.logDebug(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 78));
            return false;
        }
        // Files shorter than the 6-byte signature are rejected before opening, and any read error
        // also yields false.
        if (file.length() < 6) {
            LogUtils.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 95) + file.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[6];
            int readLen = fis.read(header);
            if (readLen < 6) {
                LogUtils.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 6) + readLen + HexDecryptUtils.decrypt(new byte[]{}, 253));
                return false;
            }
            // Matches the GIF signature: "GIF8", then '7' or '9', then 'a'. This covers GIF87a and
            // GIF89a.
            boolean isGif = header[0] == 0x47 && header[1] == 0x49 && header[2] == 0x46
                    && header[3] == 0x38 && (header[4] == 0x37 || header[4] == 0x39) && header[5] == 0x61;
            return isGif;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage(), e);
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 解码Movie（GIF动画）
     * 如果文件是GIF格式，则将其解码为Movie对象
     *
     * @param file 图片文件
     * @return Movie对象，如果文件不是GIF或解码失败则返回null
     */
    public static Movie decodeMovie(File file) {
        Movie movie = null;
        long startTime = System.currentTimeMillis();

        // Only files with a GIF signature are read. The whole file is buffered into memory because
        // Movie.decodeByteArray needs the full data.
        boolean gif = isGif(file);
        if (gif) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                byte[] data = baos.toByteArray();
                movie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 47) + e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage(), e);
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage(), e);
                    }
                }
            }
        }

        if (movie != null) {
            long endTime = System.currentTimeMillis();
            float sizeKB = file.length() / 1024.0F;
            int width = movie.width();
            int height = movie.height();
            int duration = movie.duration();
            long elapsed = endTime - startTime;

            LogUtils.logInfo(String.format(HexDecryptUtils.decrypt(new byte[]{}, 148), sizeKB, width, height, duration, elapsed, file.getAbsoluteFile()));

            // A Movie with a zero width or height is discarded, so callers only ever get a
            // drawable animation or null.
            if (width == 0 || height == 0) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 1) + width + HexDecryptUtils.decrypt(new byte[]{}, 70) + height);
                movie = null;
            }
        }

        return movie;
    }

    /**
     * 使用 libavif 解码 AVIF 文件，失败时返回 null
     */
    public static Bitmap decodeAvif(File file, ImageView target) {
        // Decoding is attempted only while the session is enabled and not over its threshold.
        // Otherwise the method returns null without reading the file.
        if (AdSession.getInstance().isEnabled()) {
            if (!AdSession.getInstance().isOverThreshold()) {
                LogUtils.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 80));
                long startTime = System.currentTimeMillis();
                AvifDecoder avifDecoder = null;
                AvifImage avifImage = null;

                try {
                    avifDecoder = AvifDecoder.fromByteArray(readBytes(file));
                    // A nonzero status from nextImage means the first frame failed to decode. This
                    // failure counts against the session like an exception does.
                    if (avifDecoder.nextImage() != 0) {
                        LogUtils.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 97) + avifDecoder.getDiag());
                        AdSession.getInstance().incrementCounter();
                        return null;
                    } else {
                        int imgW = avifDecoder.getWidth();
                        int imgH = avifDecoder.getHeight();
                        TargetSize targetSize = computeTargetSize(target, imgW, imgH);
                        int tw = TargetSize.getWidth(targetSize);
                        int th = TargetSize.getHeight(targetSize);
                        int inSampleSize = computeSampleSize(imgW, imgH, tw, th);
                        // Guards the division below. The AVIF path applies the factor itself by
                        // integer division. For example, 4000x3000 with factor 4 requests a
                        // 1000x750 image from libavif.
                        if (inSampleSize < 1) {
                            inSampleSize = 1;
                        }
                        int targetW = imgW / inSampleSize;
                        int targetH = imgH / inSampleSize;
                        avifImage = avifDecoder.getScaledImage(targetW, targetH);
                        Bitmap bm = avifImage.getBitmap(true);
                        if (TargetSize.isResize(targetSize)) {
                            bm = scaleBitmap(bm, TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
                        }

                        AdSession session = AdSession.getInstance();
                        if (bm != null) {
                            if (session.isMode3()) {
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1000) {
                                    costTime = 1000;
                                }
                                int costValue = (int) (costTime / 10);
                                EventReporter.report(9130066, null, 3, costValue, null);
                            }
                        }
                        LogUtils.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        // Any successful decode path resets the session counter, even when the
                        // resulting bitmap is null. Only failures increment the counter.
                        session.resetCounter();
                        return bm;
                    }
                } catch (Exception e) {
                    LogUtils.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 89) + e);
                    AdSession.getInstance().incrementCounter();
                    return null;
                } finally {
                    // This runs after the returns above as well, so the decoder and image are
                    // released on every exit from the try block.
                    if (avifDecoder != null) {
                        avifDecoder.reset();
                        avifDecoder.destroy();
                    }
                    if (avifImage != null) {
                        avifImage.destroy();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检测是否是 AVIF 格式
     * 检查文件头第 4~11 字节中的 "ftyp" 与 AVIF 品牌标记
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 201));
            return false;
        }
        if (!file.exists()) {
            LogUtils.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 144));
            return false;
        }
        // The 12-byte minimum covers the box size field, the "ftyp" tag and the four brand bytes
        // that are checked.
        if (file.length() < 12) {
            LogUtils.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 98) + file.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[12];
            int readLen = fis.read(header);
            if (readLen < 12) {
                LogUtils.logDebug(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 245) + readLen + Base64DecryptUtils.decrypt(new byte[]{}, 228));
                return false;
            }
            // Bytes 4 to 7 must read "ftyp". Bytes 8 to 11 are then compared with the brand values
            // listed in this expression.
            boolean isAvif = header[4] == 0x66 && header[5] == 0x74 && header[6] == 0x79 && header[7] == 0x70
                    && (header[8] == 0x61 || header[9] == 0x76) && header[10] == 0x69 && header[11] == 0x66;
            return isAvif;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage(), e);
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage(), e);
                }
            }
        }
    }
}
