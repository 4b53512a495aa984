/*
 * Event object carrying a message tag, a content string, a list index and a keyword;
 * MyWorksAdapter posts one with message fromAdd and empty content after a delete. listIndex is 0
 * until set and the other fields are null.
 */
package cn.valleria.color.event;

public class MessageWrap {
    private String message;

    private String content;

    private int listIndex;

    private Long updateTime;

    private String keyword;

    public String getContent() {
        return content;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getListIndex() {
        return listIndex;
    }

    public String getMessage() {
        return message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Renders all five fields, updateTime included, on one line.
     */
    @Override
    public String toString() {
        return "MessageWrap{" +
                "message='" + message + '\'' +
                ", content='" + content + '\'' +
                ", listIndex=" + listIndex +
                ", updateTime=" + updateTime +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
