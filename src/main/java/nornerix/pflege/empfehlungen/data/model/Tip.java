/*
 * Holds one tip's heading and content. The repository rewrites the heading with TextFormatter
 * before emitting, and TipsTextMapper reads the heading.
 */
package nornerix.pflege.empfehlungen.data.model;

public class Tip {
    private String heading;
    private String content;

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }

    public void setTipId(Long i){
    }
    public void setTipNumber(Long n){
    }
    public void setTipCount(Integer c){};

    public void setHeading(String title) {
        this.heading = title;
    }

    public void setContent(String steps) {
        this.content = steps;
    }

}
