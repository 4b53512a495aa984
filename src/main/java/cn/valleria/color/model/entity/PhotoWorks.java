/*
 * A photo work record holding the work id, owner id, a status code, title, description, paths to
 * the full file and its thumbnail, a view count, and creation and update timestamps. status and
 * viewCount are primitive ints, so they read 0 until set, while the Long ids and timestamps read
 * null.
 */
package cn.valleria.color.model.entity;

/**
 * 图片作品
 */
public class PhotoWorks {
    private Long workId;
    /**
     * An int code whose values are not given any meaning within this class.
     */
    private int status;
    private Long createTime;
    private Long updateTime;
    private String title;
    private Long userId;
    private String description;
    /**
     * filePath and thumbnailPath are separate fields, and each is read and set on its own.
     */
    private String filePath;
    private String thumbnailPath;
    private int viewCount;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getViewCount() {
        return viewCount;
    }

    public Long getWorkId() {
        return workId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getTitle() {
        return title;
    }

    public Long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setDeleteTime(Long deleteTime) {
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLastSyncTime(Long lastSyncTime) {
    }
}
