/*
 * Holds one breed row for display. The repository's formatting reads and rewrites summary, origin,
 * name and care notes through these getters and setters, favorite filtering reads the favorite
 * flag, and search and summary text read the title.
 */
package nornerix.pflege.empfehlungen.data.model;

public class Breed {
    /**
     * Boxed, so the id stays null until a value is set.
     */
    private Long id;
    private String title;
    private String summary;
    private String origin;
    private String careNotes;
    private String name;
    /**
     * Boxed Boolean, so besides true and false it can also hold null; the repository's favorite
     * filter keeps only breeds where it is true.
     */
    private Boolean favorite;

    public String getName(){
        return this.name;
    }

    public Long getId() {
        return id;
    }
    public String getOrigin(){
        return this.origin;
    }
    public String getCareNotes(){
        return this.careNotes;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String n){
        this.name = n;
    }
    public void setLanguage(String o){};

    public void setId(Long id) {
        this.id = id;
    }
    public void setOrigin(String o){
        this.origin = o;
    }
    public void setCareNotes(String n){
        this.careNotes = n;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setTagline(String s){};

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
