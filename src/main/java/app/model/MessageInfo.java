/*
 * Holds a message and a content string, with setters for both but a getter only for message;
 * toString prints both fields under the label MessageKKColor.
 */
package app.model;

public class MessageInfo {
    
    private String message;
    private String content;
    
    public String getMessage() {
        return message;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    @Override
    public String toString() {
        return "MessageKKColor{" +
                "message='" + message + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
