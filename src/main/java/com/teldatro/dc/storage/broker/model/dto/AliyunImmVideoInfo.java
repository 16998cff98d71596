/*
 * Carries the media metadata of one file as plain beans. It holds whole-file figures such as
 * duration, size, bitrate and frame dimensions, plus one list of per-stream records for audio and
 * one for video. Values go in only through setters and come out only through getters, and no
 * method computes or checks anything. Every numeric field is a wrapper type, so a value that was
 * never set stays null, and unboxing it into an int or double throws NullPointerException. The
 * outer class and both nested classes implement Serializable, so the whole tree can be written out
 * together.
 */
package com.teldatro.dc.storage.broker.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Fields start with a capital letter while the accessors follow normal bean naming. A tool that
 * works from getters and setters therefore sees properties such as bitrate and videoWidth, while
 * one that reads fields directly sees Bitrate and VideoWidth. Renaming either side changes what
 * such a tool matches.
 */
public class AliyunImmVideoInfo implements Serializable {

    /**
     * A fixed UID keeps previously serialized instances readable after compatible edits; changing
     * it makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7348328225277103413L;

    /**
     * Null until setAudioStreams is called; the list reference is stored and handed back as is.
     */
    private List<AudioStream> AudioStreams;

    private Integer Bitrate;

    /**
     * The only whole-file figure held as a floating value, so a fractional length is kept rather
     * than truncated.
     */
    private Double Duration;

    private String FormatLongName;

    private String FormatName;

    private String RequestId;

    /**
     * Long rather than Integer, so sizes above 2,147,483,647 bytes fit.
     */
    private Long Size;

    private Integer StreamCount;

    /**
     * Whole-file frame height and width, held apart from the Height and Width inside each
     * VideoStream; this class does not keep the two in step.
     */
    private Integer VideoHeight;

    private Integer VideoWidth;

    private List<VideoStream> VideoStreams;

    /**
     * Declared static so it can be built without an outer instance, which lets a mapper create
     * list elements on its own. It declares no serialVersionUID, so the JVM derives one from the
     * class shape, and any field change makes older serialized forms unreadable.
     */
    public static class VideoStream implements Serializable {
        /**
         * This and FrameRate are kept as text, so callers must parse them if they need a number.
         */
        private String AverageFrameRate;

        private Integer BitDepth;

        private Integer Bitrate;

        private String CodecLongName;

        private String CodecName;

        private String CodecTag;

        private String CodecTagString;

        private String DisplayAspectRatio;

        private Double Duration;

        private Integer FrameCount;

        private String FrameRate;

        /**
         * Integer rather than boolean, so it holds whatever value was set, and null when none was.
         */
        private Integer HasBFrames;

        private Integer Height;

        private Integer Level;

        private String PixelFormat;

        private String Profile;

        private String SampleAspectRatio;

        private String TimeBase;

        private Integer Width;

        public String getAverageFrameRate() {
            return AverageFrameRate;
        }

        public void setAverageFrameRate(String averageFrameRate) {
            // The parameter's lower-case name differs from the field, so the bare assignment
            // reaches the field without this; the same holds for every setter here.
            AverageFrameRate = averageFrameRate;
        }

        public Integer getWidth() {
            return Width;
        }

        public void setWidth(Integer width) {
            Width = width;
        }

        public String getTimeBase() {
            return TimeBase;
        }

        public void setTimeBase(String timeBase) {
            TimeBase = timeBase;
        }

        public String getSampleAspectRatio() {
            return SampleAspectRatio;
        }

        public void setSampleAspectRatio(String sampleAspectRatio) {
            SampleAspectRatio = sampleAspectRatio;
        }

        public String getProfile() {
            return Profile;
        }

        public void setProfile(String profile) {
            Profile = profile;
        }

        public String getPixelFormat() {
            return PixelFormat;
        }

        public void setPixelFormat(String pixelFormat) {
            PixelFormat = pixelFormat;
        }

        public Integer getLevel() {
            return Level;
        }

        public void setLevel(Integer level) {
            Level = level;
        }

        public Integer getHeight() {
            return Height;
        }

        public void setHeight(Integer height) {
            Height = height;
        }

        public Integer getHasBFrames() {
            return HasBFrames;
        }

        public void setHasBFrames(Integer hasBFrames) {
            HasBFrames = hasBFrames;
        }

        public String getFrameRate() {
            return FrameRate;
        }

        public void setFrameRate(String frameRate) {
            FrameRate = frameRate;
        }

        public Integer getFrameCount() {
            return FrameCount;
        }

        public void setFrameCount(Integer frameCount) {
            FrameCount = frameCount;
        }

        public Double getDuration() {
            return Duration;
        }

        public void setDuration(Double duration) {
            Duration = duration;
        }

        public String getDisplayAspectRatio() {
            return DisplayAspectRatio;
        }

        public void setDisplayAspectRatio(String displayAspectRatio) {
            DisplayAspectRatio = displayAspectRatio;
        }

        public String getCodecTagString() {
            return CodecTagString;
        }

        public void setCodecTagString(String codecTagString) {
            CodecTagString = codecTagString;
        }

        public String getCodecTag() {
            return CodecTag;
        }

