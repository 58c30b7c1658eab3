/*
 * Holds one selectable language. Its code is compared with Locale.getLanguage() to find the
 * current language, and markSelected rewrites the selected flag on every emission.
 */
package nornerix.pflege.empfehlungen.data.model;

public class LanguageEntry {
    private String code;
    private Boolean selected;
    private String name;
    public String getCode() {
        return code;
    }
    public Boolean getSelected(){
            return selected;

    }
    public String getName() {
        return name;
    }
    public void setLocale(String s){};

    public void setCode(String c) {
        this.code = c;
    }

    public void setSelected(Boolean s){
        this.selected = s;
    }

    public void setName(String n){
        this.name = n;
    }

}
