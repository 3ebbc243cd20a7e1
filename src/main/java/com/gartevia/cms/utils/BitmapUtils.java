/*
 * Decodes images from app resources, file paths or existing bitmaps into RGB_565 bitmaps,
 * optionally subsampled to save memory, and writes bitmaps out as JPEG files. The sampled decoders
 * use two passes on one options object: a bounds-only decode fills outWidth and outHeight, a
 * sample size is derived from them and the targets, and a second decode returns the pixels.
 * ratioAndGenThumb chains ratio into storeImage, and the path overload of compressAndGenImage
 * chains getBitmap into the bitmap overload, which lowers JPEG quality until the output fits a
 * kilobyte budget. Both path-based writers can delete the source file afterwards.
 */
package com.gartevia.cms.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * 得到缩略图
     *
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and no alpha, half of ARGB_8888; it stays set on the same
        // options for the second, real decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and returns null; it only
        // fills outWidth and outHeight for calculateInSampleSize.
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds was cleared just above; otherwise this call would also return null
        // instead of a bitmap.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 得到缩略图
     *
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName,
                                                     int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 设置缩略图大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // When both sides are within their targets the image decodes at full size. A failed bounds
        // pass leaves outWidth and outHeight at -1, so this test is false and 1 is returned.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // Doubles while both halved sides stay above their targets, so the result is a
                // power of two and neither decoded side drops below its target. Example: 4000x3000
                // with 256x256 gives halves 2000 and 1500; the size goes 1, 2, 4, 8, then 1500/8 =
                // 187 is not above 256, so 8 is returned and the decode is about 500x375.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 加载本地资源图片
     *
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap loadBitmapFromRes(Context context, int resId) {
        InputStream in = context.getResources().openRawResource(resId);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        // Closed after decoding; a close failure is only printed, and the bitmap, or null if
        // decoding failed, is still returned.
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 加载本地文件图片
     *
     * @param path
     * @return
     */
    public static Bitmap loadBitmapFromFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 加载本地文件图片 默认设置为256,256
     *
     * @param path
     * @return
     */
    public static Bitmap loadBitmapFromFileWithDefaultSize(String path) {
        return decodeSampledBitmapFromFile(path, 256, 256);
    }

    /**
     * 获得Bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true; // 同时设置才会有效
        options.inInputShareable = true; // 当系统内存不够时候图片自动被回收
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把位图存入文件
     *
     * @param bitmap
     * @param path
     */
    public static void storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        // Opening the stream creates or truncates the file; FileNotFoundException is thrown before
        // any encoding if the path cannot be opened.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过文件路径生成指定宽高的缩略图
     *
     * @param urlpath
     * @param t_width
     * @return
     */
    public static Bitmap ratio(String urlpath, float t_width,
                               float t_height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(urlpath, newOpts);// 此时只读取图片尺寸
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        int sampleSize = 1;
        // The longer side decides the sample: a landscape image over t_width divides by t_width, a
        // portrait image over t_height divides by t_height, and a square image stays at 1.
        // Example: 3000x2000 with t_width 400 gives (int) 7.5 = 7, which the decoder rounds down
        // to the power of two 4, giving 750x500.
        if (width > height && width > t_width) {
            sampleSize = (int) (newOpts.outWidth / t_width);
        } else if (width < height && height > t_height) {
            sampleSize = (int) (newOpts.outHeight / t_height);
        }
        // Clamps a non-positive sample, such as one from a negative target, to 1.
        sampleSize = sampleSize > 0 ? sampleSize : 1;
        newOpts.inSampleSize = sampleSize;
        Bitmap originBitmap = BitmapFactory.decodeFile(urlpath, newOpts);
        return originBitmap;
    }

    /**
     * 通过已有的位图生成指定宽高的缩略图
     *
     * @param bitmapOrg
     * @param t_width
     * @param t_height
     * @param silence   是否进行质量压缩
     * @return
     */
    public static Bitmap ratio(Bitmap bitmapOrg, float t_width,
                               float t_height, boolean silence) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 50;
        // length/1024 > 1024 first holds at 1025*1024 = 1,049,600 bytes; only from there, and only
        // when silence is false, are the bytes replaced by a quality-50 encoding.
        if (baos.toByteArray().length / 1024 > 1024 && !silence) {// 当参数silence为true的时候不执行下面的质量压缩
            // 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;//inJustDecodeBounds设置为true的时候，解码器不会为解码的图片分配内存空间，inJustDecodeBounds设置为false的时候再进行赋值bitmap
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        int sampleSize = 1;
        if (width > height && width > t_width) {
            float be = newOpts.outWidth / t_width;
            sampleSize = (int) be;
        } else if (width < height && height > t_height) {
            float be = newOpts.outHeight / t_height;
            sampleSize = (int) be;
        }
        sampleSize = sampleSize > 0 ? sampleSize : 1;
        newOpts.inSampleSize = sampleSize;
        // A fresh stream over the same bytes is needed because isBm was read to its end by the
        // bounds pass; the result is the re-decoded JPEG, so it carries any quality-50 loss.
        Bitmap originBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        return originBitmap;
    }

    /**
     * 按指定大小压缩并生成图片
     *
     * @param bitmapOrg
     */
    public static void compressAndGenImage(Bitmap bitmapOrg, String path,
                                           int maxkb) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The quality-100 encoding is the baseline; if it already fits maxkb the loop below is
        // skipped and these bytes are written unchanged.
        bitmapOrg.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 10 per pass: 100, 90, … 0. Integer division means output up to 1023
        // bytes over maxkb*1024 still passes. A maxkb too small even for quality 0 keeps the
        // quality 0 output.
        while (baos.toByteArray().length / 1024 > maxkb && options > 0) {
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Only the final bytes are written; the file is created or truncated, and fos is closed in
        // finally while an IOException from write or flush still propagates.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 按指定大小压缩并生成图片
     *
     * @param fromPath
     * @param deleLocal 是否删除本地的
     */
    public static void compressAndGenImage(String fromPath, String toPath,
                                           int maxkb, boolean deleLocal) throws IOException {
        Bitmap orgBitmap = getBitmap(fromPath);
        compressAndGenImage(orgBitmap, toPath, maxkb);
        // Deletion runs only after compressAndGenImage returns, so an IOException while writing
        // leaves the source file in place.
        if (deleLocal) {
            File f = new File(fromPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * 生成指定宽高的缩略图
     *
     * @param bit
     * @param path
     * @param t_width
     * @param t_height
     * @param silence  是否进行质量压缩 true表示不进行
     */
    public static void ratioAndGenThumb(Bitmap bit, String path,
                                        float t_width, float t_height, boolean silence) throws FileNotFoundException {
        // silence goes to ratio's quality step: true keeps the quality-100 bytes even above the
        // 1,049,600-byte threshold.
        Bitmap bitmap = ratio(bit, t_width, t_height, silence);
        storeImage(bitmap, path);
    }

    /**
     * 生成指定宽高的缩略图
     *
     * @param fromPath
     * @param toPath
     * @param t_width
     * @param deleLocal 是否删除本地的
     */
    public static void ratioAndGenThumb(String fromPath, String toPath,
                                        float t_width, float t_height, boolean deleLocal) throws FileNotFoundException {
        Bitmap bitmap = ratio(fromPath, t_width, t_height);
        storeImage(bitmap, toPath);
        // Reached only if storeImage returned, so a FileNotFoundException for toPath leaves the
        // source file untouched.
        if (deleLocal) {
            File f = new File(fromPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
