/*
 * Serializable request carrying file URLs, a separate Excel file list, an optional archive type
 * and a cache switch. Accessors are plain. The hand-written equals, hashCode and toString all use
 * the same four values, so two objects that are equal always hash alike. canEqual lets a subclass
 * that overrides it refuse equality, which keeps equals symmetric across types.
 */
package com.teldatro.dc.vo;

import java.io.Serializable;
import java.util.List;

public class FileUpdateMetaVO implements Serializable {

    private static final long serialVersionUID = -1995309715580617444L;

    private List<String> fileUrlList;

    private List<String> excelFileList;

    /**
     * A boxed Integer, so null means no archive type was given; equals and hashCode handle null
     * explicitly.
     */
    private Integer archiveType;

    /**
     * Defaults to false, so the cache is used unless a caller sets this.
     */
    private boolean noCache = false;

    public List<String> getFileUrlList() {
        return fileUrlList;
    }

    public List<String> getExcelFileList() {
        return excelFileList;
    }

    public Integer getArchiveType() {
        return archiveType;
    }

    public boolean isNoCache() {
        return noCache;
    }


    public void setFileUrlList(List<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public void setExcelFileList(List<String> excelFileList) {
        this.excelFileList = excelFileList;
    }

    public void setArchiveType(Integer archiveType) {
        this.archiveType = archiveType;
    }

    public void setNoCache(boolean noCache) {
        this.noCache = noCache;
    }

    /**
     * Checks noCache first as the cheapest test, then compares archiveType and both lists
     * null-safely. List equality is by element and order, so the same URLs in a different order
     * are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FileUpdateMetaVO)) return false;
        final FileUpdateMetaVO other = (FileUpdateMetaVO) o;
        // Asks the other object too, so a subclass that narrows canEqual cannot be equal to a
        // plain instance in one direction only.
        if (!other.canEqual((Object) this)) return false;
        if (this.isNoCache() != other.isNoCache()) return false;
        final Object this$archiveType = this.getArchiveType();
        final Object other$archiveType = other.getArchiveType();
        if (this$archiveType == null ? other$archiveType != null : !this$archiveType.equals(other$archiveType))
            return false;
        final Object this$fileUrlList = this.getFileUrlList();
        final Object other$fileUrlList = other.getFileUrlList();
        if (this$fileUrlList == null ? other$fileUrlList != null : !this$fileUrlList.equals(other$fileUrlList))
            return false;
        final Object this$excelFileList = this.getExcelFileList();
        final Object other$excelFileList = other.getExcelFileList();
        if (this$excelFileList == null ? other$excelFileList != null : !this$excelFileList.equals(other$excelFileList))
            return false;
        return true;
    }

    /**
     * Subclasses that add state override this to return true only for their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FileUpdateMetaVO;
    }

    /**
     * Each null field adds 43 and noCache adds 79 or 97. With every field null and noCache false:
     * 1*59+97=156, 156*59+43=9247, 9247*59+43=545616, 545616*59+43=32191387.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isNoCache() ? 79 : 97);
        final Object $archiveType = this.getArchiveType();
        result = result * PRIME + ($archiveType == null ? 43 : $archiveType.hashCode());
        final Object $fileUrlList = this.getFileUrlList();
        result = result * PRIME + ($fileUrlList == null ? 43 : $fileUrlList.hashCode());
        final Object $excelFileList = this.getExcelFileList();
        result = result * PRIME + ($excelFileList == null ? 43 : $excelFileList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the lists through their own toString, so long URL lists make the output long.
        return "FileUpdateMetaVO(fileUrlList=" + this.getFileUrlList() + ", excelFileList=" + this.getExcelFileList() + ", archiveType=" + this.getArchiveType() + ", noCache=" + this.isNoCache() + ")";
    }
}
