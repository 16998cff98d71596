/*
 * Holds media-file properties bound from JSON whose keys are PascalCase, with file-wide values at
 * the top level and one entry per stream in the audio and video lists. Every @JsonProperty is on a
 * field that has a matching getter and setter, so Jackson uses the PascalCase key both when
 * reading this object and when writing it back out. All values are boxed or reference types, so a
 * key missing from the JSON leaves its field null instead of 0. The two nested classes are static,
 * which lets Jackson create them without an enclosing instance.
 */
package com.teldatro.dc.storage.broker.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Mutable bean with no declared constructor, so Jackson builds it through the implicit no-argument
 * constructor and then fills it property by property.
 */
public class AliyunImmVideoInfoDTO {
    /**
     * Null when the JSON has no AudioStreams key and empty when it sends an empty array, so code
     * that iterates it must handle both cases.
     */
    @JsonProperty("AudioStreams")
    private List<AudioStream> audioStreams;

    /**
     * An Integer holds at most 2147483647, and Jackson rejects a larger JSON number for this field
     * rather than wrapping it.
     */
    @JsonProperty("Bitrate")
    private Integer bitrate;

    /**
     * Kept as a Double so fractional values survive binding, and no unit conversion is done here.
     */
    @JsonProperty("Duration")
    private Double duration;

    @JsonProperty("FormatLongName")
    private String formatLongName;

    @JsonProperty("FormatName")
    private String formatName;

    @JsonProperty("RequestId")
    private String requestId;

    /**
     * Long rather than Integer, so a size above 2147483647, for example 3000000000, still binds.
     */
    @JsonProperty("Size")
    private Long size;

    /**
     * Taken as sent, and nothing here checks it against the lengths of the audio and video stream
     * lists.
     */
    @JsonProperty("StreamCount")
    private Integer streamCount;

    /**
     * These top-level dimensions are separate from the Height and Width in each VideoStream, and
     * no value is copied between them.
     */
    @JsonProperty("VideoHeight")
    private Integer videoHeight;

    @JsonProperty("VideoStreams")
    private List<VideoStream> videoStreams;

