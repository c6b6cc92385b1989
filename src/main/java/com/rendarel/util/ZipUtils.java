package com.rendarel.util;

import com.rendarel.app.App;
import com.rendarel.component.compress.ZipTaskBuilder;
import com.rendarel.model.bean.FileDeleteBean;
import com.rendarel.model.bean.PhotoInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 *  zip 压缩 工具类
 */
public class ZipUtils {


    /**
     * 多张图片压缩,返回每张图片压缩属性
     */
    public static Observable<FileDeleteBean> zipPhoto(List<String> list){
        // Batch output lands in the image dir, capped at 30 KB.
        return ZipTaskBuilder.with(App.getInstance())
                .photos(list) //设置存放待压缩图片的集合
                .clearCache(true) // 是否清理缓存
                .progressCallback(true) // true 表示开启压缩进度条回调
                .outputDir(FileUtils.getImageDir()) // 压缩后图片的保存路径
                .maxSizeKb(30L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }

    /**
     * 图片合成的列表
     */
    public static Observable<FileDeleteBean> zipJigsawPhotos(List<String> list){
        // Jigsaw source images go to the temp dir with the tightest cap, 10 KB, against 30 KB for
        // the other overloads without a width.
        return ZipTaskBuilder.with(App.getInstance())
                .photos(list) //设置存放待压缩图片的集合
                .clearCache(true) // 是否清理缓存
                .progressCallback(true) // true 表示开启压缩进度条回调
                .outputDir(FileUtils.getTempDir()) // 压缩后图片的保存路径
                .maxSizeKb(10L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }

    /**
     * 单张图片的处理
     */
    public static Observable<FileDeleteBean> zipPhoto(String path){
        // A single image without a width goes to the temp dir, while the width overload below
        // writes to the image dir.
        return ZipTaskBuilder.with(App.getInstance())
                .photo(path) //设置待压缩图片的路径
                .clearCache(true) // 是否清理缓存
                .progressCallback(true) // true 表示开启压缩进度条回调
                .outputDir(FileUtils.getTempDir()) // 压缩后图片的保存路径
                .maxSizeKb(30L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }

    /**
     * 多张图片压缩,返回每张图片压缩属性
     */
    public static Observable<FileDeleteBean> zipPhoto(List<String> list , int maxWidth){
        // Width-capped batch: images are scaled down to maxWidth and allowed up to 50 KB, the
        // largest cap here.
        return ZipTaskBuilder.with(App.getInstance())
                .photos(list) //设置存放待压缩图片的集合
                .clearCache(true) // 是否清理缓存
                .maxWidth(maxWidth) // 压缩图片的最大宽度，将自动等比例压缩
                .progressCallback(true) // true 表示开启压缩进度条回调
                .outputDir(FileUtils.getImageDir()) // 压缩后图片的保存路径
                .maxSizeKb(50L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }

    /**
     * 多张图片压缩,返回每张图片的属性集合
     */
    public static Observable<PhotoInfo> zipPhotoInfo(List<String> list , int quality){
        // Emits a PhotoInfo per image via compressPhotoInfo rather than a FileDeleteBean; the cap
        // is 30 KB, not the 50 KB of the list-and-width overload.
        return ZipTaskBuilder.with(App.getInstance())
                .photos(list) //设置存放待压缩图片的集合
                .clearCache(true) // 是否清理缓存
                .quality(quality) // JPEG 压缩质量 0..100
                .progressCallback(true) // true 表示开启压缩进度条回调
                .outputDir(FileUtils.getImageDir()) // 压缩后图片的保存路径
                .maxSizeKb(30L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compressPhotoInfo();
    }

    /**单张图片压缩**/
    public static Observable<FileDeleteBean> zipPhoto(String path , int quality){
        return ZipTaskBuilder.with(App.getInstance())
                .photo(path) //设置待压缩图片的路径
                .clearCache(true) // 是否清理缓存
                .quality(quality) // JPEG 压缩质量 0..100
                .progressCallback(true)// true 表示开启压缩进度条回调
                .outputDir(FileUtils.getImageDir()) // 压缩后图片的保存路径
                .maxSizeKb(30L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }
    /**多张图片压缩到指定目录**/
    public static Observable<FileDeleteBean> zipPhoto(List<String> path , String destPath){
        // The caller picks the output directory; the cap stays at 30 KB.
        return ZipTaskBuilder.with(App.getInstance())
                .photos(path) //设置存放待压缩图片的集合
                .clearCache(true) // 是否清理缓存
                .progressCallback(true)// true 表示开启压缩进度条回调
                .outputDir(destPath) // 压缩后图片的保存路径
                .maxSizeKb(30L) // 压缩容量 K
                .build() // 构建压缩器 ZipTaskEngine
                .compress();
    }

}