        public void setCodecTag(String codecTag) {
            CodecTag = codecTag;
        }

        public String getCodecName() {
            return CodecName;
        }

        public void setCodecName(String codecName) {
            CodecName = codecName;
        }

        public String getCodecLongName() {
            return CodecLongName;
        }

        public void setCodecLongName(String codecLongName) {
            CodecLongName = codecLongName;
        }

        public Integer getBitrate() {
            return Bitrate;
        }

        public void setBitrate(Integer bitrate) {
            Bitrate = bitrate;
        }

        public Integer getBitDepth() {
            return BitDepth;
        }

        public void setBitDepth(Integer bitDepth) {
            BitDepth = bitDepth;
        }
    }

    /**
     * Plays the same role for audio tracks that VideoStream plays for video, but pins its own
     * serialVersionUID.
     */
    public static class AudioStream implements Serializable {

        private static final long serialVersionUID = 7160902721465597099L;

        /**
         * 音频码率
         */
        private Integer Bitrate;

        private String ChannelLayout;

        /**
         * 音频通道数
         */
        private Integer Channels;

        /**
         * 音频编码格式全称
         */
        private String CodecLongName;

        /**
         * 音频编码格式简称
         */
        private String CodecName;

        private String CodecTag;

        private String CodecTagString;

        /**
         * 音频时长
         */
        private Double Duration;

        private Integer FrameCount;

        /**
         * Kept exactly as set; nothing here orders or checks the list by it.
         */
        private Integer Index;

        private String SampleFormat;

        /**
         * 采样频率
         */
        private Integer SampleRate;

        private String TimeBase;

        public Integer getBitrate() {
            // These accessors qualify with this, which changes nothing at run time because field
            // and parameter names already differ by case.
            return this.Bitrate;
        }

        public void setBitrate(Integer bitrate) {
            this.Bitrate = bitrate;
        }

        public String getChannelLayout() {
            return this.ChannelLayout;
        }

        public void setChannelLayout(String channelLayout) {
            this.ChannelLayout = channelLayout;
        }

        public Integer getChannels() {
            return this.Channels;
        }

        public void setChannels(Integer channels) {
            this.Channels = channels;
        }

        public String getCodecLongName() {
            return this.CodecLongName;
        }

        public void setCodecLongName(String codecLongName) {
            this.CodecLongName = codecLongName;
        }

        public String getCodecName() {
            return this.CodecName;
        }

        public void setCodecName(String codecName) {
            this.CodecName = codecName;
        }

        public String getCodecTag() {
            return this.CodecTag;
        }

        public void setCodecTag(String codecTag) {
            this.CodecTag = codecTag;
        }

        public String getCodecTagString() {
            return this.CodecTagString;
        }

        public void setCodecTagString(String codecTagString) {
            this.CodecTagString = codecTagString;
        }

        public Double getDuration() {
            return this.Duration;
        }

        public void setDuration(Double duration) {
            this.Duration = duration;
        }

        public Integer getFrameCount() {
            return this.FrameCount;
        }

        public void setFrameCount(Integer frameCount) {
            this.FrameCount = frameCount;
        }

        public Integer getIndex() {
            return this.Index;
        }

        public void setIndex(Integer index) {
            this.Index = index;
        }

        public String getSampleFormat() {
            return this.SampleFormat;
        }

        public void setSampleFormat(String sampleFormat) {
            this.SampleFormat = sampleFormat;
        }

        public Integer getSampleRate() {
            return this.SampleRate;
        }

        public void setSampleRate(Integer sampleRate) {
            this.SampleRate = sampleRate;
        }

        public String getTimeBase() {
            return this.TimeBase;
        }

        public void setTimeBase(String timeBase) {
            this.TimeBase = timeBase;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this object;
     * getVideoStreams behaves the same way.
     */
    public List<AudioStream> getAudioStreams() {
        return AudioStreams;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show through this
     * object.
     */
    public void setAudioStreams(List<AudioStream> audioStreams) {
        AudioStreams = audioStreams;
    }

    public Integer getBitrate() {
        return Bitrate;
    }

    public void setBitrate(Integer bitrate) {
        Bitrate = bitrate;
    }

    public Double getDuration() {
        return Duration;
    }

    public void setDuration(Double duration) {
        Duration = duration;
    }

    public String getFormatName() {
        return FormatName;
    }

    public void setFormatName(String formatName) {
        FormatName = formatName;
    }

    public String getFormatLongName() {
        return FormatLongName;
    }

    public void setFormatLongName(String formatLongName) {
        FormatLongName = formatLongName;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    /**
     * Returns null when no size was set, so writing long s = getSize() then throws
     * NullPointerException.
     */
    public Long getSize() {
        return Size;
    }

    public void setSize(Long size) {
        Size = size;
    }

    public Integer getStreamCount() {
        return StreamCount;
    }

    public void setStreamCount(Integer streamCount) {
        StreamCount = streamCount;
    }

    public Integer getVideoHeight() {
        return VideoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        VideoHeight = videoHeight;
    }

    public Integer getVideoWidth() {
        return VideoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        VideoWidth = videoWidth;
    }

    public List<VideoStream> getVideoStreams() {
        return VideoStreams;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        VideoStreams = videoStreams;
    }
}