    @JsonProperty("VideoWidth")
    private Integer videoWidth;

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this object.
     */
    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public void setAudioStreams(List<AudioStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getFormatLongName() {
        return formatLongName;
    }

    public void setFormatLongName(String formatLongName) {
        this.formatLongName = formatLongName;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(Integer streamCount) {
        this.streamCount = streamCount;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list also change this
     * object.
     */
    public void setVideoStreams(List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }
    /**
     * One element of audioStreams, mapped the same way as the outer class, so every field may be
     * null when its key is absent.
     */
    public static class AudioStream {
        @JsonProperty("Bitrate")
        private Integer bitrate;
        @JsonProperty("ChannelLayout")
        private String channelLayout;
        @JsonProperty("Channels")
        private Integer channels;
        @JsonProperty("CodecLongName")
        private String codecLongName;
        @JsonProperty("CodecName")
        private String codecName;
        @JsonProperty("CodecTag")
        private String codecTag;
        @JsonProperty("CodecTagString")
        private String codecTagString;
        @JsonProperty("Duration")
        private Double duration;
        @JsonProperty("FrameCount")
        private Integer frameCount;
        /**
         * Stored exactly as sent, and the order of audioStreams is whatever order the JSON array
         * had, not sorted by this value.
         */
        @JsonProperty("Index")
        private Integer index;
        @JsonProperty("SampleFormat")
        private String sampleFormat;
        @JsonProperty("SampleRate")
        private Integer sampleRate;
        /**
         * Kept as text and not parsed into a number, so any arithmetic on it must parse the string
         * first.
         */
        @JsonProperty("TimeBase")
        private String timeBase;

        public Integer getBitrate() {
            return bitrate;
        }

        public void setBitrate(Integer bitrate) {
            this.bitrate = bitrate;
        }

        public String getChannelLayout() {
            return channelLayout;
        }

        public void setChannelLayout(String channelLayout) {
            this.channelLayout = channelLayout;
        }

        public Integer getChannels() {
            return channels;
        }

        public void setChannels(Integer channels) {
            this.channels = channels;
        }

        public String getCodecLongName() {
            return codecLongName;
        }

        public void setCodecLongName(String codecLongName) {
            this.codecLongName = codecLongName;
        }

        public String getCodecName() {
            return codecName;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public String getCodecTag() {
            return codecTag;
        }

        public void setCodecTag(String codecTag) {
            this.codecTag = codecTag;
        }

        public String getCodecTagString() {
            return codecTagString;
        }

        public void setCodecTagString(String codecTagString) {
            this.codecTagString = codecTagString;
        }

        public Double getDuration() {
            return duration;
        }

        public void setDuration(Double duration) {
            this.duration = duration;
        }

        public Integer getFrameCount() {
            return frameCount;
        }

        public void setFrameCount(Integer frameCount) {
            this.frameCount = frameCount;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public String getSampleFormat() {
            return sampleFormat;
        }

        public void setSampleFormat(String sampleFormat) {
            this.sampleFormat = sampleFormat;
        }

        public Integer getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(Integer sampleRate) {
            this.sampleRate = sampleRate;
        }

        public String getTimeBase() {
            return timeBase;
        }

        public void setTimeBase(String timeBase) {
            this.timeBase = timeBase;
        }
    }

    /**
     * One element of videoStreams, mapped the same way as the outer class, so every field may be
     * null when its key is absent.
     */
    public static class VideoStream {
        /**
         * Frame rates are held as strings and pass through unparsed, so code that computes with
         * them must parse and validate the text itself.
         */
        @JsonProperty("AverageFrameRate")
        private String averageFrameRate;
        @JsonProperty("BitDepth")
        private Integer bitDepth;
        @JsonProperty("Bitrate")
        private Integer bitrate;
        @JsonProperty("CodecLongName")
        private String codecLongName;
        @JsonProperty("CodecName")
        private String codecName;
        @JsonProperty("CodecTag")
        private String codecTag;
        @JsonProperty("CodecTagString")
        private String codecTagString;
        /**
         * Both aspect ratios stay as strings, so no check is made that they are well-formed
         * ratios.
         */
        @JsonProperty("DisplayAspectRatio")
        private String displayAspectRatio;
        @JsonProperty("Duration")
        private Double duration;
        @JsonProperty("FrameCount")
        private Integer frameCount;
        @JsonProperty("FrameRate")
        private String frameRate;
        /**
         * An Integer rather than a boolean, so the number from the JSON is kept as sent instead of
         * being reduced to true or false.
         */
        @JsonProperty("HasBFrames")
        private Integer hasBFrames;
        @JsonProperty("Height")
        private Integer height;
        @JsonProperty("Level")
        private Integer level;
        @JsonProperty("PixelFormat")
        private String pixelFormat;
        @JsonProperty("Profile")
        private String profile;
        @JsonProperty("SampleAspectRatio")
        private String sampleAspectRatio;
        @JsonProperty("TimeBase")
        private String timeBase;
        @JsonProperty("Width")
        private Integer width;

        public String getAverageFrameRate() {
            return averageFrameRate;
        }

        public void setAverageFrameRate(String averageFrameRate) {
            this.averageFrameRate = averageFrameRate;
        }

        public Integer getBitDepth() {
            return bitDepth;
        }

        public void setBitDepth(Integer bitDepth) {
            this.bitDepth = bitDepth;
        }

        public Integer getBitrate() {
            return bitrate;
        }

        public void setBitrate(Integer bitrate) {
            this.bitrate = bitrate;
        }

        public String getCodecLongName() {
            return codecLongName;
        }

        public void setCodecLongName(String codecLongName) {
            this.codecLongName = codecLongName;
        }

        public String getCodecName() {
            return codecName;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public String getCodecTag() {
            return codecTag;
        }

        public void setCodecTag(String codecTag) {
            this.codecTag = codecTag;
        }

        public String getCodecTagString() {
            return codecTagString;
        }

        public void setCodecTagString(String codecTagString) {
            this.codecTagString = codecTagString;
        }

        public String getDisplayAspectRatio() {
            return displayAspectRatio;
        }

        public void setDisplayAspectRatio(String displayAspectRatio) {
            this.displayAspectRatio = displayAspectRatio;
        }

        public Double getDuration() {
            return duration;
        }

        public void setDuration(Double duration) {
            this.duration = duration;
        }

        public Integer getFrameCount() {
            return frameCount;
        }

        public void setFrameCount(Integer frameCount) {
            this.frameCount = frameCount;
        }

        public String getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(String frameRate) {
            this.frameRate = frameRate;
        }

        public Integer getHasBFrames() {
            return hasBFrames;
        }

        public void setHasBFrames(Integer hasBFrames) {
            this.hasBFrames = hasBFrames;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getPixelFormat() {
            return pixelFormat;
        }

        public void setPixelFormat(String pixelFormat) {
            this.pixelFormat = pixelFormat;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getSampleAspectRatio() {
            return sampleAspectRatio;
        }

        public void setSampleAspectRatio(String sampleAspectRatio) {
            this.sampleAspectRatio = sampleAspectRatio;
        }

        public String getTimeBase() {
            return timeBase;
        }

        public void setTimeBase(String timeBase) {
            this.timeBase = timeBase;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }
    }

}
