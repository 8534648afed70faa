// Stand-in for Minecraft's mutable text (see README).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {

    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String text) { this.text = text; }

    /**
     * Minecraft adds the formatting to the text's style; here it replaces any earlier one.
     */
    public class_5250 method_27692(class_124 formatting) { this.formatting = formatting; return this; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    @Override
    public String formatted() {
        StringBuilder b = new StringBuilder(formatting == null ? text : "\u00a7" + formatting.code + text);
        for (class_2561 s : siblings) b.append(s.formatted());
        return b.toString();
    }
}
