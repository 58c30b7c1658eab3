package nornerix.pflege.empfehlungen.utils;

/**
 * Tidies stored text before it is shown. Null stays null, since the list query leaves some fields
 * unset.
 */
public class TextFormatter {

    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        return text.trim();
    }

    /**
     * Also turns a literal backslash-n in the stored text into a line break.
     */
    public static String formatNotes(String text) {
        if (text == null) {
            return null;
        }
        // The two characters backslash and n are replaced before trimming, so a break at either
        // end is trimmed away too.
        return formatText(text.replace("\\n", "\n"));
    }
}
