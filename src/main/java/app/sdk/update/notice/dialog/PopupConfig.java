/*
 * Holds one notice popup's settings as a plain mutable bean. The fields are public, so the setters
 * are optional, and nothing checks the codes stored.
 */
package app.sdk.update.notice.dialog;

/**
 * One remote notice popup: its name, texts, button action (1 exit, 2 next popup), show rule
 * (1001 once, 1002 daily, 1003 up to maxShowCount times) and priority.
 */
public class PopupConfig {
    public int priority;
    public String name;
    /**
     * Stored unchecked, so any int is kept, including values outside the three rule codes.
     */
    public int showType;
    public int maxShowCount;
    /**
     * The title, content and name stay null until set, so readers must allow for null.
     */
    public String title;
    public String content;
    /**
     * Stored unchecked like showType; the default 0 matches neither action code.
     */
    public int buttonAction;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }
}
