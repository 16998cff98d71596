/*
 * Splits an object-storage style image URL into a bucket name and an object path. From these it
 * derives the name, path and full URL for a processed copy of the image, whose file name carries
 * the originHandle suffix. toShortUrlBucketDTO is the only method that fills these fields
 * together, and the result is then read through getters.
 */
package com.teldatro.dc.storage.broker.model.dto;

public class ShortUrlBucketDTO {

    /**
     * 桶名称
     */
    private String bucketName;

    /**
     * 源文件地址
     */
    private String sourceImage;

    /**
     * 转码后文件地址
     */
    private String targetImage;

    /**
     * 处理的任务参数
     */
    private ImageHandleParamDTO imageHandleParam;

    /**
     * 封装新的文件名称
     */
    private String newFileName;

    /**
     * 封装的处理后的文件地址
     */
    private String handleUrlImage;

    /**
     * 封装成新的对象
     */
    public static ShortUrlBucketDTO toShortUrlBucketDTO(String originUrl, ImageHandleParamDTO imageHandleParam) {
        ShortUrlBucketDTO shortUrlBucket = new ShortUrlBucketDTO();
        shortUrlBucket.setImageHandleParam(imageHandleParam);
        // Removes the scheme so the first slash left separates the host from the object path; a
        // null originUrl throws NullPointerException here.
        String path = originUrl.replace("https://", "").replace("http://", "");
        // With no slash after the scheme only imageHandleParam is set, and every other field stays
        // null.
        if (path.contains("/")) {
            int index = path.indexOf("/");
            String name = path.substring(0, index);
            String sourceImagePath = path.substring(index + 1);
            // The bucket is the host text before its first dot, so a host of bkt.x gives bkt.
            shortUrlBucket.setBucketName(name.split("\\.")[0]);
            shortUrlBucket.setSourceImage(sourceImagePath);
            int lastIndex = sourceImagePath.lastIndexOf("/");
            // lastIndex + 1 keeps the trailing slash in filePath; with no slash, lastIndex is -1,
            // filePath is empty and fileName is the whole path.
            String filePath = sourceImagePath.substring(0, lastIndex + 1);
            String fileName = sourceImagePath.substring(lastIndex + 1);
            //重新拼接文件名称
            int lastIndexType = fileName.lastIndexOf(".");
            String newNameLast = fileName;
            if (lastIndexType != -1) {
                // Inserts underscore plus originHandle before the last dot. For host bkt.x, path
                // a/b/pic.jpg and handle s, this gives pic_s.jpg and a targetImage of
                // a/b/pic_s.jpg. With no dot the name is kept, so targetImage equals sourceImage.
                // A null imageHandleParam throws only when a dot is present.
                newNameLast = fileName.substring(0, lastIndexType) + "_" + imageHandleParam.getOriginHandle() + fileName.substring(lastIndexType);
            }
            shortUrlBucket.setNewFileName(newNameLast);
            shortUrlBucket.setTargetImage(filePath.concat(newNameLast));
            // Works on the untouched originUrl, so handleUrlImage keeps the scheme and host and
            // swaps only the last segment, turning pic.jpg into pic_s.jpg.
            int fileIndex = originUrl.lastIndexOf("/");
            String originFileIndex = originUrl.substring(0, fileIndex + 1);
            shortUrlBucket.setHandleUrlImage(originFileIndex + newNameLast);
        }
        return shortUrlBucket;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    public String getTargetImage() {
        return targetImage;
    }

    public void setTargetImage(String targetImage) {
        this.targetImage = targetImage;
    }

    public ImageHandleParamDTO getImageHandleParam() {
        return imageHandleParam;
    }

    public void setImageHandleParam(ImageHandleParamDTO imageHandleParam) {
        this.imageHandleParam = imageHandleParam;
    }

    public String getNewFileName() {
        return newFileName;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    public String getHandleUrlImage() {
        return handleUrlImage;
    }

    public void setHandleUrlImage(String handleUrlImage) {
        this.handleUrlImage = handleUrlImage;
    }
}
