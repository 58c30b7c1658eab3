/*
 * Used with Transformations.map to turn each emission of a tips list into the text given at
 * construction. It implements the raw Function type, so apply casts its input to List<Tip>, and
 * any other input type throws ClassCastException.
 */
package nornerix.pflege.empfehlungen.data.viewmodel;

import androidx.arch.core.util.Function;

import java.util.List;

import nornerix.pflege.empfehlungen.data.model.Tip;

public final class TipsTextMapper implements Function {
    public final String text;

    public TipsTextMapper(String str) {
        this.text = str;
    }

    @Override
    public final Object apply(Object obj) {
        List<Tip> list = (List<Tip>) obj;
        StringBuilder sb = new StringBuilder();
        int i = 1;
        // The numbered tip list is built, but only the given text is returned
        for (Tip tip : list) {
            if (list.size() > 1) {
                sb.append(i + ". ");
            }
            i++;
            sb.append(tip.getHeading() + "\n");
        }
        return text;
    }
}
