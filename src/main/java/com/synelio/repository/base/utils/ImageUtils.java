/*
 * Bitmap helpers for shaping, converting, compressing, scaling and rotating images. Most methods
 * stand alone. getScaledBitmap(String, ...) decodes a file in two passes: evaluateWH decides
 * whether width or height limits the result, getScale gives the ratio, and inSampleSizeFor turns
 * that ratio into a power-of-two subsample before density scaling brings the image to the target
 * size. correctBitmap applies the EXIF angle read by getRotateDegree.
 */
package com.synelio.repository.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 圆角化bitmap, 返回一个新的bitmap
     */
    public static Bitmap roundBitmap(Bitmap sourceBitmap) {

        if (sourceBitmap == null) {
            return null;
        }

        int w = sourceBitmap.getWidth(),
                h = sourceBitmap.getHeight();

        // The side of the square output is the shorter edge, e.g. 200x100 gives 100x100.
        int l = w;
        if (w > h) {
            l = h;
        }

        Bitmap bitmap = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final RectF rectF = new RectF(0, 0, l, l);
        canvas.drawRoundRect(rectF, l / 2, l / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With a null source rect the whole source is stretched into the square, so a non-square
        // image is squeezed rather than cropped; SRC_IN keeps source pixels only where the circle
        // was drawn, leaving the corners transparent.
        canvas.drawBitmap(sourceBitmap, null, rectF, paint);

        return bitmap;

    }

    /**
     * 圆角化bitmap, 返回一个新的bitmapDrawable
     */
    public static BitmapDrawable roundBitmapDrawable(Resources resources, Bitmap sourceBitmap) {
        Bitmap bitmap = roundBitmap(sourceBitmap);
        // A null source passes a null bitmap to the drawable.
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * BitmapDrawable转bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {
            return null;
        }

        // 取drawable的长宽
        int w = drawable.getIntrinsicWidth(),
                h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as plain colours, report -1 and get a 1x1
        // bitmap.
        w = w > 0 ? w : 1;
        h = h > 0 ? h : 1;
        // This changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, w, h);

        // 取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;

        // 建立对应bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);

        // 把drawable内容画到画布中
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * base64编码的String转bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {

        if (TextUtils.isEmpty(base64)) {
            return null;
        }

        // Expects standard Base64 without line breaks. Input that is not valid Base64 throws
        // IllegalArgumentException, which is not caught here; valid Base64 that is not an image
        // makes decodeByteArray return null.
        byte[] decode = Base64.decode(base64, Base64.NO_WRAP);
        int l = decode.length;
        return BitmapFactory.decodeByteArray(decode, 0, l);
    }

    /**
     * bitmap转base64编码的String
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect and the string encodes
                // the full bitmap.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream again has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 压缩bitmap到给出的大小, 返回一个新的bitmap
     */
    public static Bitmap compressBitmap(Bitmap.CompressFormat format, Bitmap image, long maxSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Quality starts at 100 and drops by 10 per pass, so at most 11 encodings are tried.
        int size = 100;

        image.compress(format, size, baos);

        //判断如果图片大于最大值,then 减低质量再进行压缩
        while (baos.toByteArray().length / 1024 > maxSize && size > 0) {
            size -= 10;
            baos.reset();
            image.compress(format, size, baos);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded back from the compressed bytes, so it keeps the original pixel
        // dimensions and carries only the artefacts of lossy encoding.
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);
        return bitmap;
    }

    /**
     * 通过图片的位置解析并获取要求的大小的图片
     */
    public static Bitmap getScaledBitmap(String path, int destWidth, int destHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 从JPEG/BMP读取宽高
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // -1 means the file could not be decoded.
        if (imageHeight == -1 || imageWidth == -1) {
            return null;
        }

        // Example: a 5000x2500 file with destWidth 1000 and destHeight 0 is limited by width, so s
        // = 0.2, 1/s = 5, and inSampleSizeFor maps 5 to an inSampleSize of 4.
        float s = getScale((float) imageWidth, (float) imageHeight, (float) destWidth, (float) destHeight);

        int wh=evaluateWH((float) imageWidth, (float) imageHeight, (float) destWidth, (float) destHeight);

        options.inSampleSize = inSampleSizeFor((int) (1.0f / s));

        options.inJustDecodeBounds = false;

        // 默认长宽比小于1的宽高另一边特殊处理
        if (wh==0) {
            // When only one limit is passed and the image is smaller than it, s exceeds 1,
            // inSampleSize stays 1 and density scaling enlarges the image, e.g. an image 500 wide
            // with destWidth 1000 is doubled.
            options.inScaled = true;
            options.inDensity = imageWidth;
            // Continuing the example, subsampling gives 1250x625, then inDensity 5000 and
            // inTargetDensity 1000*4 = 4000 scale it by 0.8 to 1000x500; multiplying by
            // inSampleSize accounts for the size that subsampling already removed.
            options.inTargetDensity = destWidth * options.inSampleSize;

        }
        // 默认长宽比大于1的横向另一边特殊处理
        else if (wh==1) {
            options.inScaled = true;
            options.inDensity = imageHeight;
            options.inTargetDensity = destHeight * options.inSampleSize;
        }
        else{
            // No scaling was chosen, so the image decodes at full size with inSampleSize 1.
            options.inScaled = false;
        }

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        return bm;

    }

    /**
     * 通过 图片的宽高和需要的宽高 获取需要的压缩比
     */
    private static float getScale(float imageWidth,float imageHeight,float destWidth,float destHeight){

        int wh=evaluateWH(imageWidth, imageHeight, destWidth, destHeight);
        // Stays 1 when evaluateWH decides not to scale; otherwise it becomes the ratio of the
        // limiting side.
        float s=1.0f;

        if(wh==0){
            // 默认取合适的宽度为最大缩放比例
            s = destWidth / imageWidth;

        }else if(wh==1){
            // 如果横向短 默认取合适的高度为最大缩放比例
            s = destHeight / imageHeight;
        }
        return s;

    }

    /**
     * 将bitmap等比缩放到指定大小以内
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int destWidth, int destHeight) {

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The smaller ratio fits both bounds and keeps the aspect ratio, e.g. 400x300 into
            // 200x200 gives min(0.5, 0.667) = 0.5 and a 200x150 result; ratios above 1 enlarge the
            // image.
            float wr = Math.min(destWidth / (1.0f * width), destHeight / (1.0f * height));
            // At exactly 1 the same instance is returned, otherwise a new bitmap; the input is not
            // recycled.
            if (wr != 1) {
                int w = (int) (width * wr);
                int h = (int) (height * wr);
                // A zero or negative target makes wr zero or negative, and the size is clamped to
                // 1x1 so createScaledBitmap gets positive sizes.
                w = w > 0 ? w : 1;
                h = h > 0 ? h : 1;
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        }
        return bitmap;
    }

    /**
     * 获取相片原始的旋转角度
     */
    public static int getRotateDegree(String filePath) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to default and report 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
        }

        // An unreadable file or missing EXIF data gives 0.
        return degree;
    }

    /**
     * 纠正bitmap的方向
     */
    public static Bitmap correctBitmap(File file, Bitmap bitmap) {
        try {
            int degree = getRotateDegree(file.getAbsolutePath());
            Matrix matrix = new Matrix();
            // The rotation is about the centre, and createBitmap fits the rotated result, so a 90
            // or 270 degree turn swaps width and height.
            matrix.postRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap bitmap_new = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            if (bitmap_new != bitmap) {
                // The input is recycled whenever a new bitmap was produced, so callers must switch
                // to the returned one; with no rotation createBitmap may return the same instance,
                // which is then kept.
                bitmap.recycle();
            }
            return bitmap_new;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for any failure, such as a null file or bitmap.
        return null;
    }

    // 从uri读取bitmap
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image; only a missing source is
            // caught here, and other exceptions propagate.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Returns -1 for no scaling, 0 when width is the limiting side and 1 when height is. With both
     * limits set, the side with the smaller dest/image ratio limits, e.g. 4000x3000 into 1000x1000
     * compares 0.25 with 0.333 and picks width (0).
     */
    private static int evaluateWH(float imageWidth,float imageHeight,float destWidth,float destHeight){

        // 如果不需要缩放 直接返回-1
        if (imageWidth < 1 || imageHeight < 1) {
            return -1;
        }

        // Scaling is skipped only when the image is smaller on both sides; an image smaller on
        // just one side is still scaled.
        if (imageWidth < destWidth && imageHeight < destHeight) {
            return -1;
        }

        // 只传递了宽度 根据宽度计算缩放比例
        if (destWidth > 0 && destHeight <= 0) {
            return 0;
        }

        // 只传递了高度 根据高度计算缩放比例
        if (destWidth <= 0 && destHeight > 0) {
            return 1;
        }

        // 宽高都未传递 不缩放
        if (destWidth <= 0 && destHeight <= 0) {
            return -1;
        }

        if (destWidth / imageWidth < destHeight / imageHeight) {
            // 默认取合适的宽度为最大缩放比例
            return 0;
        } else {
            // 如果横向短 默认取合适的高度为最大缩放比例
            return 1;
        }
    }


    // 取不大于x的最大2的幂, 最小为1
    private static int inSampleSizeFor(int x) {
        // Copies the highest set bit into every lower bit, e.g. 6 (110) becomes 7 (111); x + 1 is
        // then the next power of two, and half of it is the largest power of two not above x, so 6
        // gives 4.
        x |= x >>> 1;
        x |= x >>> 2;
        x |= x >>> 4;
        x |= x >>> 8;
        x |= x >>> 16;
        int n = (x < 0) ? 1 : ((x >= (1 << 30)) ? (1 << 30) : (x + 1));
        int half = n >>> 1;
        // Input 0 smears to 0, so n is 1 and half is 0; returning n then keeps inSampleSize at
        // least 1.
        return half != 0 ? half : n;
    }
}
