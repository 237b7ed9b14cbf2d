/*
 * Stand-in for the zbar scanner library's ScanResult: the decoded text and its kind.
 */
package cn.bertsir.zbar.Qr;

public class ScanResult {
    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
