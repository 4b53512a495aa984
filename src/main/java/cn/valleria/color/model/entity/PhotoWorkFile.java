/*
 * Links a work id to the path of one of its files and records when that link was created.
 */
package cn.valleria.color.model.entity;

/**
 * 作品与文件关联关系
 */
public class PhotoWorkFile {
    private Long workId;
    private String filePath;
    private Long createTime;

    public Long getWorkId() {
        return workId;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(Long updateTime) {
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFileSize(Long fileSize) {
    }
}
